/*
 * Callback contract with one method per job kind. Most methods receive a ResultEntity or a subtype
 * of it, while OCR, offline sign and user-info results arrive typed as their own classes.
 */
package cn.org.bjca.signet.sdk;

import cn.org.bjca.signet.helper.bean.OCRInfoBean;

/**
 * Results of the SDK jobs, delivered by MessageControler.messageHandle (and by the enterprise
 * seal and document info tasks) to the activity that started them.
 */
public interface SignetCallBack {

    void registerCallBack(ResultEntity resultEntity);

    void qrRegisterCallBack(ResultEntity resultEntity);

    void loginCallBack(ResultEntity resultEntity);

    void qrLoginCallBack(ResultEntity resultEntity);

    void signDataCallBack(ResultEntity resultEntity);

    void qrSignDataCallBack(ResultEntity resultEntity);

    void signDocuCallBack(ResultEntity resultEntity);

    void enterPriseSealCallBack(ResultEntity resultEntity);

    void enterPriseSealSingleCallBack(ResultEntity resultEntity);

    void enterPriseSealImageSingleCallBack(ResultEntity resultEntity);

    void setHandWritingCallBack(ResultEntity resultEntity);

    void findBackUserCallBack(ResultEntity resultEntity);

    void selfRegisterCallBack(ResultEntity resultEntity);

    /**
     * Receives the OCRInfoBean that ResultParser builds for request code 1015.
     */
    void selfRegGetOcrCallBack(OCRInfoBean info);

    /**
     * OfflineSignResultEntity does not extend ResultEntity, so this is the only method typed
     * outside the shared result hierarchy.
     */
    void offlineSignCallBack(OfflineSignResultEntity signResult);

    void getDocuInfoCallBack(ResultEntity resultEntity);

    /**
     * Receives the UserEntity that ResultParser builds for request code 1014.
     */
    void selfRegInfoCallBack(UserEntity userInfo);

    void setFingerCallBack(ResultEntity resultEntity);

    void reqOfflineCertCallBack(ResultEntity resultEntity);
}
