/*
 * Builds a ResultEntity from the intent MSSPMainActivity returns. requestCode picks the concrete
 * type: 1014 gives UserEntity, 1015 gives OCRInfoBean and any other value gives a plain
 * ResultEntity. The fields shared by all results are then copied from the extras.
 */
package cn.org.bjca.signet.sdk;

import android.content.Intent;

import cn.org.bjca.signet.helper.bean.OCRInfoBean;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

/**
 * Reads the result MSSPMainActivity returns (requestCode, resultCode, errMsg or resultMsg,
 * msspID, cert, signData, signDatas, signId and the 1014/1015 user fields) into a ResultEntity.
 */
final class ResultParser {

    @SuppressWarnings("unchecked")
    static ResultEntity parse(Intent intent) {
        // A null intent, as onActivityResult receives when no result data was set, gives null, so
        // callers must handle null.
        if (intent == null) {
            return null;
        }
        // A missing requestCode reads as 0 and falls through to a plain ResultEntity.
        int requestCode = intent.getIntExtra("requestCode", 0);
        ResultEntity entity;
        if (requestCode == 1014) {
            UserEntity user = new UserEntity();
            user.setUserName(intent.getStringExtra("userName"));
            user.setUserPhoneNumber(intent.getStringExtra("userPhoneNumber"));
            user.setUserIdCardNumber(intent.getStringExtra("userIdCardNumber"));
            entity = user;
        } else if (requestCode == 1015) {
            OCRInfoBean info = new OCRInfoBean();
            info.setOcrName(intent.getStringExtra("ocrName"));
            info.setOcrCardNumber(intent.getStringExtra("ocrCardNumber"));
            info.setOcrRequestId(intent.getStringExtra("ocrRequestId"));
            info.setOcrPeriod(intent.getStringExtra("ocrPeriod"));
            entity = info;
        } else {
            entity = new ResultEntity();
        }
        entity.setRequestCode(requestCode);
        entity.setStatus(intent.getStringExtra("resultCode"));
        String msg = intent.getStringExtra("errMsg");
        // errMsg wins over resultMsg. For example, errMsg absent and resultMsg "ok" gives msg
        // "ok"; both absent gives null.
        entity.setMsg(msg != null ? msg : intent.getStringExtra("resultMsg"));
        entity.setMsspID(intent.getStringExtra("msspID"));
        entity.setCert(intent.getStringExtra("cert"));
        entity.setSignData(intent.getStringExtra("signData"));
        entity.setSignId(intent.getStringExtra("signId"));
        // A missing extra gives null. A value that is not a List fails the cast with
        // ClassCastException.
        entity.setSignDatas((List<SignDataInfos>) intent.getSerializableExtra("signDatas"));
        return entity;
    }
}
