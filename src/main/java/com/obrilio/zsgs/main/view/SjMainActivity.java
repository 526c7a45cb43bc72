/*
 * Hosts a three-tab screen whose radio buttons swap fragments inside one frame, and routes
 * business requests either to a web view or to login. initView adds only the business fragment.
 * The other two are added the first time their tab is clicked, and tempFragment records which
 * fragment is visible so the next click can hide it. Requests arrive from EventBus WebInfo events,
 * from login-return markers read in onRestart and onResume, and from forwarded-signature
 * parameters parsed in onResume. onCreate registers with EventBus and onDestroy unregisters, so
 * events are only received between those two calls.
 */
package com.obrilio.zsgs.main.view;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrilio.zsgs.R;
import com.obrilio.zsgs.already.view.AlreadyFragment2;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.WebInfo;
import com.obrilio.zsgs.business.view.SjBusinessFragment;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.law.view.LawFragment;
import com.fentador.qcdzhapp.pdfsign.view.SignForwardNoIndexActivity;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.obrilio.zsgs.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.ImageUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.obrilio.zsgs.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 主活动窗口类
 */
public class SjMainActivity extends BaseActivity {

    /**
     * Fragment currently shown in the frame. Each tab click hides it before showing the new one,
     * so initView must set it before the first click.
     */
    private Fragment tempFragment;
    private FragmentManager manager;
    /**
     * Tag given only to the business fragment when it is added.
     */
    private String fragmentTag = "fragmentTag";
    /**
     * Used both as the key and as the expected value. A login return is recognised when the stored
     * value equals this same string.
     */
    private String loginTag="login";//获取登录页返回标记
    /**
     * Key in the forwarded-signature parameters. A non-empty value under it decides whether
     * onResume acts on them.
     */
    private String busiIdTag = "busiId";
    /**
     * Literal text that dealShareSign treats like an absent pdfCode or pdfFlag.
     */
    private String nullStr = "null";
    private SjBusinessFragment businessFragment;
    private AlreadyFragment2 alreadyFragment;
    private LawFragment lawFragment;
    /**
     * Id of the last handled tab click. It is zero until the first click, and a click carrying the
     * same id is ignored.
     */
    private int id_2;

    @Override
    protected int setViewId() {
        return R.layout.activity_main_sj;
    }

    @Override
    protected void initView() {

        // The manager is fetched lazily here and again in onViewClicked, whichever runs first.
        if (manager == null) {
            manager = getSupportFragmentManager();
        }

        FragmentTransaction transaction = manager.beginTransaction();

        // All three fragments are created now, but only the business fragment is added. The
        // isAdded checks in onViewClicked add the others on their first visit.
        businessFragment = new SjBusinessFragment();
        alreadyFragment = new AlreadyFragment2();
        lawFragment = new LawFragment();

        //初始界面选择业务
        transaction.add(R.id.frame, businessFragment, fragmentTag);
        // Set so that the first tab click has a fragment to hide.
        tempFragment = businessFragment;
        transaction.show(businessFragment);
        transaction.commit();
        // setChecked does not run the click listener, so id_2 stays zero. A later click on the
        // business tab therefore still runs a hide-then-show of the same fragment.
        rbBusiness.setChecked(true);

    }

