/*
 * Wraps symmetric encryption and decryption and reports each outcome as a SymResultVo carrying a
 * result code and description. getIntence must be called first: it stores the caller's Context in
 * a static field and returns the single shared instance. encrypt and decrypt pass that stored
 * Context to SecuritySDKServiceNormalImpl.getIntence, whose symEncrypt or symDecrypt does the
 * actual work. Both methods check their inputs and delegate, then report returned bytes as success
 * and a null return or any exception as code "-1".
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;

public class SymEncryptandDecrypt {

    /**
     * Created on the first getIntence call and returned by every later one.
     */
    private static SymEncryptandDecrypt symEncryptandDecrypt;
    private static byte[] depassWord;
    private static byte[] enpassWord;
    /**
     * Only the Context from the most recent getIntence call is kept, and both operations use it.
     */
    private static Context context;
    private static SymResultVo resultVo;

    /**
     * 初始化加解密参数
     *
     * @param SContext
     * @return
     */
    public static SymEncryptandDecrypt getIntence(Context SContext) {
        // Each call replaces the shared context; decrypt and encrypt each create their own result
        // object, so a result returned earlier is not changed by later calls.
        context = SContext;
        resultVo=new SymResultVo();
        if (symEncryptandDecrypt == null) {
            symEncryptandDecrypt = new SymEncryptandDecrypt();
        }
        return symEncryptandDecrypt;
    }

    /**
     * 解密
     *
     * @return
     */

    public SymResultVo decrypt(String userCert, String pubKeyID,
                               int symAlgID, int padType, byte[] decKey, byte[] base64HexKey,byte[] encData) {
        SymResultVo resultVo = new SymResultVo();

        try {
            // encData, userCert, pubKeyID and base64HexKey must be non-empty, or PARAM_ERROR is
            // returned. userCert and pubKeyID are only checked here and never passed on, and
            // decKey is not checked at all.
            if (encData == null || encData.length == 0 || userCert == null || userCert.equals("") || pubKeyID == null || pubKeyID.equals("") || base64HexKey == null || base64HexKey.length == 0) {
                resultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                resultVo.setResultDesc("参数错误");
                return resultVo;
            }

            // The decrypted bytes are kept in a local variable and are not shared between
            // calls.
            byte[] depassWord = SecuritySDKServiceNormalImpl.getIntence(context).symDecrypt(symAlgID,padType,decKey,base64HexKey,encData);


            // Concatenating a byte array logs its type and identity hash, not its contents.
            LogHelper.e("解密", depassWord+"");
            // "".equals on a byte array is always false, so only the null check decides: any
            // non-null array, even an empty one, is reported as success.
            if (!"".equals(depassWord) && depassWord != null) {
                resultVo.setResultCode(ErrorCodeConstants.SUCCESS);
                resultVo.setResultDesc("成功");
                resultVo.setDecData(depassWord);
                return resultVo;
            } else {
                resultVo.setResultCode("-1");
                resultVo.setResultDesc("解密失败");
                resultVo.setDecData(depassWord);
                return resultVo;
            }

        } catch (Exception ex) {
            // Any exception from the service lands here as "-1" with no data and is not logged.
            resultVo.setResultCode("-1");
            resultVo.setResultDesc("解密失败");
            return resultVo;
        }

    }


    /**
     * 加密
     *
     * @return
     */

    public SymResultVo encrypt(String userCert, String pubKeyID,
                               int symAlgID, int padType, byte[] decKey, byte[] base64HexKey,byte[] orgData) {
        SymResultVo resultVo = new SymResultVo();
        try {
            // Same rules as decrypt, with orgData in place of encData.
            if (orgData == null || orgData.length == 0 || userCert == null || userCert.equals("") || pubKeyID == null || pubKeyID.equals("") || base64HexKey == null || base64HexKey.length == 0) {
                LogHelper.e("", "1");
                resultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
                resultVo.setResultDesc("参数错误");
                return resultVo;
            }


            byte[] enpassWord = SecuritySDKServiceNormalImpl.getIntence(context).symEncrypt(symAlgID,padType,decKey,base64HexKey, orgData);

            // Logs the ciphertext as unpadded Base64. A null result makes encode throw, so that
            // case ends in the catch below rather than in the else branch.
            LogHelper.e("加密",encode(enpassWord));
            if (!"".equals(enpassWord) && enpassWord != null) {
                LogHelper.e("", "jinqu");
                resultVo.setResultCode(ErrorCodeConstants.SUCCESS);
                resultVo.setResultDesc("成功");
                resultVo.setEncData(enpassWord);
                return resultVo;
            } else {
                resultVo.setResultCode("-1");
                resultVo.setResultDesc("加密失败");
                resultVo.setEncData(enpassWord);
                return resultVo;
            }

        } catch (Exception ex) {
            LogHelper.e("", "2");
            resultVo.setResultCode("-1");
            resultVo.setResultDesc("加密失败");
            return resultVo;
        }

    }

    private static byte[] decode(String base64) {
        return android.util.Base64.decode(base64,
                android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    /**
     * Produces Base64 with no trailing '=' and no line breaks, so 4 input bytes give 6 characters
     * instead of 8.
     */
    private static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data,
                android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }


}
