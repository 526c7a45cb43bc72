/*
 * Converts between byte arrays and uppercase hex text, always two characters per byte.
 */
package com.briralia.guomi.spi;

/**
 * Hex text to bytes and back, used by the SM2 signer/verifier and the soft-key SDK.
 */
public class Util {

    public static String byteToHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            // Each byte is split into high and low nibbles masked to 0..15, so negative bytes
            // work; for example, byte -1 gives "FF".
            sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }

    public static byte[] hexToByte(String hex) {
        // Odd lengths are rejected before any parsing, and a null string throws
        // NullPointerException.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt accepts either letter case, so "0a" and "0A" both give 10. A non-hex pair
            // throws NumberFormatException.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
