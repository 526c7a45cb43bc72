package com.fentador.qcdzhapp.enums;

/**
 * 签名失败的原因（SignCallBack.fail 的参数类型；代码中尚无具体取值）
 */
public enum SignErrorType {
}
