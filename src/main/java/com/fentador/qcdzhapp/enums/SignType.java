/*
 * Field-less constants; the base, SM and SHARE variants are separate values, not combinable flags.
 */
package com.fentador.qcdzhapp.enums;

/**
 * 签名方式：手写、信安，各有普通、国密、共享
 */
public enum SignType {
    SIGN_HAND, SIGN_HAND_SM, SIGN_HAND_SHARE, SIGN_XINAN, SIGN_XINAN_SM, SIGN_XINAN_SHARE
}
