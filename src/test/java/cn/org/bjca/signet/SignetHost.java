/*
 * A Robolectric-built activity that the SDK jobs report back to. Every callback, whatever job it
 * belongs to, overwrites one shared field, so a test reads the newest result from last and tells
 * jobs apart by its request code. Offline signing results go to their own field and leave last
 * untouched.
 */
package cn.org.bjca.signet;

import android.app.Activity;

import cn.org.bjca.signet.helper.bean.OCRInfoBean;
import cn.org.bjca.signet.sdk.OfflineSignResultEntity;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.UserEntity;

/** Test host of the signet SDK: starts its jobs and keeps the last result delivered to it. */
public class SignetHost extends Activity implements SignetCallBack {

    public ResultEntity last;
    public OfflineSignResultEntity offline;

    /**
     * Only the latest result is kept; each callback replaces the one before it.
     */
    private void keep(ResultEntity entity) {
        last = entity;
    }

    @Override public void registerCallBack(ResultEntity r) { keep(r); }
    @Override public void qrRegisterCallBack(ResultEntity r) { keep(r); }
    @Override public void loginCallBack(ResultEntity r) { keep(r); }
    @Override public void qrLoginCallBack(ResultEntity r) { keep(r); }
    @Override public void signDataCallBack(ResultEntity r) { keep(r); }
    @Override public void qrSignDataCallBack(ResultEntity r) { keep(r); }
    @Override public void signDocuCallBack(ResultEntity r) { keep(r); }
    @Override public void enterPriseSealCallBack(ResultEntity r) { keep(r); }
    @Override public void enterPriseSealSingleCallBack(ResultEntity r) { keep(r); }
    @Override public void enterPriseSealImageSingleCallBack(ResultEntity r) { keep(r); }
    @Override public void setHandWritingCallBack(ResultEntity r) { keep(r); }
    @Override public void findBackUserCallBack(ResultEntity r) { keep(r); }
    @Override public void selfRegisterCallBack(ResultEntity r) { keep(r); }
    /**
     * OCR info and user entities also pass through keep, so they must be ResultEntity types; the
     * tests cast last back to read their own fields.
     */
    @Override public void selfRegGetOcrCallBack(OCRInfoBean r) { keep(r); }
    @Override public void offlineSignCallBack(OfflineSignResultEntity r) { offline = r; }
    @Override public void getDocuInfoCallBack(ResultEntity r) { keep(r); }
    @Override public void selfRegInfoCallBack(UserEntity r) { keep(r); }
    @Override public void setFingerCallBack(ResultEntity r) { keep(r); }
    @Override public void reqOfflineCertCallBack(ResultEntity r) { keep(r); }
}
