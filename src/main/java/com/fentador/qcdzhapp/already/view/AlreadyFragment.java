/*
 * Shows the logged-in user's completed business records in an expandable list, grouped by business
 * type, with pull-to-refresh. onResume and onHiddenChanged check the stored login state and call
 * getInfo, which asks the presenter for the company list and records the current token.
 * getListSuccess and getListFail are public callbacks for the load result. getListSuccess rebuilds
 * three parallel lists that the adapter was given in initView. Tapping a child row is routed by an
 * integer type to a web page, a PDF preview or, for the approval notice, a server check in
 * hztzsNeedSign that decides between preview and signing.
 */
package com.fentador.qcdzhapp.already.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.already.adapter.AlreadyExpandListViewAdapter;
import com.fentador.qcdzhapp.already.dao.AlreadyFragmentPresent;
import com.fentador.qcdzhapp.already.i.OnItemClick;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CompanyList;
import com.fentador.qcdzhapp.bean.ConfigBean;
import com.fentador.qcdzhapp.pdfsign.view.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已办业务fragment
 */
public class AlreadyFragment extends BaseFragment {


    /**
     * ButterKnife fills these view fields in onCreateView and clears them in onDestroyView, so
     * they are only usable between those two calls.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.expand_listView)
    ExpandableListView expandListView;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_unLogin)
    LinearLayout llUnLogin;
    /**
     * listIcon, listGroup and listChild are kept in step: index i of each describes the same
     * group. The adapter is given these same list objects and they are never reassigned, so every
     * change is made in place and followed by notifyDataSetChanged.
     */
    private List<Integer> listIcon = new ArrayList<>();
    private List<String> listGroup = new ArrayList<>();
    private List<List<? extends CompanyList.InfoBaseBean>> listChild = new ArrayList<>();
    private AlreadyExpandListViewAdapter adapter;
    private AlreadyFragmentPresent present;
    @SuppressLint("StaticFieldLeak")
    private static AlreadyFragment fragment;
    /**
     * Token read by the last getInfo; onResume and onHiddenChanged compare it with the stored
     * token to detect a different account.
     */
    private String token;
    /**
     * Set to true after a successful load and reset on logout. When it is true and the token is
     * unchanged, returning to the screen does not reload.
     */
    private boolean flag = false;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static AlreadyFragment getInstance() {
        if (fragment == null) {
            fragment = new AlreadyFragment();
        }
        return fragment;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The back arrow is hidden but still takes up its space, so the title stays in place.
        ivBack.setVisibility(View.INVISIBLE);
        initStatusBar();
        present = new AlreadyFragmentPresent(this);
        tvTitle.setText("已办业务");
        listIcon.clear();
        listGroup.clear();
        adapter = new AlreadyExpandListViewAdapter(listGroup, listIcon, listChild, getActivity());
        expandListView.setAdapter(adapter);
        // Routes a tapped row by busiType. 1 opens the company web page. 2 previews busiLink 04. 3
        // goes through hztzsNeedSign. 4 downloads by the item's yzId. 5 and 6 preview busiLink 03
        // with pdfCode CNS or GZS. Any other value does nothing.
        adapter.setItemClick(new OnItemClick() {
            @Override
            public void click(int busiType, CompanyList.InfoBaseBean infoBaseBean) {
                if (busiType == 1) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The page address is built from the stored serverUrl, the project name and a
                    // fixed path. The web page gets the record's registration number, type code
                    // and id as extras.
                    intent.putExtra("url", SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/template/app/appQygl/index.html");
                    intent.putExtra("tag", "already");
                    intent.putExtra("regNo", infoBaseBean.getRegNo());//注册号
                    intent.putExtra("busiType", infoBaseBean.getBusiType());//业务类型代码
                    intent.putExtra("busiId", infoBaseBean.getBusiId());//业务id
                    startActivity(intent);
                } else if (busiType == 2) {
                    Intent intent = new Intent(getActivity(), PreviewActivity.class);
                    HashMap<String, String> map = new HashMap<>(5);
                    map.put("uploadUrl", "/getPdfView.action");
                    map.put("busiLink", "04");
                    map.put("busiId", infoBaseBean.getBusiId());
                    map.put("returnType", "03");
                    intent.putExtra("map", map);
                    startActivity(intent);
                } else if (busiType == 3) {//核准通知书
                    hztzsNeedSign(infoBaseBean);
                } else if (busiType == 4) {
                    Intent intent = new Intent(getActivity(), PreviewActivity.class);
                    HashMap<String, String> map = new HashMap<>(2);
                    map.put("uploadUrl", "/downloadPDF.action");
                    map.put("id", infoBaseBean.getYzId());
                    intent.putExtra("map", map);
                    startActivity(intent);
                } else if (busiType == 5) {
                    Intent intent = new Intent(getActivity(), PreviewActivity.class);
                    HashMap<String, String> map = new HashMap<>(5);
                    map.put("uploadUrl", "/getPdfView.action");
                    map.put("busiLink", "03");
                    map.put("busiId", infoBaseBean.getBusiId());
                    map.put("pdfCode", "CNS");
                    map.put("returnType", "03");
                    intent.putExtra("map", map);
                    startActivity(intent);
                } else if (busiType == 6) {
                    Intent intent = new Intent(getActivity(), PreviewActivity.class);
                    HashMap<String, String> map = new HashMap<>(5);
                    map.put("uploadUrl", "/getPdfView.action");
                    map.put("busiLink", "03");
                    map.put("busiId", infoBaseBean.getBusiId());
                    map.put("pdfCode", "GZS");
                    map.put("returnType", "03");
                    intent.putExtra("map", map);
                    startActivity(intent);
                }
            }
        });
        // setFlags replaces every paint flag, so the login text is left with only the underline
        // flag.
        btnLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    /**
     * 判断核准通知书是否需要签章并跳转
     *
     */
    @SuppressLint("HandlerLeak")
    private void hztzsNeedSign(CompanyList.InfoBaseBean infoBaseBean) {
        LogUtil.e("已办业务对象：" + infoBaseBean.toString());
        final LoadingDialog dialog = new LoadingDialog(getActivity(), "核准通知书信息获取中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("hasHztzs");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("busiId", infoBaseBean.getBusiId());
        map.put("token", SystemUtil.getSharedString("token"));
        // The Handler is created with no Looper argument, so it binds to the calling thread's
        // Looper, here the UI thread that handled the tap.
        AppUtils.getInstance().doVolley(url, map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The dialog is dismissed before the result is checked, so it closes on success
                // and on failure alike.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LogUtil.e("查询核准通知书状态: " + msg.getData().getString("value"));
                if (msg.what == 1) {
                    String info = msg.getData().getString("value");
                    try {
                        JSONObject object = new JSONObject(info);
                        // A response without the key counts as not yet signed.
                        boolean hasHztzs = object.optBoolean("hasHztzs", false);
                        String serializabelConfig = SystemUtil.getSharedString("config");
                        Gson gson = new Gson();
                        // The config is the JSON string stored under "config"; a missing config or
                        // sysConstants leaves the value null.
                        ConfigBean configBean = gson.fromJson(serializabelConfig, ConfigBean.class);
                        // If the config or its sysConstants is missing, the value stays null.
                        String hztzsShowGDJLB = configBean == null || configBean.getSysConstants() == null
                                ? null : configBean.getSysConstants().getHztzsShowGDJLB();
                        // Putting the constant first avoids a NullPointerException on a null
                        // busiType, and TextUtils.equals accepts a null flowType.
                        if ("01".equals(infoBaseBean.getBusiType()) || TextUtils.equals("01", infoBaseBean.getFlowType())) {
                            //业务类型或流程类型为01时直接跳转至核准通知书预览
                            Intent intent = new Intent(getActivity(), PreviewActivity.class);
                            HashMap<String, String> map = new HashMap<>(5);
                            map.put("uploadUrl", "/getPdfView.action");
                            map.put("busiLink", "02");//核准
                            map.put("busiId", infoBaseBean.getBusiId());
                            map.put("pdfCode", "hztzs");
                            map.put("returnType", "03");
                            intent.putExtra("map", map);
                            startActivity(intent);
                        } else {
                            // equalsIgnoreCase on a null config value returns false. An unsigned
                            // notice with no config therefore goes to the signing screen.
                            if (hasHztzs || "N".equalsIgnoreCase(hztzsShowGDJLB)) {
                                //如果已经签章，跳转至预览
                                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                                HashMap<String, String> map = new HashMap<>(5);
                                map.put("uploadUrl", "/getPdfView.action");
                                map.put("busiLink", "02");//核准
                                map.put("busiId", infoBaseBean.getBusiId());
                                map.put("pdfCode", "hztzs");
                                map.put("returnType", "03");
                                intent.putExtra("map", map);
                                startActivity(intent);
                            } else {
                                //如果未签章，跳转至签章
                                Intent intent = new Intent(getActivity(), PdfSignPreviewActivity.class);
                                HashMap<String, String> map = new HashMap<>(3);
                                map.put("uploadUrl", "/getPdfView.action");
                                map.put("busiLink", "02");//核准
                                map.put("busiId", infoBaseBean.getBusiId());
                                map.put("pdfCode", "hztzs");
                                map.put("returnType", "03");
                                map.put("hztzs", "hztzs");
                                intent.putExtra("map", map);
                                intent.putExtra("busiType", infoBaseBean.getBusiType());
                                intent.putExtra("tag", "hztzs");
                                // The signing screen is started for a result with request code
                                // 100. Its extras also carry busiType and the tag "hztzs".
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


    @Override
    protected void initData() {
        refresh.setEnabled(false);
        // The refresh listener is always set; refresh itself stays disabled until a load returns.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and redrawn before reloading, so old rows disappear while
                // the new load runs.
                listGroup.clear();
                listIcon.clear();
                listChild.clear();
                adapter.notifyDataSetChanged();
                getInfo();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the list loads on first display. After a successful load it reloads only
        // if the stored token differs from the one recorded by getInfo, for example after logging
        // in as another user. When logged out, the login prompt shows, flag is reset and the list
        // is emptied.
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            llUnLogin.setVisibility(View.GONE);
            if (flag) {
                // token is non-null here because flag only becomes true after getInfo has run.
                if (!token.equals(SystemUtil.getSharedString("token"))) {
                    listGroup.clear();
                    listIcon.clear();
                    listChild.clear();
                    adapter.notifyDataSetChanged();
                    getInfo();
                }
            } else {
                getInfo();
            }
        } else {
            llUnLogin.setVisibility(View.VISIBLE);
            flag = false;
            listGroup.clear();
            listIcon.clear();
            listChild.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the onResume rules when a hidden fragment is shown again. Unlike onResume, the
     * logged-out branch clears the lists without calling notifyDataSetChanged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (SystemUtil.getSharedBoolean("isLogin", false)) {
                llUnLogin.setVisibility(View.GONE);
                if (flag) {
                    if (!token.equals(SystemUtil.getSharedString("token"))) {
                        listGroup.clear();
                        listIcon.clear();
                        listChild.clear();
                        adapter.notifyDataSetChanged();
                        getInfo();
                    }
                } else {
                    getInfo();
                }
            } else {
                llUnLogin.setVisibility(View.VISIBLE);
                listGroup.clear();
                listIcon.clear();
                listChild.clear();
                flag = false;
            }
        }
    }


    /**
     * The token is recorded as the load starts, so a later comparison detects an account change
     * since this request.
     */
    public void getInfo() {
        tvNotify.setText("数据加载中...");
        tvNotify.setVisibility(View.VISIBLE);
        present.getCompanyList();
        token = SystemUtil.getSharedString("token");
    }

    /**
     * Re-enables pull-to-refresh and ends any running refresh with a toast. Then it adds a group
     * for each non-empty list whose type code appears in open_busiType, in a fixed order. Example:
     * with the default setting, two name records and no other lists, only 名称登记 is shown.
     */
    public void getListSuccess(CompanyList companyList) {
        // The null checks cover a result that arrives after onDestroyView, when ButterKnife has
        // cleared the view fields.
        if (refresh != null) {
            refresh.setEnabled(true);
        }
        listGroup.clear();
        listIcon.clear();
        listChild.clear();
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
            ToastUtil.getInstance().showMsg("刷新成功");
        }
        flag = true;
        List<CompanyList.InfoListBGBean> listBgbeans = companyList.getInfoListBG();
        List<CompanyList.InfoListMCBean> listMcBeans = companyList.getInfoListMC();
        List<CompanyList.InfoListSLBean> listSlbeans = companyList.getInfoListSL();
        List<CompanyList.InfoListZXBean> listZxBeans = companyList.getInfoListZX();
        List<CompanyList.InfoListGtkskyBean> listGTKY = companyList.getInfoListGTKY();
        List<CompanyList.InfoListBMBean> listBm = companyList.getInfoListBm();
        List<CompanyList.InfoListQSZBABean> infoListQSZBA = companyList.getInfoListQSZBA();
        List<CompanyList.InfoListZZHMBean> infoListZZHM = companyList.getInfoListZZHM();
        // The code check is a substring test on the whole stored string, not a split on commas.
        // The default string allows all eight group types.
        String open_busiType = SystemUtil.getSharedString("open_busiType", "01,02,03,04,08,11,21,23");
        if (listMcBeans != null && listMcBeans.size() > 0 && open_busiType.contains("01")) {
            listGroup.add("名称登记");
            listIcon.add(R.drawable.wh_name_register);
            listChild.add(listMcBeans);
        }
        if (listSlbeans != null && listSlbeans.size() > 0 && open_busiType.contains("02")) {
            listGroup.add("设立登记");
            listIcon.add(R.drawable.wh_start_register);
            listChild.add(listSlbeans);
        }
        // The display order is name, setup, individual simple, rename, change, liquidation,
        // cancellation, then self-declared name. It does not follow the numeric type codes.
        if (listGTKY != null && listGTKY.size() > 0 && open_busiType.contains("23")) {
            listGroup.add("个体户简易登记");
            listIcon.add(R.drawable.gtjy_already);
            listChild.add(listGTKY);
        }
        if (listBm != null && listBm.size() > 0 && open_busiType.contains("08")) {
            listGroup.add("变名登记");
            listIcon.add(R.drawable.bm_already);
            listChild.add(listBm);
        }
        if (listBgbeans != null && listBgbeans.size() > 0 && open_busiType.contains("03")) {
            listGroup.add("变更登记");
            listIcon.add(R.drawable.wh_change_register_icon);
            listChild.add(listBgbeans);
        }
        if (infoListQSZBA != null && infoListQSZBA.size() > 0 && open_busiType.contains("11")) {
            listGroup.add("清算组备案");
            listIcon.add(R.drawable.qsz_already);
            listChild.add(infoListQSZBA);
        }
        if (listZxBeans != null && listZxBeans.size() > 0 && open_busiType.contains("04")) {
            listGroup.add("注销登记");
            listIcon.add(R.drawable.wh_unregister_icon);
            listChild.add(listZxBeans);
        }
        if (infoListZZHM != null && infoListZZHM.size() > 0 && open_busiType.contains("21")) {
            listGroup.add("名称自主申报");
            listIcon.add(R.drawable.name_no_check_icon);
            listChild.add(infoListZZHM);
        }
        //如果没有可显示的分组
        if (tvNotify == null) {
            adapter.notifyDataSetChanged();
        } else if (listGroup.size() == 0) {
            tvNotify.setText("暂无已办业务");
            tvNotify.setVisibility(View.VISIBLE);
        } else {
            tvNotify.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Shows the error toast only for a pull-to-refresh. flag is left unchanged, so if there was no
     * earlier success the next onResume tries again.
     */
    public void getListFail(String error) {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
            ToastUtil.getInstance().showMsg(error);
        }
        if (refresh != null) {
            refresh.setEnabled(true);
        }
        if (tvNotify != null) {
            tvNotify.setText("获取已办信息失败，下拉重试");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is bound, which fills the @BindView fields before
        // initView uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int setViewId() {
        // Layout resource that holds the views bound above.
        return R.layout.fragment_already;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding and clears the bound view fields. Later callbacks see null views,
        // which the null checks in getListSuccess and getListFail handle.
        unbinder.unbind();
    }


    /**
     * Search opens only when tvNotify is gone, which getListSuccess does only after producing at
     * least one group. Otherwise a hint toast is shown.
     */
    @OnClick({R.id.btn_login, R.id.tv_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                CommonUtil.getInstance().login(getActivity(), null);
                break;
            case R.id.tv_find:
                if (tvNotify.getVisibility() == View.GONE) {
                    startActivity(new Intent(getActivity(), AlreadySearchActivity.class));
                } else {
                    ToastUtil.getInstance().showMsg(getString(R.string.already_notify2));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the placeholder view to the status bar height so the title bar sits below the system
     * status bar.
     */
    private void initStatusBar() {
        int height = BaseUtil.getInstance().getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
