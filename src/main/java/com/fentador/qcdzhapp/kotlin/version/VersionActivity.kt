/*
 * Builds the about screen: it fills in the title and a version label, closes when the back icon is
 * tapped, and hands a tap on the version row to VersionUtil. initView must find every view it
 * looks up, because each lookup is forced non-null.
 */
package com.fentador.qcdzhapp.kotlin.version

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fentador.qcdzhapp.R
import com.fentador.qcdzhapp.base.BaseActivity
import com.fentador.qcdzhapp.utils.SystemUtil
import com.fentador.qcdzhapp.utils.VersionUtil

class VersionActivity : BaseActivity(), View.OnClickListener {
    override fun setViewId(): Int = R.layout.activity_version

    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)!!
        // The title is a fixed literal, not read from resources.
        tvTitle.text = "关于我们"
        val tvVersion = findViewById<TextView>(R.id.tv_version)!!
        // %s is replaced by whatever SystemUtil.getSystemVersion returns, after the fixed label
        // prefix.
        tvVersion.text = String.format("当前版本：%s", SystemUtil.getSystemVersion())
        val ivBack = findViewById<ImageView>(R.id.iv_back)!!
        ivBack.setOnClickListener(this)
        val llVersion = findViewById<LinearLayout>(R.id.ll_version)!!
        llVersion.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only the back icon and the version row have this listener attached, so other ids fall
        // through with no action.
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.ll_version -> {
                // The activity is passed as the first argument, and true is the second.
                VersionUtil.getInstance().checkUpload(this,true)
            }
        }
    }

}
