/*
 * Builds the PDF-view request URL from business parameters and passes it to ShowPdfModel for
 * download. Results from the callback go to ShowPdfView. destroy cancels the pending download
 * through the model.
 */
package com.fentador.qcdzhapp.xinansign.show.presenter

import com.fentador.qcdzhapp.bean.Api
import com.fentador.qcdzhapp.callback.BaseJsonCall
import com.fentador.qcdzhapp.xinansign.show.model.ShowPdfModel
import com.fentador.qcdzhapp.xinansign.show.view.ShowPdfView

class ShowPdfPresenter {
    /**
     * The model is created on first use, whether that is a download or destroy.
     */
    val model: ShowPdfModel by lazy {
        ShowPdfModel()
    }

    var view: ShowPdfView
    val action = "/getPdfView.action"

    constructor(v: ShowPdfView){
        view = v
    }

    fun downLoadPdf(baseUrl:String,busiId:String,pdfFlag:String,pdfCode:String?){
        // With busiId "7", pdfCode null and pdfFlag "hztzs", the query ends
        // "?returnType=03&busiId=7&pdfCode=null&pdfFlag=hztzs&busiLink=02", because Kotlin
        // concatenates null as "null".
        var url = baseUrl + Api.PROJECT_NAME+action+"?returnType=03"+"&busiId="+busiId+"&pdfCode="+pdfCode+"&pdfFlag="+pdfFlag+"&busiLink="+getBusiLinkByPdfFlag(pdfFlag)
        downLoadPdf(url)
    }

    fun downLoadPdf(url:String) {
        model.downLoadPdf(url, object : BaseJsonCall() {
            override fun onFinish() {
                closeDialog()
            }

            override fun result(success: Boolean, msg: String) {
                // On success the view gets an empty path string, not a file location.
                if (success)
                    view.loadSuccess("")
                else
                    view.loadFail(msg)
            }
        })
    }

    private fun getBusiLinkByPdfFlag(pdfFlag: String?): String {
        // "01" is the fallback for any flag not matched below, and "sqs" maps to it as well.
        var busiLink = "01"
        when (pdfFlag){
            "sqs"->busiLink = "01"
            "hztzs"->busiLink = "02"
            "gzs"->busiLink = "03"
        }
        return busiLink
    }

    fun destroy(){
        model.destory()
    }

    fun closeDialog(){

    }
}
