/*
 * version is a primitive int, so it reads 0 when never filled.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 待签 PDF 的信息：版本号
 */
public class PdfInfoBean {

    private int version;

    public int getVersion() {
        return version;
    }
}
