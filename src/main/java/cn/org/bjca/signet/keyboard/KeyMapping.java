/*
 * Holds the PIN keyboard's view IDs, raw key codes for digits and letters, and two lookup maps
 * that initKeyMaps fills. Each call shuffles the digits 0-9 and binds them to the ten number-key
 * IDs in the public digitKeyChars. KeyBoardUtils reads that map to label the keys, and the offline
 * digit listener reads it to turn a tapped key's ID into its digit. The R_ID values are the same
 * numbers KeyBoardUtils passes to findViewById as literals; here only R_ID_SIGNET_NUMBER_BTN_0 is
 * read, as the base for the digit keys. Both maps are refilled with put on every call, so repeated
 * calls overwrite entries rather than add them.
 */
package cn.org.bjca.signet.keyboard;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * PIN码键盘按键映射工具类，
 * 集中管理键盘按键的ID常量和数字随机映射表。
 * 包含数字键0-9和字母键q-m的键码映射，
 * 并对数字键盘进行随机化处理。
 */
public final class KeyMapping {

    /** 数字键"1"键码 */
    private static int DIGIT_KEY_CODE_1 = 805371905;
    /** 数字键"2"键码 */
    private static int DIGIT_KEY_CODE_2 = 805371906;
    /** 数字键"3"键码 */
    private static int DIGIT_KEY_CODE_3 = 805371907;
    /** 数字键"4"键码 */
    private static int DIGIT_KEY_CODE_4 = 805371908;
    /** 数字键"5"键码 */
    private static int DIGIT_KEY_CODE_5 = 805371909;
    /** 数字键"6"键码 */
    private static int DIGIT_KEY_CODE_6 = 805371910;
    /** 数字键"7"键码 */
    private static int DIGIT_KEY_CODE_7 = 805371911;
    /** 数字键"8"键码 */
    private static int DIGIT_KEY_CODE_8 = 805371912;
    /** 数字键"9"键码 */
    private static int DIGIT_KEY_CODE_9 = 805371913;
    /** 数字键"0"键码 */
    private static int DIGIT_KEY_CODE_0 = 805371914;

    /** 字母键"q"键码 */
    private static int LETTER_KEY_CODE_Q = 805437440;
    /** 字母键"w"键码 */
    private static int LETTER_KEY_CODE_W = 805437441;
    /** 字母键"e"键码 */
    private static int LETTER_KEY_CODE_E = 805437442;
    /** 字母键"r"键码 */
    private static int LETTER_KEY_CODE_R = 805437443;
    /** 字母键"t"键码 */
    private static int LETTER_KEY_CODE_T = 805437444;
    /** 字母键"y"键码 */
    private static int LETTER_KEY_CODE_Y = 805437445;
    /** 字母键"u"键码 */
    private static int LETTER_KEY_CODE_U = 805437446;
    /** 字母键"i"键码 */
    private static int LETTER_KEY_CODE_I = 805437447;
    /** 字母键"o"键码 */
    private static int LETTER_KEY_CODE_O = 805437448;
    /** 字母键"p"键码 */
    private static int LETTER_KEY_CODE_P = 805437449;

    /** 字母键"a"键码 */
    private static int LETTER_KEY_CODE_A = 805437450;
    /** 字母键"s"键码 */
    private static int LETTER_KEY_CODE_S = 805437451;
    /** 字母键"d"键码 */
    private static int LETTER_KEY_CODE_D = 805437452;
    /** 字母键"f"键码 */
    private static int LETTER_KEY_CODE_F = 805437453;
    /** 字母键"g"键码 */
    private static int LETTER_KEY_CODE_G = 805437454;
    /** 字母键"h"键码 */
    private static int LETTER_KEY_CODE_H = 805437455;
    /** 字母键"j"键码 */
    private static int LETTER_KEY_CODE_J = 805437456;
    /** 字母键"k"键码 */
    private static int LETTER_KEY_CODE_K = 805437457;
    /** 字母键"l"键码 */
    private static int LETTER_KEY_CODE_L = 805437458;

    /** 字母键"z"键码 */
    private static int LETTER_KEY_CODE_Z = 805437459;
    /** 字母键"x"键码 */
    private static int LETTER_KEY_CODE_X = 805437460;
    /** 字母键"c"键码 */
    private static int LETTER_KEY_CODE_C = 805437461;
    /** 字母键"v"键码 */
    private static int LETTER_KEY_CODE_V = 805437462;
    /** 字母键"b"键码 */
    private static int LETTER_KEY_CODE_B = 805437463;
    /** 字母键"n"键码 */
    private static int LETTER_KEY_CODE_N = 805437464;
    /** 字母键"m"键码 */
    private static int LETTER_KEY_CODE_M = 805437465;

