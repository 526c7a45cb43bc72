/*
 * Six constants whose ordinals follow declaration order, from NORMAL at 0 to UNKNOWN at 5.
 */
package com.seldebex.hnxacasdk.enums

//    身份证ocr识别文件类别
//    正常、复印件、PS、翻拍、其它
public enum class OcrIdCardType {

    NORMAL,
    PHOTOCOPY,
    PS,
    REVERSION,
    OTHER,
    UNKNOWN;


}
