/*
 * Runs a runtime-permission check for an Activity or Fragment page and reports success through
 * CompletionListener's onComplete. requestPermissions stores the page, permissions and request
 * code. checkPermission then stops at the first permission that is not granted or whose app op is
 * ignored, and either asks the system or calls onPermissionRationale. The page must forward
 * onRequestPermissionsResult here, where a matching code re-checks without prompting and calls
 * onComplete or onPermissionDenied. Denial and rationale both default to a dialog that opens the
 * app's settings screen.
 */
package com.seldebex.commonpageinfo.cache

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.widget.Toast

/**
 * Android6.0动态权限适配抽象类 Fragment & Activity可以用
 */
abstract class PermissionRequester : CompletionListener {

    private lateinit var mPage: Any
    private lateinit var mPermissions: Array<String>
    /**
     * Set to true before each check and cleared by checkPermission at the first failing
     * permission; callers read it right after the check returns.
     */
    private var granted: Boolean = false
    /**
     * Kept so that onRequestPermissionsResult ignores results belonging to other requests.
     */
    private var requestCode: Int = 0

    open fun requestPermissions(page: Any, permissions: Array<String>, requestCode: Int) {
        // Assume success; with an empty permissions array nothing clears this, so onComplete runs
        // at once.
        granted = true
        this.requestCode = requestCode
        this.mPage = page
        this.mPermissions = permissions
        checkPermission(permissions, requestCode)

        // If a system request or rationale was started instead, completion waits for
        // onRequestPermissionsResult.
        if (granted) onComplete()
    }

    /**
     * 失败
     */
    open fun onPermissionDenied() {
        showPermissionDialog()
    }

    /**
     * 可以显示一些提示的业务化操作，e.g.比如Toast
     */
    open fun onPermissionRationale() {
        showPermissionDialog()
    }

    /**
     * 请求权限回调
     * 需要在接收处
     * onRequestPermissionsResult
     * 中调用
     */
    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // grantResults is never read; each permission is checked against the system again.
        if (requestCode == this.requestCode) {
            granted = true
            // With requestIfNeeded false, a still-missing permission only clears granted, so
            // onPermissionDenied follows with no second prompt.
            checkPermission(permissions, requestCode, false)
            if (granted) onComplete() else onPermissionDenied()
        }
    }

    /**
     * 请求权限
     */
    private fun checkPermission(
        permissions: Array<out String>,
        requestCode: Int,
        requestIfNeeded: Boolean = true
    ) {
        // A page that is neither Activity nor Fragment matches no branch, leaving granted true.
        when (mPage) {
            is Activity -> {
                val activity = mPage as Activity
                for (i in permissions.indices) {
                    val element = permissions[i]
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            element
                        ) != PackageManager.PERMISSION_GRANTED || !isOpAllowed(activity, element)
                    ) {
                        if (requestIfNeeded)
                            // The whole permissions array is requested, not just the failing
                            // element, and only when no rationale is due.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, element))
                                onPermissionRationale()
                            else
                                ActivityCompat.requestPermissions(activity, permissions, requestCode)
                        granted = false
                        return
                    }
                }
            }
            is Fragment -> {
                val fragment = mPage as Fragment
                for (i in permissions.indices) {
                    val element = permissions[i]
                    // The !! throws if the fragment has no context, e.g. when it is detached.
                    if (ContextCompat.checkSelfPermission(
                            fragment.context!!,
                            element
                        ) != PackageManager.PERMISSION_GRANTED || !isOpAllowed(fragment, element)
                    ) {
                        if (requestIfNeeded)
                            if (fragment.shouldShowRequestPermissionRationale(element))
                                onPermissionRationale()
                            else
                                fragment.requestPermissions(permissions, requestCode)
                        granted = false
                        return
                    }
                }

            }
        }

    }


    /**
     * 兼容6.0以后部分厂商在系统的额外权限禁止操作(拥有权限，但是人为禁止提示)
     */
    private fun isOpAllowed(page: Any, permissions: String): Boolean {
        // Below Android M no app-op check is made and the permission counts as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val context = when (page) {
                is Activity -> page
                is Fragment -> page.context
                else -> null
            }
            // Without a context the op is treated as not allowed.
            context ?: return false

            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Permissions outside these six fall back to the external-storage write op;
            // RECORD_AUDIO, for example, is judged by that op.
            val op = when (permissions) {
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE
                Manifest.permission.ACCESS_FINE_LOCATION -> AppOpsManager.OPSTR_FINE_LOCATION
                Manifest.permission.ACCESS_COARSE_LOCATION -> AppOpsManager.OPSTR_COARSE_LOCATION
                Manifest.permission.READ_PHONE_STATE -> AppOpsManager.OPSTR_READ_PHONE_STATE
                Manifest.permission.CAMERA -> AppOpsManager.OPSTR_CAMERA
                Manifest.permission.READ_EXTERNAL_STORAGE -> AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE
                else -> AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE
            }

            val mode = manager.checkOp(op, Process.myUid(), context.packageName)
            // Only MODE_IGNORED counts as blocked, and it shows a toast on every such check; other
            // modes return true.
            if (mode == AppOpsManager.MODE_IGNORED) {
                Toast.makeText(context, "权限已被拒绝", Toast.LENGTH_LONG).show()
                return false
            }
        }
        return true
    }

    /**
     * Reads mPage and mPermissions, so it must only run after requestPermissions has set them.
     */
    fun showPermissionDialog() {
        // Without a context no dialog is shown.
        val context = when (val page = mPage) {
            is Activity -> page
            is Fragment -> page.context
            else -> null
        } ?: return

        // Each known permission adds a label plus "/"; unknown ones add nothing, and both storage
        // permissions add the same label. CAMERA with ACCESS_FINE_LOCATION gives "使用摄像头/获取定位/",
        // then the final slash is dropped.
        val message = StringBuilder().let {
            mPermissions.forEach { permission ->
                when (permission) {
                    Manifest.permission.ACCESS_FINE_LOCATION -> it.append("获取定位/")
                    Manifest.permission.READ_PHONE_STATE -> it.append("读取手机状态/")
                    Manifest.permission.CAMERA -> it.append("使用摄像头/")
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> it.append("SD卡文件读写/")
                    Manifest.permission.READ_EXTERNAL_STORAGE -> it.append("SD卡文件读写/")
                    Manifest.permission.ACCESS_COARSE_LOCATION -> it.append("获取定位/")
                    else -> it.append("")
                }
            }
            StringBuilder().append("该操作需要您授予")
                .append(it.removeLastSeparator("/"))
                .append("等权限，点击“去授权”进行权限设置")
        }.toString()

        AlertDialog.Builder(context)
            .setTitle("授权提示")
            .setMessage(message)
            .setOnDismissListener {
                // Any dismissal, including after either button, finishes an Activity page; a
                // Fragment's host is left open.
                if (mPage is Activity) {
                    (mPage as Activity).finish()
                }
            }
            .setNegativeButton("狠心拒绝") { dialog, _ ->
                dialog?.dismiss()
            }
            .setPositiveButton("去授权") { dialog, _ ->
                val uri = "package:" + context.let{it.packageName} // package:  这里是固定的
                // Opens this app's details screen in system settings; the user's change there is
                // not reported back to this class.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse(uri)
                )
                context.startActivity(intent)
                dialog?.dismiss()
            }.create().show()
    }
}
