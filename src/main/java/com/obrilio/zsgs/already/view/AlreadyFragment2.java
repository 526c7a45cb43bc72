/*
 * Shows the signed-in user's completed business records as collapsible sections, one per business
 * type code, with buttons on each record that open document previews or a name-delay flow. Tapping
 * a section header flips that section's open flag and goes through refreshView to its refresh
 * method. That method either requests the records for the type through getInfo and appends them to
 * the section's list, or clears the list when the section collapses. Each list is shared by
 * reference with a BaseCommonAdapter whose rows are filled by initItem and showItemInfo from the
 * record's own busiType, state and flags. Button taps go to click, which opens a web detail page
 * or a preview screen; for approval notices it may first ask the server through hztzsNeedSign.
 * Section visibility comes from the stored open_busiType string in initView, and login state is
 * rechecked in onResume.
 */
package com.obrilio.zsgs.already.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.ConfigBean;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.commonAdapter.BaseCommonAdapter;
import com.fentador.qcdzhapp.commonAdapter.ViewHolder;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.sign.preview.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;
import com.obrilio.zsgs.utils.AppUtils;
import com.obrilio.zsgs.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.obrilio.zsgs.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.MyListView;
import com.fentador.qcdzhapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已办业务Fragment
 */
public class AlreadyFragment2 extends BaseFragment {
    /**
     * State codes compared against each record's getState() in showItemInfo to decide which
     * document buttons a row shows. They are compared as exact strings, so a state of "7" does not
     * match "07".
     */
    private static final String BUSI_STATUS_06 = "06";
    private static final String BUSI_STATUS_07 = "07";
    private static final String BUSI_STATUS_08 = "08";
    private static final String BUSI_STATUS_10 = "10";
    private static final String BUSI_STATUS_11 = "11";
    private static final String BUSI_STATUS_12 = "12";
    private static final String BUSI_STATUS_20 = "20";
    private static final String BUSI_STATUS_22 = "22";
    private static final String BUSI_STATUS_23 = "23";
    private static final String BUSI_STATUS_24 = "24";
    private static final String BUSI_STATUS_30 = "30";
    private static final String BUSI_STATUS_91 = "91";

    /**
     * String forms used when reading server flags. Fields such as success, nameFlag or isBoHui
     * count as true only when they equal the exact text "true". N is compared ignoring case
     * against the hztzsShowGDJLB setting, so "n" also matches.
     */
    private static final String FALSE_STR = "false";
    private static final String TRUE_STR = "true";
    private static final String N = "N";
    private static final String SUCCESS_STR = "success";
    private static final String NAME_FLAG = "nameFlag"; //名称延期标记
    private static final String FLAG = "flag";

    /**
     * Action codes passed from row buttons and the name link to click(). Each code selects one
     * target screen and one parameter set, and the tapped record travels with the code.
     */
    private static final int CLICK_CODE_INFO = 1;
    private static final int CLICK_CODE_BH = 2;
    private static final int CLICK_CODE_HZTZS = 3;
    private static final int CLICK_CODE_YYZZ = 4;
    private static final int CLICK_CODE_CLS = 5;
    private static final int CLICK_CODE_GZS = 6;

    /**
     * Business type codes. Each one keys a section in initBaseStatus, refreshView and setIcon, and
     * is sent as busType when that section loads. A code here must therefore match both the stored
     * open_busiType string and what the server expects for that section.
     */
    private static final String TYPE_MC = "01";
    private static final String TYPE_SL = "02";
    private static final String TYPE_ZX = "04";
    private static final String TYPE_BM = "08";
    private static final String TYPE_BG = "03";
    private static final String TYPE_GTJYDJ = "23";
    private static final String TYPE_ZZHM = "21";
    private static final String TYPE_JYZX = "12";
    private static final String TYPE_QSZ = "11";
    private static final String TYPE_QSZ2 = "33" ;
    private static final String TYPE_ZQR = "34";

