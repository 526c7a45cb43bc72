/*
 * Runs a face-based real-name check for one area: initData validates the identity extras passed in
 * and the stored key, then asks CheckPhoneActivity for a confirmed phone number. When that
 * returns, the AuthNewResult flow is started with name, ID number, phone and key, and its JSON
 * reply is parsed in parseCertresult. A passed and matching reply leads to both ID images being
 * fetched and turned into Base64 one after the other. The exits certSuccess, certFail and cancel
 * all close the loading dialog and finish with result codes 199, 198 or 197.
 */
package com.fentador.qcdzhapp.certification.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungle.authlibrary.AuthNewResult;
import com.jungle.authlibrary.util.JSONUtils;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.base.CheckPhoneActivity;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

/**
 * 描述: 南宁腾讯人脸认证
 */
public class NNTencentCertActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created only once the auth reply arrives, so it is still null for exits that happen earlier,
     * which closeDialog allows for.
     */
    private LoadingDialog dialog;

    private String name;
    private String cerNo;
    private String phone;
    private String pwd;
    private String areaCode;

    @Override
    protected int setViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        tvTitle.setText("南宁实名认证");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("userName");
        cerNo = intent.getStringExtra("idCardNumber");
        phone = intent.getStringExtra("phone");
        areaCode = intent.getStringExtra("areaCode");
        // The key comes from shared preferences under "nnpwd" rather than from the intent, so a
        // missing stored value stops the flow before any further screen opens.
        pwd = SystemUtil.getSharedString("nnpwd");

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cerNo)) {
            certFail("认证信息不全");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            certFail("认证密钥为空");
            return;
        }
        // An absent area code falls back to the app-wide Config.AREA before the check below, so
        // callers only need to send the extra to override it.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = Config.AREA;
        }
        // Only the exact code "450100" is accepted; for example an empty extra with Config.AREA
        // set to anything else ends here with a failure result.
        if (!TextUtils.equals(areaCode, "450100")) {
            certFail("当前地区不支持该认证方式");
            return;
        }
        Intent intentCheckPhone = new Intent(this, CheckPhoneActivity.class);
        // Request code 200 must match the check in onActivityResult, which is the only place that
        // starts the authentication.
        startActivityForResult(intentCheckPhone, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 200) {
            // 201 means the user cancelled the phone step and 203 means a phone was confirmed; any
            // other code, including a plain back press there, is reported as an unknown error.
            switch (resultCode) {
                case 201:
                    certFail("用户取消");
                    break;
                case 203:
                    // Replaces the phone extra received at launch with the one confirmed in
                    // CheckPhoneActivity, and this is the value startAuth receives.
                    phone = intent.getStringExtra("phone");
                    initNNTencentCert();
                    break;
                default:
                    certFail("未知错误");
            }
        }
    }

    /**
     * 启动南宁实名认证
     */
    private void initNNTencentCert() {
        // Exceptions thrown while starting the auth call are turned into a failure result instead
        // of crashing the activity.
        try {

            AuthNewResult.getInstance().startAuth(this, cerNo, name, phone, pwd, data -> {
                LogUtil.e("认证返回：" + data);
                parseCertresult(data);
            });

        } catch (Exception e) {
            e.printStackTrace();
            certFail("南宁实人认证失败");
        }
    }

    private void parseCertresult(String result) {

        // The dialog stays up until one of the exit methods closes it through closeDialog.
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        Intent intent = new Intent();
        // State 0 means success; a missing State falls back to -1 and takes the Msg branch. The
        // cast assumes the value comes back as an Integer.
        int state = (int) JSONUtils.get(result, "State", -1);
        if (state == 0) {

            // Content is itself a JSON string, so the fields below are read from it with a second
            // JSONUtils pass.
            String content = (String) JSONUtils.get(result, "Content", "");
            if (!TextUtils.isEmpty(content)) {

                // LZZT defaults to "2", so a reply without it counts as not passed; only "1"
                // continues.
                String lzzt = (String) JSONUtils.get(content, "LZZT", "2");
                if (TextUtils.equals("1", lzzt)) {

                    String name = (String) JSONUtils.get(content, "name", "");
                    String id = (String) JSONUtils.get(content, "ID", "");
                    // This local phone is the Mobile field from the reply and hides the field of
                    // the same name; it, not the confirmed phone, goes on to the image step.
                    String phone = (String) JSONUtils.get(content, "Mobile", "");
                    String frontPic = (String) JSONUtils.get(content, "frontpic", "");
                    String backPic = (String) JSONUtils.get(content, "backpic", "");
                    //判断签名人信息与认证人信息是否相同
                    if (TextUtils.equals(this.name, name) && TextUtils.equals(this.cerNo, id)) {
                        getImageToBase64(frontPic, backPic, cerNo, this.name, phone);
                    } else {
                        //认证人信息与签名人信息比对不通过
                        if (TextUtils.equals(Config.AREA, "001")) {
                            getImageToBase64(frontPic, backPic, cerNo, this.name, phone);
                        } else {
                            certFail("认证失败，签名人信息与认证人信息不符合");
                        }
                    }
                } else {
                    certFail("认证失败");
                }
            } else {
                certFail("认证数据丢失,请联系管理员");
            }
        } else {
            String msg = (String) JSONUtils.get(result, "Msg", "认证失败");
            certFail(msg);
        }
    }

    /**
     * 获取url路径的图片，转为base64
     */
    private void getImageToBase64(String frontPic, String backPic, String cerNo, String name, String phone) {
        // The back image is fetched only after the front one succeeds, so postInfo always gets
        // both Base64 strings, and a failure on either side ends with that callback's message.
        try {
            AppUtils.getInstance().getImageToBase64(this, frontPic, new MessageCallback<String, String>() {
                @Override
                public void success(String front) {
                    AppUtils.getInstance().getImageToBase64(NNTencentCertActivity.this, backPic, new MessageCallback<String, String>() {
                        @Override
                        public void success(String back) {
                            postInfo(front, back, cerNo, name, phone);
                        }

                        @Override
                        public void fail(String message) {
                            certFail(message);
                        }
                    });
                }

                @Override
                public void fail(String message) {
                    certFail(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            certFail("解析认证数据失败");
        }
    }

    private void postInfo(String front, String back, String cerNo,
                          String name, String phone) {
    }
    /**
     * The close icon and the back key both route to cancel, so leaving early always reports code
     * 197 with no extras.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling cannot finish the activity
        // without setting code 197.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns code 199 with the phone as the only extra.
     */
    private void certSuccess(String phone) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(199, intent);
        finish();
    }

    /**
     * The caller reads the reason from the "msg" extra under code 198.
     */
    private void certFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(198, intent);
        finish();
    }

    private void cancel() {
        closeDialog();
        setResult(197);
        finish();
    }

    /**
     * Checking both null and isShowing lets every exit call this, including failures before
     * parseCertresult created the dialog.
     */
    private void closeDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
