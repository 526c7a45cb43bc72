/*
 * Checks a server endpoint for a newer app version and drives the upgrade. checkUpload requests
 * the version data, compares version codes and shows an optional or forced upgrade dialog.
 * getNewVersion then downloads the APK with OkDownload, and MyDownLoadListener updates a progress
 * dialog as it goes. The singleton keeps the Context from the latest checkUpload call, which the
 * download and install steps use later, so checkUpload must run before getNewVersion. The finished
 * APK path is kept in a static field for the install button, and installation also starts
 * automatically once the download ends.
 */
package com.fentador.qcdzhapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.VersionBean;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class VersionUtil {
    private static VersionUtil instance;
    /**
     * Set on every checkUpload call and read by the install and cancel handlers and by the
     * listener; it must be an Activity when a forced upgrade is cancelled.
     */
    private Context mContext;


    public synchronized static VersionUtil getInstance() {
        if (instance == null) {
            instance = new VersionUtil();
        }
        return instance;
    }

    private VersionUtil() {
    }

    /**
     * 下载完成的路径
     */
    private static String apkPath;

    /**
     * 检查更新
     *
     * @param context
     */
    @SuppressLint("HandlerLeak")
    public void checkUpload(final Context context) {
        checkUpload(context, false);
    }

    /**
     * 检查更新
     *
     * @param context
     * @param checked 是否显示加载框及检查结果提示
     */
    @SuppressLint("HandlerLeak")
    public void checkUpload(final Context context, final boolean checked) {
        // Always created, but shown only for a user-requested check, so automatic checks run
        // silently.
        LoadingDialog dialog = new LoadingDialog(context,"检查更新中...");
        if (checked) dialog.show();
        mContext = context;

        final int thisVersionCode = SystemUtil.getSystemVersionCode();
        final String thisVersionName = SystemUtil.getSystemVersion();

        String url = AppUtils.getInstance().getUrl("appUpdate");
        HashMap<String, String> params = new HashMap<>();
        LogUtil.e("版本更新地址：" + url);
        // Treated as success only when what is 1, with the JSON body read from the "value" key;
        // any other code goes to the failure branch.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed before parsing, so every outcome, including the early return, clears
                // the loading box.
                if (dialog.isShowing()) dialog.cancel();
                LogUtil.e("版本更新的返回值：" + msg.getData().getString("value"));
                switch (msg.what) {
                    case 1:
                        try {
                            Gson gson = new Gson();
                            VersionBean userBean = gson.fromJson(msg.getData().getString("value"), VersionBean.class);
                            // An unsuccessful response ends the check with no message, even when
                            // checked is true.
                            if (!userBean.isSuccess())
                                return;
                            VersionBean.AppVersionBean versionBean = userBean.getAppVersion();
                            String androidDownLoadUrl = versionBean.getAndroidDownLoadUrl();
                            String minVersion = versionBean.getAndroidMinVersionCode();
                            String newVersionCode = versionBean.getAndroidVersionCode();
                            String newNeedString = versionBean.getAndroidIfNeed();
                            String newVersionName = versionBean.getAndroidVersionName();
                            String newMsg = versionBean.getAndroidMsg();
                            // Codes arrive as strings, and a non-numeric one throws and lands in
                            // the catch, which shows the data-error toast when checked. Example:
                            // server code 12 against installed code 10 offers an update.
                            if (Integer.parseInt(newVersionCode) > thisVersionCode) {
                                // The upgrade is forced when androidIfNeed parses as true
                                // (case-insensitive) or when the installed code is below the
                                // minimum, e.g. installed 10 with a minimum of 11.
                                if (Boolean.parseBoolean(newNeedString) || thisVersionCode < Integer.parseInt(minVersion)) {
                                    //强制升级
                                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                                            .setTitle("版本升级提示")
                                            .setMessage("当前版本：" + thisVersionName + "\n" + "发现新版本：" + newVersionName + "\n" + newMsg)
                                            .setNegativeButton("确定", (dialogInterface, i) -> {
                                                // Passing needExit as true makes the download
                                                // dialog's cancel button close the activity.
                                                getNewVersion(context, androidDownLoadUrl, true);
                                            }).create();
                                    // Non-cancelable, so back presses or outside taps cannot skip
                                    // the forced upgrade.
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                } else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                                            .setTitle("版本升级提示")
                                            .setMessage("当前版本：" + thisVersionName + "\n" + "发现新版本：" + newVersionName + "\n" + newMsg)
                                            .setNegativeButton("确定", (dialogInterface, i) -> {
                                                // Optional upgrade: cancelling the download later
                                                // leaves the activity open.
                                                getNewVersion(context, androidDownLoadUrl, false);
                                            })
                                            .setPositiveButton("下次再说", (dialogInterface, i) -> {
                                                dialogInterface.cancel();
                                            }).create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            } else {
                                if (checked)
                                    ToastUtil.getInstance().showMsg("当前已是最新版本");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (checked)
                                ToastUtil.getInstance().showMsg("更新数据异常");
                        }
                        break;
                    default:
                        if (checked)
                            ToastUtil.getInstance().showMsg("检查更新失败");
                        break;
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void getNewVersion(Context context, String androidDownLoadUrl, boolean needExit) {
        // The APK is saved in the download folder of external storage.
        final String path = Environment.getExternalStorageDirectory().getPath() + "/download/";
        View view = View.inflate(context, R.layout.wh_updata_version, null);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        TextView tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_size);
        Button btnInstall = (Button) view.findViewById(R.id.btn_install);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Set after show() so the dialog's own layout does not override the 320x200 dp size.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width= BaseUtil.getInstance().dip2px(320,context);
        layoutParams.height= BaseUtil.getInstance().dip2px(200,context);
        dialog.getWindow().setAttributes(layoutParams);
        //创建下载任务
        OkDownload.request("downloadAPK", OkGo.<File>get(androidDownLoadUrl)).folder(path).save().register(new MyDownLoadListener(progressBar, tvProgress, tvSize, btnInstall)).start();

        // apkPath is only set by onFinish, so before completion this button shows an empty toast.
        // Because the field is static, a path from an earlier download in the same process also
        // counts.
        btnInstall.setOnClickListener(view1 -> {
            if (apkPath != null) {
                SystemUtil.installApk(mContext, apkPath);
            } else {
                ToastUtil.getInstance().showMsg("");
            }
        });
        // Cancel removes every OkDownload task, not just this APK's, passing true so the
        // downloaded files are deleted too.
        btnCancel.setOnClickListener(view1 -> {
            dialog.cancel();
            OkDownload.getInstance().removeAll(true);
            // Forced upgrades close the current screen; this cast fails if mContext is not an
            // Activity.
            if (needExit)
                ((Activity) mContext).finish();
        });
    }

    /**
     * Updates the progress dialog's views from download callbacks and starts installation as soon
     * as the download completes.
     */
    public class MyDownLoadListener extends DownloadListener {
        ProgressBar progressBar;
        TextView tvProgress;
        TextView tvSize;
        Button btnInstall;

        MyDownLoadListener(ProgressBar progressBar, TextView tvProgress, TextView tvSize, Button btnInstall) {
            super("downListener");
            this.progressBar = progressBar;
            this.tvProgress = tvProgress;
            this.tvSize = tvSize;
            this.btnInstall = btnInstall;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // fraction runs from 0 to 1, so 0.4567 gives bar position 45 and the text "45.67%".
            progressBar.setProgress((int) (progress.fraction * 100));
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tvProgress.setText(decimalFormat.format(progress.fraction * 100) + "%　" + BaseUtil.getInstance().getSize((int) progress.speed) + "/S");
            // Shows the downloaded size over the total size, both formatted by BaseUtil.getSize.
            tvSize.setText(BaseUtil.getInstance().getSize((int) progress.currentSize) + "/" + BaseUtil.getInstance().getSize((int) progress.totalSize));
        }

        @Override
        public void onError(Progress progress) {
        }

        /**
         * Records the path for the install button, enables the button, and immediately starts
         * installation with the Context from the last checkUpload.
         */
        @Override
        public void onFinish(File file, Progress progress) {
            tvProgress.setText("100%");
            tvSize.setText("已完成");
            btnInstall.setEnabled(true);
            apkPath = file.getPath();
            SystemUtil.installApk(mContext, file.getPath());
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