    /** 键盘根容器控件ID */
    private static int R_ID_SIGNET_KEY_BOARD_BASE = 536870912;
    /** 忘记口令按钮控件ID */
    private static int R_ID_SIGNET_CONFIRM_BTN = 536870916;
    /** PIN码第1位显示框控件ID */
    private static int R_ID_SIGNET_PIN_PLACEHOLDER_1 = 553648128;
    /** PIN码第2位显示框控件ID */
    private static int R_ID_SIGNET_PIN_PLACEHOLDER_2 = 553648129;
    /** PIN码第3位显示框控件ID */
    private static int R_ID_SIGNET_PIN_PLACEHOLDER_3 = 553648130;
    /** PIN码第4位显示框控件ID */
    private static int R_ID_SIGNET_PIN_PLACEHOLDER_4 = 553648131;
    /** PIN码第5位显示框控件ID */
    private static int R_ID_SIGNET_PIN_PLACEHOLDER_5 = 553648132;
    /** PIN码第6位显示框控件ID */
    private static int R_ID_SIGNET_PIN_PLACEHOLDER_6 = 553648133;
    /** 数字键0按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_0 = 536875008;
    /** 数字键1按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_1 = 536875009;
    /** 数字键2按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_2 = 536875010;
    /** 数字键3按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_3 = 536875011;
    /** 数字键4按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_4 = 536875012;
    /** 数字键5按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_5 = 536875013;
    /** 数字键6按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_6 = 536875014;
    /** 数字键7按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_7 = 536875015;
    /** 数字键8按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_8 = 536875016;
    /** 数字键9按钮控件ID */
    private static int R_ID_SIGNET_NUMBER_BTN_9 = 536875017;
    /** 关闭键盘按钮控件ID */
    private static int R_ID_SIGNET_USE_HARDWARE = 536879104;
    /** 备用功能按钮控件ID */
    private static int R_ID_SIGNET_SPARE_BTN = 536879105;
    /** 退格按钮控件ID */
    private static int R_ID_SIGNET_CLEAR_BTN = 536879106;
    /** 删除按钮容器控件ID */
    private static int R_ID_SIGNET_BACKSPACE_BTN = 537067526;
    /** 关闭弹窗区域容器控件ID */
    private static int R_ID_SIGNET_CLOSE_AREA = 537067527;
    /** 键盘按键区域容器控件ID */
    private static int R_ID_SIGNET_KEYBOARD_AREA = 537067525;
    /** 字符按键映射表：键码到数字/字母字符的映射 */
    private static Map<Integer, Character> LETTER_KEY_CHAR_MAP = new HashMap<>();
    /** 数字按键映射表：按键控件ID到（随机化后的）数字字符的映射 */
    public static final Map<Integer, Character> digitKeyChars = new HashMap<>();

    /**
     * 初始化按键映射表。
     * 先随机打乱0-9，再填充数字按键映射表；
     * 然后填充字符按键映射表。
     */
    public static void initKeyMaps() {
        // Each call starts from the ordered digits, so a shuffle never builds on the previous
        // layout.
        char[] initialDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        // The variable is declared as Random but backed by SecureRandom, so nextInt draws from a
        // cryptographically strong generator.
        Random random = new SecureRandom();
        // Each position is swapped with a random index from 0 to its own index, so every digit
        // appears exactly once afterwards.
        for (int i = 9; i > 0; i--) {
            // nextInt(i + 1) yields 0..i inclusive, so a position may keep its own digit. The loop
            // makes nine swaps and stops at 1 because index 0 could only swap with itself.
            // Example: at i = 9, a draw of 3 swaps positions 9 and 3, and '3' then stays in the
            // last slot.
            int randomIndex = random.nextInt(i + 1);
            // temp holds the outgoing digit so that neither value is lost; when randomIndex equals
            // i, the same digit is written back.
            char temp = initialDigits[i];
            initialDigits[i] = initialDigits[randomIndex];
            initialDigits[randomIndex] = temp;
        }
        // Slot i of the shuffled array goes to key ID R_ID_SIGNET_NUMBER_BTN_0 + i, which gives
        // 536875008 to 536875017. For example, an array starting '4','0' maps 536875008 to '4' and
        // 536875009 to '0'.
        for (int i = 0; i < 10; i++) {
            digitKeyChars.put(Integer.valueOf(R_ID_SIGNET_NUMBER_BTN_0 + i), Character.valueOf(initialDigits[i]));
        }
        // This table does not depend on the shuffle: each DIGIT_KEY_CODE always maps to its own
        // digit, and '0' sits at the code after '9' (805371914) rather than before '1'.
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_1), Character.valueOf('1'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_2), Character.valueOf('2'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_3), Character.valueOf('3'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_4), Character.valueOf('4'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_5), Character.valueOf('5'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_6), Character.valueOf('6'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_7), Character.valueOf('7'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_8), Character.valueOf('8'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_9), Character.valueOf('9'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(DIGIT_KEY_CODE_0), Character.valueOf('0'));
        // Letter codes run consecutively from 805437440 in keyboard row order q..p, a..l, z..m;
        // for example, LETTER_KEY_CODE_A is the eleventh code, 805437450.
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_Q), Character.valueOf('q'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_W), Character.valueOf('w'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_E), Character.valueOf('e'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_R), Character.valueOf('r'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_T), Character.valueOf('t'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_Y), Character.valueOf('y'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_U), Character.valueOf('u'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_I), Character.valueOf('i'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_O), Character.valueOf('o'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_P), Character.valueOf('p'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_A), Character.valueOf('a'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_S), Character.valueOf('s'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_D), Character.valueOf('d'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_F), Character.valueOf('f'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_G), Character.valueOf('g'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_H), Character.valueOf('h'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_J), Character.valueOf('j'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_K), Character.valueOf('k'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_L), Character.valueOf('l'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_Z), Character.valueOf('z'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_X), Character.valueOf('x'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_C), Character.valueOf('c'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_V), Character.valueOf('v'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_B), Character.valueOf('b'));
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_N), Character.valueOf('n'));
        // After this last put the table holds 36 entries: ten digit codes and 26 letters.
        LETTER_KEY_CHAR_MAP.put(Integer.valueOf(LETTER_KEY_CODE_M), Character.valueOf('m'));
    }
}
