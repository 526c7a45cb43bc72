/*
 * Maps a status code from the core cryptographic component onto the SDK's smaller set of negative
 * result codes with one stateless switch.
 */
package com.renlelio.SecureCredential.util;

import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.CoreComponent.SoftMethods;

/**
 * Turns a core component code into the SDK's result code: 0 success, -13 wrong PIN, -50 PIN
 * locked, -51 PIN not set, -6 no such key container, -3 bad input, -7 signature not valid,
 * -1 anything else.
 */
public class ResultUtil {
    public static int CoreComponentResultCheck(int code) {
        switch (code) {
            case SoftMethods.SAR_OK:
                return 0;
            case SoftMethods.SAR_PIN_INCORRECT:
                return -13;
            case SoftMethods.SAR_PIN_LOCKED:
                return -50;
            case SoftMethods.SAR_PIN_NOT_SET:
                return -51;
            case CryptographicLib.SSIM_USER_CREDENTIAL_UNAVAILABLE_ERROR:
                return -6;
            case SoftMethods.SAR_INDATA_ERROR:
            // A buffer-length error from the crypto library is reported as bad input, the same as
            // the core's input-data error.
            case CryptographicLib.SSIM_BUF_LENGTH_ERROR:
                return -3;
            case SoftMethods.SAR_VERIFY_FAIL:
                return -7;
            default:
                // Unlisted negative codes pass through unchanged, so -20 stays -20; unlisted
                // non-negative codes become -1, so 7 yields -1.
                return code < 0 ? code : -1;
        }
    }
}
