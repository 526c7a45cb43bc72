/*
 * Handles the result of a camera QR scan by deciding what kind of code was read and acting on it.
 * initView sets up the ScannerView and registers this activity as its completion listener. The
 * lifecycle methods start and stop the camera preview. onScannerCompletion sorts each result into
 * one of these paths: open the upload web view, run a scan-to-login request, resume scanning
 * silently, or show a dialog and resume. The dialog field is shared between that method and the
 * login callbacks.
 */
package com.fentador.qcdzhapp.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.login.dao.LoginModel;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

public class ZXingActivity extends BaseActivity implements OnScannerCompletionListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scanner_view)
    ScannerView view;
    @BindView(R.id.view)
    View statusView;

    private static final int REQUEST_CODE = 2;

    @Override
    protected int setViewId() {
        return R.layout.activity_zxing;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
        tvTitle.setText("扫码");
        // Only the beep sound resource is set on the builder, so every other scanner option keeps
        // the library default.
        ScannerOptions scannerOptions = new ScannerOptions.Builder()
                .setMediaResId(R.raw.beep)//设置音效资源
                .build();
        view.setScannerOptions(scannerOptions);
        // Registering this activity routes every decoded code into onScannerCompletion, which then
        // decides whether scanning continues.
        view.setOnScannerCompletionListener(this);
        initStatus();
    }

    /**
     * Sizes the placeholder view to the status bar height so the title bar sits below it. It reads
     * statusView, so it must run after the views are bound.
     */
    private void initStatus() {
        int statusBar = BaseUtil.getInstance().getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = statusBar;
        statusView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner's preview follows the activity lifecycle, so the camera is only active while
        // the screen is in the foreground.
        view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.onPause();
    }

    @Override
    protected void onDestroy() {
        view.destroyDrawingCache();
        super.onDestroy();
    }

    /**
     * Set in the login branch and read by the asynchronous callbacks, which is why each callback
     * checks it for null and visibility before closing it.
     */
    private LoadingDialog dialog;

    @Override
    public void onScannerCompletion(Result result, ParsedResult parsedResult, Bitmap barcode) {
        ParsedResultType type = parsedResult.getType();
        // contents keeps the raw text. Only the intent extra has the U+FEFF byte order mark
        // stripped, and all later matching uses the unstripped string.
        String contents = result.toString();
        Intent intent = new Intent(this, UpLoadWebView.class);
        intent.putExtra("content", result.toString().replace("\uFEFF", ""));
        LogUtil.e("扫码获取到的值：" + EncodeUtil.decodeURL(result.toString()));
        if (isEnterThis(contents) || (type.equals(ParsedResultType.URI))) {
            startActivity(intent);
            finish();
        } else if (contents.contains("uId")) {
            // Scanning is paused so no second decode fires while login is in progress. Only the
            // fail callback resumes it.
            view.onPause();
            LogUtil.e("解析后的map:" + AppUtils.getInstance().parseUrl(contents).toString());
            // When the user is not logged in, the login screen opens and the method returns before
            // any request is sent.
            if (!SystemUtil.getSharedBoolean("isLogin", false)) {
                ToastUtil.getInstance().showMsg("请先登录");
                CommonUtil.getInstance().login(this, null);
                return;
            }
            try {
                dialog = new LoadingDialog(this, "登录中...");
                dialog.show();
                // The code's query parameters become the request map that smLogin sends.
                HashMap<String, String> map = AppUtils.getInstance().parseUrl(contents);
                new LoginModel().smLogin(map, new MessageCallback<String, String>() {
                    @Override
                    public void success(String response) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        ToastUtil.getInstance().showMsg("扫码登录成功");
                        finish();
                    }

                    @Override
                    public void fail(String msg) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.getInstance().showMsg(msg);
                        // Resuming the scanner after a failure lets the user scan again without
                        // leaving the screen.
                        view.onResume();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else if (contents.contains("random")) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("暂不支持该项业务")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The one second delay keeps the same code, still in front of the
                            // camera, from being decoded again straight away.
                            view.restartPreviewAfterDelay(1000L);
                        }
                    })
                    .create()
                    .show();
        } else if (contents.length() == 8) {
            view.restartPreviewAfterDelay(100L);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(contents + "\n不是有效的内容")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            view.restartPreviewAfterDelay(1000L);
                        }
                    }).create()
                    .show();
        }
    }

    /**
     * Because && binds tighter than ||, "uId" counts here only together with "pId" and "bu". For
     * example, "uId=1&pId=2" contains neither "bu" nor any other keyword, so it returns false and
     * falls through to the login branch.
     */
    private boolean isEnterThis(String contents) {
        return contents.contains("bjca") || contents.contains("paperNumber") || contents.contains("businessNo")
                || contents.contains("sxqm") || contents.contains("smca") || contents.contains("gajgrz")
                || contents.contains("upLoadIDCard") || contents.contains("uId") && contents.contains("pId")
                && contents.contains("bu") || contents.contains("effDate") || contents.contains("imgUploadPlugin")
                || contents.contains("projectCode=ggxt") || contents.contains("flag=xinan");
    }
}
