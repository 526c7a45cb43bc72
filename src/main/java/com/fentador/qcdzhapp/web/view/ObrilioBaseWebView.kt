/*
 * Base screen whose title, close and loading-dialog hooks are open and do nothing here, so
 * subclasses override only what they need; it also exposes a default message and a default time of
 * 8.
 */
package com.fentador.qcdzhapp.web.view

import com.fentador.qcdzhapp.base.BaseActivity

open class ObrilioBaseWebView : BaseActivity() {

    override fun setViewId(): Int {
        TODO("Not yet implemented")
    }

    open fun setCurrentTitle(title: String?){

    }

    open fun closeView() {

    }



    val defaultMsg = "加载中"
    val defaultDialogTime = 8
    open fun showDialog(msg: String?, time: Int?) {

    }

    open fun closeDialog() {

    }


}
