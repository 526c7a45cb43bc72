package cn.org.bjca.signet.helper.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A static class whose methods validate various signet-related information.
 */
public final class Validator {
    private static final String REGULAR_EXPRESSION_ID_EIGHTEEN = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}(\\d|X|x)$";
    /**
     * These are the weights for the 17 body digits; the last entry is never used because the loop
     * stops at 17.
     */
    private static final int[] COEFFICIENT = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
    /**
     * This is indexed by the weighted sum mod 11, so sum % 11 == 2 maps to "X".
     */
    private static final String[] SIGN_CHAR = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};

    /**
     * Check if the identification number is valid.<br>
     * Only 18-digit Chinese identification number.
     *
     * @param idNumber identification number.
     * @return true if valid, false otherwise.
     */
    public static boolean isValidIdCard(String idNumber) {
        // A lowercase x is made uppercase, so the check character compares equal to "X".
        idNumber = idNumber.replace("x", "X");
        Pattern pattern = Pattern.compile(REGULAR_EXPRESSION_ID_EIGHTEEN);
        Matcher matcher = pattern.matcher(idNumber);
        if (!matcher.matches()) {
            return false;
        }
        String body = idNumber;
        // After the regex match the length is always 18, so the body is the first 17 digits.
        if (body.length() == 18) {
            body = body.substring(0, 17);
        }

        int sum = 0;
        if (body.length() == 17) {
            int[] digits = new int[17];

            // convert each character to integer
            for (int i = 0; i < 17; i++) {
                String digit = body.substring(i, i + 1);
                digits[i] = Integer.parseInt(digit);
            }

            // calculate check sum
            for (int i = 0; i < 17; i++) {

                // Example: a body of all 1s sums the 17 weights to 112, and 112 % 11 = 2 gives
                // "X".
                sum = sum + COEFFICIENT[i] * digits[i];
            }
        }
        // The last character must equal the check character derived from the sum.
        return idNumber.endsWith(SIGN_CHAR[sum % 11]);
    }

    /**
     * Check if the input is exactly six digits.
     *
     * @param value user entered value.
     * @return true if valid, false otherwise.
     */
    public static boolean isSixDigits(String value) {
        return isSixChars(value) && isAllDigits(value);
    }

    /**
     * Check if the user entered app sign text type is valid.
     *
     * @param signType sign type.
     * @return true if valid, false otherwise.
     */
    public static boolean isValidSignType(String signType) {
        boolean isEmpty = StringUtils.isEmpty(signType);
        boolean isValid = !isEmpty && (signType.equalsIgnoreCase("HASH") || signType.equalsIgnoreCase("TEXT"));
        return isValid;
    }

    /**
     * Check if the user certificate type is RSA or SM2.
     *
     * @param type certificate type.
     * @return true if RSA or SM2, false otherwise.
     */
    public static boolean isRsaOrSm2(String type) {
        // Matching is by substring, so any type that contains "rsa" or "sm2" passes.
        boolean rsa = type.toLowerCase(Locale.getDefault()).contains("rsa");
        boolean sm2 = type.toLowerCase(Locale.getDefault()).contains("sm2");
        return rsa || sm2;
    }

    /**
     * Calculate check code according to the given identification number.<br>
     * The check code is calculated by using the first 17 numbers.
     *
     * @param idNumber identification number.
     * @return a one-character check code.
     */
    private static String calculateCheckCode(String idNumber) {
        int sum = 0;
        int[] digits = new int[17];
        if (idNumber.length() == 18) {
            idNumber = idNumber.substring(0, 17);
        }
        if (idNumber.length() == 17) {
            for (int i = 0; i < 17; i++) {
                String digit = idNumber.substring(i, i + 1);
                digits[i] = Integer.parseInt(digit);
            }

            for (int i = 0; i < 17; i++) {

                sum = sum + COEFFICIENT[i] * digits[i];
            }
        }
        return SIGN_CHAR[sum % 11];
    }

    /**
     * Check if the input string is 6 characters long.
     *
     * @param value string to be validated.
     * @return if the string is 6 characters length, return true, otherwise return false.
     */
    private static boolean isSixChars(String value) {
        if (value.length() == 6) {
            return true;
        }
        return false;
    }

    /**
     * Check if all characters in the given string is digits.
     *
     * @param value string to validate.
     * @return true if non-empty and all digits, false otherwise.
     */
    private static boolean isAllDigits(String value) {
        // Stays false for an empty string, so "" is not all digits.
        boolean hasDigit = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else {
                return false;
            }
        }
        return hasDigit;
    }

    /**
     * Check if a given string contains document signing prefix.
     *
     * @param value string to validate.
     * @return true if contains, false otherwise.
     */
    private static boolean isDocuPrefixed(String value) {
        boolean isEmpty = StringUtils.isEmpty(value);
        // The non-short-circuit & still calls startsWith on a null input.
        return !isEmpty & value.startsWith("DOCU_");
    }
}