    /**
     * Views bound by ButterKnife in onCreateView. They may only be touched between that bind and
     * the unbind in onDestroyView.
     */
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.ll_un_login)
    LinearLayout llUnLogin;
    @BindView(R.id.data_view)
    ScrollView dataView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.listView_mcdj)
    MyListView listViewMcdj;
    @BindView(R.id.ll_mc)
    LinearLayout llMc;
    @BindView(R.id.tv_mcdj)
    TextView tvMcdj;
    @BindView(R.id.tv_zzhm)
    TextView tvZzhm;
    @BindView(R.id.tv_sldj)
    TextView tvSldj;
    @BindView(R.id.tv_bmdj)
    TextView tvBmdj;
    @BindView(R.id.tv_bgdj)
    TextView tvBgdj;
    @BindView(R.id.tv_jydj)
    TextView tvJydj;
    @BindView(R.id.listView_zzhm)
    MyListView listViewZzhm;
    @BindView(R.id.listView_sldj)
    MyListView listViewSldj;
    @BindView(R.id.listView_bmdj)
    MyListView listViewBmdj;
    @BindView(R.id.listView_bgdj)
    MyListView listViewBgdj;
    @BindView(R.id.listView_jydj)
    MyListView listViewJydj;
    @BindView(R.id.ll_zzhm)
    LinearLayout llZzhm;
    @BindView(R.id.ll_sl)
    LinearLayout llSl;
    @BindView(R.id.ll_bm)
    LinearLayout llBm;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.ll_gtjy)
    LinearLayout llGtjy;
    @BindView(R.id.listView_qsz)
    MyListView listViewQsz;
    @BindView(R.id.tv_qsz)
    TextView tvQsz;
    @BindView(R.id.ll_qsz)
    LinearLayout llQsz;
    @BindView(R.id.tv_zxdj)
    TextView tvZxdj;
    @BindView(R.id.listView_zxdj)
    MyListView listViewZxdj;
    @BindView(R.id.ll_zx)
    LinearLayout llZx;
    @BindView(R.id.tv_jyzx)
    TextView tvJyzx;
    @BindView(R.id.listView_jyzx)
    MyListView listViewJyzx;
    @BindView(R.id.ll_jyzx)
    LinearLayout llJyzx;
    @BindView(R.id.ll_qsz2)
    LinearLayout llQsz2;
    @BindView(R.id.tv_qsz2)
    TextView tvQsz2;
    @BindView(R.id.listView_qsz2)
    MyListView listViewQsz2;
    @BindView(R.id.tv_zqr)
    TextView tvZqr;
    @BindView(R.id.listView_zqr)
    MyListView listViewZqr;
    @BindView(R.id.ll_zqr)
    LinearLayout llZqr;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can release the bound view
     * references.
     */
    Unbinder unbinder;

    /**
     * One list per section, each passed by reference to that section's adapter, so appending or
     * clearing here is exactly what the adapter shows after notifyDataSetChanged. A list only
     * gains rows in a successful load, which is also where its adapter is created, so a non-empty
     * list always has a non-null adapter.
     */
    private List<CompanyList2.InfoListBean> infoListMc = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListZzhm = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListSl = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListBm = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListBg = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListGtky = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListQszba = new ArrayList<>(); //清算组备案数据
    private List<CompanyList2.InfoListBean> infoListQszba2 = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListZqr = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListZx = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListJyzx = new ArrayList<>();
    /**
     * Adapters stay null until their section's first successful load. They are built again
     * whenever the section's list view holds a different adapter.
     */
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterMc;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterSl;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterBm;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterBg;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterJy;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterQsz;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterZx;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterJyzx;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterQsz2;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterZz;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterZqr;
    /**
     * Expanded state per section, flipped on each header tap before refreshView runs. True means
     * the next refresh loads data; false means it collapses and clears the section.
     */
    private boolean mcOpen;
    private boolean zzOpen;
    private boolean slOpen;
    private boolean bmOpen;
    private boolean bgOpen;
    private boolean jyOpen;
    private boolean qszOpen;
    private boolean qszOpen2;
    private boolean zxOpen;
    private boolean jyzxOpen;
    private boolean zqrOpen;
    /**
     * Loading dialog shared by showDialog, closeDialog and checkNameDelay. checkNameDelay replaces
     * it with a new instance, and showDialog then reuses that instance, because it only creates a
     * dialog when the field is null.
     */
    private LoadingDialog dialog;
    /**
     * Held in a static field so getInstance returns the same fragment on every call. The lint
     * warning about static references to Android objects is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static AlreadyFragment2 fragment;

    /**
     * Creates the fragment on the first call and returns that same object afterwards. Its lists,
     * open flags and adapters therefore carry over to every later caller while the class stays
     * loaded.
     */
    public static AlreadyFragment2 getInstance() {
        if (fragment == null) {
            fragment = new AlreadyFragment2();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int setViewId() {
        return com.obrilio.zsgs.R.layout.fragment_already2;
    }

    /**
     * Sets the fixed title and hides the back arrow in the app build; INVISIBLE keeps the arrow's
     * space in the header. It then decides which sections are shown.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("已办业务");
        if (GsConfig.isApp) {
            ivBack.setVisibility(View.INVISIBLE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }

        // The enabled business codes come from shared preferences. When this value is empty or
        // missing, section visibility is left as the layout defines it.
        String openBusiType = SystemUtil.getSharedString("open_busiType");
        LogUtil.e("已经开启的业务：" + openBusiType);
        if (!TextUtils.isEmpty(openBusiType)) {
            // initBaseStatus returns how many section codes matched. Zero means the stored string
            // named none of them. Nine sections are then forced visible, while llQsz2 and llZqr
            // keep the GONE state that initBaseStatus just gave them.
            int initBaseStatus= initBaseStatus(openBusiType, 0);
            if(initBaseStatus==0){
                llMc.setVisibility(View.VISIBLE);
                llZzhm.setVisibility(View.VISIBLE);
                llSl.setVisibility(View.VISIBLE);
                llGtjy.setVisibility(View.VISIBLE);
                llBm.setVisibility(View.VISIBLE);
                llBg.setVisibility(View.VISIBLE);
                llQsz.setVisibility(View.VISIBLE);
                llZx.setVisibility(View.VISIBLE);
                llJyzx.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides each of the eleven sections by whether its code occurs anywhere in
     * businessTypes, and returns count plus the number of sections shown. Matching is by
     * substring: a stored value of 0211 shows the 02, 21 and 11 sections, while 02,11 shows only
     * 02 and 11. Every section gets an explicit VISIBLE or GONE, so the result does not depend on
     * earlier calls.
     */
    private int initBaseStatus(String businessTypes, int count) {
        if (businessTypes.contains(TYPE_MC)) {
            count++;
            llMc.setVisibility(View.VISIBLE);
        } else {
            llMc.setVisibility(View.GONE);

        }
        if (businessTypes.contains(TYPE_ZZHM)) {
            count++;
            llZzhm.setVisibility(View.VISIBLE);
        } else {
            llZzhm.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_SL)) {
            count++;
            llSl.setVisibility(View.VISIBLE);
        } else {
            llSl.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_GTJYDJ)) {
            count++;
            llGtjy.setVisibility(View.VISIBLE);
        } else {
            llGtjy.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_BM)) {
            count++;
            llBm.setVisibility(View.VISIBLE);
        } else {
            llBm.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_BG)) {
            count++;
            llBg.setVisibility(View.VISIBLE);
        } else {
            llBg.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_QSZ)) {
            count++;
            llQsz.setVisibility(View.VISIBLE);
        } else {
            llQsz.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_QSZ2)) {
            count++;
            llQsz2.setVisibility(View.VISIBLE);
        } else {
            llQsz2.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_ZQR)) {
            count++;
            llZqr.setVisibility(View.VISIBLE);
        } else {
            llZqr.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_ZX)) {
            count++;
            llZx.setVisibility(View.VISIBLE);
        } else {
            llZx.setVisibility(View.GONE);
        }
        if (businessTypes.contains(TYPE_JYZX)) {
            count++;
            llJyzx.setVisibility(View.VISIBLE);
        } else {
            llJyzx.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SystemUtil.getSharedBoolean("isLogin", false)) {
            llUnLogin.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
        } else {
            llUnLogin.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);

            // setFlags replaces the paint's whole flag set with the underline flag alone, so the
            // login text is drawn underlined.
            btnLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Single handler for every bound click. Each header tap flips its open flag before
     * refreshView, so the refresh sees the new state: the first tap opens and loads, the second
     * collapses and clears. tv_find opens the search screen, and btn_login starts login through
     * CommonUtil with no callback.
     */
    @OnClick({R.id.tv_find, R.id.tv_mcdj, R.id.tv_zzhm, R.id.tv_sldj,
            R.id.tv_jydj, R.id.tv_bmdj, R.id.tv_bgdj, R.id.tv_qsz, R.id.tv_zxdj, R.id.tv_jyzx, R.id.tv_qsz2, R.id.tv_zqr, R.id.btn_login, R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.obrilio.zsgs.R.id.tv_find) { //查询
            Intent intent = new Intent(getActivity(), AlreadySearchActivity2.class);
            startActivity(intent);
        } else if (id == com.obrilio.zsgs.R.id.tv_mcdj) {
            mcOpen = !mcOpen;
            refreshView(TYPE_MC);
        } else if (id == com.obrilio.zsgs.R.id.tv_zzhm) {
            zzOpen = !zzOpen;
            refreshView(TYPE_ZZHM);
        } else if (id == com.obrilio.zsgs.R.id.tv_sldj) {
            slOpen = !slOpen;
            refreshView(TYPE_SL);
        } else if (id == com.obrilio.zsgs.R.id.tv_jydj) {
            jyOpen = !jyOpen;
            refreshView(TYPE_GTJYDJ);
        } else if (id == com.obrilio.zsgs.R.id.tv_bmdj) {
            bmOpen = !bmOpen;
            refreshView(TYPE_BM);
        } else if (id == com.obrilio.zsgs.R.id.tv_bgdj) {
            bgOpen = !bgOpen;
            refreshView(TYPE_BG);
        } else if (id == com.obrilio.zsgs.R.id.tv_qsz) {
            qszOpen = !qszOpen;
            refreshView(TYPE_QSZ);
        } else if (id == com.obrilio.zsgs.R.id.tv_qsz2) {
            qszOpen2 = !qszOpen2;
            refreshView(TYPE_QSZ2);
        } else if (id == com.obrilio.zsgs.R.id.tv_zqr) {
            zqrOpen = !zqrOpen;
            refreshView(TYPE_ZQR);
        } else if (id == com.obrilio.zsgs.R.id.tv_zxdj) {
            zxOpen = !zxOpen;
            refreshView(TYPE_ZX);
        } else if (id == com.obrilio.zsgs.R.id.tv_jyzx) {
            jyzxOpen = !jyzxOpen;
            refreshView(TYPE_JYZX);
        } else if (id == com.obrilio.zsgs.R.id.btn_login) {
            CommonUtil.getInstance().login(getActivity(), null);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 根据业务类型刷新数据
     */
    private void refreshView(String type) {
        // Unknown codes do nothing. Each known code calls a refresh method that reads that
        // section's own open flag, list, adapter and header.
        switch (type) {
            case TYPE_MC:
                refreshMc();
                break;
            case TYPE_ZZHM:
                refreshZzhm();
                break;
            case TYPE_SL:
                refreshSl();
                break;
            case TYPE_BM:
                refreshBm();
                break;
            case TYPE_BG:
                refreshBg();
                break;
            case TYPE_GTJYDJ:
                refreshJydj();
                break;
            case TYPE_QSZ:
                refreshQsz();
                break;
            case TYPE_QSZ2:
                refreshQsz2();
                break;
            case TYPE_ZQR:
                refreshZqr();
                break;
            case TYPE_ZX:
                refreshZx();
                break;
            case TYPE_JYZX:
                refreshJyzx();
                break;
            default:
                break;
        }
    }

    /**
     * Expanded: turns the header arrow down and requests the TYPE_JYZX records, appending them to
     * infoListJyzx on success or showing the failure text. Collapsed: turns the arrow right and
     * empties the list, so reopening starts from an empty list and a fresh request.
     */
    private void refreshJyzx() {
        if (jyzxOpen) {
            setDownIcon(tvJyzx, TYPE_JYZX);
            getInfo(TYPE_JYZX, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    // Rows are appended, not replaced. Only the collapse branch empties the list.
                    infoListJyzx.addAll(infoListBeanList);
                    // The adapter wraps this same list object and is created again whenever the
                    // list view does not hold it, for example after the view is recreated. Other
                    // loads only need notifyDataSetChanged, because the adapter sees the mutated
                    // list directly.
                    if (adapterJyzx == null || listViewJyzx.getAdapter() != adapterJyzx) {
                        adapterJyzx = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListJyzx, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewJyzx.setAdapter(adapterJyzx);
                    } else {
                        adapterJyzx.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            // Collapsing this section clears its list, like the other sections.
            setRightIcon(tvJyzx, TYPE_JYZX);
            // The size check also keeps adapterJyzx from being used while null. The list only gets
            // rows in success, which creates the adapter in the same step.
            if (infoListJyzx.size() > 0) {
                infoListJyzx.clear();
                adapterJyzx.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same open-and-load, close-and-clear cycle as refreshJyzx, for the TYPE_ZX section backed by
     * infoListZx, adapterZx, listViewZxdj and the tvZxdj header.
     */
    private void refreshZx() {
        if (zxOpen) {
            setDownIcon(tvZxdj, TYPE_ZX);
            getInfo(TYPE_ZX, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListZx.addAll(infoListBeanList);
                    // A new adapter is built when none exists or when listViewZxdj holds another
                    // one, such as after the view was rebuilt. Otherwise the existing adapter
                    // already wraps infoListZx and only needs a redraw.
                    if (adapterZx == null || listViewZxdj.getAdapter() != adapterZx) {
                        adapterZx = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListZx, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewZxdj.setAdapter(adapterZx);
                    } else {
                        adapterZx.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvZxdj, TYPE_ZX);
            // A non-empty list implies adapterZx was created by a successful load, so the notify
            // call cannot reach a null adapter.
            if (infoListZx.size() > 0) {
                infoListZx.clear();
                adapterZx.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_ZQR section, using infoListZqr, adapterZqr, listViewZqr and the
     * tvZqr header.
     */
    private void refreshZqr() {
        if (zqrOpen) {
            setDownIcon(tvZqr, TYPE_ZQR);
            getInfo(TYPE_ZQR, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListZqr.addAll(infoListBeanList);
                    // Rebuilds the adapter if none exists yet or the list view is not showing this
                    // one.
                    if (adapterZqr == null || listViewZqr.getAdapter() != adapterZqr) {
                        adapterZqr = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListZqr, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewZqr.setAdapter(adapterZqr);
                    } else {
                        adapterZqr.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvZqr, TYPE_ZQR);
            // Clearing only happens when rows exist. This also guards against adapterZqr still
            // being null after a load that returned no data.
            if (infoListZqr.size() > 0) {
                infoListZqr.clear();
                adapterZqr.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_QSZ2 section, using infoListQszba2, adapterQsz2 and listViewQsz2.
     * The header icon is the same one TYPE_QSZ uses.
     */
    private void refreshQsz2() {
        if (qszOpen2) {
            setDownIcon(tvQsz2, TYPE_QSZ2);
            getInfo(TYPE_QSZ2, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListQszba2.addAll(infoListBeanList);
                    // Adapter built on the first successful load or after the list view lost it;
                    // later loads only redraw.
                    if (adapterQsz2 == null || listViewQsz2.getAdapter() != adapterQsz2) {
                        adapterQsz2 = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListQszba2, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewQsz2.setAdapter(adapterQsz2);
                    } else {
                        adapterQsz2.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvQsz2, TYPE_QSZ2);
            if (infoListQszba2.size() > 0) {
                infoListQszba2.clear();
                adapterQsz2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_QSZ section, using infoListQszba, adapterQsz, listViewQsz and the
     * tvQsz header.
     */
    private void refreshQsz() {
        if (qszOpen) {
            setDownIcon(tvQsz, TYPE_QSZ);
            getInfo(TYPE_QSZ, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListQszba.addAll(infoListBeanList);
                    // Rebuilds the adapter around infoListQszba when the list view does not hold
                    // adapterQsz.
                    if (adapterQsz == null || listViewQsz.getAdapter() != adapterQsz) {
                        adapterQsz = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListQszba, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewQsz.setAdapter(adapterQsz);
                    } else {
                        adapterQsz.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvQsz, TYPE_QSZ);
            if (infoListQszba.size() > 0) {
                infoListQszba.clear();
                adapterQsz.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_GTJYDJ section. Its list is infoListGtky and its adapter adapterJy,
     * shown in listViewJydj under tvJydj.
     */
    private void refreshJydj() {
        if (jyOpen) {
            setDownIcon(tvJydj, TYPE_GTJYDJ);
            getInfo(TYPE_GTJYDJ, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListGtky.addAll(infoListBeanList);
                    // The adapter is rebuilt when absent or detached from listViewJydj; otherwise
                    // a redraw shows the appended rows.
                    if (adapterJy == null || listViewJydj.getAdapter() != adapterJy) {
                        adapterJy = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListGtky, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewJydj.setAdapter(adapterJy);
                    } else {
                        adapterJy.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvJydj, TYPE_GTJYDJ);
            if (infoListGtky.size() > 0) {
                infoListGtky.clear();
                adapterJy.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_BG section, using infoListBg, adapterBg, listViewBgdj and the tvBgdj
     * header.
     */
    private void refreshBg() {
        if (bgOpen) {
            setDownIcon(tvBgdj, TYPE_BG);
            getInfo(TYPE_BG, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListBg.addAll(infoListBeanList);
                    // New adapter around infoListBg when none is attached to listViewBgdj;
                    // otherwise only notify.
                    if (adapterBg == null || listViewBgdj.getAdapter() != adapterBg) {
                        adapterBg = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListBg, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewBgdj.setAdapter(adapterBg);
                    } else {
                        adapterBg.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvBgdj, TYPE_BG);
            if (infoListBg.size() > 0) {
                infoListBg.clear();
                adapterBg.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_BM section, using infoListBm, adapterBm, listViewBmdj and the tvBmdj
     * header.
     */
    private void refreshBm() {
        if (bmOpen) {
            setDownIcon(tvBmdj, TYPE_BM);
            getInfo(TYPE_BM, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListBm.addAll(infoListBeanList);
                    // New adapter around infoListBm when listViewBmdj does not hold adapterBm.
                    if (adapterBm == null || listViewBmdj.getAdapter() != adapterBm) {
                        adapterBm = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListBm, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewBmdj.setAdapter(adapterBm);
                    } else {
                        adapterBm.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvBmdj, TYPE_BM);
            if (infoListBm.size() > 0) {
                infoListBm.clear();
                adapterBm.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_SL section, using infoListSl, adapterSl, listViewSldj and the tvSldj
     * header.
     */
    private void refreshSl() {
        if (slOpen) {
            setDownIcon(tvSldj, TYPE_SL);
            getInfo(TYPE_SL, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListSl.addAll(infoListBeanList);
                    // New adapter around infoListSl when listViewSldj does not hold adapterSl.
                    if (adapterSl == null || listViewSldj.getAdapter() != adapterSl) {
                        adapterSl = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListSl, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewSldj.setAdapter(adapterSl);
                    } else {
                        adapterSl.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvSldj, TYPE_SL);
            if (infoListSl.size() > 0) {
                infoListSl.clear();
                adapterSl.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same cycle for the TYPE_ZZHM section. Its adapter field is named adapterZz and its list is
     * infoListZzhm, shown in listViewZzhm.
     */
    private void refreshZzhm() {
        if (zzOpen) {
            setDownIcon(tvZzhm, TYPE_ZZHM);
            getInfo(TYPE_ZZHM, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListZzhm.addAll(infoListBeanList);
                    // Rebuilds adapterZz around infoListZzhm when listViewZzhm is not showing it.
                    if (adapterZz == null || listViewZzhm.getAdapter() != adapterZz) {
                        adapterZz = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListZzhm, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewZzhm.setAdapter(adapterZz);
                    } else {
                        adapterZz.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvZzhm, TYPE_ZZHM);
            if (infoListZzhm.size() > 0) {
                infoListZzhm.clear();
                adapterZz.notifyDataSetChanged();
            }
        }

    }

    /**
     * Same cycle for the TYPE_MC section, using infoListMc, adapterMc, listViewMcdj and the tvMcdj
     * header.
     */
    private void refreshMc() {
        if (mcOpen) {
            setDownIcon(tvMcdj, TYPE_MC);
            getInfo(TYPE_MC, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                @Override
                public void success(List<CompanyList2.InfoListBean> infoListBeanList) {
                    infoListMc.addAll(infoListBeanList);
                    // Rebuilds adapterMc around infoListMc when the list view is not showing it.
                    if (adapterMc == null || listViewMcdj.getAdapter() != adapterMc) {
                        adapterMc = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListMc, com.obrilio.zsgs.R.layout.item_child) {
                            @Override
                            public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean item) {
                                initItem(holder, position, item);
                            }
                        };
                        listViewMcdj.setAdapter(adapterMc);
                    } else {
                        adapterMc.notifyDataSetChanged();
                    }
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        } else {
            setRightIcon(tvMcdj, TYPE_MC);
            if (infoListMc.size() > 0) {
                infoListMc.clear();
                adapterMc.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills one row. All three buttons are hidden first, because a row view may be reused for
     * another record and could still show that record's buttons. setOnClickListener replaces any
     * earlier listener in the same way. Name, badge and the buttons chosen by showItemInfo are
     * then set for this record.
     */
    private void initItem(ViewHolder holder, int i, CompanyList2.InfoListBean infoBaseBean) {
        Button preButton = holder.getView(com.obrilio.zsgs.R.id.btn_pre);
        Button licenceButton = holder.getView(com.obrilio.zsgs.R.id.btn_license);
        Button nameDelayButton = holder.getView(com.obrilio.zsgs.R.id.btn_name_delay);
        TextView tvName = holder.getView(com.obrilio.zsgs.R.id.tv_company_name);
        TextView tvLogo = holder.getView(com.obrilio.zsgs.R.id.tv_title_logo);
        preButton.setVisibility(View.GONE);
        nameDelayButton.setVisibility(View.GONE);
        licenceButton.setVisibility(View.GONE);

        String companyName = infoBaseBean.getName();
        // An empty or null name shows the placeholder text. Tapping the name always opens the
        // detail page through click(CLICK_CODE_INFO).
        tvName.setText(TextUtils.isEmpty(companyName) ? "无核名登记" : companyName);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_CODE_INFO, infoBaseBean);
            }
        });
        String busiType = infoBaseBean.getBusiType(); // 业务类型
        String state = infoBaseBean.getState(); // 业务状态
        // The badge background is red only when isBoHui is exactly "true". Any other value,
        // including null, gives green.
        boolean isBh = TextUtils.equals(TRUE_STR, infoBaseBean.getIsBoHui()); // 是否驳回
        if (isBh) {
            tvLogo.setBackgroundResource(com.obrilio.zsgs.R.drawable.title_red);
        } else {
            tvLogo.setBackgroundResource(com.obrilio.zsgs.R.drawable.title_green);
        }
        // The badge text is the record's status field. With no status the badge is hidden,
        // although its colour was already chosen above.
        String logo = infoBaseBean.getStatus();
        if (TextUtils.isEmpty(logo)) {
            tvLogo.setVisibility(View.GONE);
        } else {
            tvLogo.setVisibility(View.VISIBLE);
            tvLogo.setText(logo);
        }
        showItemInfo(infoBaseBean, preButton, licenceButton, nameDelayButton, busiType, state);
    }

    /**
     * Chooses buttons by the record's own busiType, not by the section it sits in. Types with no
     * case here, such as 12, 23, 33 and 34, get no buttons, only the name link and badge.
     * preButton carries the notice (approval, rejection or 承诺书); licenceButton carries the licence
     * or 告知书.
     */
    private void showItemInfo(CompanyList2.InfoListBean infoBaseBean, Button preButton, Button licenceButton,
                              Button nameDelayButton, String busiType, String state) {
        switch (busiType) {
            case "01": // 名称登记
                // For 01, states 07, 22, 24 and 30 get the showHztzs button, and states 08 and 23
                // get the rejection button. Any other state shows no button.
                if (isContain(state, BUSI_STATUS_07, BUSI_STATUS_22, BUSI_STATUS_24, BUSI_STATUS_30)) {
                    showHztzs(preButton, infoBaseBean);
                } else if (isContain(state, BUSI_STATUS_08, BUSI_STATUS_23)) {
                    showBh(preButton, infoBaseBean);
                }
                break;
            case "02": // 设立登记
                // Any state other than 06, 08 and 10 gets showHztzs, including null or an unknown
                // code. State 08 gets the rejection button only when hasWp is exactly "true".
                if (unContain(state, BUSI_STATUS_06, BUSI_STATUS_08, BUSI_STATUS_10)) { // 核准通知书
                    showHztzs(preButton, infoBaseBean);
                } else if (TextUtils.equals(BUSI_STATUS_08, state)) {
                    if (TextUtils.equals(TRUE_STR, infoBaseBean.getHasWp())) {
                        showBh(preButton, infoBaseBean);
                    }
                }
                // Licence rule for 02, traced: it starts shown and is switched off if display is
                // suppressed, the state is not 12, signWay is not "Y" or blicId is empty.
                // hasDzyyzz then switches it back on. So state 10 with hasDzyyzz true still shows
                // it, and state 12 with signWay "Y" and a blicId shows it only when
                // isNoDisplayYYZZ is false or hasDzyyzz is true.
                boolean isShowLicense = true;  // 是否显示营业执照
                if (infoBaseBean.isNoDisplayYYZZ() || !TextUtils.equals(BUSI_STATUS_12, state) || !TextUtils.equals(infoBaseBean.getSignWay(), "Y")
                        || TextUtils.isEmpty(infoBaseBean.getBlicId())) {
                    isShowLicense = false;
                }
                if (!isShowLicense && infoBaseBean.getHasDzyyzz()) {
                    isShowLicense = true;
                }
                if (isShowLicense) {
                    showLic(licenceButton, infoBaseBean);
                }
                break;
            case "03": // 变更登记
                if (unContain(state, BUSI_STATUS_06, BUSI_STATUS_08, BUSI_STATUS_10)) {
                    showHztzs(preButton, infoBaseBean);
                } else if (TextUtils.equals(BUSI_STATUS_08, state)) {
                    if (TextUtils.equals(TRUE_STR, infoBaseBean.getHasWp())) {
                        showBh(preButton, infoBaseBean);
                    }
                }
                // 是否显示营业执照
                if (TextUtils.equals(BUSI_STATUS_12, state)
                        && (!(infoBaseBean.isNoDisplayYYZZ() || TextUtils.isEmpty(infoBaseBean.getBlicId()))
                        || infoBaseBean.getHasDzyyzz())) {
                    // Unlike 02, state 12 is required here even when hasDzyyzz is true, and
                    // signWay is not checked. At state 12 the licence shows if hasDzyyzz is true,
                    // or if display is not suppressed and blicId is non-empty.
                    showLic(licenceButton, infoBaseBean);
                }
                break;
            case "04": // 注销登记
                // 04 follows the same notice rules as 02 and 03 but never shows a licence.
                if (unContain(state, BUSI_STATUS_06, BUSI_STATUS_08, BUSI_STATUS_10)) {
                    showHztzs(preButton, infoBaseBean);
                } else if (TextUtils.equals(BUSI_STATUS_08, state)) {
                    if (TextUtils.equals(TRUE_STR, infoBaseBean.getHasWp())) {
                        showBh(preButton, infoBaseBean);
                    }
                }
                break;
            case "08": // 备案
                // For 08, the licence needs both hasDzyyzz and state 12. The notice button is
                // decided separately for states 07, 11, 12, 20 and 22, so a state-12 record with
                // hasDzyyzz shows both buttons.
                if (infoBaseBean.getHasDzyyzz()) {
                    if (TextUtils.equals(BUSI_STATUS_12, state)) {
                        showLic(licenceButton, infoBaseBean);
                    }
                }
                if (isContain(state, BUSI_STATUS_07, BUSI_STATUS_11, BUSI_STATUS_12, BUSI_STATUS_20, BUSI_STATUS_22)) {
                    showHztzs(preButton, infoBaseBean);
                }
                break;
            case "11": // 清算组备案
                // For 11, the notice shows for any state except 06 and 10, and except state 08
                // when allowReSub is "2". For example, state 08 with allowReSub "1" still shows
                // it.
                if (unContain(state, BUSI_STATUS_06, BUSI_STATUS_10)
                        && !(TextUtils.equals(BUSI_STATUS_08, state) && TextUtils.equals("2", infoBaseBean.getAllowReSub()))) {
                    showHztzs(preButton, infoBaseBean);
                }
                break;
            case "21": // 名称自主申报
                // For 21, only state 91 shows buttons: preButton becomes 承诺书 and licenceButton
                // becomes 告知书. The delay button also needs the stored zzhm_can_delay flag, which
                // defaults to false.
                if ("91".equals(state)) {
                    showCns(preButton, infoBaseBean);
                    showGzs(licenceButton, infoBaseBean);
                    if(SystemUtil.getSharedBoolean("zzhm_can_delay",false)) {
                        showNameDelay(nameDelayButton, infoBaseBean);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 名称延期
     */
    private void showNameDelay(Button nameDelayButton, final CompanyList2.InfoListBean infoBaseBean) {
        // Showing the button does not grant the delay. The tap only asks the server through
        // checkNameDelay, which decides whether the delay screen opens.
        nameDelayButton.setVisibility(View.VISIBLE);
        nameDelayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNameDelay(infoBaseBean);
            }
        });
    }

    /**
     * 判断是否可以办理名称延期
     */
    private void checkNameDelay(CompanyList2.InfoListBean busInfo) {
        // Replaces the shared dialog field, so closeDialog in the reply dismisses this instance.
        // The request carries the stored token and the record's nameId.
        dialog = new LoadingDialog(getContext(), "处理中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("checkZzhmDelay");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("token", SystemUtil.getSharedString("token"));
        map.put("nameId", busInfo.getNameId());
        // The callback runs on the looper of the thread that built the Handler. It closes the
        // dialog before reading the reply, and always returns true, so the message counts as
        // handled.
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("名称延期检查返回值：" + value);
                // For what 1, value is parsed as JSON. For what 2, value is shown to the user as
                // it is. Any other code gets a generic failure message.
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject object = new JSONObject(value);
                            // success and nameFlag both count only as the string "true". optString
                            // turns a JSON boolean true into "true", and a missing key falls back
                            // to "false". NameDelayActivity opens with busiId and nameId only when
                            // both are true; otherwise the server's msg or the default text is
                            // shown.
                            boolean success = TextUtils.equals(TRUE_STR, object.optString(SUCCESS_STR, FALSE_STR));
                            if (!success) {
                                String error = object.optString("msg", "当前业务不可办理名称延期");
                                ToastUtil.getInstance().showMsg(error);
                                return true;
                            }
                            boolean status = TextUtils.equals(TRUE_STR, object.optString(NAME_FLAG, FALSE_STR));
                            if (status) {
                                Intent intent = new Intent(getActivity(), NameDelayActivity.class);
                                intent.putExtra("busiId", busInfo.getBusiId());
                                intent.putExtra("nameId", busInfo.getNameId());
                                startActivity(intent);
                            } else {
                                String error = object.optString("msg", "当前业务不可办理名称延期");
                                ToastUtil.getInstance().showMsg(error);
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object ends here with a generic try-again
                            // message and no navigation.
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("数据异常，请稍后再试");
                        }
                        break;
                    case 2:
                        ToastUtil.getInstance().showMsg(value);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知错误，业务查检失败");
                        break;
                }
                return true;
            }
        }));
    }


    /**
     * Loads one section's records and reports through callback at most once per call. It reports
     * not at all when the reply arrives after the view is gone. It fails before any request when
     * busiType is empty or no user with an id is stored.
     */
    @SuppressLint("HandlerLeak")
    private void getInfo(String busiType, MessageCallback<List<CompanyList2.InfoListBean>, String> callback) {
        if (TextUtils.isEmpty(busiType)) {
            callback.fail("业务类型为空");
            return;
        }
        // One Gson instance parses both the stored user and, later, the reply inside the handler.
        Gson gson = new Gson();
        String userStr = SystemUtil.getSharedString("user");
        // The stored user JSON is read on each call. Gson returns null for a missing value, which
        // leads to the 请先登录 branch.
        UserBean.EntUserBean userBean = gson.fromJson(userStr, UserBean.EntUserBean.class);
        if (userBean != null && userBean.getId() != null) {
            // showDialog reuses the shared dialog. The reply handler below closes it before any
            // early return.
            showDialog();
            String url = AppUtils.getInstance().getUrl("zbybinfo");// 获取已办业务查询
            LogUtil.e("已办请求url:" + url);
            HashMap<String, String> map = new HashMap<>(4);
            map.put("id", userBean.getId());
            map.put("busType", busiType);
            map.put("signData", "1");
            map.put("token", SystemUtil.getSharedString("token"));
            // 日志中不输出token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            LogUtil.e("请求已办参数：" + logMap.toString());
            // A Handler built with no arguments uses the calling thread's looper. Called from a
            // click on the main thread, the reply and the callback run on the UI thread, where
            // lists and adapters can be changed.
            AppUtils.getInstance().doVolley(url, map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String value = msg.getData().getString("value");
                    if (value != null) {
                        // Unwraps a list that the server sends as a quoted string. For example,
                        // {"infoList":"[{\"name\":\"A\"}]"} becomes {"infoList":[{"name":"A"}]},
                        // which Gson can map to InfoListBean objects.
                        value = value.replace("\"[", "[").replace("]\"", "]").replace("\\", "");
                    }
                    closeDialog();
                    LogUtil.e("已经办返回值：" + value);
                    // Once the view is destroyed, the reply is dropped without calling callback.
                    // Section lists and adapters are then not touched after onDestroyView; the
                    // dialog was already closed above.
                    if (getView() == null) {
                        return;
                    }
                    if (msg.what != 1) {
                        callback.fail("获取数据失败");
                    } else {
                        try {
                            // A null value parses to a null CompanyList2, and the resulting
                            // NullPointerException is caught below as 数据异常, the same as malformed
                            // JSON.
                            CompanyList2 list2 = gson.fromJson(value, CompanyList2.class);
                            if (list2.isSuccess()) {
                                List<CompanyList2.InfoListBean> infoListBeans = list2.getInfoList();
                                // An empty or missing infoList is reported as failure. success
                                // therefore always receives at least one row, which is what lets
                                // it create the adapter.
                                if (infoListBeans != null && infoListBeans.size() > 0)
                                    callback.success(infoListBeans);
                                else
                                    callback.fail("暂无数据");
                            } else {
                                callback.fail(list2.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常");
                        }
                    }
                }
            });
        } else {
            callback.fail("请先登录");
        }
    }


    /**
     * Creates the dialog only once and reuses it afterwards. A dialog left in the field by
     * checkNameDelay is reused with that text.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "加载中");
        }
        dialog.show();
    }

    /**
     * Dismisses only when showing, so extra calls from reply handlers and onHiddenChanged do
     * nothing.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setDownIcon(TextView tv, String type) {
        setIcon(tv, type, true);
    }

    private void setRightIcon(TextView tv, String type) {
        setIcon(tv, type, false);
    }

    /**
     * Rebuilds both header drawables. The right one is the down arrow when expanded and the right
     * arrow when collapsed; the left one comes from the section code. QSZ and QSZ2 share an icon,
     * and unknown codes fall back to the launcher image.
     */
    private void setIcon(TextView tv, String type, boolean isDownIcon) {
        Drawable drawableLeft;
        Drawable drawableRight;
        if (isDownIcon) {
            drawableRight = getResources().getDrawable(com.obrilio.zsgs.R.drawable.down_icon);
        } else {
            drawableRight = getResources().getDrawable(com.obrilio.zsgs.R.drawable.right_icon);
        }
        // setCompoundDrawables draws a drawable only if its bounds are set, so each one gets its
        // minimum size as bounds first.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        switch (type) {
            case TYPE_MC:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.wh_name_register);
                break;
            case TYPE_SL:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.wh_start_register);
                break;
            case TYPE_ZX:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.wh_unregister_icon);
                break;
            case TYPE_BM:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.bm_already);
                break;
            case TYPE_BG:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.wh_change_register_icon);
                break;
            case TYPE_GTJYDJ:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.gtjy_already);
                break;
            case TYPE_ZZHM:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.name_no_check_icon);
                break;
            case TYPE_JYZX:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.jyzx_icon);
                break;
            case TYPE_QSZ:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.qsz_already);
                break;
            case TYPE_QSZ2:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.qsz_already);
                break;
            case TYPE_ZQR:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.drawable.creditor_icon);
                break;
            default:
                drawableLeft = getResources().getDrawable(com.obrilio.zsgs.R.mipmap.launcher);
                break;
        }
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    /**
     * 核准通知书
     */
    private void showHztzs(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        // The button text depends on the record's busiType, with 01 getting its own title. The tap
        // target is always CLICK_CODE_HZTZS, and click() then branches on flowType instead.
        button.setVisibility(View.VISIBLE);
        String type = infoBaseBean.getBusiType();
        if (TextUtils.equals(type, "01")) { // 名称登记
            button.setText("预先登记告知书");
        } else {
            button.setText("核准通知书");
        }
        button.setBackground(getActivity().getResources().getDrawable(com.obrilio.zsgs.R.drawable.btn_blue));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_CODE_HZTZS, infoBaseBean);
            }
        });
    }

    /**
     * 驳回通知书
     */
    private void showBh(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        // Shares preButton with showHztzs. showItemInfo reaches at most one of the two per row
        // through its if/else branches.
        button.setVisibility(View.VISIBLE);
        button.setText("驳回通知书");
        button.setBackground(getActivity().getResources().getDrawable(com.obrilio.zsgs.R.drawable.btn_bohui));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_CODE_BH, infoBaseBean);
            }
        });
    }

    /**
     * 查看执照
     */
    private void showLic(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        // Only the text and the tap target are set. The licence button keeps the background from
        // its layout.
        button.setVisibility(View.VISIBLE);
        button.setText("营业执照");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_CODE_YYZZ, infoBaseBean);
            }
        });
    }

    /**
     * 告知书
     */
    private void showGzs(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        // Fills licenceButton for type 21 rows. The preview it leads to differs from 承诺书 only by
        // pdfCode.
        button.setVisibility(View.VISIBLE);
        button.setText("告知书");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_CODE_GZS, infoBaseBean);
            }
        });
    }

    /**
     * 承诺书
     */
    private void showCns(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        // Fills preButton for type 21 rows, using the same background as the rejection button.
        button.setVisibility(View.VISIBLE);
        button.setText("承诺书");
        button.setBackground(getActivity().getResources().getDrawable(com.obrilio.zsgs.R.drawable.btn_bohui));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(CLICK_CODE_CLS, infoBaseBean);
            }
        });
    }

    /**
     * Turns an action code and a record into a screen launch. Every preview goes through
     * PreviewActivity with a parameter map, except approval notices that hztzsNeedSign routes to
     * the signing preview. An unknown code does nothing.
     */
    private void click(int type, final CompanyList2.InfoListBean busiInfo) {
        Intent intent;
        if (type == CLICK_CODE_INFO) { //业务详情
            intent = new Intent(getActivity(), WebViewActivity.class);
            // The detail page URL is built from the stored serverUrl plus the project path. The
            // screen receives the record's busiType and busiId, along with the already tag.
            String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/template/app/appQygl/index.html";

            intent.putExtra("url", url);
            intent.putExtra("tag", "already");
            intent.putExtra("busiType", busiInfo.getBusiType());
            intent.putExtra("busiId", busiInfo.getBusiId());
            startActivity(intent);
        } else if (type == CLICK_CODE_BH) { //驳回通知书
            // Rejection notice: requests the PDF view with busiLink 04 and returnType 03 for this
            // busiId.
            intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map = new HashMap<>(5);
            map.put("uploadUrl", "/getPdfView.action");
            map.put("busiLink", "04");
            map.put("busiId", busiInfo.getBusiId());
            map.put("returnType", "03");
            intent.putExtra("map", map);
            startActivity(intent);
        } else if (type == CLICK_CODE_HZTZS) { //核准通知
            // flowType 01 opens the notice preview at once. Any other flowType, including null,
            // first asks the server through hztzsNeedSign.
            if (TextUtils.equals("01", busiInfo.getFlowType())) {//预先登记通知书
                intent = new Intent(getActivity(), PreviewActivity.class);
                HashMap<String, String> map = new HashMap<>(5);
                map.put("uploadUrl", "/getPdfView.action");
                map.put("busiLink", "02");
                map.put("busiId", busiInfo.getBusiId());
                map.put("pdfCode", "hztzs");
                map.put("returnType", "03");
                intent.putExtra("map", map);
                startActivity(intent);
            } else {//核准通知书
                hztzsNeedSign(busiInfo);//出核准通知书
            }
        } else if (type == CLICK_CODE_YYZZ) {
            LogUtil.e("展示电子营业执照");
            // The licence is fetched by the record's yzId from a different endpoint than the
            // notices, and no busiId is sent.
            intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map = new HashMap<>(2);
            map.put("uploadUrl", "/downloadPDF.action");
            map.put("id", busiInfo.getYzId());
            intent.putExtra("map", map);
            startActivity(intent);
        } else if (type == CLICK_CODE_CLS) {
            // 承诺书 and 告知书 use the same endpoint and busiLink 03, and differ only in pdfCode (CNS
            // or GZS).
            intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map = new HashMap<>(5);
            map.put("uploadUrl", "/getPdfView.action");
            map.put("busiLink", "03");
            map.put("busiId", busiInfo.getBusiId());
            map.put("pdfCode", "CNS");
            map.put("returnType", "03");
            intent.putExtra("map", map);
            startActivity(intent);
        } else if (type == CLICK_CODE_GZS) {
            intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map = new HashMap<>(5);
            map.put("uploadUrl", "/getPdfView.action");
            map.put("busiLink", "03");
            map.put("busiId", busiInfo.getBusiId());
            map.put("pdfCode", "GZS");
            map.put("returnType", "03");
            intent.putExtra("map", map);
            startActivity(intent);
        }
    }

    /**
     * 判断核准通知书是否需要签署
     *
     * @param infoBaseBean 企业详情
     */
    @SuppressLint("HandlerLeak")
    private void hztzsNeedSign(final CompanyList2.InfoListBean infoBaseBean) {
        // Logs the whole record, then shows a local dialog that only this reply dismisses. The
        // shared field is left untouched, so closeDialog does not affect it.
        LogUtil.e("已办业务对象：" + infoBaseBean.toString());
        final LoadingDialog dialog = new LoadingDialog(getActivity(), "核准通知书信息获取中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("hasHztzs");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("busiId", infoBaseBean.getBusiId());
        map.put("token", SystemUtil.getSharedString("token"));
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LogUtil.e("查询核准通知书状态: " + msg.getData().getString("value"));
                // Any what other than 1 gives the error toast and opens no screen.
                if (msg.what != 1) {
                    ToastUtil.getInstance().showMsg("获取核准通知书信息异常");
                } else {
                    String value = msg.getData().getString("value");
                    try {
                        JSONObject object = new JSONObject(value);
                        // A missing or non-boolean hasHztzs counts as false.
                        boolean hasHztzs = object.optBoolean("hasHztzs", false);

                        String gdjlbConfig = SystemUtil.getSharedString("config");
                        Gson gson = new Gson();
                        // The stored "config" should parse to a ConfigBean with sysConstants.
                        // Otherwise the setting is left null.
                        ConfigBean configBean = gson.fromJson(gdjlbConfig, ConfigBean.class);
                        // When this setting is null it fails the equalsIgnoreCase check below, so
                        // only hasHztzs can then skip signing.
                        String hztzsShowGdjlb = configBean != null && configBean.getSysConstants() != null
                                ? configBean.getSysConstants().getHztzsShowGDJLB() : null;

                        String type = infoBaseBean.getBusiType();

                        // Decision, traced: busiType 01 or 08 always opens the plain preview.
                        // Otherwise, hasHztzs true or a setting of n or N also opens it. Only when
                        // both fail does the signing preview open, for example busiType 02 with
                        // hasHztzs false and the setting Y.
                        if (TextUtils.equals("01", type) || TextUtils.equals("08", type)) {
                            Intent intent = new Intent(getActivity(), PreviewActivity.class);
                            HashMap<String, String> map = new HashMap<>(5);
                            map.put("uploadUrl", "/getPdfView.action");
                            map.put("busiLink", "02");
                            map.put("busiId", infoBaseBean.getBusiId());
                            map.put("pdfCode", "hztzs");
                            map.put("returnType", "03");
                            intent.putExtra("map", map);
                            startActivity(intent);
                        } else if (hasHztzs || N.equalsIgnoreCase(hztzsShowGdjlb)) {
                            Intent intent = new Intent(getActivity(), PreviewActivity.class);
                            HashMap<String, String> map = new HashMap<>(5);
                            map.put("uploadUrl", "/getPdfView.action");
                            map.put("busiLink", "02");
                            map.put("busiId", infoBaseBean.getBusiId());
                            map.put("pdfCode", "hztzs");
                            map.put("returnType", "03");
                            intent.putExtra("map", map);
                            startActivity(intent);
                        } else {
                            // The signing screen gets the same parameters plus the hztzs marker,
                            // the busiType and the tag. It is started for a result with request
                            // code 100.
                            Intent intent = new Intent(getActivity(), PdfSignPreviewActivity.class);
                            HashMap<String, String> map = new HashMap<>(3);
                            map.put("uploadUrl", "/getPdfView.action");
                            map.put("busiLink", "02");
                            map.put("busiId", infoBaseBean.getBusiId());
                            map.put("pdfCode", "hztzs");
                            map.put("returnType", "03");
                            map.put("hztzs", "hztzs");
                            intent.putExtra("map", map);
                            intent.putExtra("busiType", infoBaseBean.getBusiType());
                            intent.putExtra("tag", "hztzs");
                            startActivityForResult(intent, 100);
                        }
                    } catch (JSONException e) {
                        // A reply that is not a JSON object gives the same toast as a failed
                        // request.
                        ToastUtil.getInstance().showMsg("获取核准通知书信息异常");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // –––––––––––––––––––– utils ––––––––––––––––––––– //

    /**
     * 是否包含在
     */
    private boolean isContain(String str, String... ends) {
        // Uses exact equality through TextUtils.equals, which treats two nulls as equal and null
        // against text as different. No candidates gives false, and the one-candidate shortcut
        // returns what the loop would.
        if (ends.length == 0) {
            return false;
        }
        if (ends.length == 1) {
            return TextUtils.equals(str, ends[0]);
        }

        for (String canStatus : ends) {
            if (TextUtils.equals(str, canStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否不包含在
     */
    private boolean unContain(String str, String... ends) {
        // Returns the opposite of isContain for the same arguments, and true when there are no
        // candidates. A null state passes unContain(state, 06, 08, 10), so it gets a notice
        // button.
        if (ends.length == 0) {
            return true;
        }
        if (ends.length == 1) {
            return !TextUtils.equals(str, ends[0]);
        }
        for (String canStatus : ends) {
            if (TextUtils.equals(str, canStatus)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fragment隐藏状态变化
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the shared dialog is closed on hide. The local dialog in hztzsNeedSign stays until
        // its reply arrives.
        super.onHiddenChanged(hidden);
        if (hidden) {
            //Fragment隐藏时关闭加载动画
            closeDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, while the lists, adapters and open flags stay in the
        // fragment. After the view is rebuilt, the next successful load creates a new adapter,
        // because the new list view holds none.
        unbinder.unbind();
    }
}
