/*
 * Shows a search screen that sends the typed text to AlreadySearchPresent.searchById and lists the
 * CompanyListByName entries it gets back. The presenter receives this activity, and its overridden
 * callbacks searchByIdSuccess and searchByIdFail close the shared loading dialog and refill the
 * adapter. Each row picks its buttons from its busiType and state codes. Those buttons open an
 * approval notice (initHztzs), a rejection notice (initBohui) or a business licence (initYyzz).
 * Rows whose busiType is not 01, 23 or 04 also open a web page through checkItem when tapped.
 */
package com.fentador.qcdzhapp.already.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.already.dao.AlreadySearchPresent;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.CompanyListByName;
import com.fentador.qcdzhapp.commonAdapter.BaseCommonAdapter;
import com.fentador.qcdzhapp.commonAdapter.ViewHolder;
import com.fentador.qcdzhapp.pdfsign.view.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreadySearchActivity extends BaseAlreadyActivity {

    /**
     * Placeholder bar that initStatusBar sizes to the status bar height.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Starts with an empty list and gets a whole new list through refresh in searchByIdSuccess;
     * convert below runs for each row shown.
     */
    private BaseCommonAdapter<CompanyListByName.InfoListBean> adapter;

    /**
     * One loading dialog shared by every search: onViewClicked shows it before searchById, and
     * both presenter callbacks cancel it.
     */
    private LoadingDialog dialog;
    private AlreadySearchPresent present;

    @Override
    protected int setViewId() {
        return R.layout.activity_already_search;
    }

    @Override
    protected void initView() {
        tvTitle.setText("搜索");
        // This only schedules the keyboard to appear 300 ms later, so the rest of initView runs
        // without waiting for it.
        openKeyboard();
        dialog = new LoadingDialog(this, "查询中...");

        present = new AlreadySearchPresent(this);

        ArrayList<CompanyListByName.InfoListBean> list = new ArrayList<>();
        adapter = new BaseCommonAdapter<CompanyListByName.InfoListBean>(this, list, R.layout.item_child) {
            @Override
            public void convert(ViewHolder holder, final int position, final CompanyListByName.InfoListBean bean) {
                String entName = bean.getEntName();
                // A row with an empty or null company name is hidden entirely.
                if (TextUtils.isEmpty(entName)) {
                    holder.getConvertView().setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_company_name, entName);

                LinearLayout view = (LinearLayout) holder.getView(R.id.ll_btn);
                String state = bean.getState();
                Button btnPre = (Button) holder.getView(R.id.btn_pre);
                Button btnLicense = (Button) holder.getView(R.id.btn_license);
                // For busiType 01 the licence button is always hidden, and btnPre depends only on
                // state: 07, 08, 10/06 or 13.
                if ("01".equals(bean.getBusiType())) {//设立
                    btnLicense.setVisibility(View.GONE);
                    if ("07".equals(state)) {//07:已完成
                        btnPre.setText("核准通知书");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_blue));
                        btnPre.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initHztzs(bean);
                            }
                        });
                    } else if ("08".equals(state)) {//08：驳回
                        btnPre.setText("驳回通知书");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_bohui));
                        btnPre.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initBohui(bean);
                            }
                        });
                    } else if ("10".equals(state) || "06".equals(state)) {
                        btnPre.setVisibility(View.VISIBLE);
                        btnPre.setText("预审核驳回");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_gray));
                        btnPre.setOnClickListener(v -> {

                        });
                    } else if ("13".equals(state)) {
                        btnPre.setText("注销撤消");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_gray));
                        btnPre.setOnClickListener(v -> {

                        });
                    } else {
                        btnPre.setVisibility(View.GONE);
                    }
                } else if ("23".equals(bean.getBusiType())){
                    btnPre.setVisibility(View.GONE);
                    if (bean.getHasDzyyzz() && "12".equals(state)) {
                        btnLicense.setVisibility(View.VISIBLE);
                        btnLicense.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initBohui(bean);
                            }
                        });
                    }else {
                        btnLicense.setVisibility(View.GONE);
                    }
                }else if ("04".equals(bean.getBusiType())) {
                    btnLicense.setVisibility(View.GONE);
                    if ("08".equals(state)) {//08：驳回
                        btnPre.setVisibility(View.VISIBLE);
                        btnPre.setText("驳回通知书");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_blue));
                        btnPre.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initBohui(bean);
                            }
                        });
                    } else if ("07".equals(state)) {//07:已完成
                        btnPre.setVisibility(View.VISIBLE);
                        btnPre.setText("核准通知书");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_blue));
                        btnPre.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initHztzs(bean);
                            }
                        });
                    } else if ("13".equals(state)) {
                        btnPre.setVisibility(View.VISIBLE);
                        btnPre.setText("注销撤消");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_gray));
                        btnPre.setOnClickListener(v -> {

                        });
                    } else if ("06".equals(state)) {
                        btnPre.setVisibility(View.VISIBLE);
                        btnPre.setText("预审核驳回");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_gray));
                        btnPre.setOnClickListener(v -> {

                        });
                    } else {
                        btnPre.setVisibility(View.GONE);
                    }
                }else {
                    // For every other busiType, state 08 shows only the rejection button and
                    // always hides the licence button.
                    if ("08".equals(state)) {//08：驳回
                        btnPre.setText("驳回通知书");
                        btnPre.setBackground(getResources().getDrawable(R.drawable.btn_bohui));
                        btnPre.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initBohui(bean);
                            }
                        });
                        btnLicense.setVisibility(View.GONE);
                    } else {
                        if ("11".equals(state) || "12".equals(state)) {
                            btnPre.setVisibility(View.VISIBLE);
                            btnPre.setText("核准通知书");
                            btnPre.setBackground(getResources().getDrawable(R.drawable.btn_blue));
                            btnPre.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initHztzs(bean);
                                }
                            });
                        } else if ("06".equals(state) || "10".equalsIgnoreCase(state)) {
                            btnPre.setVisibility(View.VISIBLE);
                            btnPre.setText("预审核驳回");
                            btnPre.setBackground(getResources().getDrawable(R.drawable.btn_gray));
                            btnPre.setOnClickListener(v -> {

                            });
                        } else {
                            btnPre.setVisibility(View.GONE);
                        }
                        //电子营业执照
                        if (bean.getHasDzyyzz() && bean.getYzId() != null
                                && ("02".equals(bean.getBusiType()) || "03".equals(bean.getBusiType()))) {
                            btnLicense.setVisibility(View.VISIBLE);
                            btnLicense.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initYyzz(bean);
                                }
                            });
                        } else {
                            btnLicense.setVisibility(View.GONE);
                        }
                    }
                    // The row tap listener is only attached in this last branch, so tapping a row
                    // of busiType 01, 23 or 04 does not reach checkItem from here.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkItem(bean);
                        }
                    });
                }
            }
        };
        listView.setAdapter(adapter);
    }

    //查看营业执照
    private void initYyzz(CompanyListByName.InfoListBean bean) {
        Intent intent = new Intent(AlreadySearchActivity.this, PreviewActivity.class);
        Map<String, Object> map = new HashMap<>();
        map.put("uploadUrl", "/downloadPDF.action");
        map.put("id", bean.getYzId());
        intent.putExtra("map", (Serializable) map);
        startActivity(intent);
    }

    /**
     * 获取核准通知书信息
     */
    @SuppressLint("HandlerLeak")
    private void initHztzs(final CompanyListByName.InfoListBean bean) {
        //加载动画
        final LoadingDialog dialog = new LoadingDialog(this, "核准通知书信息获取中");
        dialog.show();

        String url = AppUtils.getInstance().getUrl("hasHztzs");
        final HashMap<String, String> map = new HashMap<>();
        map.put("busiId", bean.getBusiId());
        map.put("token", SystemUtil.getSharedString("token"));

        // The no-argument Handler binds to the looper of the calling thread. This method runs from
        // a button click, so handleMessage runs on the main thread and can touch views and start
        // activities.
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is closed first, whatever the outcome, so it never stays on screen
                // after a reply.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                LogUtil.e("查询核准通知书状态: " + msg.getData().getString("value"));
                // Only what == 1 is treated as success, and the JSON text is read from the "value"
                // key of the message data. Any other code shows the error toast.
                if (msg.what == 1) {
                    String str = msg.getData().getString("value");
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // A missing hasHztzs key counts as false.
                        boolean hasHztzs = jsonObject.optBoolean("hasHztzs", false);
                        // For busiType 01 the hasHztzs answer is ignored and the preview always
                        // opens.
                        if ("01".equals(bean.getBusiType())) {

                            Intent intent1 = new Intent(AlreadySearchActivity.this, PreviewActivity.class);
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("uploadUrl", "/signatureArea/apppdf.action");
                            map1.put("hztzs", "hztzs");
                            map1.put("id", bean.getBusiId());
                            intent1.putExtra("map", (Serializable) map1);
                            startActivity(intent1);

                        }else {
                            if (hasHztzs) {//有核准通知书直接走预览
                                Intent intent = new Intent(AlreadySearchActivity.this, PreviewActivity.class);
                                Map<String, Object> map = new HashMap<>();
                                map.put("uploadUrl", "/signatureArea/apppdf.action");
                                map.put("hztzs", "hztzs");
                                map.put("id", bean.getBusiId());
                                intent.putExtra("map", (Serializable) map);
                                startActivity(intent);
                            } else {//没有核准通知书走签名生成pdf
                                Intent intent = new Intent(AlreadySearchActivity.this, PdfSignPreviewActivity.class);
                                Map<String, Object> map = new HashMap<>();
                                map.put("uploadUrl", "/signatureArea/apppdf.action");
                                map.put("hztzs", "hztzs");
                                map.put("id", bean.getBusiId());
                                //申请人的名字
                                map.put("agentName",bean.getApplyPerson());
                                map.put("agentCNo",bean.getApplyPerCode());
                                intent.putExtra("map", (Serializable) map);
                                intent.putExtra("busiType", bean.getBusiType());//业务类型
                                intent.putExtra("tag", "hztzs");//标记为核准通知书
                                startActivityForResult(intent, 100);
                            }
                        }

                    } catch (JSONException e) {
                        ToastUtil.getInstance().showMsg("获取核准通知书信息异常");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.getInstance().showMsg("获取核准通知书信息异常");
                }
            }
        });
    }

    /**
     * 查看驳回通知书
     */
    private void initBohui(CompanyListByName.InfoListBean bean) {
        Intent intent = new Intent(AlreadySearchActivity.this, PreviewActivity.class);
        Map<String,Object> map = new HashMap<>();
        map.put("uploadUrl","/signatureArea/appBhtzPdf.action");
        map.put("busiType",bean.getBusiType());
        map.put("busiId",bean.getBusiId());
        intent.putExtra("map", (Serializable) map);
        startActivity(intent);
    }

    /**
     * 打开键盘
     */
    private void openKeyboard() {
        int interval = 300;
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, and then the keyboard request is skipped.
                if (inputManager != null)
                    inputManager.showSoftInput(etInput, 0);
            }
        }, interval, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }


    /**
     * 点击列表项
     */
    private void checkItem(CompanyListByName.InfoListBean bean) {
        String busiType = bean.getBusiType();
        String id = bean.getId();
        Intent intent = new Intent(AlreadySearchActivity.this, WebViewActivity.class);
        intent.putExtra("url", SystemUtil.getSharedString("serverUrl") +
                Api.PROJECT_NAME + "/template/app/appQygl/index.html");
        intent.putExtra("tag", "already");
        intent.putExtra("regNo", "");
        intent.putExtra("busiType", busiType);
        intent.putExtra("busiId", id);
        startActivity(intent);
    }

    @Override
    public void searchByNameSuccess(List<CompanyList2.InfoListBean> beanList) {

    }

    /**
     * On an empty result a toast appears, but refresh still runs, so earlier results are cleared
     * from the list.
     */
    @Override
    public void searchByIdSuccess(List<CompanyListByName.InfoListBean> beanList) {
        dialog.cancel();
        if (beanList.size() == 0) {
            ToastUtil.getInstance().showMsg("暂无相关数据");
        }
        adapter.refresh(beanList);
    }

    @Override
    public void searchByIdFail(String msg) {
        dialog.cancel();
        ToastUtil.getInstance().showMsg(msg);
    }

    @OnClick({R.id.iv_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search:
                // The emptiness check uses the untrimmed text, so input made only of spaces passes
                // it and is sent to searchById as an empty string.
                if (TextUtils.isEmpty(etInput.getText().toString())) {
                    ToastUtil.getInstance().showMsg("请先输入搜索内容");
                } else {
                    dialog.show();
                    present.searchById(etInput.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 初始化状态栏 获取状态栏高度
     */
    private void initStatusBar() {
        int statusBarHeight = BaseUtil.getInstance().getStatusBarHeight(AlreadySearchActivity.this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = statusBarHeight;
        view.setLayoutParams(lp);
    }
}
