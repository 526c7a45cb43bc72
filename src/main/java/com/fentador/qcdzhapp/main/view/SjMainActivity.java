/*
 * Hosts three tab fragments switched by radio buttons, and sends business requests either to a web
 * screen or to login. setSelectPage hides every fragment created so far, adds the chosen one under
 * its tag the first time, and shows it, all in one transaction, so each tab keeps its state when
 * the user switches away. Business types come from EventBus events, from the starting intent on
 * restart, and from shared preferences on resume. The first time a type is seen, a stored notice
 * dialog appears before handingBusiness runs. handingBusiness opens WebViewActivity when the
 * shared isLogin flag is set; otherwise it starts the in-app login, or calls sjLosign, which
 * broadcasts a logout and finishes.
 */
package com.fentador.qcdzhapp.main.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.already.view.AlreadyFragment;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.WebInfo;
import com.fentador.qcdzhapp.business.view.SjBusinessFragment;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.law.view.LawFragment;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.ImageUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SjMainActivity extends BaseActivity {
    //主页界面
    //事件监听相关
    @BindView(R.id.rb_business)
    RadioButton rbBusiness;
    @BindView(R.id.rb_already)
    RadioButton rbAlready;
    @BindView(R.id.rb_law)
    RadioButton rbLaw;
    /**
     * Id of the last clicked tab button. It starts at 0, which no resource id uses, so the first
     * click on any tab gets past the check in onViewClicked.
     */
    private int selectedViewId;
    //业务模块fragment
    private SjBusinessFragment businessFragment;
    private FragmentManager manager;
    private BroadcastReceiver receiver;
    private AlreadyFragment alreadyFragment;
    private LawFragment lawFragment;
    private Fragment tempFragment;

    private String fragmentTag = "fragmentTag";
    private String loginTag = "login";
    private String busiIdTag = "busiId";
    private String nullStr = "null";
    /**
     * Tab index: 0 is business, 1 is already and 2 is law. setSelectPage treats any other value as
     * 0.
     */
    private int currentPage = 0;
    /**
     * Request code for WebViewActivity; onActivityResult matches results against it.
     */
    private static final int WEB_REQUEST_CODE = 0;
    private String businessTag = "business";
    private String alreadyTag = "already";
    private String lawTag = "law";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_main_sj;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        manager.beginTransaction();
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, so the business tab is the fallback.
            currentPage = savedInstanceState.getInt("currentPage");
        }
        // Fragments the manager still holds under these tags are picked up again, so setSelectPage
        // reuses them instead of adding a second copy into the same frame.
        businessFragment = (SjBusinessFragment) manager.findFragmentByTag(businessTag);
        alreadyFragment = (AlreadyFragment) manager.findFragmentByTag(alreadyTag);
        lawFragment = (LawFragment) manager.findFragmentByTag(lawTag);
        setSelectPage(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy; onMessageEvent receives WebInfo events
        // only between these two calls.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.rb_business, R.id.rb_already, R.id.rb_law})
    public void onViewClicked(View view) {
        // Clicking the tab that is already shown returns early, so no extra transaction is
        // committed.
        if (selectedViewId == view.getId()) {
            return;
        }
        selectedViewId = view.getId();
        if (selectedViewId == R.id.rb_business) {
            setSelectPage(0);
        } else if (selectedViewId == R.id.rb_already) {
            setSelectPage(1);
        } else if (selectedViewId == R.id.rb_law) {
            setSelectPage(2);
        }
    }

    private void setSelectPage(int id) {
        // For example, id 2 with no law fragment yet: every existing fragment is hidden, a new
        // LawFragment is added under "law" and shown, and everything is committed together.
        currentPage = id;
        FragmentTransaction transaction = manager.beginTransaction();
        //先隐藏fragment
        hideFragments(transaction);
        switch (currentPage) {
            case 1:
                // Checks the matching button when the page is chosen in code, such as from
                // initView, so the radio buttons match the visible tab.
                if (!rbAlready.isChecked()) {
                    rbAlready.setChecked(true);
                }
                // A fragment is created only once; later selections only show the existing
                // instance.
                if (alreadyFragment == null) {
                    alreadyFragment = new AlreadyFragment();
                    //创建fragment引入
                    transaction.add(R.id.frame, alreadyFragment, alreadyTag);
                }
                transaction.show(alreadyFragment);
                break;
            case 2:
                if (!rbLaw.isChecked()) {
                    rbLaw.setChecked(true);
                }
                if (lawFragment == null) {
                    lawFragment = new LawFragment();
                    transaction.add(R.id.frame, lawFragment,lawTag);
                }
                transaction.show(lawFragment);
                break;
            // Page 0 and any unknown index both land on the business tab.
            case 0:
            default:
                if (!rbBusiness.isChecked()) {
                    rbBusiness.setChecked(true);
                }
                if (businessFragment == null) {
                    businessFragment = new SjBusinessFragment();
                    transaction.add(R.id.frame, businessFragment, businessTag);
                }
                transaction.show(businessFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏前面显示的fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        //如果有对应页面的fragment已经实例化了，则先隐藏
        if (businessFragment != null) {
            transaction.hide(businessFragment);
        }
        if (alreadyFragment != null) {
            transaction.hide(alreadyFragment);
        }
        if (lawFragment != null) {
            transaction.hide(lawFragment);
        }
    }


    /**
     * The login value is read from the intent that started this activity and removed once it has
     * been handled, so the business tab is reopened only on the first restart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = getIntent();
        String login = intent.getStringExtra(loginTag);
        if (TextUtils.equals(loginTag, login)) {
            intent.removeExtra(loginTag);
            // performClick goes through onViewClicked, which records selectedViewId and does
            // nothing if business is already the selected tab.
            rbBusiness.performClick();
            rbBusiness.setSelected(true);
            // A business type carried in the same intent is then handled directly, which may open
            // the web screen.
            String busiType = intent.getStringExtra("busiType");
            if (!TextUtils.isEmpty(busiType)) {
                handingBusiness(busiType);
            }
        }
    }

    /**
     * 触发事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebInfo event) {
        String busiType = event.getBusiType();
        // The shared boolean keyed by the business type records whether its notice has been shown.
        // For example, the first "02" event sets the flag and shows the dialog, and a second "02"
        // event goes straight to handingBusiness.
        if (!SystemUtil.getSharedBoolean(busiType, false)) {
            SystemUtil.setSharedBoolean(busiType, true);
            showNotify(busiType);
        } else {
            handingBusiness(busiType);
        }
    }

    /**
     * 显示通知
     *
     * @param busiType
     */
    private void showNotify(String busiType) {
        String message = "";
        // Only these types have a stored notice text; each one reads its own shared-preference
        // key.
        switch (busiType) {
            case "01":
                message = SystemUtil.getSharedString("notifyMc");
                break;
            case "02":
                message = SystemUtil.getSharedString("notifySl");
                break;
            case "03":
                message = SystemUtil.getSharedString("notifyBg");
                break;
            case "04":
                message = SystemUtil.getSharedString("notifyZx");
                break;
            case "08":
                message = SystemUtil.getSharedString("notifyBm");
                break;
            case "11":
                message = SystemUtil.getSharedString("notifyQsz");
                break;
            case "23":
                message = SystemUtil.getSharedString("notifyGtksky");
                break;
            // Any other type skips the dialog and is handled at once.
            default:
                handingBusiness(busiType);
                return;
        }
        // An empty stored text also skips the dialog.
        if (TextUtils.isEmpty(message)) {
            handingBusiness(busiType);
            return;
        }
        // The stored text contains a literal backslash followed by n; this turns each such pair
        // into a real line break.
        message = message.replace("\\n", "\n");
        int screenWidth = BaseUtil.getInstance().getScreenWidth(this);
        View inflate = View.inflate(this, R.layout.item_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Sizing, content and the OK button are set up only when the dialog has a window.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The dialog is three quarters of the screen width wide and as tall as the screen
            // width. On a screen 1080 pixels wide, that is 810 by 1080.
            attributes.width = screenWidth * 3 / 4;
            attributes.height = screenWidth;
            dialog.getWindow().setAttributes(attributes);
            ImageView imageView = inflate.findViewById(R.id.iv_top);
            ImageUtil.showImage(this, attributes.width, imageView, R.drawable.dialog_top);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            TextView textView = inflate.findViewById(R.id.tv_show);
            textView.setText(message);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            Button okButton = inflate.findViewById(R.id.btn_ok);
            // The business is handled only after the user confirms with OK.
            okButton.setOnClickListener(v -> {
                dialog.cancel();
                handingBusiness(busiType);
            });
        }
    }

    /**
     * 处理业务事件
     *
     * @param busiType
     */
    public void handingBusiness(String busiType) {
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // Built from the stored server URL, the project name and a fixed path. The business
            // type and the "SjMain" origin go along as extras, and the result comes back to
            // onActivityResult under WEB_REQUEST_CODE.
            String baseUrl = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/wechatApp/tohtml.action";
            intent.putExtra("url", baseUrl);
            intent.putExtra("busiType", busiType);
            intent.putExtra("from", "SjMain");
            startActivityForResult(intent, WEB_REQUEST_CODE);
        } else {
            // Without login, GsConfig.isApp chooses between the in-app login, which receives the
            // type so it can be resumed later, and sjLosign, which ends this activity.
            if (GsConfig.isApp) {
                Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
                CommonUtil.getInstance().login(this, busiType);
            } else {
                sjLosign();
            }
        }
    }

    public void showMsg(String msg) {
        ToastUtil.getInstance().showMsg(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取SharedPreferences中的参数来判断是否有转发参数
        String key = SystemUtil.getSharedString("key");
        LogUtil.e("获取到转发参数：" + key);
        if (key != null) {//如果没有参数跳过処理这个事件
            // Forwarded data is a string of key=value pairs joined by '&'.
            String[] split = key.split("&");
            Map<String, String> maps = new HashMap<>(5);
            for (String s : split) {
                // Pairs without '=' are dropped. Only the first '=' splits a pair, so values may
                // contain '='. For example, "busiId=7&tag=a=b" gives busiId "7" and tag "a=b".
                int equal = s.indexOf("=");
                if (equal > -1) {
                    maps.put(s.substring(0, equal), s.substring(equal + 1, s.length()));
                }
            }
            // Only data that carries a non-empty busiId is acted on; otherwise the stored key is
            // left as it is.
            if (!TextUtils.isEmpty(maps.get(busiIdTag))) {
                //转发业务过来
                String busiId = maps.get(busiIdTag);
                String busiType = maps.get("busiType");
                String areaCode = maps.get("areaCode");
                String signCerNo = maps.get("signCerNo");
                String tag = maps.get("tag");
                String pdfcode = maps.get("pdfCode");
                String fileNo = maps.get("pdfFlag");
                // The key is cleared before the check below, so incomplete data is not processed
                // again on the next resume.
                SystemUtil.setSharedString("key", null);//还原初始状态
                // tag, pdfCode and pdfFlag may be missing, but these four are required. When one
                // is absent, the activity closes unless GsConfig.isApp is set.
                if (busiId == null || busiType == null || areaCode == null || signCerNo == null) {
                    showMsg("签名转发数据丢失");
                    if (!GsConfig.isApp) {
                        finish();
                    }
                    return;
                }
                //存在转发数据
                dealShareSign(busiId, busiType, areaCode, signCerNo, tag, pdfcode, fileNo);
            }
        }
        //判断是否是登录返回
        String storedLoginTag = SystemUtil.getSharedString(loginTag);
        String busiType = SystemUtil.getSharedString("busiType");
        // The stored login marker means a login has just returned: switch to the business tab,
        // clear the marker, then run and clear any pending business type.
        if (TextUtils.equals(loginTag, storedLoginTag)) {
            rbBusiness.performClick();
            rbBusiness.setSelected(true);
            SystemUtil.setSharedString(loginTag, null);//还原
            if (!TextUtils.isEmpty(busiType)) {
                handingBusiness(busiType);
                SystemUtil.setSharedString("busiType", null);//还原
            }
        }
    }

    private void dealShareSign(String busiId, String busiType, String areaCode, String signCerNo,
                               String tag, String pdfCode, String fileNo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WEB_REQUEST_CODE) {
            // Result code 90 from the web screen leads to sjLosign, which ends this activity.
            if (resultCode == 90) {
                sjLosign();
            }
        } else if (requestCode == 10086) {
            // Request 10086 calls SystemUtil.install only on RESULT_OK.
            if (resultCode == RESULT_OK) {
                SystemUtil.install();
            }
        }
    }

    private void sjLosign() {
        //通过反射加载登录模块的广播接收者，注册后发送退出广播
        try {
            // The receiver class is loaded by name and instantiated through reflection. It is
            // registered for the logout action before the logout broadcast is sent, so it receives
            // that broadcast. Any failure, such as the class not being present, shows a re-login
            // message instead.
            Class<?> aClass = Class.forName("com.obrilio.esp.broadcast.LoginBroadcastReceiver");
            // Kept in a field so that onDestroy can unregister it.
            receiver = (BroadcastReceiver) aClass.newInstance();
            IntentFilter filter = new IntentFilter("com.obrilio.esp.login.BROADCAST_LOGIN_OUT");
            registerReceiver(receiver, filter);
            //退出广播
            Intent exitIntent = new Intent("com.obrilio.esp.login.BROADCAST_LOGIN_OUT");
            sendBroadcast(exitIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showMsg("请重新登录");
        }
        // The activity finishes whether or not the broadcast was sent.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment references, and unregisters the receiver only if sjLosign registered
        // one.
        EventBus.getDefault().unregister(this);
        businessFragment = null;
        alreadyFragment = null;
        lawFragment = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
