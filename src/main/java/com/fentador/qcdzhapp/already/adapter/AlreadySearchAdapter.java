/*
 * Binds each row of a list of business records. The constructor loads a table of business type
 * codes and names from a bundled JSON asset. For each row, convert shows the company name, the
 * type label and the status tag, then picks which of three buttons to show from the record's
 * business type and state codes. Every button click goes through click() with a Click constant,
 * which opens a web page or a PDF preview activity. The name-delay and approval-notice actions
 * first ask the server through AppUtils.doVolley, and a Handler on the calling thread receives the
 * reply.
 */
package com.fentador.qcdzhapp.already.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.already.view.NameDelayActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.bean.BusiListBean;
import com.fentador.qcdzhapp.bean.CompanyList2.InfoListBean;
import com.fentador.qcdzhapp.bean.ConfigBean;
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

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreadySearchAdapter extends BaseCommonAdapter<InfoListBean> {
    private Context mContext;
    /**
     * Pairs of business type code and display name, filled once in the constructor. It stays null
     * when the asset cannot be read, and setBusiTypeName checks for that.
     */
    private List<BusiBean> list;
    /**
     * Used only by checkNameDelay and closeDialog. hztzsNeedSign shows its own local dialog
     * instead.
     */
    private LoadingDialog dialog;


    /**
     * The asset is read and parsed on the calling thread each time an adapter is built.
     */
    public AlreadySearchAdapter(Context context, List<InfoListBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
        getBusiTypeNames();
    }

    /**
     * 读取本地json数据
     */
    private void getBusiTypeNames() {
        // A null result leaves list null, so no row gets a business type label.
        byte[] businessType = BaseUtil.getInstance().getAssetResource("businessType.json");
        if (businessType != null) {
            String json = new String(businessType, Charset.forName("utf-8"));

            // The JSON is expected to map onto BusiListBean, whose getData gives the code-to-name
            // entries.
            BusiListBean busiListBean = new Gson().fromJson(json, BusiListBean.class);

            list = busiListBean.getData();
        }
    }


    @Override
    public void convert(ViewHolder holder, int position, InfoListBean bean) {


        String busiType = bean.getBusiType();

        Button btnPre = (Button) holder.getView(R.id.btn_pre);
        Button btnLicense = (Button) holder.getView(R.id.btn_license);
        Button btnNameDelay = (Button) holder.getView(R.id.btn_name_delay);
        TextView statusTv = (TextView) holder.getView(R.id.tv_title_logo);
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView companyNameTv = (TextView) holder.getView(R.id.tv_company_name);
        String companyName = bean.getName();
        // A record with an empty or null name shows a placeholder text in place of the company
        // name.
        companyNameTv.setText(TextUtils.isEmpty(companyName)
                ? "无核名登记" : companyName);
        companyNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    click(Click.COMP_INFO,bean);
            }
        });

        //初始化按钮
        btnPre.setVisibility(View.GONE);
        // Row views are reused, and initButton only ever makes buttons visible. Without hiding all
        // three first, a reused row would keep the buttons of the record it showed before.
        btnNameDelay.setVisibility(View.GONE);
        btnLicense.setVisibility(View.GONE);

        //显示业务类型名称
        setBusiTypeName(busiType, tvType);

        //显示办理状态
        setStatus(bean, statusTv);

        //按钮显示
        initButton(bean, btnPre, btnLicense, btnNameDelay);


    }

    /**
     * Chooses buttons from the business type and the state code (getState, not the status text).
     * The approval notice and the rejection notice share btnPre, so when both apply the later call
     * sets the text, background and click action.
     */
    private void initButton(InfoListBean bean, Button btnPre, Button btnLicense, Button btnNameDelay) {
        String busiType = bean.getBusiType();
        String status = bean.getState();

        switch (busiType) {
            case "01":
                // For example, type "01" with state "22" shows the approval notice, state "23"
                // shows the rejection notice, and any other state shows neither.
                if(isContain(status, "07","22","24","30") ){
                    showHztzs(btnPre,bean);
                }else if(isContain(status, "08","23")){
                    showBh(btnPre,bean);
                }
                break;
            case "02":
                // && binds tighter than ||, so an electronic licence flag (getHasDzyyzz) alone
                // shows the licence button at any state. Without that flag, the licence needs the
                // display not suppressed, state "12", sign way "Y" and a non-empty licence id.
                if(!bean.isNoDisplayYYZZ() && (TextUtils.equals("12", status) && TextUtils.equals(bean.getSignWay(),"Y") && !TextUtils.isEmpty(bean.getBlicId()))
                        || bean.getHasDzyyzz() )
                    showLic(btnLicense,bean);

                // Any state other than "06", "08" and "10", null included, shows the approval
                // notice. Only state "08" with hasWp equal to "true" then switches btnPre to the
                // rejection notice.
                if(unContain(status, "06", "08", "10") ){
                    showHztzs(btnPre,bean);
                }
                if(TextUtils.equals("08", status) && TextUtils.equals("true", bean.getHasWp())
                ){
                    showBh(btnPre,bean);
                }
                break;

            case "03":
                if(unContain(status, "06", "08", "10")){
                    showHztzs(btnPre,bean);
                }else if(TextUtils.equals("08", status) && TextUtils.equals("true", bean.getHasWp())){
                     showBh(btnPre,bean);
                 }
                // For type "03" the licence is checked only at state "12". The electronic flag
                // then wins even when display is suppressed or no licence id is set.
                if(TextUtils.equals("12", status)){
                    if( (!bean.isNoDisplayYYZZ() && !TextUtils.isEmpty(bean.getBlicId()))
                            || bean.getHasDzyyzz() )
                        showLic(btnLicense,bean);
                }
                break;
            case "04":
                if(unContain(status, "06", "08", "10"))
                    showHztzs(btnPre,bean);
                else if(TextUtils.equals("08", status) && TextUtils.equals("true", bean.getHasWp())){
                    showBh(btnPre,bean);
                }
                break;

            case "08":
                // At state "12" a type "08" record can show both the licence and the approval
                // notice, since "12" is in the list below.
                if(bean.getHasDzyyzz() && TextUtils.equals("12", status) ){
                    showLic(btnLicense,bean);
                }
                if(isContain(status, "07","11","12","20","22")){
                    showHztzs(btnPre,bean);
                }
                break;

            case "11":
                // The notice is shown unless the state is "06" or "10", or the state is "08" with
                // allowReSub equal to "2". For example, state "08" with allowReSub "1" still shows
                // it.
                if (!isContain(status, "06","10") &&
                        !(TextUtils.equals("08", status) && TextUtils.equals("2", bean.getAllowReSub()))
                )
                    showHztzs(btnPre,bean);
                break;

            case "21":  //名称延期
                // Only state "91" shows anything here, and then all three buttons: btnPre becomes
                // the commitment letter, btnLicense the notification letter, and btnNameDelay the
                // delay action.
                if( "91".equals(status) ){
                    showCns(btnPre,bean);
                    showGzs(btnLicense,bean);
                    showNameDelay(btnNameDelay,bean);
                }
                break;


            default:
                break;
        }

    }

    /**
     * 显示名称延期
     */
    private void showNameDelay(Button button, InfoListBean infoBaseBean) {
        // The click does not open the delay screen directly. It first checks with the server
        // whether a delay is allowed.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNameDelay(infoBaseBean);
            }
        });
    }

    /**
     * 先调接口校验是否有权限延期
     */
    private void checkNameDelay(InfoListBean bean) {
        // Stored in the field so that closeDialog in the reply handler can dismiss it. A second
        // click before the reply replaces the reference.
        dialog = new LoadingDialog(mContext, "处理中");
        dialog.show();

        String url = AppUtils.getInstance().getUrl("checkZzhmDelay");
        HashMap<String,String> paramS = new HashMap<>(2);
        paramS.put("token", SystemUtil.getSharedString("token"));
        paramS.put("nameId", bean.getNameId());
        // doVolley reports through this Handler. what 1 carries the JSON reply in the "value"
        // extra and what 2 carries an error text. The Handler is built on the thread that handled
        // the click.
        AppUtils.getInstance().doVolley(url,paramS, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog is closed first, so it goes away whatever the outcome.
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("名称延期检查返回值："+value);
                switch (msg.what){
                    case 1:
                        try {
                            JSONObject j = new JSONObject(value);
                            // Both flags must read as the string "true". optString falls back to
                            // "false", so a missing key counts as a refusal.
                            if (TextUtils.equals("true", j.optString("success", "false"))
                                    && TextUtils.equals("true", j.optString("nameFlag","false")) ){
                                Intent intent7 = new Intent(mContext, NameDelayActivity.class);
                                intent7.putExtra("busiId",bean.getBusiId());
                                intent7.putExtra("nameId",bean.getNameId());
                                mContext.startActivity(intent7);
                            }else {
                                // The server's own message is shown when there is one, otherwise a
                                // fixed refusal text.
                                String msg1 = j.optString("msg", "当前业务不可办理名称延期");
                                ToastUtil.getInstance().showMsg(msg1);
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
                        break;
                }
                return true;
            }
        }));


    }

    /**
     * 显示核准通知书
     */
    private void showHztzs(Button button,InfoListBean infoBaseBean){
        button.setVisibility(View.VISIBLE);
        button.setText("核准通知书");
        // The button background is set on every show. btnPre may have held a rejection or
        // commitment background for an earlier record.
        button.setBackground(mContext.getResources().getDrawable(R.drawable.btn_blue));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(Click.HZTZS,infoBaseBean);
            }
        });
    }

    /**
     * 显示驳回通知书
     */
    private void showBh(Button button,InfoListBean infoBaseBean){
        button.setVisibility(View.VISIBLE);
        button.setText("驳回通知书");
        button.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bohui));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(Click.BHTZS,infoBaseBean);
            }
        });
    }
    /**
     * 显示营业执照
     */
    private void showLic(Button button,InfoListBean infoBaseBean){
        // Unlike the notice buttons, no background is set here, so btnLicense keeps the one it
        // already has.
        button.setVisibility(View.VISIBLE);
        button.setText("营业执照");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(Click.LIC,infoBaseBean);
            }
        });
    }

    /**
     * 显示告知书
     */
    private void showGzs(Button button,InfoListBean infoBaseBean){
        button.setVisibility(View.VISIBLE);
        button.setText("告知书");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(Click.GZS,infoBaseBean);
            }
        });
    }

    /**
     * 显示承诺书
     */
    private void showCns(Button button,InfoListBean infoBaseBean){
        button.setVisibility(View.VISIBLE);
        button.setText("承诺书");
        button.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bohui));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(Click.CNS,infoBaseBean);
            }
        });
    }

    /**
     * The tag shows the status text (getStatus), not the state code used for the buttons. It is
     * red when isBoHui is "true", green otherwise, and hidden when the text is empty.
     */
    private void setStatus(InfoListBean bean, TextView statusTv) {
        String status = bean.getStatus();
        if (TextUtils.isEmpty(status)) {
            statusTv.setVisibility(View.GONE);
        } else {
            statusTv.setVisibility(View.VISIBLE);
            if (TextUtils.equals("true", bean.getIsBoHui())) {
                statusTv.setBackgroundResource(R.drawable.title_red);
            } else {
                statusTv.setBackgroundResource(R.drawable.title_green);
            }
            statusTv.setText(status);
        }
    }

    /**
     * A linear search takes the first entry whose code equals busiType. The label is only ever
     * made visible and set, never hidden or cleared, so a row with no match keeps whatever the
     * view already showed.
     */
    private void setBusiTypeName(String busiType, TextView tvType) {
        if ( list != null) {
            String name = null;
            for (BusiBean b : list) {
                if( TextUtils.equals(busiType,b.getBusiType()) )  {
                    name = b.getName();
                    break;
                }
            }

            if (!TextUtils.isEmpty(name)) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(String.format("业务类型：%s", name));
            }
        }

    }



    /**
     * Dispatches a Click constant to its screen, and any other value does nothing. Each HashMap is
     * passed as the "map" extra and goes into the Intent as a Serializable.
     */
    private void click(int type,InfoListBean bean) {
        if( type == Click.COMP_INFO){
            //企业信息
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The page address is built from the server URL saved in shared preferences, the
            // project name and a fixed template path.
            intent.putExtra("url",SystemUtil.getSharedString("serverUrl")
                    + Api.PROJECT_NAME
                    + "/template/app/appQygl/index.html");
            intent.putExtra("tag","already");
            intent.putExtra("busiType", bean.getBusiType());
            intent.putExtra("busiId", bean.getBusiId());
            mContext.startActivity(intent);
        }else if (type == Click.BHTZS) {
            //驳回通知书
            Intent intent2 = new Intent(mContext, PreviewActivity.class);
            // The rejection notice is asked for with busiLink "04". The commitment and
            // notification letters below use "03", told apart by pdfCode.
            HashMap<String,String> paramS2 = new HashMap<>(5);
            paramS2.put("uploadUrl","/getPdfView.action");
            paramS2.put("busiLink","04");
            paramS2.put("busiId",bean.getBusiId());
            paramS2.put("returnType","03");
            intent2.putExtra("map",paramS2);
            mContext.startActivity(intent2);
        }else if(type == Click.HZTZS){
            //核准通知书
           hztzsNeedSign(bean);
        }else if(type == Click.LIC){
            //营业执照
            LogUtil.e("展示电子营业执照");
            Intent intent4 = new Intent(mContext, PreviewActivity.class);
            HashMap<String,String> paramS4 = new HashMap<>(2);
            // The licence uses a different endpoint and is keyed by the record's yzId rather than
            // its busiId.
            paramS4.put("uploadUrl","/downloadPDF.action");
            paramS4.put("id",bean.getYzId());
            intent4.putExtra("map",paramS4);
            mContext.startActivity(intent4);
        }else if(type == Click.CNS){
            //承诺书
            Intent intent5 = new Intent(mContext, PreviewActivity.class);
            HashMap<String,String> paramS5 = new HashMap<>(5);
            paramS5.put("uploadUrl","/getPdfView.action");
            paramS5.put("busiLink","03");
            paramS5.put("busiId",bean.getBusiId());
            paramS5.put("pdfCode","CNS");
            paramS5.put("returnType","03");
            intent5.putExtra("map",paramS5);
            mContext.startActivity(intent5);
        }else if(type == Click.GZS){
            //告知书
            Intent intent6 = new Intent(mContext, PreviewActivity.class);
            HashMap<String,String> paramS6 = new HashMap<>(5);
            paramS6.put("uploadUrl","/getPdfView.action");
            paramS6.put("busiLink","03");
            paramS6.put("busiId",bean.getBusiId());
            paramS6.put("pdfCode","GZS");
            paramS6.put("returnType","03");
            intent6.putExtra("map",paramS6);
            mContext.startActivity(intent6);
        }
    }

    /**
     * 查询核准通知书状态，预览或进入签名
     */
    @SuppressLint("HandlerLeak")
    private void hztzsNeedSign(InfoListBean bean) {
        LogUtil.e("已办业务对象："+bean.toString());
        // A local dialog, held by the anonymous Handler below, separate from the dialog field used
        // for name delays.
        LoadingDialog dialog = new LoadingDialog(mContext, "核准通知书信息获取中");
        dialog.show();
        String url1 = AppUtils.getInstance().getUrl("hasHztzs");
        HashMap<String,String> paramS = new HashMap<>(2);
        paramS.put("busiId",bean.getBusiId());
        paramS.put("token",SystemUtil.getSharedString("token"));
        // A Handler subclass built without a Looper uses the current thread's Looper. The
        // SuppressLint on this method silences the lint warning about such inner Handlers.
        AppUtils.getInstance().doVolley(url1,paramS, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                String value = msg.getData().getString("value");
                LogUtil.e("查询核准通知书状态: "+value);
                switch (msg.what){
                    case 1:
                        value = msg.getData().getString("value");
                        try {
                            JSONObject json = new JSONObject(value);
                            // A missing hasHztzs key is read as false.
                            boolean hztzs = json.optBoolean("hasHztzs",false);
                            // The config is read from shared preferences on every click. A missing
                            // config or sysConstants leaves the flag null.
                            String config = SystemUtil.getSharedString("config");
                            ConfigBean configBean = new Gson().fromJson(config, ConfigBean.class);
                            // The flag stays null when no config is stored or it has no
                            // sysConstants. Gson returns null for a null or empty input string.
                            String hztzsShowGDJLB = configBean == null || configBean.getSysConstants() == null
                                    ? null : configBean.getSysConstants().getHztzsShowGDJLB();

                            // Types "01" and "08" always open the plain preview, whatever the
                            // server answered or the config says.
                            if(TextUtils.equals("01",bean.getBusiType()) ||
                                    TextUtils.equals("08",bean.getBusiType())  ){
                                //直接预览
                                Intent intent3 = new Intent(mContext, PreviewActivity.class);
                                HashMap<String,String> paramS3 = new HashMap<>(5);
                                paramS3.put("uploadUrl","/getPdfView.action");
                                paramS3.put("busiLink","02");
                                paramS3.put("busiId",bean.getBusiId());
                                paramS3.put("pdfCode","hztzs");
                                paramS3.put("returnType","03");
                                intent3.putExtra("map",paramS3);
                                mContext.startActivity(intent3);
                            }else {
                                // For other types the plain preview opens when the notice already
                                // exists or the config flag is "N" in any case. Otherwise the
                                // signing preview opens. For example, hasHztzs false with the flag
                                // "Y" or null leads to signing.
                                if ( (hztzs || "N".equalsIgnoreCase(hztzsShowGDJLB))) {
                                    //直接预览
                                    Intent intent3 = new Intent(mContext, PreviewActivity.class);
                                    HashMap<String,String> paramS3 = new HashMap<>(5);
                                    paramS3.put("uploadUrl","/getPdfView.action");
                                    paramS3.put("busiLink","02");
                                    paramS3.put("busiId",bean.getBusiId());
                                    paramS3.put("pdfCode","hztzs");
                                    paramS3.put("returnType","03");
                                    intent3.putExtra("map",paramS3);
                                    mContext.startActivity(intent3);
                                }else {
                                    //进入签名预览
                                    Intent intent2 = new Intent(mContext, PdfSignPreviewActivity.class);
                                    // The capacity is only a starting size. The map grows to hold
                                    // the seven entries put below.
                                    HashMap<String,String> paramS2 = new HashMap<>(3);
                                    paramS2.put("uploadUrl","/getPdfView.action");
                                    paramS2.put("busiLink","02");
                                    paramS2.put("busiId",bean.getBusiId());
                                    paramS2.put("pdfCode","hztzs");
                                    paramS2.put("returnType","03");
                                    paramS2.put("hztzs","hztzs");
                                    intent2.putExtra("map",paramS2);
                                    intent2.putExtra("busiType",bean.getBusiType());
                                    // The cast requires mContext to be an Activity, or it throws
                                    // ClassCastException. The result comes back to that activity
                                    // with request code 100.
                                    intent2.putExtra("tag","hztzs");
                                    ((Activity) mContext).startActivityForResult(intent2, 100);
                                }
                            }

                        } catch (JSONException e) {
                            ToastUtil.getInstance().showMsg("获取核准通知书信息异常");

                            e.printStackTrace();
                        }
                        break;
                    // Any reply other than what 1, including the error code 2, shows the same
                    // generic error.
                    default:
                        ToastUtil.getInstance().showMsg("获取核准通知书信息异常");
                        break;
                }

            }
        });

    }

    /**
     * Returns true when checked equals any listed value. TextUtils.equals lets a null checked
     * match only a null entry. The single-value branch gives the same result as the loop would.
     */
    private boolean isContain(String checked, String ... array) {
        if(array.length == 0)return false;
        if(array.length==1){
            return TextUtils.equals(checked, array[0]);
        }
        for (String s : array) {
            if (TextUtils.equals(checked, s)) return true;
        }

        return false;
    }
    /**
     * The exact negation of isContain, so an empty list gives true. For example, unContain("08",
     * "06", "08", "10") returns false.
     */
    private boolean unContain(String checked, String ... array) {
        if(array.length == 0)return true;
        if(array.length==1){
            return !TextUtils.equals(checked, array[0]);
        }
        for (String s : array) {
            if (TextUtils.equals(checked, s)) return false;
        }

        return true;
    }

    //关闭进度条
    private void closeDialog() {
        // Guards against a dialog that was never created or was already dismissed.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Action codes that the button listeners pass to click() to choose the screen to open.
     */
    private static class Click{

        public static final int COMP_INFO = 1;
        public static final int BHTZS = 2;
        public static final int HZTZS = 3;
        public static final int LIC = 4;
        public static final int CNS = 5;
        public static final int GZS = 6;
    }
}
