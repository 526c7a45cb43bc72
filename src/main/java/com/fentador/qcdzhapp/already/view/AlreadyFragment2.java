/*
 * Shows the signed-in user's finished business records in collapsible sections, one per business
 * type code. initView picks which sections appear from the stored open_busiType string, and
 * onResume switches between the login prompt and the data scroll view using the stored isLogin
 * flag. Tapping a section header flips that section's open flag and calls refreshView, which
 * either fetches the records through getInfo into that section's list and adapter, or empties
 * them. initItem builds each row and picks its buttons from busiType and state. Every button goes
 * through click, which opens a web page, a PDF preview, or the approval-notice check in
 * hztzsNeedSign.
 */
package com.fentador.qcdzhapp.already.view;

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
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseFragment;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CompanyList2;
import com.fentador.qcdzhapp.bean.ConfigBean;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.commonAdapter.BaseCommonAdapter;
import com.fentador.qcdzhapp.commonAdapter.ViewHolder;
import com.fentador.qcdzhapp.pdfsign.view.PdfSignPreviewActivity;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.WebViewActivity;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 已办业务，按业务类型分类展示
 */

public class AlreadyFragment2 extends BaseFragment {

    /**
     * Views bound by ButterKnife.bind in onCreateView and released by unbinder in onDestroyView.
     * btnLogin and the two containers below it are switched by onResume; tvTitle and ivBack are
     * set once in initView.
     */
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.data_view)
    ScrollView dataView;
    @BindView(R.id.ll_unLogin)
    LinearLayout llUnLogin;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Each business type has a container (ll*) whose visibility initView sets, a header TextView
     * (tv*) that toggles the section, and a MyListView that lists its records. refreshView pairs
     * them by code: for example code 01 uses llMc, tvMcdj and listViewMcdj, and code 23 uses
     * llGtjy, tvJydj and listViewJydj.
     */
    @BindView(R.id.ll_mc)
    LinearLayout llMc;
    @BindView(R.id.ll_zzhm)
    LinearLayout llZzhm;
    @BindView(R.id.ll_sl)
    LinearLayout llSl;
    @BindView(R.id.ll_bm)
    LinearLayout llBm;
    @BindView(R.id.ll_gtjy)
    LinearLayout llGtjy;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.ll_qsz)
    LinearLayout llQsz;
    @BindView(R.id.ll_zqr)
    LinearLayout llZqr;
    @BindView(R.id.ll_zx)
    LinearLayout llZx;
    @BindView(R.id.tv_mcdj)
    TextView tvMcdj;
    @BindView(R.id.MyListView_mcdj)
    MyListView listViewMcdj;
    @BindView(R.id.tv_zzhm)
    TextView tvZzhm;
    @BindView(R.id.MyListView_zzhm)
    MyListView listViewZzhm;
    @BindView(R.id.tv_sldj)
    TextView tvSldj;

    @BindView(R.id.tv_bmdj)
    TextView tvBmdj;
    @BindView(R.id.tv_bgdj)
    TextView tvBgdj;
    @BindView(R.id.tv_jydj)
    TextView tvJydj;
    @BindView(R.id.tv_qsz)
    TextView tvQsz;
    @BindView(R.id.tv_zqr)
    TextView tvZqr;
    @BindView(R.id.tv_zxdj)
    TextView tvZxdj;
    @BindView(R.id.MyListView_sldj)
    MyListView listViewSldj;
    @BindView(R.id.MyListView_bmdj)
    MyListView listViewBmdj;
    @BindView(R.id.MyListView_bgdj)
    MyListView listViewBgdj;
    @BindView(R.id.MyListView_jydj)
    MyListView listViewJydj;
    @BindView(R.id.MyListView_qsz)
    MyListView listViewQsz;
    @BindView(R.id.MyListView_zqr)
    MyListView listViewZqr;
    @BindView(R.id.MyListView_zxdj)
    MyListView listViewZxdj;
    @BindView(R.id.ll_jyzx)
    LinearLayout llJyzx;
    @BindView(R.id.tv_jyzx)
    TextView tvJyzx;
    @BindView(R.id.MyListView_jyzx)
    MyListView listViewJyzx;
    @BindView(R.id.MyListView_qsz2)
    MyListView listViewQsz2;
    @BindView(R.id.tv_qsz2)
    TextView tvQsz2;
    @BindView(R.id.ll_qsz2)
    LinearLayout llQsz2;

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    /**
     * One open flag per section, flipped on each header tap before refreshView reads it. They
     * start false, so the first tap opens a section. getInstance hands out one shared instance, so
     * these flags, the lists and the adapters are kept when the view is destroyed and built again.
     */
    private boolean mcOpen;
    private boolean zzOpen;
    private boolean slOpen;
    private boolean bmOpen;
    private boolean bgOpen;
    private boolean jyOpen;
    private boolean qszOpen;
    private boolean zqrOpen;
    private boolean zxOpen;
    private boolean jyzxOpen;
    private boolean qszOpen2;

    /**
     * Backing data for each section's adapter. getInfo's success callback appends to it, and
     * closing the section clears it. refreshView maps the lists to codes: for example infoListGTKY
     * holds code 23, infoListQSZBA2 code 33 and infoListJyzx code 12.
     */
    private List<CompanyList2.InfoListBean> infoListMC = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListZZHM = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListSL = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListBM = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListBG = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListGTKY = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListQSZBA = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListQSZBA2 = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListZqr = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListZX = new ArrayList<>();
    private List<CompanyList2.InfoListBean> infoListJyzx = new ArrayList<>();

    /**
     * The single instance returned by getInstance. The lint warning about keeping a Fragment in a
     * static field is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static AlreadyFragment2 fragment;

    /**
     * Loading dialog shared by getInfo and checkNameDelay. showDialog creates it once and reuses
     * it, checkNameDelay replaces it with a new one, and closeDialog dismisses whichever one the
     * field holds at that moment.
     */
    private LoadingDialog dialog;
    /**
     * One adapter per section. Each stays null until its first successful load and is bound to the
     * matching infoList* object.
     */
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterMc;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterZz;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterSl;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterBm;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterBg;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterJy;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterQsz;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterQsz2;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterZqr;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterZx;
    private BaseCommonAdapter<CompanyList2.InfoListBean> adapterJyzx;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AlreadyFragment2 getInstance() {
        if (fragment == null)
            fragment = new AlreadyFragment2();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Layout resource that the base class inflates for this fragment.
     */
    @Override
    protected int setViewId() {
        return R.layout.fragment_already2;
    }

    /**
     * Sets the title, hides the back arrow, and shows or hides each section container according to
     * the stored list of enabled business types.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("已办业务");
        ivBack.setVisibility(View.INVISIBLE);

        // Each check below is a plain substring test, so a code counts wherever it appears in the
        // string. For example, with open_busiType "01,03" only the 01 and 03 sections are shown
        // and i ends at 2.
        String openBusiType = SystemUtil.getSharedString("open_busiType");
        LogUtil.e("已经开启的业务："+openBusiType);
        // When the stored string is empty or null, none of the checks below run, and each section
        // keeps the visibility its layout gives it.
        if (!TextUtils.isEmpty(openBusiType)) {
            // Counts how many sections the string turned on; the check after the list uses it.
            int i = 0;
            if (openBusiType.contains("01")) {
                llMc.setVisibility(View.VISIBLE);
                i++;
            } else {
                llMc.setVisibility(View.GONE);
            }

            if (openBusiType.contains("21")) {
                llZzhm.setVisibility(View.VISIBLE);
                i++;
            } else {
                llZzhm.setVisibility(View.GONE);
            }

            if (openBusiType.contains("02")) {
                llSl.setVisibility(View.VISIBLE);
                i++;
            } else {
                llSl.setVisibility(View.GONE);
            }

            if (openBusiType.contains("23")) {
                llGtjy.setVisibility(View.VISIBLE);
                i++;
            } else {
                llGtjy.setVisibility(View.GONE);
            }

            if (openBusiType.contains("08")) {
                llBm.setVisibility(View.VISIBLE);
                i++;
            } else {
                llBm.setVisibility(View.GONE);
            }

            if (openBusiType.contains("03")) {
                llBg.setVisibility(View.VISIBLE);
                i++;
            } else {
                llBg.setVisibility(View.GONE);
            }

            if (openBusiType.contains("11")) {
                llQsz.setVisibility(View.VISIBLE);
                i++;
            } else {
                llQsz.setVisibility(View.GONE);
            }

            if (openBusiType.contains("33")) {
                llQsz2.setVisibility(View.VISIBLE);
                i++;
            } else {
                llQsz2.setVisibility(View.GONE);
            }

            if (openBusiType.contains("34")) {
                llZqr.setVisibility(View.VISIBLE);
                i++;
            } else {
                llZqr.setVisibility(View.GONE);
            }

            if (openBusiType.contains("04")) {
                llZx.setVisibility(View.VISIBLE);
                i++;
            } else {
                llZx.setVisibility(View.GONE);
            }

            if (openBusiType.contains("12")) {
                llJyzx.setVisibility(View.VISIBLE);
                i++;
            } else {
                llJyzx.setVisibility(View.GONE);
            }

            // A non-empty string that matches none of the codes leaves i at 0, and this branch
            // then shows nine sections rather than an empty page. llQsz2 and llZqr are not set
            // here, so they stay GONE from the checks above.
            if (i == 0) {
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
     * The login flag is read on every resume, so coming back after signing in shows the data view
     * without rebuilding the fragment. Section contents are not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = SystemUtil.getSharedBoolean("isLogin", false);
        if (isLogin) {
            llUnLogin.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
        } else {
            llUnLogin.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            btnLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        }
    }

    /**
     * Each header flips its own flag first and then calls refreshView, which reads that flag. Taps
     * therefore alternate between load and clear: the first tap on tv_mcdj sets mcOpen true and
     * fetches code 01, and the second sets it false and empties infoListMC.
     */
    @OnClick({R.id.tv_zzhm, R.id.tv_sldj, R.id.tv_bmdj,
            R.id.tv_bgdj, R.id.tv_find, R.id.tv_qsz2,
            R.id.tv_jydj, R.id.tv_qsz, R.id.tv_zqr,
            R.id.tv_zxdj, R.id.btn_login, R.id.tv_mcdj, R.id.tv_jyzx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mcdj:
                mcOpen = !mcOpen;
                refreshView("01");
                break;
            case R.id.tv_zzhm:
                zzOpen = !zzOpen;
                refreshView("21");
                break;
            case R.id.tv_sldj:
                slOpen = !slOpen;
                refreshView("02");
                break;
            case R.id.tv_bmdj:
                bmOpen = !bmOpen;
                refreshView("08");
                break;
            case R.id.tv_bgdj:
                bgOpen = !bgOpen;
                refreshView("03");
                break;
            case R.id.tv_jydj:
                jyOpen = !jyOpen;
                refreshView("23");
                break;
            case R.id.tv_qsz:
                qszOpen = !qszOpen;
                refreshView("11");
                break;
            case R.id.tv_qsz2:
                qszOpen2 = !qszOpen2;
                refreshView("33");
                break;
            case R.id.tv_zqr:
                zqrOpen = !zqrOpen;
                refreshView("34");
                break;
            case R.id.tv_jyzx:
                jyzxOpen = !jyzxOpen;
                refreshView("12");
                break;
            case R.id.tv_zxdj:
                zxOpen = !zxOpen;
                refreshView("04");
                break;
            case R.id.btn_login:
                // Hands off to the app-wide login helper. onResume reads isLogin again when this
                // fragment comes back.
                CommonUtil.getInstance().login(getActivity(), null);
                break;
            case R.id.tv_find:
                // The search button opens the separate search screen; no section state is used.
                startActivity(new Intent(getActivity(), AlreadySearchActivity2.class));
                break;
        }
    }

    /**
     * 根据业务类型刷新请求界面，两个功能：1、打开请求网络  2、关闭时清空数据
     * @param busType 业务类型
     */
    private void refreshView(String busType) {
        // Every case below follows one pattern with its own flag, header, list, adapter and list
        // view. When open, it points the header arrow down and requests that code's records; when
        // closed, it points the arrow right and empties the list. The busType string both selects
        // the header icon in setIcon and is sent as busType by getInfo.
        switch (busType) {
            case "01":
                if (mcOpen) {
                    // The arrow changes before the request is made, so the header looks open even
                    // if the request fails. mcOpen stays true after a failure, so the next tap
                    // closes the section instead of retrying.
                    setDownIcon(tvMcdj, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            // addAll appends rather than replaces. This relies on the close branch
                            // having cleared the list, or on no earlier load having succeeded.
                            infoListMC.addAll(list);

                            // The adapter is built on the first successful load, and again when the
                            // list view does not hold it (a recreated view); it is bound to this
                            // same list object. Later loads only need
                            // notifyDataSetChanged, which is why the list is never replaced, only
                            // cleared and refilled.
                            if (adapterMc == null || listViewMcdj.getAdapter() != adapterMc) {
                                adapterMc = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListMC, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        // Every section draws its rows with the same item_child
                                        // layout and initItem, which chooses the buttons for each
                                        // record.
                                        initItem(holder, position, infoBaseBean);
                                    }
                                };

                                listViewMcdj.setAdapter(adapterMc);
                            } else {
                                adapterMc.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void fail(String error) {
                            // Shows the failure text that getInfo passes in, for example 暂无数据 when
                            // the server returns no records, or 请先登录 when no user is stored.
                            ToastUtil.getInstance().showMsg(error);
                        }
                    });
                } else {
                    setRightIcon(tvMcdj, busType);
                    // The size check skips the adapter when nothing was loaded. A non-empty list
                    // means the success branch ran and created adapterMc, so adapterMc is not null
                    // here.
                    if (infoListMC.size() > 0) {
                        infoListMC.clear();
                        adapterMc.notifyDataSetChanged();
                    }
                }
                break;
            // Code 21 section, the same pattern with zzOpen, infoListZZHM, adapterZz and
            // listViewZzhm.
            case "21":
                if (zzOpen) {
                    setDownIcon(tvZzhm, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListZZHM.addAll(list);

                            if (adapterZz == null || listViewZzhm.getAdapter() != adapterZz) {
                                adapterZz = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListZZHM, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvZzhm, busType);
                    if (infoListZZHM.size() > 0) {
                        infoListZZHM.clear();
                        adapterZz.notifyDataSetChanged();
                    }
                }
                break;
            // Code 02 section, with slOpen, infoListSL, adapterSl and listViewSldj.
            case "02":
                if (slOpen) {
                    setDownIcon(tvSldj, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListSL.addAll(list);

                            if (adapterSl == null || listViewSldj.getAdapter() != adapterSl) {
                                adapterSl = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListSL, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvSldj, busType);
                    if (infoListSL.size() > 0) {
                        infoListSL.clear();
                        adapterSl.notifyDataSetChanged();
                    }
                }
                break;
            // Code 08 section, with bmOpen, infoListBM, adapterBm and listViewBmdj.
            case "08":
                if (bmOpen) {
                    setDownIcon(tvBmdj, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListBM.addAll(list);

                            if (adapterBm == null || listViewBmdj.getAdapter() != adapterBm) {
                                adapterBm = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListBM, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvBmdj, busType);
                    if (infoListBM.size() > 0) {
                        infoListBM.clear();
                        adapterBm.notifyDataSetChanged();
                    }
                }
                break;
            // Code 03 section, with bgOpen, infoListBG, adapterBg and listViewBgdj.
            case "03":
                if (bgOpen) {
                    setDownIcon(tvBgdj, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListBG.addAll(list);

                            if (adapterBg == null || listViewBgdj.getAdapter() != adapterBg) {
                                adapterBg = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListBG, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvBgdj, busType);
                    if (infoListBG.size() > 0) {
                        infoListBG.clear();
                        adapterBg.notifyDataSetChanged();
                    }
                }
                break;
            // Code 23 section. It is toggled from tvJydj and stores its rows in infoListGTKY.
            case "23":
                if (jyOpen) {
                    setDownIcon(tvJydj, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListGTKY.addAll(list);

                            if (adapterJy == null || listViewJydj.getAdapter() != adapterJy) {
                                adapterJy = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListGTKY, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvJydj, busType);
                    if (infoListGTKY.size() > 0) {
                        infoListGTKY.clear();
                        adapterJy.notifyDataSetChanged();
                    }
                }
                break;
            // Code 11 section, with qszOpen, infoListQSZBA, adapterQsz and listViewQsz.
            case "11":
                if (qszOpen) {
                    setDownIcon(tvQsz, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListQSZBA.addAll(list);

                            if (adapterQsz == null || listViewQsz.getAdapter() != adapterQsz) {
                                adapterQsz = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListQSZBA, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvQsz, busType);
                    if (infoListQSZBA.size() > 0) {
                        infoListQSZBA.clear();
                        adapterQsz.notifyDataSetChanged();
                    }

                }
                break;
            // Code 33 section. It has its own flag, list and adapter, but setIcon gives it the
            // same header icon as code 11.
            case "33":
                if (qszOpen2) {
                    setDownIcon(tvQsz2, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListQSZBA2.addAll(list);

                            if (adapterQsz2 == null || listViewQsz2.getAdapter() != adapterQsz2) {
                                adapterQsz2 = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListQSZBA2, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvQsz2, busType);
                    if (infoListQSZBA2.size() > 0) {
                        infoListQSZBA2.clear();
                        adapterQsz2.notifyDataSetChanged();
                    }

                }
                break;
            // Code 34 section, with zqrOpen, infoListZqr, adapterZqr and listViewZqr.
            case "34":
                if (zqrOpen) {
                    setDownIcon(tvZqr, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListZqr.addAll(list);

                            if (adapterZqr == null || listViewZqr.getAdapter() != adapterZqr) {
                                adapterZqr = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListZqr, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvZqr, busType);
                    if (infoListZqr.size() > 0) {
                        infoListZqr.clear();
                        adapterZqr.notifyDataSetChanged();
                    }

                }
                break;
            // Code 04 section, with zxOpen, infoListZX, adapterZx and listViewZxdj.
            case "04":
                if (zxOpen) {
                    setDownIcon(tvZxdj, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListZX.addAll(list);

                            if (adapterZx == null || listViewZxdj.getAdapter() != adapterZx) {
                                adapterZx = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListZX, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvZxdj, busType);
                    if (infoListZX.size() > 0) {
                        infoListZX.clear();
                        adapterZx.notifyDataSetChanged();
                    }
                }
                break;
            // Code 12 section, with jyzxOpen, infoListJyzx, adapterJyzx and listViewJyzx.
            case "12":
                if (jyzxOpen) {
                    setDownIcon(tvJyzx, busType);

                    getInfo(busType, new MessageCallback<List<CompanyList2.InfoListBean>, String>() {
                        @Override
                        public void success(List<CompanyList2.InfoListBean> list) {
                            infoListJyzx.addAll(list);

                            if (adapterJyzx == null || listViewJyzx.getAdapter() != adapterJyzx) {
                                adapterJyzx = new BaseCommonAdapter<CompanyList2.InfoListBean>(getActivity(), infoListJyzx, R.layout.item_child) {
                                    @Override
                                    public void convert(ViewHolder holder, int position, CompanyList2.InfoListBean infoBaseBean) {
                                        initItem(holder, position, infoBaseBean);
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
                    setRightIcon(tvJyzx, busType);
                    if (infoListJyzx.size() > 0) {
                        infoListJyzx.clear();
                        adapterJyzx.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * 初始化显示条目数据
     * @param holder viewHolder
     * @param i 索引
     * @param infoBaseBean 信息
     */
    private void initItem(ViewHolder holder, int i, final CompanyList2.InfoListBean infoBaseBean) {
        // Fills one row: the company name, a status badge, and up to three buttons (btnPre,
        // btnLicense, btnNameDelay). Which buttons show depends on busiType and state.
        TextView tvTitleLogo = (TextView) holder.getView(R.id.tv_title_logo);
        Button btnPre = (Button) holder.getView(R.id.btn_pre);
        Button btnLicense = (Button) holder.getView(R.id.btn_license);
        Button btnNameDelay = (Button) holder.getView(R.id.btn_name_delay);

        TextView tvCompanyName = (TextView) holder.getView(R.id.tv_company_name);

        // The show* helpers only ever set VISIBLE, so every row starts with all three buttons
        // hidden. The switch below then turns on only the buttons that apply to this record.
        btnPre.setVisibility(View.GONE);
        btnNameDelay.setVisibility(View.GONE);
        btnLicense.setVisibility(View.GONE);


        String name = infoBaseBean.getName();
        // A record with an empty or null name shows the placeholder text instead. Tapping the name
        // opens the web detail page through click(1), whatever the record's type.
        tvCompanyName.setText(TextUtils.isEmpty(name) ? "无核名登记" : name);
        tvCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(1, infoBaseBean);
            }
        });

        String busiType = infoBaseBean.getBusiType();
        String state = infoBaseBean.getState();
        // The badge colour depends only on isBoHui being the exact string "true"; any other value,
        // including null, gives the green background.
        if (TextUtils.equals("true", infoBaseBean.getIsBoHui())) // 是否是驳回
            tvTitleLogo.setBackgroundResource(R.drawable.title_red);
        else
            tvTitleLogo.setBackgroundResource(R.drawable.title_green);

        String status = infoBaseBean.getStatus();
        // The badge hides when status is empty or null. Otherwise it shows the status text on the
        // colour chosen above.
        if (TextUtils.isEmpty(status))
            tvTitleLogo.setVisibility(View.GONE);
        else {
            tvTitleLogo.setVisibility(View.VISIBLE);
            tvTitleLogo.setText(status);
        }

        // Types with no case here, such as 23, 33, 34 and 12, show only the name and the badge.
        switch (busiType) {
            case "01": // 名称登记
                // For example, state 22 shows the approval-notice button, state 23 shows the
                // rejection button, and any other state shows no btnPre.
                if (isContain(state, "07", "22", "24", "30")) {
                    //核准通知
                    showHztzs(btnPre, infoBaseBean);
                } else if (isContain(state, "08", "23")) {
                    //驳回通知
                    showBh(btnPre, infoBaseBean);
                }
                break;
            case "02":
                // Code 02 shows the licence button when hasDzyyzz is true. It also shows it when
                // all of these hold: noDisplayYYZZ is false, state is 12, signWay is Y, and blicId
                // is not empty.
                if ((!infoBaseBean.isNoDisplayYYZZ() && TextUtils.equals("12", state)
                        && TextUtils.equals(infoBaseBean.getSignWay(), "Y") && !TextUtils.isEmpty(infoBaseBean.getBlicId()))
                        || infoBaseBean.getHasDzyyzz()) {
                    // 显示营业执照
                    showLic(btnLicense, infoBaseBean);
                }

                // Any state other than 06, 08 and 10 shows the approval notice. This includes a
                // null state, because TextUtils.equals(null, "06") is false.
                if (unContain(state, "06", "08", "10")) {
                    showHztzs(btnPre, infoBaseBean);

                }

                // State 08 skipped the approval branch above, so btnPre is free for the rejection
                // notice when hasWp is "true". For any other hasWp value, no btnPre shows.
                if (TextUtils.equals("08", state) && TextUtils.equals("true", infoBaseBean.getHasWp())) {
                    // 驳回状态，存在被驳回字段
                    showBh(btnPre, infoBaseBean);
                }
                break;
            case "03": // 变更登记
                // Uses the same notice rules as code 02, written here as a single if/else.
                if (unContain(state, "06", "08", "10")) {
                    showHztzs(btnPre, infoBaseBean);
                } else if (TextUtils.equals("08", state) && TextUtils.equals("true", infoBaseBean.getHasWp())) {
                    showBh(btnPre, infoBaseBean);
                }

                // Code 03 shows the licence only in state 12, and then needs either hasDzyyzz, or
                // a non-empty blicId with noDisplayYYZZ false. Unlike code 02, signWay is not
                // checked.
                if (TextUtils.equals("12", state) && ((!infoBaseBean.isNoDisplayYYZZ() && !TextUtils.isEmpty(infoBaseBean.getBlicId())) || infoBaseBean.getHasDzyyzz()))
                    showLic(btnLicense, infoBaseBean);

                break;
            case "04":
                // Code 04 has only the notice buttons: the approval notice outside states 06, 08
                // and 10, or the rejection notice in state 08 when hasWp is "true".
                if (unContain(state, "06", "08", "10")) {
                    //显示核准通知书
                    showHztzs(btnPre, infoBaseBean);

                } else if (TextUtils.equals("08", state) && TextUtils.equals("true", infoBaseBean.getHasWp())) {
                    showBh(btnPre, infoBaseBean);
                }
                break;
            // Only state 91 gets buttons here: the pledge on btnPre, the notice on btnLicense, and
            // the name-delay button. All three can show at once.
            case "21": // 名称自主申报
                if ("91".equals(state)) {
                    showCns(btnPre, infoBaseBean);
                    showGzs(btnLicense, infoBaseBean);

                    showNameDelay(btnNameDelay, infoBaseBean);
                }

                break;
            case "11":
                // Code 11 shows the approval notice unless the state is 06 or 10, or the state is
                // 08 with allowReSub equal to 2. For example, state 08 with allowReSub 1 still
                // shows it. This type has no rejection button.
                if (!isContain(state, "06", "10")
                        && (!TextUtils.equals("08", state) || !TextUtils.equals("2", infoBaseBean.getAllowReSub()))) {
                    showHztzs(btnPre, infoBaseBean);
                }

                break;
            case "08": // 备案
                // Code 08 shows the licence only when hasDzyyzz is true and the state is 12. The
                // notice shows for states 07, 11, 12, 20 and 22, so state 12 can show both
                // buttons.
                if (infoBaseBean.getHasDzyyzz() && TextUtils.equals("12", state)) {
                    showLic(btnLicense, infoBaseBean);
                }

                // 显示核准通知书
                if (isContain(state, "07", "11", "12", "20", "22")) {
                    showHztzs(btnPre, infoBaseBean);
                }
                break;
        }
    }


    /**
     * 获取已办业务数据
     *
     * @param busType  业务类型
     * @param callback 回调
     */
    @SuppressLint("HandlerLeak")
    private void getInfo(String busType, final MessageCallback<List<CompanyList2.InfoListBean>, String> callback) {
        // These checks run before any dialog or request, so the loading dialog appears only when a
        // request is actually sent.
        if (TextUtils.isEmpty(busType)) {
            callback.fail("业务类型为空");
            return;
        }

        // The user is read from the JSON stored under user. Gson returns null for a null or empty
        // string, which leads to the 请先登录 failure below.
        UserBean.EntUserBean bean = new Gson().fromJson(SystemUtil.getSharedString("user"), UserBean.EntUserBean.class);

        if (bean == null || bean.getId() == null) {
            callback.fail("请先登录");
            return;
        }

        showDialog();
        String url = AppUtils.getInstance().getUrl("zbybinfo");
        LogUtil.e("已办请求url:" + url);
        // Sends four fields: the user id, the business type code, signData fixed at 1, and the
        // stored token.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("id", bean.getId());
        map.put("busType", busType);
        map.put("signData", "1");
        map.put("token", SystemUtil.getSharedString("token"));
        // 日志中不输出 token
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtil.e("请求已办参数："+logMap.toString());
        // doVolley reports back through this Handler. The result kind is in msg.what and the body
        // is in the message data under value. The Handler belongs to the thread that called
        // getInfo, which is the UI thread when a header tap started it, so the callbacks can
        // update views.
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                // For example, a body of {"infoList":"[{\"name\":\"A\"}]"} becomes
                // {"infoList":[{"name":"A"}]}, so Gson can read infoList as a list. Every
                // backslash in the body is removed, not just those inside the array.
                if (value != null) {
                    // 去掉数组两侧的引号和转义符
                    value = value.replace("\"[", "[").replace("]\"", "]").replace("\\", "");
                }
                // The dialog is closed before the view check, so it does not stay on screen when
                // the reply arrives after the view is gone.
                closeDialog();
                LogUtil.e("已经办返回值：" + value);
                // If the view was destroyed while the request was running, neither callback runs,
                // so nothing is bound to a list view that is no longer shown.
                if (getView() == null) {
                    return;
                }
                // Any what other than 1 counts as a failure with a fixed message; the returned
                // value is only logged.
                if (msg.what != 1) {
                    callback.fail("获取数据失败");
                    return;
                }

                try {
                    // A null or unreadable body ends in the catch and reports 数据异常. An empty or
                    // missing infoList reports 暂无数据, so success never receives an empty list.
                    CompanyList2 entity = new Gson().fromJson(value, CompanyList2.class);
                    if (entity.isSuccess()) {
                        List<CompanyList2.InfoListBean> infoList = entity.getInfoList();
                        if (infoList != null && infoList.size() > 0) {
                            callback.success(infoList);
                        } else {
                            callback.fail("暂无数据");
                        }
                    } else {
                        callback.fail(entity.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.fail("数据异常");
                }
            }
        });
    }

    /**
     * Creates the dialog on first use with the current activity, then reuses it for later loads.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), "加载中");
        }
        dialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or when it is already hidden.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Open state: the arrow on the right side of the header points down.
     */
    private void setDownIcon(TextView button, String type) {
        setIcon(button, type, true);
    }

    /**
     * Closed state: the arrow points right.
     */
    private void setRightIcon(TextView button, String type) {
        setIcon(button, type, false);
    }

    /**
     * @param button button
     * @param type   业务类型
     * @param flag   true 向下，false 向右
     */
    private void setIcon(TextView button, String type, boolean flag) {
        // Builds both compound drawables for a header: the type icon on the left, chosen by code,
        // and the arrow on the right, chosen by flag. setCompoundDrawables draws with the bounds
        // already set, and a new Drawable's bounds are empty, so each drawable gets its minimum
        // size as bounds first.
        Drawable drawable;
        if (flag)
            drawable = getResources().getDrawable(R.drawable.down_icon);
        else
            drawable = getResources().getDrawable(R.drawable.right_icon);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        Drawable drawable1;
        switch (type) {
            case "01": // 名称登记
                drawable1 = getResources().getDrawable(R.drawable.wh_name_register);
                break;
            case "21": // 名称自主申报
                drawable1 = getResources().getDrawable(R.drawable.name_no_check_icon);
                break;
            case "02": // 设立登记
                drawable1 = getResources().getDrawable(R.drawable.wh_start_register);
                break;
            case "08": // 备案登记
                drawable1 = getResources().getDrawable(R.drawable.bm_already);
                break;
            case "03": // 变更登记
                drawable1 = getResources().getDrawable(R.drawable.wh_change_register_icon);
                break;
            case "23":
                drawable1 = getResources().getDrawable(R.drawable.gtjy_already);
                break;
            case "11":
                drawable1 = getResources().getDrawable(R.drawable.qsz_already);
                break;
            // Codes 11 and 33 share the same header icon.
            case "33":
                drawable1 = getResources().getDrawable(R.drawable.qsz_already);
                break;
            case "04": // 注销登记
                drawable1 = getResources().getDrawable(R.drawable.wh_unregister_icon);
                break;
            case "12":
                drawable1 = getResources().getDrawable(R.drawable.jyzx_icon);
                break;
            case "34":
                drawable1 = getResources().getDrawable(R.drawable.creditor_icon);
                break;
            // Any code not listed falls back to the launcher icon, so drawable1 is always
            // assigned.
            default:
                drawable1 = getResources().getDrawable(R.mipmap.launcher);
        }
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        button.setCompoundDrawables(drawable1, null, drawable, null);
    }


    /**
     * This button goes to checkNameDelay, which asks the server first, instead of opening the
     * delay screen directly.
     */
    private void showNameDelay(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNameDelay(infoBaseBean);
            }
        });
    }

    /**
     * 检查是否可以名称延期
     * @param bean 信息
     */
    private void checkNameDelay(final CompanyList2.InfoListBean bean) {
        // Replaces the shared dialog field with a new one. closeDialog in the reply dismisses this
        // one through the field.
        dialog = new LoadingDialog(getContext(), "处理中");
        dialog.show();

        String url = AppUtils.getInstance().getUrl("checkZzhmDelay");
        HashMap<String, String> param = new HashMap<>(2);
        param.put("token", SystemUtil.getSharedString("token"));
        // Sends two fields: the stored token and the record's nameId.
        param.put("nameId", bean.getNameId());
        AppUtils.getInstance().doVolley(url, param, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("名称延期检查返回值：" + value);
                // what 1 parses the reply as JSON, what 2 shows value itself as the error text,
                // and anything else shows a generic message.
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // optString turns a JSON boolean into its text, so both true and
                            // "true" pass. A missing key falls back to "false".
                            boolean success = TextUtils.equals("true", jsonObject.optString("success", "false"));
                            boolean nameFlag = TextUtils.equals("true", jsonObject.optString("nameFlag", "false"));

                            // The delay screen opens only when both flags are true, and it gets
                            // busiId and nameId. Otherwise the server's msg is shown, with a
                            // default text when msg is missing or empty.
                            if (success && nameFlag) {
                                Intent intent = new Intent(getActivity(), NameDelayActivity.class);
                                intent.putExtra("busiId", bean.getBusiId());
                                intent.putExtra("nameId", bean.getNameId());
                                startActivity(intent);
                            }else {
                                String msg1 = jsonObject.optString("msg", "当前业务不可办理名称延期");
                                ToastUtil.getInstance().showMsg(TextUtils.isEmpty(msg1)? "当前业务不可办理名称延期" : msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("数据异常，请稍后再试");
                        }
                        break;
                    case 2:
                        ToastUtil.getInstance().showMsg(value);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知错误，业务查检失败");
                }

                // Returning true tells the Handler the message was handled.
                return true;
            }
        }));
    }

    /**
     * showHztzs and showBh both draw on btnPre with different text and backgrounds, so each sets
     * its own. Tapping it leads to hztzsNeedSign through click(3).
     */
    private void showHztzs(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        button.setVisibility(View.VISIBLE);
        button.setText("核准通知书");
        button.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_blue));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(3, infoBaseBean);
            }
        });

    }

    /**
     * Rejection notice on btnPre, with the rejection background; tapping it opens the rejection
     * PDF through click(2).
     */
    private void showBh(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        button.setVisibility(View.VISIBLE);
        button.setText("驳回通知书");
        button.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_bohui));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(2, infoBaseBean);
            }
        });
    }

    /**
     * Licence on btnLicense, which opens the licence PDF through click(4). No background is set,
     * unlike the btnPre helpers.
     */
    private void showLic(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        button.setVisibility(View.VISIBLE);
        button.setText("营业执照");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(4, infoBaseBean);
            }
        });
    }

    /**
     * Notice button for code 21, shown on btnLicense; it opens the GZS PDF through click(6).
     */
    private void showGzs(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        button.setVisibility(View.VISIBLE);
        button.setText("告知书");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(6, infoBaseBean);
            }
        });
    }

    /**
     * Pledge button for code 21. It uses btnPre with the rejection background and opens the CNS
     * PDF through click(5).
     */
    private void showCns(Button button, final CompanyList2.InfoListBean infoBaseBean) {
        button.setVisibility(View.VISIBLE);
        button.setText("承诺书");
        button.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_bohui));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(5, infoBaseBean);
            }
        });
    }

    /**
     * Action codes come from the row buttons: 1 web detail, 2 rejection PDF, 3 approval-notice
     * check, 4 licence, 5 pledge PDF, 6 notice PDF. Any other value does nothing.
     */
    private void click(int i, CompanyList2.InfoListBean infoBaseBean) {
        if (i == 1) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The page URL is the stored serverUrl, then Api.PROJECT_NAME, then a fixed path. The
            // page receives the record's busiType and busiId along with tag already.
            String url = SystemUtil.getSharedString("serverUrl") + Api.PROJECT_NAME + "/template/app/appQygl/index.html";
            intent.putExtra("url", url);
            intent.putExtra("tag", "already");
            intent.putExtra("busiType", infoBaseBean.getBusiType());
            intent.putExtra("busiId", infoBaseBean.getBusiId());
            startActivity(intent);
        } else if (i == 2) { // 预览驳回
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map = new HashMap<>(5);
            // PreviewActivity receives all its parameters in one HashMap extra named map. Among
            // the getPdfView previews here, only busiLink, pdfCode and returnType change.
            map.put("uploadUrl", "/getPdfView.action");
            map.put("busiLink", "04");
            map.put("busiId", infoBaseBean.getBusiId());
            map.put("returnType", "03");
            intent.putExtra("map", map);
            startActivity(intent);
        } else if (i == 3) { // 预览核准通知书
            hztzsNeedSign(infoBaseBean);
        } else if (i == 4) { // 查看营业执照
            LogUtil.e("展示电子营业执照");
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map = new HashMap<>(2);
            map.put("uploadUrl", "/downloadPDF.action");
            // The licence preview uses a different endpoint, keyed by yzId instead of busiId.
            map.put("id", infoBaseBean.getYzId());
            intent.putExtra("map", map);
            startActivity(intent);
        } else if (i == 5) { // 查看承诺书
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map = new HashMap<>(5);
            // The pledge and notice previews share busiLink 03 and differ only in pdfCode, CNS
            // here and GZS below.
            map.put("uploadUrl", "/getPdfView.action");
            map.put("busiLink", "03");
            map.put("busiId", infoBaseBean.getBusiId());
            map.put("pdfCode", "CNS");
            map.put("returnType", "03");
            intent.putExtra("map", map);
            startActivity(intent);
        } else if (i == 6) {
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

    /**
     * 根据已办数据对象来判断核准通知书是否具备预览和电子签章条件
     *
     * @param infoBaseBean 已办数据对象
     */
    @SuppressLint("HandlerLeak")
    private void hztzsNeedSign(final CompanyList2.InfoListBean infoBaseBean) {
        // Decision path: flowType 01 previews the notice at once, with no request. Otherwise
        // hasHztzs is fetched from the server. Then busiType 01 or 08 previews directly, and other
        // types open the signing preview only when hasHztzs is false and the config value
        // hztzsShowGDJLB is not N.
        LogUtil.e("已办业务对象：" + infoBaseBean.toString());
        // flowType 为 01 时直接预览核准通知书
        if (TextUtils.equals("01", infoBaseBean.getFlowType())) {
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            HashMap<String, String> map1 = new HashMap<>(5);
            map1.put("uploadUrl", "/getPdfView.action");
            map1.put("busiLink", "02");
            map1.put("busiId", infoBaseBean.getBusiId());
            map1.put("pdfCode", "hztzs");
            map1.put("returnType", "03");
            intent.putExtra("map", map1);
            startActivity(intent);
        } else {
            // A local dialog, separate from the shared field, so closeDialog and onHiddenChanged
            // do not dismiss it.
            final LoadingDialog dialog = new LoadingDialog(getActivity(), "核准通知书信息获取中");
            dialog.show();

            String zbybHasHztzsUrl = AppUtils.getInstance().getUrl("hasHztzs");
            HashMap<String, String> map = new HashMap<>(2);
            map.put("busiId", infoBaseBean.getBusiId());
            map.put("token", SystemUtil.getSharedString("token"));
            AppUtils.getInstance().doVolley(zbybHasHztzsUrl, map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    LogUtil.e("查询核准通知书状态: " + msg.getData().getString("value"));

                    // Any result other than 1 shows one toast and opens nothing.
                    if (msg.what != 1) {
                        ToastUtil.getInstance().showMsg("获取核准通知书信息异常");
                    } else {
                        final String value = msg.getData().getString("value");
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // A missing hasHztzs, or one that cannot be read as a boolean, counts
                            // as false.
                            boolean hasHztzs = jsonObject.optBoolean("hasHztzs", false);
                            String gdLicShow = SystemUtil.getSharedString("config");
                            // If the stored "config" JSON or its sysConstants is missing, the
                            // config value is taken as null.
                            ConfigBean configBean = new Gson().fromJson(gdLicShow, ConfigBean.class);
                            String hztzsShowGDJLB = configBean == null || configBean.getSysConstants() == null
                                    ? null : configBean.getSysConstants().getHztzsShowGDJLB();
                            // 名称登记和备案直接预览
                            if (TextUtils.equals("01", infoBaseBean.getBusiType()) || TextUtils.equals("08", infoBaseBean.getBusiType())) {
                                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                                HashMap<String, String> map1 = new HashMap<>(5);
                                map1.put("uploadUrl", "/getPdfView.action");
                                map1.put("busiLink", "02");
                                map1.put("busiId", infoBaseBean.getBusiId());
                                map1.put("pdfCode", "hztzs");
                                map1.put("returnType", "03");
                                intent.putExtra("map", map1);
                                startActivity(intent);
                            } else {
                                // Worked case: busiType 02 with hasHztzs false and hztzsShowGDJLB
                                // null opens the signing screen, because null is not equal to N.
                                // With hztzsShowGDJLB n or N, or with hasHztzs true, the plain
                                // preview opens. The comparison ignores case.
                                if (!hasHztzs && !"N".equalsIgnoreCase(hztzsShowGDJLB)) {
                                    Intent intent = new Intent(getActivity(), PdfSignPreviewActivity.class);
                                    HashMap<String, String> map1 = new HashMap<>(3);
                                    map1.put("uploadUrl", "/getPdfView.action");
                                    map1.put("busiLink", "02");
                                    map1.put("busiId", infoBaseBean.getBusiId());
                                    map1.put("pdfCode", "hztzs");
                                    map1.put("returnType", "03");
                                    // Besides the plain preview's fields, the signing screen's map
                                    // carries an extra hztzs key, and busiType and tag are passed
                                    // as separate extras.
                                    map1.put("hztzs", "hztzs");
                                    intent.putExtra("map", map1);

                                    intent.putExtra("busiType", infoBaseBean.getBusiType());
                                    intent.putExtra("tag", "hztzs");
                                    // Started for a result with request code 100, unlike the other
                                    // previews, which use startActivity.
                                    startActivityForResult(intent, 100);
                                } else {
                                    Intent intent = new Intent(getActivity(), PreviewActivity.class);
                                    HashMap<String, String> map1 = new HashMap<>(5);
                                    map1.put("uploadUrl", "/getPdfView.action");
                                    map1.put("busiLink", "02");
                                    map1.put("busiId", infoBaseBean.getBusiId());
                                    map1.put("pdfCode", "hztzs");
                                    map1.put("returnType", "03");
                                    intent.putExtra("map", map1);
                                    startActivity(intent);
                                }
                            }

                        } catch (JSONException e) {
                            // A reply body that is not a JSON object shows the same toast as a
                            // failed request.
                            ToastUtil.getInstance().showMsg("获取核准通知书信息异常");
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }

    /**
     * 校验parentState是否处于value中
     * @param parentState 当前状态
     * @param value 样例数组
     * @return 是否包含在样例之中
     */
    private boolean isContain(String parentState, String... value) {
        // Compares with TextUtils.equals, so a null state matches none of the non-null values. The
        // single-value branch gives the same result as the loop, for example isContain("22", "07",
        // "22") is true.
        if (value.length == 0) {
            return false;
        } else if (value.length == 1) {
            return TextUtils.equals(parentState, value[0]);
        } else {
            for (String s : value) {
                if (TextUtils.equals(parentState, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 校验parentState是否处于value中
     * @param parentState 当前状态
     * @param value 样例数组
     * @return 是否不包含在样例之中
     */
    private boolean unContain(String parentState, String... value) {
        // Gives the opposite of isContain for the same arguments: with no values it returns true,
        // and unContain("08", "06", "08", "10") is false.
        if (value.length == 0) {
            return true;
        } else if (value.length == 1) {
            return !TextUtils.equals(parentState, value[0]);
        } else {
            for (String s : value) {
                if (TextUtils.equals(parentState, s)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * fragment显示和隐藏时触发
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment dismisses the shared loading dialog, so it does not stay up while
        // this fragment is hidden. The local dialog in hztzsNeedSign is not affected.
        if (hidden) {
            closeDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings. The flags, lists and adapters are fields and survive, which
        // is why refreshView builds a new adapter when the new list view does not hold the old
        // one.
        unbinder.unbind();
    }

}
