/*
 * Runs the ID card capture loop on the activity's handler. Messages 110 and 111 start autofocus
 * with two different callbacks, 222 takes a JPEG, and 333 decodes, crops and OCRs that JPEG. The
 * handler reads and writes the camera, bitmap and view fields of CaptureIdCardActivity, along with
 * its static scanner, idCardInfo and croppedBitmap. A front-side shot must give a Chinese name and
 * a valid ID number; it is then saved and the screen switches to the back side. A back-side shot
 * must give the issuing authority and the validity period; it is then saved, the camera is
 * released and the activity finishes with 308.
 */
package cn.org.bjca.signet.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R2.api.core.ocr.idcard.IDCardScanner;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.IdCardField;
import cn.org.bjca.ocr.util.BitmapUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.helper.utils.Validator;

/**
 * Keeps the activity as its only state; the no-argument Handler constructor binds it to the looper
 * of the thread that creates it.
 */
final class IdCardCaptureHandler extends Handler
{

    private CaptureIdCardActivity activity;

    IdCardCaptureHandler(CaptureIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what) {
            // 110: autofocus with autoFocusCallback; the null check skips it once the camera has
            // been released.
            case 110:
                if (this.activity.camera != null)
                    this.activity.camera.autoFocus(this.activity.autoFocusCallback);
                break;
            // 111: the tap-to-focus request posted by the focus button, which uses
            // tapFocusCallback instead.
            case 111:
                if (this.activity.camera != null)
                    this.activity.camera.autoFocus(this.activity.tapFocusCallback);
                break;

            // 222: capture with no raw callback, so only the shutter and JPEG callbacks are
            // requested.
            case 222:
                if (this.activity.camera != null)
                    this.activity.camera.takePicture(this.activity.shutterCallback, null, this.activity.jpegCallback);
                break;

            // 333: message.obj carries the JPEG bytes of one shot.
            case 333:
                byte[] data = (byte[]) message.obj;
                // With no bytes, preview and autofocus are restarted so the user can try again.
                if (data == null) {
                    Toast.makeText(this.activity.getApplicationContext(),
                            "拍照数据获取失败，请手动对焦", Toast.LENGTH_SHORT).show();
                    this.activity.camera.startPreview();
                    this.activity.camera.autoFocus(this.activity.autoFocusCallback);
                    break;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, which keeps a full camera
                // frame smaller in memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                this.activity.photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Landscape frames are turned 90 degrees so that the crop below always works on a
                // portrait image.
                if (this.activity.photoBitmap.getWidth() > this.activity.photoBitmap.getHeight()) {
                    this.activity.photoBitmap = BitmapUtils.rotateBitmap(90, this.activity.photoBitmap);
                }

                this.activity.getSystemService("window");
                int width = this.activity.photoBitmap.getWidth();
                int height = this.activity.photoBitmap.getHeight();
                // frameHeight is the band from 25% to 55% of the height. For a 1080x1920 photo:
                // int(0.55*1920)=1056 and int(0.25*1920)=480, so frameHeight=576, left=108,
                // top=480 and cropSize=972.
                int frameHeight = (int)(0.55D * (double)height) - (int)(0.25D * (double)height);
                int left = (int)(0.1D * (double)width);
                int top = (int)(0.25D * (double)height);
                int cropSize = (int)(0.9D * (double)width);
                // center the square crop vertically on the card frame
                top -= (int)((cropSize - left - frameHeight) * 0.5D);
                // Continuing the example: top -= int((972-108-576)*0.5)=144, so top=336 and the
                // 972x972 square covers columns 108-1079 and rows 336-1307. Bitmap.createBitmap
                // throws if the square goes past the photo's edge.
                CaptureIdCardActivity.croppedBitmap = Bitmap.createBitmap(this.activity.photoBitmap, left, top, cropSize, cropSize);
                // OCR reads the whole rotated photo; the crop is only saved. A result of 1 counts
                // as success, and any other value restarts capture.
                int i=CaptureIdCardActivity.scanner.RunOCR(this.activity.photoBitmap);
                if(i==1)
                {
                    String mStrFieldName = CaptureIdCardActivity.scanner.GetFieldString(IdCardField.NAME);
                    String mStrFieldSex = CaptureIdCardActivity.scanner.GetFieldString(IdCardField.SEX);
                    String mStrFieldFolk = CaptureIdCardActivity.scanner.GetFieldString(IdCardField.FOLK);
                    String mStrFieldBirthday = CaptureIdCardActivity.scanner
                            .GetFieldString(IdCardField.BIRTH_DAY);
                    String mStrFieldAddress = CaptureIdCardActivity.scanner
                            .GetFieldString(IdCardField.ADDRESS);
                    String mStrFieldId = CaptureIdCardActivity.scanner.GetFieldString(IdCardField.ID_NUM);
                    String mStrFieldIssue = CaptureIdCardActivity.scanner.GetFieldString(IdCardField.ISSUE);
                    String mStrFieldPeriod = CaptureIdCardActivity.scanner
                            .GetFieldString(IdCardField.PERIOD);

                    // Head portrait bytes from the scanner; they are used only in the front-side
                    // branch.
                    byte[] imgHead = (IDCardScanner.GetHeadImgBuf());


                    // The back side is expected. If any front-side field is found, the wrong side
                    // was shown, so capture restarts without a toast.
                    if (!this.activity.scanFront) {
                        if (!StringUtils.isEmpty(mStrFieldName)
                                || !StringUtils.isEmpty(mStrFieldAddress)
                                || !StringUtils.isEmpty(mStrFieldBirthday)
                                || !StringUtils.isEmpty(mStrFieldFolk)
                                || !StringUtils.isEmpty(mStrFieldSex)) {
                            this.activity.restartCapture();
                        } else if (StringUtils.isEmpty(mStrFieldPeriod) || StringUtils.isEmpty(mStrFieldIssue)) {
                            // The back side needs both the issuing authority and the validity
                            // period.
                            Toast.makeText(this.activity, "辨识失败,请重新拍摄",
                                    Toast.LENGTH_SHORT).show();
                            this.activity.restartCapture();
                        } else {

                            // Back side accepted: issue and period go into the shared idCardInfo,
                            // and the period is also stored in preferences.
                            CaptureIdCardActivity.idCardInfo.setIssue(mStrFieldIssue);
                            CaptureIdCardActivity.idCardInfo.setPeriod(mStrFieldPeriod);


                            CertStore.putPref(this.activity, "KEY_USER_PERIOD_INFO", mStrFieldPeriod);


                            // 8 random bytes are Base64-encoded and '/' is removed, so the result
                            // can serve as a suffix of the saved image name.
                            String random = StringUtils.base64Encode(SymKeyUtil.GenRandomKey(8)).replace("/", "").replace("==", "");
                            CertStore.putPref(this.activity, "TMP_NEGPIC_RANDOM", random);

                            // The suffix is read back from preferences, not from the local
                            // variable, so the saved name matches the stored value.
                            this.activity.saveBitmapFile(CaptureIdCardActivity.croppedBitmap, "ID_CARD_PIC_NEGTIVE" + CertStore.getPref(this.activity, "TMP_NEGPIC_RANDOM"));
                            // The camera is stopped and released before the activity finishes with
                            // 308 and an empty intent.
                            this.activity.camera.stopPreview();
                            this.activity.camera.release();
                            this.activity.releaseCamera(null);
                            Intent intent = new Intent();
                            this.activity.setResult(308, intent);
                            IDCardScanner.FreeImage();
                            this.activity.finish();
                        }
                    } else {
                        // The front side is expected. A back-side field means the wrong side was
                        // shown, so capture restarts without a toast.
                        if (!StringUtils.isEmpty(mStrFieldIssue) || !StringUtils.isEmpty(mStrFieldPeriod)) {
                            this.activity.restartCapture();
                        } else if (StringUtils.isEmpty(mStrFieldName) || StringUtils.isEmpty(mStrFieldId) || !StringUtils.isChinese(mStrFieldName) || mStrFieldName.length() < 2
                                || !Validator.isValidIdCard(mStrFieldId)) {
                            // Rejects the shot if the name is missing, not Chinese or shorter than
                            // 2 characters, or if the ID number is missing or fails
                            // Validator.isValidIdCard.
                            Toast.makeText(this.activity, "辨识失败,请重新拍摄",
                                    Toast.LENGTH_SHORT).show();
                            this.activity.restartCapture();
                        } else {
                            // Front side accepted: all six fields go into idCardInfo, and the name
                            // and ID number are also stored in preferences.
                            CaptureIdCardActivity.idCardInfo.setName(mStrFieldName);
                            CaptureIdCardActivity.idCardInfo.setSex(mStrFieldSex);
                            CaptureIdCardActivity.idCardInfo.setFolk(mStrFieldFolk);
                            CaptureIdCardActivity.idCardInfo.setAddress(mStrFieldAddress);
                            CaptureIdCardActivity.idCardInfo.setBirthDay(mStrFieldBirthday);
                            CaptureIdCardActivity.idCardInfo.setCardNum(mStrFieldId);

                            CertStore.putPref(this.activity, "KEY_USER_NAME_INFO", mStrFieldName);
                            CertStore.putPref(this.activity, "KEY_USER_IDNUM_INFO", mStrFieldId);

                            // The cropped card and the head portrait each get their own random
                            // name suffix, made the same way as on the back side.
                            String posRandom = StringUtils.base64Encode(SymKeyUtil.GenRandomKey(8)).replace("/", "").replace("==", "");
                            CertStore.putPref(this.activity, "TMP_POSPIC_RANDOM", posRandom);
                            this.activity.saveBitmapFile(CaptureIdCardActivity.croppedBitmap, "ID_CARD_PIC_POSITIVE" + CertStore.getPref(this.activity, "TMP_POSPIC_RANDOM"));
                            String headRandom = StringUtils.base64Encode(SymKeyUtil.GenRandomKey(8)).replace("/", "").replace("==", "");
                            CertStore.putPref(this.activity, "TMP_HEAD_RANDOM", headRandom);
                            // The raw head bytes are stored Base64-encoded in preferences, then
                            // decoded with the same RGB_565 options and saved as an image.
                            CertStore.putPref(this.activity, "KEY_IDCARD_HEAD_CODE", StringUtils.base64Encode(imgHead));
                            Bitmap headBitmap = BitmapFactory.decodeByteArray(imgHead, 0, imgHead.length, options);

                            this.activity.saveBitmapFile(headBitmap, "ID_CARD_PIC_HEAD" + CertStore.getPref(this.activity, "TMP_HEAD_RANDOM"));

                            // switch the UI to capturing the emblem side
                            if (null != this.activity.camera) {
                                // The screen switches to the emblem side only while a camera
                                // exists. Setting scanFront to false sends the next 333 into the
                                // back-side branch.
                                this.activity.sideText.setText("国徽面");
                                this.activity.titleText.setText("拍摄证件");
                                this.activity.confirmText.setText("确定");
                                this.activity.setScanFront(false);
                                this.activity.frontHintView.setVisibility(View.INVISIBLE);
                                this.activity.backHintView.setVisibility(View.VISIBLE);
                                this.activity.restartCapture();
                            }
                        }
                    }
                }
                else {
                    // When OCR fails, collected info is kept and capture restarts for the
                    // same side.
                    Toast.makeText(this.activity, "辨识失败,请重新拍摄",
                            Toast.LENGTH_SHORT).show();
                    this.activity.restartCapture();
                }
                break;
            default:
                break;
        }
    }

}
