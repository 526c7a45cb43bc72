/*
 * Changes only how text is drawn: each character in getOriginal is shown as the character at the
 * same index in getReplacement, so the two arrays must stay aligned.
 */
package com.fentador.qcdzhapp.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示样式：小写字母显示为大写（如身份证号末位 x 显示为 X），输入内容本身不变
 */
public class EditTextUtil extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
