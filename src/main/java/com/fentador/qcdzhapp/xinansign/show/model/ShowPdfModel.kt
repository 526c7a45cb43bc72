/*
 * Starts an OkGo GET request that saves the response as a file under Constant.SDPATH, and cancels
 * that request by a shared tag. downLoadPdf must run before destory has anything to cancel.
 */
package com.fentador.qcdzhapp.xinansign.show.model

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.GetRequest
import com.fentador.qcdzhapp.bean.Constant
import java.io.File

class ShowPdfModel {
    /**
     * Every instance uses this same tag string, so cancelling it stops downloads started by any
     * ShowPdfModel.
     */
    val tag = "showPdfModel"

    fun downLoadPdf(url: String, callback: StringCallback){
        var descriptionRequest = OkGo.get<File>(url)
            .tag(tag) as GetRequest<File>
        // FileCallback writes the response body into the Constant.SDPATH directory; the null
        // second argument passes no file name.
        descriptionRequest.execute(object : FileCallback(Constant.SDPATH, null){
            override fun downloadProgress(progress: Progress?) {
                super.downloadProgress(progress)
                // fraction is the share of bytes received so far, from 0 to 1; the !! throws if a
                // null Progress arrives.
                var progres = progress!!.fraction
            }
            override fun onError(response: Response<File>) {
                super.onError(response)

            }

            override fun onSuccess(response: Response<File>) {

            }
        })

    }

    fun destory(){
        // Cancels every request on OkGo's shared OkHttp client that carries this tag.
        OkGo.cancelTag(OkGo.getInstance().okHttpClient, tag)
    }

}
