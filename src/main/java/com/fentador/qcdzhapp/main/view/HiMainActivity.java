/*
 * Hosts two tab fragments, the business tab and the already-done tab, in one frame and restores
 * the chosen tab after recreation through the saved "currentPage" value. Tab switches hide both
 * fragments and show one in a single transaction, and each fragment is created the first time it
 * is needed. Business requests arrive as WebInfo events on the main thread: the first request of a
 * business type shows a notice dialog, while later requests and the dialog's OK button go to
 * handingBusiness, which opens the web page only when the shared "isLogin" flag is set. On each
 * resume, after an optional certificate notice, initEvent reads a forwarded "key" string of
 * key=value pairs from shared preferences, may start the sign-video upload screen, and then
 * handles a pending post-login business type.
 */
package com.fentador.qcdzhapp.main.view;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.already.view.AlreadyFragment;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.WebInfo;
import com.fentador.qcdzhapp.business.view.SjBusinessFragment;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.qrcode.ZXingActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.ImageUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.UploadSignVideoActivity;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 主界面
 */
public class HiMainActivity extends BaseActivity {
    /**
     * Tags used both to add the fragments and to find them again in initView after recreation, so
     * the two uses must stay identical.
     */
    private String busTag = "business";//业务页tag
    private String alreadyTag = "already";//已办页tag
    /**
     * Compared with the shared "login" value in initEvent to detect a fresh login.
     */
    private String loginTag = "login";//登录标记
    private String busiIdTag = "busiId";//业务id tag
    private String nullStr = "null";


    private FragmentManager manager;
    private SjBusinessFragment businessFragment;//业务
    private AlreadyFragment alreadyFragment;//已办

    /**
     * 1 selects the already-done tab; 0 and any other value select the business tab. It is saved
     * in onSaveInstanceState and read back in initView.
     */
    private int currentPage = 0;
    @BindView(R.id.rb_business)
    RadioButton rbBusiness;
    @BindView(R.id.rb_already)
    RadioButton rbAlready;


