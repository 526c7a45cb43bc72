/*
 * Produces a random string of even byte length from the shared cryptographic library.
 */
package com.renlelio.SecureCredential.base;

import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.base.se.LogHelper;

/**
 * <p>Title:SIDUnique.java</p>
 * <p>Description:应用程序随机数</p>
 */
public class SIDUnique {

    private static String SIDUnique_Tag = "SIDUnique_Tag.java";

    private static  CryptographicLib mCore;

    /**
     * 生成随机数，奇数长度减一
     */
    public static String getSIDUnique(int RndLen)
    {

        // The library instance is fetched on the first call and reused afterwards.
        if(mCore==null){
            mCore = CryptographicFactory.getCryLib();
        }

        int len = RndLen;
        // Odd lengths are rounded down: 7 becomes 6, and 1 becomes 0.
        if(RndLen%2!=0){
            len=RndLen-1;
        }
        LogHelper.d(SIDUnique_Tag, "随机数长度："+len);
        byte[] random = mCore.GetRandom(len);
        // The bytes are decoded with the platform default charset.
        return new String(random);
    }
}
