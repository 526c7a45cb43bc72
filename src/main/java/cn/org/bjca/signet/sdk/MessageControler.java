/*
 * Routes a result Intent to the matching method of the SignetCallBack that the Context must
 * implement. Request code 1051 is unpacked field by field into an offline signing result. Every
 * other code goes through ResultParser and is dispatched by the parsed entity's own request code.
 * Several codes share one callback, and unlisted codes are ignored.
 */
package cn.org.bjca.signet.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.org.bjca.signet.helper.bean.OCRInfoBean;

public class MessageControler {

    /**
     * Only context is null-checked, so intent must be non-null, and context must implement
     * SignetCallBack or each cast below throws ClassCastException.
     */
    public static void messageHandle(Context context, Intent intent) {
        if(context == null) {
            Log.d("SignetLog", "传入参数:Context为空");
            return;
        }
        // A missing requestCode extra yields 0, which goes to the ResultParser branch.
        int reqCode = intent.getIntExtra("requestCode" ,0);
        if(reqCode == 1051) {
            // Each extra absent from the intent leaves its field null; resultCode becomes the
            // status and errMsg the message.
            OfflineSignResultEntity offlineSignResultEntity = new OfflineSignResultEntity();
            offlineSignResultEntity.setHash(intent.getStringExtra("OFFLINE_HASH_DATA"));
            offlineSignResultEntity.setHashPolicy(intent.getStringExtra("OFFLINE_HASH_POLICY"));
            offlineSignResultEntity.setSignatrue(intent.getStringExtra("OFFLINE_SIGNATURE"));
            offlineSignResultEntity.setSignCert(intent.getStringExtra("OFFLINE_USER_CERT"));
            offlineSignResultEntity.setText(intent.getStringExtra("OFFLINE_TEXT"));
            offlineSignResultEntity.setStatus(intent.getStringExtra("resultCode"));
            offlineSignResultEntity.setMsg(intent.getStringExtra("errMsg"));
            ((SignetCallBack)context).offlineSignCallBack(offlineSignResultEntity);
        }else{
            // When parsing gives null, no callback is called at all.
            ResultEntity resultEntity = ResultParser.parse(intent);

            if(resultEntity == null)
                return;

            // The switch uses the code carried by the parsed entity, which need not equal reqCode
            // read above.
            switch (resultEntity.getRequestCode()) {
                // Codes 1001, 1035 and 1036 all end in signDataCallBack.
                case 1001:
                    ((SignetCallBack) context).signDataCallBack(resultEntity);
                    break;
                case 1002:
                    ((SignetCallBack) context).loginCallBack(resultEntity);
                    break;
                case 1003:
                    ((SignetCallBack) context).qrRegisterCallBack(resultEntity);
                    break;
                case 1004:
                    ((SignetCallBack) context).qrLoginCallBack(resultEntity);
                    break;
                case 1005:
                    ((SignetCallBack) context).registerCallBack(resultEntity);
                    break;
                case 1035:
                    ((SignetCallBack) context).signDataCallBack(resultEntity);
                    break;
                case 1008:
                    ((SignetCallBack) context).qrSignDataCallBack(resultEntity);
                    break;
                case 1009:
                case 1042:
                    ((SignetCallBack) context).signDocuCallBack(resultEntity);
                    break;
                case 1036:
                    ((SignetCallBack) context).signDataCallBack(resultEntity);
                    break;
                case 1012:
                    ((SignetCallBack) context).selfRegisterCallBack(resultEntity);
                    break;
                // The cast needs ResultParser to have built an OCRInfoBean for this code,
                // otherwise ClassCastException is thrown.
                case 1015: // 获取OCR信息
                    ((SignetCallBack) context).selfRegGetOcrCallBack((OCRInfoBean) resultEntity);
                    break;
                // Likewise, the parsed entity must be a UserEntity for code 1014.
                case 1014:
                    ((SignetCallBack) context).selfRegInfoCallBack((UserEntity) resultEntity);
                    break;
                case 1050:
                    ((SignetCallBack) context).reqOfflineCertCallBack(resultEntity);
                    break;
                // 法人印章
                case 1038:
                    ((SignetCallBack) context).enterPriseSealCallBack(resultEntity);
                    break;
                // Code 1020 shares registerCallBack with code 1005.
                case 1020:
                    ((SignetCallBack) context).registerCallBack(resultEntity);
                    break;
                case 1010:
                case 1013: {
                    ((SignetCallBack) context).setHandWritingCallBack(resultEntity);
                    break;
                }
                case 1031:
                case 1032:{
                    ((SignetCallBack) context).setFingerCallBack(resultEntity);
                    break;
                }
                case 1040: {
                    ((SignetCallBack) context).enterPriseSealSingleCallBack(resultEntity);
                    break;
                }
                case 1041: {
                    ((SignetCallBack) context).enterPriseSealImageSingleCallBack(resultEntity);
                    break;
                }
                // Four codes share the find-back-user callback.
                case 1007:
                case 1011:
                case 1034:
                case 1037:
                    ((SignetCallBack) context).findBackUserCallBack(resultEntity);
                    break;
                // Unlisted codes are dropped without any callback or log.
                default:
                    break;
            }
        }
    }
}
