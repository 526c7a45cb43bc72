/*
 * Two constants with no fields; callers branch on which one they hold.
 */
package com.fentador.qcdzhapp.enums;

/**
 * 证书类型
 */
public enum CertType {
    XINAN_CERT, BJCA_CERT
}
