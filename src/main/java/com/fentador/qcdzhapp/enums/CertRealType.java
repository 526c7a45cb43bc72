/*
 * Carries no data; callers branch on which constant they hold.
 */
package com.fentador.qcdzhapp.enums;

/**
 * 实名认证方式
 */
public enum CertRealType {
    BANK_CERT, ALIPAY_CERT, POLICE_CERT, TENCENT_CERT, TENCENT_NN_CERT, SILENT_LIVE_CERT
}
