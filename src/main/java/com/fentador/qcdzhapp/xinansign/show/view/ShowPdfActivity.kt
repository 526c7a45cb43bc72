package com.fentador.qcdzhapp.xinansign.show.view

import com.fentador.qcdzhapp.base.BaseActivity

class ShowPdfActivity : BaseActivity(), ShowPdfView {
    override fun loadPdf(url: String) {
        TODO("not implemented")
    }

    override fun loadSuccess(path: String) {
        TODO("not implemented")
    }

    override fun loadFail(msg: String) {
        TODO("not implemented")
    }

    override fun initData() {
    }


    override fun setViewId(): Int {
        return 0
    }

    /**
     * Nullable holders that match the arguments ShowPdfPresenter.downLoadPdf takes.
     */
    var url: String? = null
    var busiId: String? = null
    var pdfCode: String? = null
    var pdfFlag: String? = null

}
