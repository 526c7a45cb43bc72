/*
 * Runs the app's main screen, where four tab buttons swap fragments in one container by hiding the
 * current one and showing the chosen one. Only the business fragment is added at start; the other
 * three are added the first time their tab is picked. Business requests arrive as EventBus posts
 * or as login flags kept in the intent or preferences, may pass through a one-time notice dialog,
 * and end in handingBusiness, which opens the web page or asks the user to log in. On each resume,
 * forwarded signing parameters stored in preferences open the signing screen, and config for
 * another area is loaded first when needed. initView must run before any tab click, because the
 * click handler relies on the fragments and tempFragment it sets up.
 */
package com.obrilio.zsgs.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obrilio.zsgs.R;
import com.obrilio.zsgs.already.view.AlreadyFragment2;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.WebInfo;
import com.fentador.qcdzhapp.business.view.BusinessFragment;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.law.view.LawFragment;
import com.fentador.qcdzhapp.main.present.MainPresent;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.user.view.UserFragment;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.obrilio.zsgs.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.ImageUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.obrilio.zsgs.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private static final int ZXING_REQUEST_CODED = 1;

    @BindView(R.id.rb_business)
    RadioButton rbBusiness;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private FragmentManager manager;
    private UserFragment userFragment;
    /**
     * The fragment now shown. Each tab switch hides it before showing the new one, so it must not
     * be null once initView has run.
     */
    private Fragment tempFragment;
    private BusinessFragment businessFragment;
    private AlreadyFragment2 alreadyFragment;
    private LawFragment lawFragment;
    /**
     * Id of the last tab handled by onViewClicked. It starts at 0, so the first tap on the already
     * visible business tab is not skipped; it just hides and shows the same fragment.
     */
    private int lastCheckedId;
    private MainPresent presenter;
    private OptionsPickerView optionsPickerView;
    /**
     * Keys used for intent extras and preferences. For loginTag the stored value must equal the
     * key itself to count as a login redirect.
     */
    private String loginTag = "login";
    private String busiIdTag = "busiId";
    /**
     * Literal text that the optional pdf parameters are compared with, so that a value of "null"
     * counts as absent.
     */
    private String nullStr = "null";

    @Override
    protected int setViewId() {
        return R.layout.activity_main_wh;
    }

    @Override
    protected void initView() {

        //配置信息获取
        Intent intent = getIntent();
        if (intent != null) {
            // Server address and login config are set up only when the launching intent carries
            // this flag as true.
            boolean launched = intent.getBooleanExtra("lauch", false);
            if (launched) {
                initAreaCode();
            }
        }


        presenter = new MainPresent(MainActivity.this);
        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        // Fragments the system restored after the activity was recreated would stay in the same
        // container under the new ones. So every fragment in R.id.frame is removed in the same
        // transaction before fresh instances are added.
        FragmentTransaction beginTransaction = manager.beginTransaction();
        for (Fragment restored : manager.getFragments()) {
            if (restored != null && restored.getId() == R.id.frame) {
                beginTransaction.remove(restored);
            }
        }
        businessFragment = new BusinessFragment();
        userFragment = new UserFragment();
        alreadyFragment = new AlreadyFragment2();
        lawFragment = new LawFragment();
        beginTransaction.add(R.id.frame, businessFragment, "fragmentTag");
        //过渡
        tempFragment = businessFragment;
        // 展示
        beginTransaction.show(businessFragment);
        beginTransaction.commit();
        // setChecked only updates the radio state and does not run the bound click handler, so
        // lastCheckedId stays 0 here.
        rbBusiness.setChecked(true);
        // Pairs with the unregister in onDestroy. From here on, onMessageEvent receives WebInfo
        // posts.
        EventBus.getDefault().register(this);
    }

    private void initAreaCode() {
        LogUtil.e("当前areaCode：" + GsConfig.AREA);

        // The server URL is derived from the area code only once. A value already in preferences
        // is kept as it is.
        if (TextUtils.isEmpty(SystemUtil.getSharedString("serverUrl"))) {
            String areaCode = GsConfig.AREA;
            //根据区域码获得服务地址
            String appserver = AppUtils.getInstance().getAppserver(areaCode);
            SystemUtil.setSharedString("serverUrl", appserver);
        }

        // On success the returned login type is saved, the update check runs only when
        // GsConfig.isApp is set, and then sendSignErrorMsg is called. Failure is only logged.
        CommonUtil.getInstance().initConfig(new MessageCallback<Integer, String>() {
            @Override
            public void success(Integer result) {
                SystemUtil.setSharedInt("loginType", result);
                if (GsConfig.isApp) {
                    presenter.checkUpLoad();
                }
                CommonUtil.getInstance().sendSignErrorMsg();
            }

            @Override
            public void fail(String msg) {
                LogUtil.e(msg);
            }
        });
    }


    @OnClick({R.id.rb_business, R.id.rb_already, R.id.rb_law, R.id.rb_mine})
    public void onViewClicked(View view) {
        // A tap on the tab already shown does nothing, so the same fragment is not hidden and
        // shown again.
        if (lastCheckedId == view.getId()) {
            return;
        }

        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        FragmentTransaction beginTransaction = manager.beginTransaction();
        // 替换
        beginTransaction.hide(tempFragment);
        int id = view.getId();
        if (id == R.id.rb_business) {
            beginTransaction.show(businessFragment);
            tempFragment = businessFragment;
        } else if (id == R.id.rb_already) {
            // isAdded prevents a second add of the same instance, which FragmentManager rejects
            // with an exception.
            if (!alreadyFragment.isAdded()) {
                beginTransaction.add(R.id.frame, alreadyFragment);
            }
            beginTransaction.show(alreadyFragment);
            tempFragment = alreadyFragment;
        } else if (id == R.id.rb_law) {
            if (!lawFragment.isAdded()) {
                beginTransaction.add(R.id.frame, lawFragment);
            }
            beginTransaction.show(lawFragment);
            tempFragment = lawFragment;
        } else if (id == R.id.rb_mine) {
            if (!userFragment.isAdded()) {
                beginTransaction.add(R.id.frame, userFragment);
            }
            beginTransaction.show(userFragment);
            tempFragment = userFragment;
        }
        lastCheckedId = view.getId();
        beginTransaction.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //在登录界面回退
        Intent intent = getIntent();
        // A login flag placed on this activity's intent is removed once read, so a later restart
        // does not repeat the redirect.
        String tag = intent.getStringExtra(loginTag);
        if (TextUtils.equals(loginTag, tag)) {//从登录页面自动登入
            intent.removeExtra(loginTag);
            //当前界面显示业务办理界面
            rbBusiness.performClick();
            rbBusiness.setSelected(true);
            String busiType = intent.getStringExtra("busiType");
            if (!TextUtils.isEmpty(busiType)) {
                handingBusiness(busiType);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which this handler needs because it may show a
     * dialog or start an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("HandlerLeak")
    public void onMessageEvent(WebInfo webInfo) {
        String busiType = webInfo.getBusiType();
        // Each busiType gets its notice at most once. The first event sets its preference flag and
        // shows the notice, and later events go straight to handingBusiness.
        boolean notify_switch = SystemUtil.getSharedBoolean(busiType, false);
        if (!notify_switch) {
            SystemUtil.setSharedBoolean(busiType, true);
            showNotify(busiType);
        } else {
            handingBusiness(busiType);
        }
    }

    private void showNotify(String busiType) {
        String text = "";
        // Each known busiType reads its own notice text from preferences. Any other type leaves
        // text empty.
        switch (busiType) {
            case "01":
                text = SystemUtil.getSharedString("notifyMc");
                break;
            case "03":
                text = SystemUtil.getSharedString("notifyBg");
                break;
            case "02":
                text = SystemUtil.getSharedString("notifySl");
                break;
            case "04":
                text = SystemUtil.getSharedString("notifyZx");
                break;
            case "08":
                text = SystemUtil.getSharedString("notifyBm");
                break;
            case "11":
                text = SystemUtil.getSharedString("notifyQsz");
                break;
            case "23":
                text = SystemUtil.getSharedString("notifyGtksky");
                break;
            default:
                break;
        }
        // With no stored notice for the type, the dialog is skipped and the business opens at
        // once.
        if (TextUtils.isEmpty(text)) {
            handingBusiness(busiType);
            return;
        }
        //解决换行问题
        text = text.replace("\\n", "\n");
        int widthPixels = BaseUtil.getInstance().getScreenWidth(this);
        View inflate = View.inflate(this, R.layout.item_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Both sizes derive from the screen width. On a 1080 px wide screen the dialog is 810
            // px wide and 1080 px tall.
            params.width = widthPixels * 3 / 4;
            params.height = widthPixels;
            //Adjust your width here
            dialog.getWindow().setAttributes(params);
            ImageView ivTop = inflate.findViewById(R.id.iv_top);
            ImageUtil.showImage(this, params.width, ivTop, R.drawable.dialog_top);//加载顶部图片
            ivTop.setScaleType(ImageView.ScaleType.FIT_START);//顶部对齐显示
            TextView tv_show = inflate.findViewById(R.id.tv_show);
            tv_show.setText(text);
            tv_show.setMovementMethod(ScrollingMovementMethod.getInstance());
            Button btn_ok = inflate.findViewById(R.id.btn_ok);
            String finalBusiType = busiType;
            // OK closes the dialog and then carries on with the same busiType as if no notice had
            // been shown.
            btn_ok.setOnClickListener(v -> {
                dialog.cancel();
                handingBusiness(finalBusiType);
            });
        }
    }

    public void handingBusiness(String busiType) {
        // The login state comes from preferences. The web page URL is the stored server URL plus
        // the project name and index path, and busiType travels as an extra; when not logged in,
        // busiType is handed to login instead.
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + Constant.INDEX_URL);
            intent.putExtra("busiType", busiType);
            startActivity(intent);
        } else {
            Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_LONG).show();
            CommonUtil.getInstance().login(MainActivity.this, busiType);
        }
    }

    @OnClick(R.id.ll_qr_code)
    public void onViewClicked() {
        presenter.readCode();
    }


    public void showMsg(String msg) {
        ToastUtil.getInstance().showMsg(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the EventBus subscription removed before super.onDestroy,
        // so no event reaches a destroyed activity.
        presenter.destroy();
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

        //获取转发参数
        String key = SystemUtil.getSharedString("key");
        LogUtil.e("获取到转发参数：" + key);
        if(key != null){
            String[] split = key.split("&");
            HashMap<String, String> keyMap = new HashMap<>(6);
            int index = 0;
            for (String s : split) {
                index = s.indexOf("=");
                if (index > -1) {
                    // Each piece is split at its first '=' only. Pieces without '=' are dropped, a
                    // value may be empty, and a repeated name keeps its last value.
                    keyMap.put(s.substring(0, index), s.substring(index + 1, s.length()));
                }
            }
            //读取转发参数
            if (!TextUtils.isEmpty(keyMap.get(busiIdTag))) {
                String busiId = keyMap.get(busiIdTag);
                String busiType = keyMap.get("busiType");
                String areaCode = keyMap.get("areaCode");
                String signCerNo = keyMap.get("signCerNo");
                String tag = keyMap.get("tag");
                String pdfCode = keyMap.get("pdfCode");
                String pdfFlag = keyMap.get("pdfFlag");
                //清空转发参数
                SystemUtil.setSharedString("key", null);
                // busiId, busiType, areaCode and signCerNo are required; tag, pdfCode and pdfFlag
                // may be missing.
                if (busiId == null || busiType == null || areaCode == null || signCerNo == null) {
                    ToastUtil.getInstance().showMsg("签名转发数据丢失");
                    return;
                }
                dealShareSign(busiId, busiType, areaCode, signCerNo,tag,pdfCode,pdfFlag);
            }
        }else{
            CommonUtil.getInstance().checkToken(MainActivity.this);
            // The same login redirect as in onRestart, but read from preferences. Both entries are
            // cleared after use, so it runs once per login.
            String tag = SystemUtil.getSharedString(loginTag);
            String busiType = SystemUtil.getSharedString("busiType");
            //在登录界面回退登录之前的操作
            if (TextUtils.equals(loginTag, tag)) {//登录成功自动登入
                //当前界面显示业务办理界面
                rbBusiness.performClick();
                rbBusiness.setSelected(true);
                SystemUtil.setSharedString(loginTag, null);
                if (!TextUtils.isEmpty(busiType)) {
                    handingBusiness(busiType);
                    SystemUtil.setSharedString("busiType", null);
                }
            }
        }

    }

    /**
     * Opens the signing screen directly when the forwarded area matches this build's area.
     * Otherwise it first loads that area's config behind a loading dialog and then builds the same
     * intent.
     */
    private void dealShareSign(String busiId, String busiType, String areaCode, String cerNo,String tag,String pdfCode,String pdfFlag) {
        //判断是否相等
        if (TextUtils.equals(GsConfig.AREA, areaCode)) {
            Intent intent = new Intent(this, SignForwardNoIndexActivity.class);
            intent.putExtra("busiId", busiId);
            intent.putExtra("busiType", busiType);
            intent.putExtra("cerNo", cerNo);
            intent.putExtra("tag", tag);
            intent.putExtra("areaCode",areaCode);
            // pdfCode and pdfFlag are passed only when non-empty and not the text "null", so
            // otherwise the receiving activity finds no extra at all.
            if (pdfCode != null && !TextUtils.isEmpty(pdfCode) && !nullStr.equals(pdfCode)) {
                intent.putExtra("pdfCode",pdfCode);
            }
            if (pdfFlag != null && !TextUtils.isEmpty(pdfFlag) && !nullStr.equals(pdfFlag)) {
                intent.putExtra("pdfFlag",pdfFlag);
            }
            startActivity(intent);
        } else {
            //先获得配置信息
            LoadingDialog dialog = new LoadingDialog(this, "配置获取中");
            dialog.show();
            // The loading dialog is closed on both outcomes. The signing screen opens only after
            // the config has loaded.
            CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                @Override
                public void success(Integer result) {
                    dialog.cancel();

                    Intent intent = new Intent(MainActivity.this, SignForwardNoIndexActivity.class);
                    intent.putExtra("busiId", busiId);
                    intent.putExtra("busiType", busiType);
                    intent.putExtra("cerNo", cerNo);
                    intent.putExtra("tag", tag);
                    intent.putExtra("areaCode",areaCode);
                    if (pdfCode != null && !TextUtils.isEmpty(pdfCode) && !nullStr.equals(pdfCode)) {
                        intent.putExtra("pdfCode",pdfCode);
                    }
                    if (pdfFlag != null && !TextUtils.isEmpty(pdfFlag) && !nullStr.equals(pdfFlag)) {
                        intent.putExtra("pdfFlag",pdfFlag);
                    }
                    startActivity(intent);
                }

                @Override
                public void fail(String msg) {
                    dialog.cancel();
                    ToastUtil.getInstance().showMsg("获取配置信息失败，" + msg);
                }
            }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10086 leads to SystemUtil.install(); every
        // other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            SystemUtil.install();
        }

    }
}
