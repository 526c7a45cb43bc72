/*
 * Shows a loading dialog with a spinning icon and an optional message, and keeps it on screen for
 * at least 500 ms and at most maxTime. show records the start time and schedules a timeout.
 * dismiss cancels that timeout and, if called too early, delays the real dismissal; a user cancel
 * also clears the timeout. The CancelLister set through addCancelLister hears about user cancels
 * and, optionally, timeouts.
 */
package com.obrilio.autoregister

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.fentador.autoregister.R

/**
 * 最大显示时长，当超过最大显示时长列表，自动取消显示，并回调onTimeOutCancel
 */
class AutoRegisterLoadingDialog : DialogFragment() {

    var lister:CancelLister? = null
    interface CancelLister{
        fun onCancel()
        /**
         * The empty default body lets implementers react only to user cancellation.
         */
        fun onTimeOutCancel(){

        }
    }


    fun addCancelLister(cancelLister: CancelLister){
        this.lister = cancelLister
    }

    /**
     * Read when show posts the timeout, so setMaxTime must be called before show to take effect.
     */
    private var maxTime =8000L
    private val minTime = 500L
    private var startTime = 0L

    fun setMaxTime(time: Long) {
        maxTime = time
    }

    companion object {
        /**
         * Companion field shared by every instance: each getDialog call overwrites it, and
         * onCreateView reads whatever was set last.
         */
        var msg: String? = null
        @JvmStatic
        fun getDialog() = getDialog(null)
        @JvmStatic
        fun getDialog(msg:String?) = AutoRegisterLoadingDialog().apply {
            AutoRegisterLoadingDialog.msg = msg
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog, container, false)
        val tvLoadingMsg = view.findViewById<TextView>(R.id.tv_loading)!!
        val ivLoading = view.findViewById<ImageView>(R.id.iv_loading)!!
        // A null or blank message hides the text view instead of showing an empty line.
        if (msg.isNullOrBlank()) {
            tvLoadingMsg.visibility = View.GONE
        } else {
            tvLoadingMsg.visibility = View.VISIBLE
            tvLoadingMsg.text = msg
        }
        // Pivots at the view's centre (0.5 of its own width and height), so the icon spins in
        // place.
        val textureAnimator = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        //使动画的时间更长,线性指动画周期的各个阶段时间相同
        textureAnimator.duration = 1500
        textureAnimator.repeatMode = Animation.RESTART
        textureAnimator.repeatCount = Animation.INFINITE
        textureAnimator.interpolator = LinearInterpolator() //不停顿
        ivLoading.startAnimation(textureAnimator)
        getDialog()?.setCanceledOnTouchOutside(false)
        return view
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Fires after maxTime. It closes the fragment's Dialog directly rather than going through
     * dismiss, then notifies the lister.
     */
    private val rTimeOut = Runnable {
        if (getDialog()?.isShowing == true) {
            getDialog()?.dismiss()
            lister?.onTimeOutCancel()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        startTime = System.currentTimeMillis()
        handler.postDelayed(rTimeOut, maxTime)
    }
    override fun onCancel(dialog: DialogInterface) {
        handler.removeCallbacks(rTimeOut)
        super.onCancel(dialog)
        lister?.onCancel()
    }

    override fun dismiss() {
        handler.removeCallbacks(rTimeOut)
        val shownFor = System.currentTimeMillis() - startTime
        if (shownFor >= minTime) {
            super.dismiss()
        } else {
            // Example: dismiss called 200 ms after show waits a further 300 ms, so the dialog
            // stays up for the 500 ms minimum.
            handler.postDelayed({ super.dismiss() }, minTime - shownFor)
        }
    }

}
