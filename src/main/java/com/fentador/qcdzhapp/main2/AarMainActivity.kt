/*
 * Hosts a two-tab main screen. Two radio buttons switch between a business fragment and an already
 * fragment, which share the R.id.frame container and are hidden or shown rather than replaced. On
 * start it copies a bundled PDF asset to storage if needed. The QR button requests permissions
 * before it opens the scanner. Fragments are found by tag after the activity is recreated, so the
 * same ones are reused instead of added twice.
 */
package com.fentador.qcdzhapp.main2

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.fentador.qcdzhapp.R
import com.fentador.qcdzhapp.already.view.AlreadyFragment
import com.fentador.qcdzhapp.base.BaseActivity
import com.fentador.qcdzhapp.bean.Constant
import com.fentador.qcdzhapp.business.view.HiBusinessFragment
import com.fentador.qcdzhapp.config.GsConfig
import com.fentador.qcdzhapp.qrcode.ZXingActivity
import com.fentador.qcdzhapp.utils.LogUtil
import com.fentador.qcdzhapp.utils.ToastUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AarMainActivity : BaseActivity(), View.OnClickListener {

    /**
     * These tags are used both when the fragments are added and when initView looks them up again.
     */
    private val busTag = "business"
    private val alreadyTag = "already"
    private var manager: FragmentManager? = null
    private var businessFragment: HiBusinessFragment? = null
    private var alreadyFragment: AlreadyFragment? = null
    /**
     * Starts at 0, which matches no view, so the first tap is always handled.
     */
    private var currentId: Int = 0 //记录当前显示的界面id
    /**
     * 0 is the business page, so the screen opens on that tab.
     */
    private var currentPage: Int = 0  //记录当前显示的界面索引
    private var webRequestCode: Int = 0

    private lateinit var rbAlready: RadioButton
    private lateinit var rbBusiness: RadioButton
    private lateinit var llQrCode: LinearLayout

    override fun setViewId(): Int = R.layout.activity_main_hi

    override fun initView() {
        // Lets the content draw behind the status bar, which is made transparent.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT

        if (manager == null)
            manager = supportFragmentManager

        rbAlready = findViewById(R.id.rb_already)!!
        rbBusiness = findViewById(R.id.rb_business)!!
        llQrCode = findViewById(R.id.ll_qr_code)!!

        // These lookups are non-null only when the manager restored earlier fragments. Reusing
        // them keeps selectPage from adding a second copy, and the first page is then shown.
        businessFragment = manager?.findFragmentByTag(busTag) as HiBusinessFragment?
        alreadyFragment = manager?.findFragmentByTag(alreadyTag) as AlreadyFragment?
        selectPage(currentPage)

        //拷贝PDF
        copyPdf()
        rbAlready.setOnClickListener(this)
        rbBusiness.setOnClickListener(this)
        llQrCode.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Example: after start currentId is 0, so a first tap on the business button runs
        // selectPage(0) again, which only hides and reshows the same fragment.
        if (currentId == v.id) //相同页面，返回当前界面
            return

        // Any other view using this listener, including the business button, selects page 0.
        when (v.id) {
            // currentId is not updated here, so the current tab stays marked and the QR button can
            // be tapped repeatedly.
            R.id.ll_qr_code -> qrCode()
            R.id.rb_already -> {
                currentId = v.id
                selectPage(1)
            }
            else -> {
                currentId = v.id
                selectPage(0)
            }
        }
    }

    private fun qrCode() {
        // All four permissions are requested in one call. The scanner opens only from onGranted,
        // and onDenied just shows a toast.
        val options = AcpOptions.Builder()
                .setPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA)
                .build()

        Acp.getInstance(this)
                .request(options, object : AcpListener {
                    override fun onGranted() {
                        val intent = Intent(this@AarMainActivity, ZXingActivity::class.java)
                        startActivity(intent)
                    }

                    override fun onDenied(permissions: List<String>) {
                        ToastUtil.getInstance().showMsg("请打开应用相机权限后再进行扫码操作")
                    }
                })

    }

    //拷贝文件pdf
    private fun copyPdf() {
        // If the asset is missing, open throws IOException, which the catch block logs.
        val file = File(Constant.ASSET_PATH + "CTID.pdf")
        val assets = GsConfig.application.assets
        try {
            val open = assets.open("CTID.pdf")
            if (file.exists()) {
                LogUtil.e("pdf资源大小：" + open.available())
                LogUtil.e("已经保存pdf大小：" + file.length())
            }
            // The saved file counts as up to date when its length equals available() on the
            // freshly opened asset stream.
            if (file.exists() && file.length() == open.available().toLong()) {

            } else {
                // The stale copy is removed before the full rewrite.
                if (file.exists()) {
                    file.delete()
                }
                val fos = FileOutputStream(file)
                // The file is copied in 1024-byte chunks until read returns -1 at end of stream.
                val bytes = ByteArray(1024)
                var read = open.read(bytes)
                while (read > 0) {
                    fos.write(bytes, 0, read)
                    read = open.read(bytes)
                }
                fos.flush()
                fos.close()
                open.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtil.e("CTID.pdf不存在")
        }

    }

    /*-----------------------------添加fragment-------------------*/
    private fun selectPage(index: Int) {
        currentPage = index
        val transaction = manager!!.beginTransaction()
        // Both existing fragments are hidden first, so only the chosen one is visible after
        // commit.
        hideFragments(transaction) //隐藏所有fragment
        //显示需要显示的fragment
        when (currentPage) {
            // Index 1 is the already page, and any index other than 0 or 1 falls back to the
            // business page.
            0 -> {
                // This keeps the radio buttons in sync when the page is chosen in code, as the
                // initial call does.
                if (!rbBusiness.isChecked) rbBusiness.setChecked(true)
                // The fragment is created the first time it is needed and added under its tag, so
                // a later initView can find it.
                if (businessFragment == null) {
                    businessFragment = HiBusinessFragment()
                    transaction.add(R.id.frame, businessFragment!!, busTag)
                }
                transaction.show(businessFragment!!)
            }
            1 -> {
                if (!rbAlready.isChecked)
                    rbAlready.setChecked(true)
                if (alreadyFragment == null) {
                    alreadyFragment = AlreadyFragment()
                    transaction.add(R.id.frame, alreadyFragment!!, alreadyTag)
                }
                transaction.show(alreadyFragment!!)
            }
            else -> {
                if (!rbBusiness.isChecked) rbBusiness.setChecked(true)
                if (businessFragment == null) {
                    businessFragment = HiBusinessFragment()
                    transaction.add(R.id.frame, businessFragment!!, busTag)
                }
                transaction.show(businessFragment!!)
            }
        }
        transaction.commit()
    }

    /*隐藏所有fragment*/
    private fun hideFragments(transaction: FragmentTransaction) {
        // A null fragment has not been created yet, so there is nothing to hide.
        businessFragment?.let { transaction.hide(it) }
        alreadyFragment?.let { transaction.hide(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        alreadyFragment = null
        businessFragment = null
    }
}
