/*
 * Data binding variable ids. _all at 0 stands for every variable, and each id must stay unique.
 */
package com.fentador.qcdzhapp;

/**
 * 数据绑定的变量编号（布局 activity_pdf_list 的 adapter，item_pdf_layout 的 pdfBean）。
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int pdfBean = 2;
}
