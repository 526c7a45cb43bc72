/*
 * Hands out the cryptographic core: getCryLib logs, then returns SoftMethods.getInstance()
 * whatever value coreType holds.
 */
package com.renlelio.SecureCredential.CoreComponent;

import com.renlelio.SecureCredential.util.GetLog;

public class CryptographicFactory {
    private static String TAG = "CryptographicFactory";
    public static int coreType = 1;

    public static CryptographicLib getCryLib(){
        GetLog.ShowLog(TAG,"return soft instance", "I");
        return SoftMethods.getInstance();
    }

}
