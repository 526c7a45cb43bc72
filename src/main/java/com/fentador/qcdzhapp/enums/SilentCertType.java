/*
 * Has the single constant MIDDLE and no fields.
 */
package com.fentador.qcdzhapp.enums;

/**
 * 静默活体认证版本
 */
public enum SilentCertType {
    MIDDLE
}
