/*
 * Fixed int codes for the eight ID card fields, from 1 to 8: the front-side fields first, then the
 * issuing authority and the validity period.
 */
package cn.org.bjca.signet;

/**
 * Fields of an ID card as the OCR engine numbers them.
 */
public final class IdCardField {
    public static final int NAME = 1;
    public static final int SEX = 2;
    public static final int FOLK = 3;
    public static final int BIRTH_DAY = 4;
    public static final int ADDRESS = 5;
    public static final int ID_NUM = 6;
    public static final int ISSUE = 7;
    public static final int PERIOD = 8;
}
