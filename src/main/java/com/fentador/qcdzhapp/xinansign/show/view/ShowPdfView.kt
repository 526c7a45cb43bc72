/*
 * Callbacks a PDF screen implements so ShowPdfPresenter can report results.
 */
package com.fentador.qcdzhapp.xinansign.show.view

interface ShowPdfView {
    fun loadPdf(url:String)
    fun loadSuccess(path:String)
    fun loadFail(msg:String)
}