    @BindView(R.id.rb_business)
    RadioButton rbBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.rb_business, R.id.rb_already, R.id.rb_law})
    public void onViewClicked(View view) {

        //防止重复点击
        if (id_2 == view.getId()) {
            return;
        }

        if (manager == null) {
            manager = getSupportFragmentManager();
        }

        FragmentTransaction transaction = manager.beginTransaction();

            // Hiding first keeps a single fragment visible, because the frame holds every fragment
            // added so far.
            transaction.hide(tempFragment);//隐藏前一次显示的fragment

            switch (view.getId()) {

                case R.id.rb_business:

                    transaction.show(businessFragment);
                    tempFragment = businessFragment;
                    break;

                case R.id.rb_already:

                    // Without this check a second visit would add the same fragment again. Later
                    // visits only show it.
                    if (!alreadyFragment.isAdded()){
                        transaction.add(R.id.frame, alreadyFragment);
                    }
                    transaction.show(alreadyFragment);
                    tempFragment = alreadyFragment;
                    break;

                case R.id.rb_law:

                    if (!lawFragment.isAdded()){
                        transaction.add(R.id.frame, lawFragment);
                    }
                    transaction.show(lawFragment);
                    tempFragment = lawFragment;
                    break;
            }

           // Recorded so the repeat-click check at the top compares against this tab.
           id_2 = view.getId();

           transaction.commit();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // getIntent returns the intent that started this activity, not a newer one, so the login
        // extra is removed once handled and later restarts skip it.
        Intent intent2 = getIntent();
        String login = intent2.getStringExtra(loginTag);
        // When the login marker matches, the extra is removed and the business tab is selected
        // through performClick. That call runs onViewClicked through the bound listener.
        if (TextUtils.equals(loginTag, login)){
            intent2.removeExtra(loginTag);
            rbBusiness.performClick();
            rbBusiness.setSelected(true);

            // A busiType in the same intent means a request that login interrupted, and it is
            // resumed here.
            String busiType = intent2.getStringExtra("busiType");
            if (!TextUtils.isEmpty(busiType)){
                handingBusiness(busiType);
            }
        }
    }

    /**
     * 设置消息通知
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("HandlerLeak")
    public void onMessageEvent(WebInfo event) {
        final String busiType = event.getBusiType();

        // The flag is stored per busiType. Example: the first "01" event finds false, stores true
        // and shows the notice. Every later "01" event goes straight to handingBusiness.
        boolean isClick = SystemUtil.getSharedBoolean(busiType, false);

        if (!isClick) {
            // The flag is set before the dialog appears, so the notice is not shown again even if
            // the dialog is dismissed without pressing OK.
            SystemUtil.setSharedBoolean(busiType, true);
            showNotify(busiType);
        } else {
            handingBusiness(busiType);
        }

    }

    /**
     * 展示消息通知详情
     *
     * @param busiType 业务类型
     */
    private void showNotify(final String busiType) {
        String notifyMessage = "";
        // A busiType with no case leaves the message empty, which sends it straight to
        // handingBusiness below.
        switch (busiType) {
            case "01":
                notifyMessage = SystemUtil.getSharedString("notifyMc");
                break;
            case "02":
                notifyMessage = SystemUtil.getSharedString("notifySl");
                break;
            case "03":
                notifyMessage = SystemUtil.getSharedString("notifyBg");
                break;
            case "04":
                notifyMessage = SystemUtil.getSharedString("notifyZx");
                break;
            case "08":
                notifyMessage = SystemUtil.getSharedString("notifyBm");
                break;
            case "11":
                notifyMessage = SystemUtil.getSharedString("notifyQsz");
                break;
            case "23":
                notifyMessage = SystemUtil.getSharedString("notifyGtksky");
                break;
        }

        // An empty or missing stored message skips the dialog entirely.
        if (TextUtils.isEmpty(notifyMessage)) {
            handingBusiness(busiType);
        } else {
            // Stored text carries backslash-n as two characters. They are replaced with real line
            // breaks before display.
            notifyMessage = notifyMessage.replace("\\n", "\n");
            int screenWidth = BaseUtil.getInstance().getScreenWidth(this);
            View view = View.inflate(this, R.layout.item_dialog, null);
            //定义对话框：
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.show();
            //定义内容区域：
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Sizes come from the screen width. Example: with a width of 1080, the dialog is
                // 810 wide and 1080 high, and the top image is scaled to 810.
                params.width = screenWidth * 3 / 4;
                params.height = screenWidth;
                dialog.getWindow().setAttributes(params);
                ImageView ivTop = (ImageView) view.findViewById(R.id.iv_top);
                ImageUtil.showImage(this, params.width, ivTop, R.drawable.dialog_top);
                ivTop.setScaleType(ImageView.ScaleType.FIT_START);
                TextView tvShow = (TextView) view.findViewById(R.id.tv_show);
                tvShow.setText(notifyMessage);
                //加此代码，设置内容超出可滚动：
                tvShow.setMovementMethod(ScrollingMovementMethod.getInstance());
                Button btnOk = (Button) view.findViewById(R.id.btn_ok);
                // When the notice is shown, the business only continues through this button, after
                // the dialog is cancelled.
                btnOk.setOnClickListener(v -> {
                    dialog.cancel();
                    handingBusiness(busiType);
                });
            }
        }
    }

    /**
     * 处理业务请求
     *
     * @param busiType 业务类型
     */
    public void handingBusiness(String busiType) {
        // The stored isLogin flag alone decides between opening the web view and the login paths.
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The URL is the stored server URL followed by the project name and the index path.
            String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + Constant.INDEX_URL;
            intent.putExtra("url", url);
            intent.putExtra("busiType", busiType);
            intent.putExtra("from", "SjMain");
            // The result returns to onActivityResult under WEB_REQUEST_CODE.
            startActivityForResult(intent, WEB_REQUEST_CODE);
        } else {
            // With GsConfig.isApp set, login runs in-app with busiType passed along. Otherwise
            // sJLosign broadcasts a logout and closes this screen.
            if (GsConfig.isApp) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
                CommonUtil.getInstance().login(this,busiType);
            } else {
                sJLosign();
            }
        }
    }

    public void showMsg(String msg) {
        ToastUtil.getInstance().showMsg(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the fields are cleared keeps a late event from reaching the nulled
        // fragments.
        EventBus.getDefault().unregister(this);
        businessFragment = null;
        alreadyFragment = null;
        lawFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The "key" preference holds forwarded parameters as a string of name=value pairs joined
        // by '&'.
        String shareSign = SystemUtil.getSharedString("key");
        LogUtil.e("获取到转发参数：" + shareSign);
        if (shareSign != null) {
            // Parsing splits each piece at its first '='. Example: "busiId=7&busiType=02&x" yields
            // two entries, and "x" is skipped. A repeated key keeps its last value.
            String[] shareSigns = shareSign.split("&");
            Map<String, String> map = new HashMap<>(5);
            for (String s : shareSigns) {
                int index = s.indexOf("=");
                if (index > -1) {
                    String key = s.substring(0, index);
                    String value = s.substring(index + 1, s.length());
                    map.put(key, value);
                }
            }
            // When busiId is empty or missing, the stored string is left in place and parsed again
            // on the next resume.
            if (!TextUtils.isEmpty(map.get(busiIdTag))) {
                String busiId = map.get(busiIdTag);
                String busiType=map.get("busiType");
                String code = map.get("areaCode");
                String signCerNo = map.get("signCerNo");
                String tag = map.get("tag");
                String pdfCode=map.get("pdfCode");
                String pdfFlag=map.get("pdfFlag");

                // Cleared before validation, so an incomplete set is reported once and not
                // reprocessed on every resume.
                SystemUtil.setSharedString("key", null);
                // busiId, busiType, areaCode and signCerNo are required. tag, pdfCode and pdfFlag
                // may be absent.
                if (busiId == null || busiType==null || code == null || signCerNo==null) {
                    ToastUtil.getInstance().showMsg("签名转发数据丢失");
                    if (!GsConfig.isApp) {
                        finish();
                    }
                    return;
                }
                dealShareSign(busiId,busiType,code,signCerNo,tag,pdfCode, pdfFlag);
            }
        }

        // This is a second login-return path read from shared preferences, alongside the intent
        // extra read in onRestart.
        String login = SystemUtil.getSharedString(loginTag);
        String busiType = SystemUtil.getSharedString("busiType");
        if (TextUtils.equals(loginTag, login)){
            rbBusiness.performClick();
            rbBusiness.setSelected(true);
            //重置登录操作
            SystemUtil.setSharedString(loginTag,null);

            if (!TextUtils.isEmpty(busiType)){
                handingBusiness(busiType);
                // busiType is cleared only after it has been handled, and only inside the login
                // branch.
                SystemUtil.setSharedString("busiType",null);
            }
        }
    }

    /**
     * 转发签名逻辑
     * @param busiId 业务id
     * @param busiType 业务类型
     * @param areaCode 地区
     * @param signCerNo 证书编号
     * @param tag 是否转发字段
     * @param pdfCode pdf编号
     * @param pdfFlag 是否上传pdf文件
     */
    private void dealShareSign(String busiId,String busiType,String areaCode,String signCerNo,String tag,
                               String pdfCode,String pdfFlag) {
        // A matching area opens the signing screen at once. Any other area first loads that area's
        // configuration behind a loading dialog.
        if (TextUtils.equals(GsConfig.AREA, areaCode)) {
            Intent intent = new Intent(SjMainActivity.this, SignForwardNoIndexActivity.class);
            intent.putExtra("busiId", busiId);
            intent.putExtra("busiType", busiType);
            intent.putExtra("cerNo", signCerNo);
            intent.putExtra("tag", tag);
            intent.putExtra("areaCode", areaCode);
            //非空处理
            if (pdfCode!=null && !TextUtils.isEmpty(pdfCode) && !nullStr.equals(pdfCode)){
                intent.putExtra("pdfCode",pdfCode);
            }
            if (pdfFlag!=null && !TextUtils.isEmpty(pdfFlag) && !nullStr.equals(pdfFlag)){
                intent.putExtra("pdfFlag",pdfFlag);
            }
            SjMainActivity.this.startActivity(intent);
            // Outside app mode this screen closes after handing off to the signing screen.
            if (!GsConfig.isApp) {
                finish();
            }
        } else {
            LoadingDialog loadingDialog = new LoadingDialog(this, "配置获取中");
            loadingDialog.show();
            // Both callbacks cancel the loading dialog first. The success path builds the same
            // intent as the matching-area branch above.
            CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {

                @Override
                public void success(Integer value) {
                    loadingDialog.cancel();
                    Intent intent = new Intent(SjMainActivity.this, SignForwardNoIndexActivity.class);
                    intent.putExtra("busiId", busiId);
                    intent.putExtra("busiType", busiType);
                    intent.putExtra("cerNo", signCerNo);
                    intent.putExtra("tag", tag);
                    intent.putExtra("areaCode", areaCode);
                    //非空处理
                    if (pdfCode!=null && !TextUtils.isEmpty(pdfCode) && !nullStr.equals(pdfCode)){
                        intent.putExtra("pdfCode",pdfCode);
                    }
                    if (pdfFlag!=null && !TextUtils.isEmpty(pdfFlag) && !nullStr.equals(pdfFlag)){
                        intent.putExtra("pdfFlag",pdfFlag);
                    }
                    SjMainActivity.this.startActivity(intent);
                    if (!GsConfig.isApp) {
                        finish();
                    }
                }

                @Override
                public void fail(String err) {
                    loadingDialog.cancel();
                    ToastUtil.getInstance().showMsg("获取配置信息失败，" + err);
                    // Outside app mode a configuration failure also closes this screen after the
                    // message.
                    if (!GsConfig.isApp) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Request code used by handingBusiness, and matched in onActivityResult.
     */
    private static final int WEB_REQUEST_CODE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case WEB_REQUEST_CODE:
                // A result code of 90 from the web view leads to the logout broadcast.
                if (resultCode == 90) {
                    sJLosign();
                }
                break;
            case 10086:
                // For request code 10086, only RESULT_OK leads to SystemUtil.install().
                if (resultCode==RESULT_OK){
                    SystemUtil.install();
                }
                break;
        }
    }

    private void sJLosign() {

        Intent mIntent = new Intent();

        // Sends an implicit broadcast carrying this logout action, then closes this activity.
        mIntent.setAction("com.obrilio.esp.login.BROADCAST_LOGIN_OUT");

        SjMainActivity.this.sendBroadcast(mIntent);
        SjMainActivity.this.finish();
    }

    /**
     * Not calling super means the activity's view and fragment state is not written to the bundle.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

}