    /**
     * Matched as a substring of the whole forwarded key in disposeShare.
     */
    private static final String SIGN_VIDEO_FLAG = "flag=signVideo";//签约二维码标志
    /**
     * Request code for the WebViewActivity started by handingBusiness.
     */
    private static final int WEB_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //订阅广播
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_main_hi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (manager == null)
            manager = getSupportFragmentManager();
        //界面放回后恢复位置
        if (savedInstanceState != null) {
            // Returns to the tab that was shown before the activity was recreated.
            currentPage = savedInstanceState.getInt("currentPage", 0);
        }
        // After recreation the fragment manager still holds fragments added under these tags, and
        // reusing them keeps selectPage from adding second copies. On a fresh start both lookups
        // give null.
        businessFragment = (SjBusinessFragment) manager.findFragmentByTag(busTag);
        alreadyFragment = (AlreadyFragment) manager.findFragmentByTag(alreadyTag);
        selectPage(currentPage);
        copyPdf();
    }

    /**
     * @description====================网签凭条模板===================
     */
    private void copyPdf() {
        File file = new File(Constant.ASSET_PATH + "CTID.pdf");
        InputStream stream;
        AssetManager am = GsConfig.application.getAssets();
        try {
            stream = am.open("CTID.pdf");// 读取assets中的CTID.pdf
            if (file.exists()) {
                LogUtil.e("pdf资源大小：" + stream.available());
                LogUtil.e("已经保存pdf大小：" + file.length());
            }
            // Copies when the file is missing or its length differs from stream.available(). For
            // example, a saved file of 10,000 bytes and an asset reporting 12,000 cause a delete
            // and a full rewrite.
            if (!file.exists() || file.length() != stream.available()) {
                if (file.exists())
                    file.delete();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count;
                // Copies in 1024-byte chunks and stops when read returns -1 at the end of the
                // asset.
                while ((count = stream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("CTID.pdf不存在");
        }
    }

    @OnClick({R.id.rb_business, R.id.rb_already, R.id.ll_qr_code})
    public void onViewClicked(View view) {
        if (R.id.ll_qr_code == view.getId()) {
            // Scanning needs all four permissions. ZXingActivity starts from onGranted, and
            // onDenied only shows a toast.
            Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(HiMainActivity.this, ZXingActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.getInstance().showMsg("请打开应用相机权限后再进行扫码操作");
                }
            });
        } else {
            // lastTabId holds the last tab clicked. A repeat click on the same tab returns early so no
            // needless transaction is committed. It starts at 0, so the first tab click always
            // goes through.
            if (lastTabId == view.getId())
                return;
            lastTabId = view.getId();
            if (lastTabId == R.id.rb_business) {
                selectPage(0);
            } else if (lastTabId == R.id.rb_already) {
                selectPage(1);
            }
        }
    }

    /**
     * Calls to selectPage from initView do not set this, so the first tab click after start goes
     * through even when that tab is already shown.
     */
    private int lastTabId = 0;

    /**
     * selectPage
     *
     * @param position 页面位置，1为已办，其余为业务
     */
    private void selectPage(int position) {
        currentPage = position;
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding both fragments first means that only the fragment shown below stays visible.
        hideFragments(transaction);
        switch (currentPage) {
            default:
                // setChecked does not fire the click listener, so this syncs the radio button
                // without entering onViewClicked again.
                if (!rbBusiness.isChecked()) rbBusiness.setChecked(true);
                // The fragment is created and added under its tag only once; later selections just
                // show it again.
                if (businessFragment == null) {
                    businessFragment = new SjBusinessFragment();
                    transaction.add(R.id.frame, businessFragment, busTag);
                }
                transaction.show(businessFragment);
                break;

            case 1:
                if (!rbAlready.isChecked()) rbAlready.setChecked(true);
                if (alreadyFragment == null) {
                    alreadyFragment = new AlreadyFragment();
                    transaction.add(R.id.frame, alreadyFragment, alreadyTag);
                }
                transaction.show(alreadyFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * @description====================EventBus广播接收事件===================
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebInfo webInfo) {
        String busiType = webInfo.getBusiType();
        LogUtil.e(String.format("业务信息：%s", webInfo.toString()));
        // A shared boolean keyed by the busiType itself records that the notice was shown. It is
        // set before the dialog opens, so each type gets the notice at most once. A first "02"
        // event shows the notice, and a second "02" goes straight to handingBusiness.
        if (!SystemUtil.getSharedBoolean(busiType, false)) {
            SystemUtil.setSharedBoolean(busiType, true);
            showNotify(busiType);
        } else
            handingBusiness(busiType);
    }

    /**
     * @description 声明弹窗显示
     */
    private void showNotify(String busiType) {
        String noticeContent = "";
        // Only the listed type codes have a stored notice; any other type leaves the text empty.
        switch (busiType) {
            case "01":
                noticeContent = SystemUtil.getSharedString("notifyMc");
                break;
            case "02":
                noticeContent = SystemUtil.getSharedString("notifySl");
                break;
            case "03":
                noticeContent = SystemUtil.getSharedString("notifyBg");
                break;
            case "04":
                noticeContent = SystemUtil.getSharedString("notifyZx");
                break;
            case "08":
                noticeContent = SystemUtil.getSharedString("notifyBm");
                break;
            case "11":
                noticeContent = SystemUtil.getSharedString("notifyQsz");
                break;
            case "23":
                noticeContent = SystemUtil.getSharedString("notifyGtksky");
                break;

            default:
                break;
        }
        // With no notice text, no dialog is shown and the business is handled at once.
        if (TextUtils.isEmpty(noticeContent)) {
            handingBusiness(busiType);
            return;
        } else {
            // The stored text holds a backslash followed by n; this turns it into a real line
            // break.
            noticeContent = noticeContent.replace("\\n", "\n");//将转义的换行符替换为真正的换行
        }
        //获取屏幕宽度
        int scWith = BaseUtil.getInstance().getScreenWidth(this);
        //获取到view
        View view = View.inflate(this, R.layout.item_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The width is three quarters of the screen width and the height equals the full
            // screen width. A 1080 px screen gives an 810 × 1080 dialog.
            lp.width = scWith * 3 / 4;
            lp.height = scWith;
            dialog.getWindow().setAttributes(lp);
            //初始化控件
            ImageView ivTop = (ImageView) view.findViewById(R.id.iv_top);
            ImageUtil.showImage(this, lp.width, ivTop, R.drawable.dialog_top);
            ivTop.setScaleType(ImageView.ScaleType.FIT_START);
            TextView tvShow = (TextView) view.findViewById(R.id.tv_show);
            tvShow.setText(noticeContent);
            tvShow.setMovementMethod(ScrollingMovementMethod.getInstance());
            Button btnOk = (Button) view.findViewById(R.id.btn_ok);
            final String type = busiType;
            // OK closes the dialog and then carries on with the same business type.
            btnOk.setOnClickListener(v -> {
                dialog.cancel();
                handingBusiness(type);
            });
        }

    }

    public void handingBusiness(String busiType) {
        // Without the login flag only a toast is shown and no page opens.
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            Intent intent = new Intent(HiMainActivity.this, WebViewActivity.class);
            // The "sphy" type also passes a "tag" extra to the web page.
            if (TextUtils.equals("sphy", busiType))
                intent.putExtra("tag", "verificationMaterialsCont");
            // The URL is built from the stored server address, Api.PROJECT_NAME and a fixed action
            // path.
            intent.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/wechatApp/tohtml.action");//WEB_URL
            intent.putExtra("busiType", busiType);
            intent.putExtra("from", "SjMain");
            startActivityForResult(intent, WEB_REQUEST_CODE);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this screen when the login flag was cleared while the activity was stopped.
        if (!SystemUtil.getSharedBoolean("isLogin", false)) {
            finish();
        }
    }

    /**
     * Set when the notice is dismissed with the confirm button, so the notice stays hidden for the
     * rest of this instance's life; "不再提示" instead stores cert_msg_show, which hides it for good.
     */
    private boolean hasShowNotify = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!SystemUtil.getSharedBoolean("cert_msg_show", false)) {
            if (hasShowNotify) return;
            String notifyTitle = SystemUtil.getSharedString("notify_title");
            String mainContent = SystemUtil.getSharedString("notify_content_main");
            String authContent = SystemUtil.getSharedString("notify_content_auth");
            NotifyDialog notifyDialog = new NotifyDialog(this, false, notifyTitle, mainContent + authContent);
            notifyDialog.setOkText("不再提示");
            notifyDialog.setCancelText("确定");
            notifyDialog.show();
            // Both buttons call initEvent, so forwarded data and a pending login are handled only
            // after the notice is closed.
            notifyDialog.setLister(new NotifyDialog.onLister() {
                @Override
                public void cancel() {
                    hasShowNotify = true;
                    initEvent();
                }

                @Override
                public void affirm() {
                    SystemUtil.setSharedBoolean("cert_msg_show", true);
                    initEvent();
                }
            });
        } else {
            initEvent();
        }
    }

    /**
     * description====================传递参数处理===================
     */
    private void initEvent() {
        // Expected in the form "flag=signVideo&busiId=…&areaCode=…", which is split on '&' and
        // then on the first '=' of each item.
        String key = SystemUtil.getSharedString("key");
        LogUtil.e("获取到转发参数：" + key);
        if (key != null) {//防止为空
            String[] items = key.split("&");
            HashMap<String, String> keyMaps = new HashMap<>(7);
            for (String item : items) {
                int splitIndex = item.indexOf("=");
                // Items without '=' are skipped. Only the first '=' splits an item, so "a=b=c"
                // maps a to "b=c", and a repeated key keeps its last value.
                if (splitIndex > -1) {
                    keyMaps.put(item.substring(0, splitIndex), item.substring(splitIndex + 1, item.length()));
                }
            }
            String keyAreaCode = keyMaps.get("areaCode");
            boolean isLocal = AppUtils.getInstance().isLocalAreaCode(keyAreaCode);
            // A non-local area code returns before disposeShare runs and also skips the login
            // handling below.
            if (!isLocal) {
                ToastUtil.getInstance().showMsg(getResources().getString(R.string.other_area_msg));//显示非当前设定得区域提示
                return;
            }
            disposeShare(key, keyMaps);
        }
        String login = SystemUtil.getSharedString("login");
        String busiType = SystemUtil.getSharedString("busiType");
        // A stored "login" marker switches to the business tab through the normal click path and
        // is then cleared so it is acted on once. A pending busiType is handled and cleared in the
        // same way.
        if (TextUtils.equals(login, loginTag)) {
            rbBusiness.performClick();
            rbBusiness.setSelected(true);
            SystemUtil.setSharedString("login", null);
            if (!TextUtils.isEmpty(busiType)) {
                handingBusiness(busiType);
                SystemUtil.setSharedString("busiType", null);
            }
        }

    }


    /**
     * description====================判断要处理的是否是核验二维码===================
     */
    private void disposeShare(String wxcode, HashMap<String, String> keyMaps) {
        // The key is cleared before validation, so forwarded data is processed once, even when it
        // turns out to be incomplete.
        SystemUtil.setSharedString("key", null);
        if (wxcode.contains(SIGN_VIDEO_FLAG)) {
            String busiId = keyMaps.get("busiId");
            String signCerNo = keyMaps.get("signCerNo");
            String busiType = keyMaps.get("busiType");
            String areaCode = keyMaps.get("areaCode");//辖区码
            String type = keyMaps.get("fxType");
            // Without fxType, busiId, signCerNo, busiType and areaCode are all required; with
            // fxType, only busiId and areaCode are.
            if (TextUtils.isEmpty(type)) {
                if (TextUtils.isEmpty(busiId) || TextUtils.isEmpty(signCerNo) || TextUtils.isEmpty(busiType) || TextUtils.isEmpty(areaCode)) {//有一个不存在则判定为参数转移失败
                    ToastUtil.getInstance().showMsg("核验转发数据丢失");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(busiId) || TextUtils.isEmpty(areaCode)) {//有一个不存在则判定为参数转移失败
                    ToastUtil.getInstance().showMsg("核验转发数据丢失");
                    return;
                }
            }
            Intent intent = new Intent(this, UploadSignVideoActivity.class);
            // With fxType set, signCerNo may be absent, and this extra is then null.
            intent.putExtra("cerNo", signCerNo);
            intent.putExtra("busiId", busiId);
            intent.putExtra("areaCode", areaCode);
            if (!TextUtils.isEmpty(type))
                intent.putExtra("type", type);
            // Request code 29 marks the return from the sign-video upload screen.
            startActivityForResult(intent, 29);
        }
    }

    /**
     * @param transaction
     * @description====================tab页显示问题===================
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A fragment that has not been created yet is skipped.
        if (businessFragment != null)
            transaction.hide(businessFragment);
        if (alreadyFragment != null)
            transaction.hide(alreadyFragment);
    }

    @Override
    protected void onDestroy() {
        //取消广播
        EventBus.getDefault().unregister(this);
        // Drops the fragment references together with the activity.
        businessFragment = null;
        alreadyFragment = null;
        super.onDestroy();
    }

    //保存当前位置
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initView when the activity is recreated.
        outState.putInt("currentPage", currentPage);
    }
}
