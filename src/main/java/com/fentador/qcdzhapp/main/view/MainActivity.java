/*
 * Hosts the app's main screen: four tab fragments share one container, and switching tabs hides
 * one fragment and shows another. Business requests arrive in three ways: EventBus WebInfo events,
 * a "login" intent extra in onRestart, and shared-preference values in onResume. Each of these
 * ends in handingBusiness, which opens WebViewActivity when logged in and starts login otherwise.
 * onResume also parses a forwarded "key" string of &-separated key=value pairs and starts ad
 * signing, a real-name check or document signing. The real-name check's result returns to
 * onActivityResult under request code 299.
 */
package com.fentador.qcdzhapp.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.ad.AdPdfActivity;
import com.fentador.qcdzhapp.already.view.AlreadyFragment2;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.WebInfo;
import com.fentador.qcdzhapp.business.view.BusinessFragment;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.law.view.LawFragment;
import com.fentador.qcdzhapp.main.present.MainPresent;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.user.view.UserFragment;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.ImageUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity{

    private static final int ZXING_REQUEST_CODED = 0x01;
    @BindView(R.id.rb_business)
    RadioButton rbBusiness;

    /**
     * Fetched lazily in both initView and onViewClicked, so either path can run first.
     */
    private FragmentManager manager;
    /**
     * The fragment now visible; each tab switch hides it, so it must always refer to a fragment
     * already added to the container.
     */
    private Fragment tempFragment;
    private BusinessFragment businessFragment;
    private AlreadyFragment2 alreadyFragment;
    private LawFragment lawFragment;
    private UserFragment userFragment;
    /**
     * Only the business fragment is added under this tag; the other three are added without one.
     */
    private String fragment_tag = "fragmentTag";
    private OptionsPickerView optionsPickerView;
    private MainPresent presenter;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @Override
    protected int setViewId() {
        return R.layout.activity_main_wh;
    }

    @Override
    protected void initView() {
        presenter = new MainPresent(this);
        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        // Only the business fragment is added at start; the other three are created here but added
        // to the container on their first tab click.
        FragmentTransaction transaction = manager.beginTransaction();
        businessFragment = new BusinessFragment();
        userFragment = new UserFragment();
        alreadyFragment = new AlreadyFragment2();
        lawFragment = new LawFragment();
        transaction.add(R.id.frame, businessFragment, fragment_tag);
        tempFragment = businessFragment;
        transaction.show(businessFragment);
        transaction.commit();
        // Checks the business tab so the radio state matches the fragment just shown.
        rbBusiness.setChecked(true);
        initDataBase();
        presenter.checkUpLoad();
        CommonUtil.getInstance().sendSignErrorMsg();
        // Registration comes after the fragments exist, because onMessageEvent can lead to
        // performClick-free navigation; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initDataBase() {
        presenter.initDb();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Instance state is intentionally not saved
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }



    /**
     * View id of the last handled tab click; it starts at 0, so the first click on any tab, even
     * the business tab already shown, goes through.
     */
    private int id;

    @OnClick({R.id.rb_business, R.id.rb_law, R.id.rb_already, R.id.rb_mine})
    public void onViewClicked(View view) {
        // Clicking the current tab again does nothing, which avoids an empty hide/show
        // transaction.
        if (id == view.getId()) {
            return;
        }
        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The current fragment is hidden before the switch; when the business tab is chosen while
        // business is current, the later show in the same transaction keeps it visible.
        transaction.hide(tempFragment);

        switch (view.getId()) {
            case R.id.rb_business:
                transaction.show(businessFragment);
                tempFragment = businessFragment;
                break;
            case R.id.rb_already:
                // The isAdded check stops the same fragment from being added twice, which
                // FragmentManager rejects with an IllegalStateException.
                if (!alreadyFragment.isAdded()) {
                    transaction.add(R.id.frame, alreadyFragment);
                }
                transaction.show(alreadyFragment);
                tempFragment = alreadyFragment;
                break;
            case R.id.rb_law:
                if (!lawFragment.isAdded()) {
                    transaction.add(R.id.frame, lawFragment);
                }
                transaction.show(lawFragment);
                tempFragment = lawFragment;
                break;
            case R.id.rb_mine:
                if (!userFragment.isAdded()) {
                    transaction.add(R.id.frame, userFragment);
                }
                transaction.show(userFragment);
                tempFragment = userFragment;
                break;
            default:
        }
        // Recorded before commit so the next click on this same tab is ignored by the check above.
        id = view.getId();
        transaction.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // getIntent() returns the intent that started this activity, so the "login" extra is
        // removed once handled.
        Intent intent = getIntent();
        // TextUtils.equals returns false for a missing (null) extra, so a plain restart skips this
        // block.
        if (TextUtils.equals("login", intent.getStringExtra("login"))) {
            intent.removeExtra("login");
            // performClick runs onViewClicked through the ButterKnife binding and switches to the
            // business tab, unless that tab is already the one recorded in id.
            rbBusiness.performClick();
            rbBusiness.setSelected(true);
            String busiType = intent.getStringExtra("busiType");
            if (!TextUtils.isEmpty(busiType)) {
                handingBusiness(busiType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("HandlerLeak")
    public void onMessageEvent(WebInfo info) {
        String busiType = info.getBusiType();
        // Each busiType has its own shared flag: the first event for "01" sets that flag and goes
        // to showNotify, and a later "01" event goes straight to handingBusiness.
        if (!SystemUtil.getSharedBoolean(busiType, false)) {
            // The flag is set before the dialog appears, so the notice shows only once per type
            // even if the user never taps OK.
            SystemUtil.setSharedBoolean(busiType, true);
            showNotify(busiType);
        } else {
            handingBusiness(busiType);
        }
    }

    /**
     * Maps each listed busiType code to a stored notice text; an unlisted code or empty stored
     * text skips the dialog and continues to handingBusiness directly.
     */
    private void showNotify(String busiType) {
        String showMessage = "";
        switch (busiType) {
            case "01":
                showMessage = SystemUtil.getSharedString("notifyMc");
                break;
            case "02":
                showMessage = SystemUtil.getSharedString("notifySl");
                break;
            case "03":
                showMessage = SystemUtil.getSharedString("notifyBg");
                break;
            case "04":
                showMessage = SystemUtil.getSharedString("notifyZx");
                break;
            case "08":
                showMessage = SystemUtil.getSharedString("notifyBm");
                break;
            case "11":
                showMessage = SystemUtil.getSharedString("notifyQsz");
                break;
            case "23":
                showMessage = SystemUtil.getSharedString("notifyGtksky");
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(showMessage)) {
            handingBusiness(busiType);
        } else {
            // The stored text holds literal backslash-n pairs, which are turned into real line
            // breaks here.
            showMessage = showMessage.replace("\\n", "\n");
            int screenWidth = BaseUtil.getInstance().getScreenWidth(this);
            View view = View.inflate(this, R.layout.item_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            AlertDialog alertDialog = builder.create();
            // The window attributes are read after show(), and the custom size is applied to that
            // shown window.
            alertDialog.show();
            if (alertDialog.getWindow() != null) {
                WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
                // The dialog is three quarters of the screen width and as tall as the screen is
                // wide; on a 1080-pixel-wide screen it is 810 by 1080.
                attributes.width = screenWidth * 3 / 4;
                attributes.height = screenWidth;
                alertDialog.getWindow().setAttributes(attributes);

                ImageView iv_top = (ImageView) view.findViewById(R.id.iv_top);
                ImageUtil.showImage(this, attributes.width, iv_top, R.drawable.dialog_top);
                iv_top.setScaleType(ImageView.ScaleType.FIT_START);
                TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
                tv_show.setText(showMessage);
                tv_show.setMovementMethod(ScrollingMovementMethod.getInstance());
                Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
                // Only the OK button continues to handingBusiness; the button also closes the
                // dialog.
                btn_ok.setOnClickListener(v -> {
                    alertDialog.cancel();
                    handingBusiness(busiType);
                });
            }
        }

    }

    /**
     * Routes a business type: when the shared "isLogin" flag is true, it opens WebViewActivity
     * with url serverUrl + Api.PROJECT_NAME + Constant.INDEX_URL and the busiType; otherwise it
     * shows a toast and hands the busiType to CommonUtil.login.
     */
    public void handingBusiness(String busiType) {
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME
                    + Constant.INDEX_URL);
            intent.putExtra("busiType", busiType);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            CommonUtil.getInstance().login(this, busiType);
        }
    }

    @OnClick(R.id.iv_null)
    public void onViewClicked() {
        presenter.readCode();
    }

    public void showMsg(String msg) {
        ToastUtil.getInstance().showMsg(msg);
    }

    /**
     * Releases the presenter and the EventBus registration made in initView, then drops the
     * fragment references before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        businessFragment = null;
        alreadyFragment = null;
        lawFragment = null;
        userFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A forward is stored as one string of pairs such as "busiId=7&busiType=02&signCerNo=...".
        String pdfParms = SystemUtil.getSharedString("key");
        LogUtil.e("获取到转发参数：" + pdfParms);
        if (!TextUtils.isEmpty(pdfParms)) {
            String[] parms = pdfParms.split("&");
            Map<String, String> hashMap = new HashMap<>();
            for (String item : parms) {
                // Each pair is split at its first '=', so values may contain '=' and pairs without
                // '=' are dropped; "tag=a=b" gives tag "a=b", and a repeated key keeps its last
                // value.
                int index = item.indexOf("=");
                if (index > -1) {
                    String key = item.substring(0, index);
                    String value = item.substring(index + 1, item.length());
                    hashMap.put(key, value);
                }
            }
            String projectCode = hashMap.get("projectCode");
            // Cleared before any check below can return, so one stored forward is handled only
            // once even if it fails validation.
            SystemUtil.setSharedString("key", null);
            // Forwards with projectCode "ggxt" open AdPdfActivity; busiId, apptype and signCerNo
            // are required, and the other extras may be null.
            if (TextUtils.equals("ggxt", projectCode)) {
                String busiId = hashMap.get("busiId");
                String signCerNo = hashMap.get("signCerNo");
                String phone = hashMap.get("phone");
                String apptype = hashMap.get("apptype");
                String companyId = hashMap.get("companyId");
                String userName = hashMap.get("userName");
                String areaCode = hashMap.get("areaCode");
                if (busiId == null || apptype == null || signCerNo == null) {
                    ToastUtil.getInstance().showMsg("签名转发数据丢失");
                    return;
                }
                LogUtil.e("处理广告业务转发");
                Intent intent = new Intent(this, AdPdfActivity.class);
                intent.putExtra("busiId", busiId);
                intent.putExtra("cerNo", signCerNo);
                intent.putExtra("apptype", apptype);
                intent.putExtra("companyId", companyId);
                intent.putExtra("phone", phone);
                intent.putExtra("userName", userName);
                intent.putExtra("areaCode", areaCode);
                startActivity(intent);

            } else {
                String tag = hashMap.get("tag");
                String areaCode = hashMap.get("areaCode");
                // Every other forward must carry an area code accepted by isLocalAreaCode;
                // otherwise it stops with a message.
                if (!AppUtils.getInstance().isLocalAreaCode(areaCode)) {
                    ToastUtil.getInstance().showMsg(getResources().getString(R.string.other_area_msg));
                    return;
                }
                // A "realNameAuth" forward needs a non-empty name and a signCerNo that passes
                // isIdCard, and starts the check with request code 299, which onActivityResult
                // reads.
                if (TextUtils.equals("realNameAuth", tag)) {
                    String signName = hashMap.get("signName");
                    String signCerNo = hashMap.get("signCerNo");
                    String phone = hashMap.get("phone");
                    if (TextUtils.isEmpty(signName)) {
                        ToastUtil.getInstance().showMsg("认证姓名不可为空");
                        return;
                    }
                    if (!BaseUtil.getInstance().isIdCard(signCerNo)) {
                        ToastUtil.getInstance().showMsg("认证证件号格式不正确");
                        return;
                    }
                    CommonUtil.getInstance().startToRealCertifyCheck(this,
                            signCerNo, signName, phone, areaCode, "", 299);
                    return;
                }
                String busiId = hashMap.get("busiId");
                String busiType = hashMap.get("busiType");
                String cerNo = hashMap.get("signCerNo");
                String pdfCode = hashMap.get("pdfCode");
                String pdfFlag = hashMap.get("pdfFlag");
                LogUtil.e("处理全程电子化转发");
                // A signing forward needs all four of these values; pdfCode and pdfFlag are
                // optional.
                if (busiId == null || busiType == null || areaCode == null || cerNo == null) {
                    ToastUtil.getInstance().showMsg("签名转发数据丢失");
                    return;
                }
                // For the configured area the signing screen opens at once; for any other area the
                // area's config is loaded first behind a loading dialog, and the screen opens only
                // on success.
                if (TextUtils.equals(Config.AREA, areaCode)) {
                    Intent intent = new Intent(this, SignForwardNoIndexActivity.class);
                    intent.putExtra("busiId", busiId);
                    intent.putExtra("busiType", busiType);
                    intent.putExtra("cerNo", cerNo);
                    intent.putExtra("tag", tag);
                    intent.putExtra("areaCode", areaCode);
                    // pdfCode and pdfFlag are passed on only when non-empty and not the literal
                    // text "null".
                    if (pdfCode != null && !TextUtils.isEmpty(pdfCode) && !"null".equals(pdfCode)) {
                        intent.putExtra("pdfCode", pdfCode);
                    }
                    if (pdfFlag != null && !TextUtils.isEmpty(pdfFlag) && !"null".equals(pdfFlag)) {
                        intent.putExtra("pdfFlag", pdfFlag);
                    }
                    startActivity(intent);

                } else {
                    LoadingDialog instance = new LoadingDialog(this, "配置获取中");
                    instance.show();
                    // The callback uses the local values read above, so it builds the same extras
                    // as the direct branch.
                    CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                        @Override
                        public void success(Integer obj) {
                            instance.cancel();
                            Intent intent = new Intent(MainActivity.this, SignForwardNoIndexActivity.class);
                            intent.putExtra("busiId", busiId);
                            intent.putExtra("busiType", busiType);
                            intent.putExtra("cerNo", cerNo);
                            intent.putExtra("tag", tag);
                            intent.putExtra("areaCode", areaCode);
                            if (pdfCode != null && !TextUtils.isEmpty(pdfCode) && !"null".equals(pdfCode)) {
                                intent.putExtra("pdfCode", pdfCode);
                            }
                            if (pdfFlag != null && !TextUtils.isEmpty(pdfFlag) && !"null".equals(pdfFlag)) {
                                intent.putExtra("pdfFlag", pdfFlag);
                            }
                            MainActivity.this.startActivity(intent);
                        }

                        @Override
                        public void fail(String msg) {
                            instance.cancel();
                            ToastUtil.getInstance().showMsg("获取配置信息失败，" + msg);
                        }
                    });
                }


            }

        } else {
            // With no forward pending, the token is checked, and a shared "login" marker is
            // handled like the "login" extra in onRestart, then cleared along with busiType once
            // routed.
            CommonUtil.getInstance().checkToken(this);
            String login = SystemUtil.getSharedString("login");
            String busiType = SystemUtil.getSharedString("busiType");
            if (TextUtils.equals("login", login)) {
                rbBusiness.performClick();
                rbBusiness.setSelected(true);
                SystemUtil.setSharedString("login", null);
                if (!TextUtils.isEmpty(busiType)) {
                    handingBusiness(busiType);
                    SystemUtil.setSharedString("busiType", null);
                }
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10086 with RESULT_OK calls SystemUtil.install(); other results for that
        // code are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10086) {
                SystemUtil.install();
            }
        }
        // 299 is the request code used by the real-name branch of onResume; 199 and 99 get fixed
        // messages, and any other result shows the "msg" extra or a default failure text.
        if (requestCode == 299) {
            switch (resultCode) {
                case 199:
                    ToastUtil.getInstance().showMsg("实名认证成功");
                    break;
                case 99:
                    ToastUtil.getInstance().showMsg("认证取消");
                    break;
                default:
                    String error = null;
                    if (data != null) {
                        error = data.getStringExtra("msg");
                    }
                    ToastUtil.getInstance().showMsg(error == null ? "认证失败" : error);
                    break;
            }
        }

    }

}
