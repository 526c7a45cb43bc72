/*
 * Abstract contract: sign a PDF page, then report a boolean for a path.
 */
package com.fentador.qcdzhapp.sign.view;

public  abstract class SignPdf {

    abstract  void sign(int pageNum, int signMode, String SignPath, String fileDir, String token);

    abstract boolean signBack(String pathPdf);

}
