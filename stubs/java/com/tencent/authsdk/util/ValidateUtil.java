// Replaces the Tencent identity SDK's com.tencent.authsdk.util.ValidateUtil (not served): checks of
// a Chinese name and of a resident ID card number (GB 11643 check digit).
package com.tencent.authsdk.util;

public class ValidateUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 2 to 20 Chinese characters, a middle dot allowed between parts. */
    public static boolean checkName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*") && name.length() >= 2 && name.length() <= 20;
    }

    /** 18 characters, the last the check digit of the first 17. */
    public static boolean checkIdcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        return Character.toUpperCase(idcard.charAt(17)) == CHECK[sum % 11];
    }
}
