/*
 * Shows a spinning loading indicator with an optional message, kept on screen at least 500 ms and
 * closed by itself after maxTime, 8000 ms by default. show starts the clock and arms the timeout;
 * dismiss cancels the timeout and, if called too early, puts off the real dismissal for the rest
 * of the 500 ms. onCancel and the timeout report to the optional CancelLister.
 */
package com.fentador.qcdzhapp.widget

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import com.fentador.qcdzhapp.R

class LoadingDialog : DialogFragment() {
    companion object {


        /**
         * Shared by every instance; each getDialog call overwrites it, and a dialog reads it only
         * when its view is built.
         */
        var msg: String? = null


        @JvmStatic
        fun getDialog(): LoadingDialog {
            return getDialog(null)
        }
        @JvmStatic
        fun getDialog(msg: String?): LoadingDialog {
            this.msg = msg
            return LoadingDialog()
        }
    }

    var lister: CancelLister? = null
    fun addCancelLister(cancelLister: CancelLister) {
        lister = cancelLister
    }

    private var startTime: Long = 0
    private val minTime: Long = 500
    private var maxTime: Long = 8000//防止出现弹窗不销毁
    private val handler: Handler by lazy {

        Handler()
    }

    /**
     * Must be called before show, since show reads maxTime when it arms the timeout.
     */
    fun setMaxTime(time: Long) {
        maxTime = time
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mView = inflater.inflate(R.layout.dialog, container, false)
        //tv_loading
        val tv_loading = mView.findViewById<TextView>(R.id.tv_loading)!!
        val iv_load = mView.findViewById<ImageView>(R.id.iv_loading)!!


        // Null, empty or whitespace-only messages hide the text view.
        if (msg.isNullOrBlank()) {
            tv_loading.visibility = View.GONE
        } else {
            tv_loading.visibility = View.VISIBLE
            tv_loading.text = msg
        }
        // Pivots at the image's centre and turns once every 1500 ms, at constant speed and without
        // end.
        val rotateAnimation = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
        rotateAnimation.duration = 1500
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        iv_load.startAnimation(rotateAnimation)
        dialog?.let {


            // Touches outside the dialog do not cancel it.
            it.setCanceledOnTouchOutside(false)
        }
        return mView
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        startTime = System.currentTimeMillis()
        handler.postDelayed(rTimeOut, maxTime)
    }

    override fun onCancel(dialog: DialogInterface) {

        // The pending timeout is removed first, so a cancelled dialog never reports
        // onTimeOutCancel later.
        handler.removeCallbacks(rTimeOut)
        super.onCancel(dialog)
        lister?.let {
            it.onCancel()
        }
    }

    override fun dismiss() {
        handler.removeCallbacks(rTimeOut)
        val end = System.currentTimeMillis()
        // Example: dismiss at 200 ms after show posts the real dismiss 500 − 200 = 300 ms later.
        if (end - startTime >= minTime) {
            super.dismiss()
        } else {
            handler.postDelayed({ super.dismiss() }, minTime - (end - startTime))

        }
    }

    private val rTimeOut = Runnable {
        // Acts only while the dialog still shows. It dismisses the Dialog itself rather than this
        // fragment's dismiss, then reports the timeout.
        if (dialog?.isShowing == true) {
            dialog?.let { it.dismiss() }
            lister?.let { it.onTimeOutCancel() }
        }
    }


    /**
     * Subclasses must implement onCancel; onTimeOutCancel is optional and does nothing by default.
     */
    abstract class CancelLister {
        abstract fun onCancel()
        open fun onTimeOutCancel() {
        }
    }
}
