/*
 * Builds an identity-check screen entirely in code, where the user picks a certificate type from a
 * drop-down and types its number. On confirm, the input is checked against per-type length rules.
 * A fresh symmetric key is generated, and a string of the fields is signed through the SDK
 * service. The fields, key and signature go into a JSON object, which is encrypted and posted to
 * /services/userAuthenId.action. The reply is Base64-decoded, decrypted with that same key, parsed
 * with Gson and signature-checked. The "flag" intent extra, read in onCreate, then decides the
 * outcome: "1" unlocks the PIN, and "2" stores the returned profile in the static Variables fields
 * and opens SetPinActivity.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.UserConfireResultVo;
import com.renlelio.www.mobileshieldsdk.util.AbstractSpinerAdapter;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SpinerPopWindow;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the drop-down's item listener. Clicks are told apart by
 * comparing the view's ID with the IDs generated while the layout is built.
 */
public class ForgetPassWActivity extends Activity implements View.OnClickListener ,AbstractSpinerAdapter.IOnItemSelectListener {

    private LinearLayout mainLL;
    /**
     * Set from IDGenerateUtils in generateContextView, together with the other *ID fields, so that
     * onClick can match the tapped view.
     */
    private int exitButtonID;
    private TextView tvCardType, tvCardNo, tvCardTypeTitle;
    private ImageButton exitBuuton;
    private int tvCardTypeID;
    private Button button;
    private ImageView ivDown;
    private RelativeLayout cardTypeSelRL;
    private EditText etCardNo;
    private int etCardNoID;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Filled once in setupViews. An entry's position in this list, not its text, decides the type
     * code that setHero stores in idNum.
     */
    private List<String> nameList = new ArrayList<String>();
    private int buttonID;
    /**
     * Static, so one instance is shared by all instances of this activity, and each onCreate
     * replaces it. onClick and the response callback both read through it.
     */
    private static SecurePreOperate securePreOperate;
    private LinearLayout commonLL;
    private String comonTitleStr;
    private TextView common_title_msg;
    /**
     * An empty string means no type is chosen yet, and onClick refuses to submit until setHero
     * sets it to a code from "01" to "06" or to "99".
     */
    private String idNum = "";
    /**
     * Read once from the intent in onCreate. After a successful check, "1" takes the unlock
     * branch, "2" takes the profile branch, and any other value (null included) runs neither
     * branch.
     */
    private String flag;
    private ActivtyManager activtyManager;
    @Override
    protected void onCreate(Bundle arg0) {
        // Runs before super.onCreate and before any content is set, because requestWindowFeature
        // throws once content has been added, and content is only added by setContentView in
        // generateContextView.
        Window window=getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing FLAG_NOT_FOCUSABLE lets the window take focus, which the number field needs in
        // order to receive keyboard input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(arg0);
        //加进集合
        activtyManager=ActivtyManager.getInstance();
        activtyManager.pushOneActivity(this);
        //防录屏界面
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        flag=getIntent().getStringExtra("flag");
        LogHelper.e("flag",flag);
        // Must exist before the confirm button can be used, since onClick reads the platform code
        // through it and later stores values through it.
        securePreOperate = new SecurePreOperate(this);
        // Title chosen from the flag: "1" gives the unlock-password title, and anything else gives
        // the forgot-password title. It must be set before generateContextView, which passes
        // comonTitleStr to the title layout helpers.
        if ("1".equals(flag)){
            comonTitleStr="解锁密码";
        }else {
            comonTitleStr="忘记密码";
        }
        // The order matters, because setupViews attaches listeners to views that only exist once
        // generateContextView has created them.
        generateContextView();
        setupViews();
    }


    /**
     * Builds the view tree without XML, as one vertical LinearLayout stacked from top to bottom:
     * title bar, type label, type selector row, number label, number field and confirm button.
     * Margins and heights are given in dp and converted by LayoutUtil.dip2px so that spacing
     * scales with screen density.
     */
    private void generateContextView() {
        mainLL = new LinearLayout(this);
        mainLL.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setBackgroundColor(Color.parseColor("#f9f9f9"));
        commonLL=LayoutUtil.getCommonTitleLayout(this, comonTitleStr, Variables.toneVal);
        // Only the ID assigned here links this button to onClick's finish branch. It is not added
        // to mainLL in this method.
        exitBuuton=LayoutUtil.getCommonButtonFinish(this, comonTitleStr, Variables.toneVal);
        exitButtonID=IDGenerateUtils.generateViewId();
        exitBuuton.setId(exitButtonID);
        mainLL.addView(commonLL);

        //选择证件类型标题
        tvCardTypeTitle=new TextView(this);
        LinearLayout.LayoutParams llParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,20), 0);
        tvCardTypeTitle.setLayoutParams(llParams);
        tvCardTypeTitle.setText("选择证件类型");
        tvCardTypeTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvCardTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainLL.addView(tvCardTypeTitle);
        //证件类型选择栏
        cardTypeSelRL=new RelativeLayout(this);
        LinearLayout.LayoutParams compLLParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtil.dip2px(this,50));
        compLLParams.setMargins(LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,10), LayoutUtil.dip2px(this,20), 0);
        // The selector row has a fixed height of 50dp, the same as the number field below it, so
        // the two input rows line up in size.
        compLLParams.gravity=Gravity.CENTER;
        cardTypeSelRL.setLayoutParams(compLLParams);
        cardTypeSelRL.setBackgroundDrawable(LayoutUtil.getEditShape(this));
        tvCardType=new TextView(this);
        RelativeLayout.LayoutParams compRLParams=new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The text view fills the whole row, so tapping almost anywhere in the row reaches its
        // click listener and opens the type list.
        compRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCardType.setLayoutParams(compRLParams);
        tvCardType.setHint("证件类型");
        tvCardType.setBackgroundDrawable(null);
        tvCardType.setPadding(LayoutUtil.dip2px(this,10),LayoutUtil.dip2px(this,10),0,0);
        tvCardType.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvCardType.setHintTextColor(Color.parseColor("#959BB4"));
        tvCardType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvCardTypeID=IDGenerateUtils.generateViewId();
        tvCardType.setId(tvCardTypeID);
        cardTypeSelRL.addView(tvCardType);

        ivDown=new ImageView(this);
        RelativeLayout.LayoutParams compRLParams3=new RelativeLayout.LayoutParams(
                LayoutUtil.dip2px(this,15),
                LayoutUtil.dip2px(this,15));
        // The arrow is pinned to the right edge, centred vertically and inset 15dp. It sits on top
        // of the full-row text view, and it has no click listener of its own.
        compRLParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        compRLParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        compRLParams3.setMargins(0,0,LayoutUtil.dip2px(this,15),0);
        ivDown.setLayoutParams(compRLParams3);
        // The arrow bitmap is looked up by the name "arrow_down" through LayoutUtil.
        BitmapDrawable downDr= LayoutUtil.getBitMapDrawable(this,"arrow_down");
        ivDown.setBackgroundDrawable(downDr);
        cardTypeSelRL.addView(ivDown);
        mainLL.addView(cardTypeSelRL);

        //输入证件号码标题
        tvCardNo=new TextView(this);
        LinearLayout.LayoutParams llParams2=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams2.setMargins(LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,10), LayoutUtil.dip2px(this,20), 0);
        tvCardNo.setLayoutParams(llParams2);
        tvCardNo.setText("输入证件号码");
        tvCardNo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvCardNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mainLL.addView(tvCardNo);
        //证件号码编辑框
        etCardNo=new EditText(this);
        LinearLayout.LayoutParams llParams3=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtil.dip2px(this,50));
        llParams3.setMargins(LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,16), LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,6));
        etCardNo.setLayoutParams(llParams3);
        etCardNo.setHint("输入证件号码");
        etCardNo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        etCardNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etCardNo.setHintTextColor(Color.parseColor("#959BB4"));
        etCardNo.setPadding(LayoutUtil.dip2px(this,10), 0, 0, 0);
        etCardNo.setBackgroundDrawable(LayoutUtil.getEditShape(this));
        etCardNo.setFocusable(true);
        // This ID is set but onClick never compares against it. The field is read directly through
        // etCardNo.
        etCardNoID=IDGenerateUtils.generateViewId();
        etCardNo.setId(etCardNoID);
        mainLL.addView(etCardNo);

        //确认
        button=new Button(this);
        button.setText("确认");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, Variables.toneVal));
        LinearLayout.LayoutParams llParamsButton=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParamsButton.setMargins(LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,20), LayoutUtil.dip2px(this,20), 0);
        button.setLayoutParams(llParamsButton);
        buttonID=IDGenerateUtils.generateViewId();
        button.setId(buttonID);
        mainLL.addView(button);

        // Installs the finished tree as the content. From this point on, window features can no
        // longer be requested.
        setContentView(mainLL);

    }
    /**
     * 设置组件的属性
     */
    private void setupViews() {
        // Three views share this activity as their listener, and onClick separates them by ID.
        tvCardType.setOnClickListener(this);
        button.setOnClickListener(this);
        exitBuuton.setOnClickListener(this);
        // The order of these entries fixes the codes: index 0 to 5 map to "01" to "06", and the
        // last entry maps to "99". Inserting or reordering entries changes the code sent for a
        // type.
        String arr[]={"身份证","军官证","护照","士兵证","外交官证","武警警官证","其他"};
        for (int i=0;i<arr.length;i++){
            nameList.add(arr[i]);
        }
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.refreshData(nameList, 0);
        // Selections in the popup come back through onItemClick, which hands them to setHero.
        mSpinerPopWindow.setItemListener(this);
    }

    /**
     * Turns a list position into a two-character type code and shows the chosen name. For example,
     * pos 2 gives "0"+(2+1), which is "03" and shows the third entry; pos 6, the last of 7, gives
     * "99".
     */
    private void setHero(int pos) {
        if (pos >= 0 && pos <= nameList.size()) {
            String value = nameList.get(pos);
            // Every entry except the last gets a zero-padded code. This padding only holds while
            // there are at most nine entries before the last one.
            if (pos<nameList.size()-1){
                idNum="0"+(pos+1);
            }else {
                idNum="99";
            }
            tvCardType.setText(value);
        }
    }

    /**
     * 显示证件类型列表
     */
    private void showSpinWindow() {
        // Makes the popup as wide as the selector text so it lines up under it, then drops it down
        // anchored to that view.
        mSpinerPopWindow.setWidth(tvCardType.getWidth());
        mSpinerPopWindow.showAsDropDown(tvCardType); // 下拉式
    }

    /**
     * Called back by the spinner adapter with the tapped position.
     */
    @Override
    public void onItemClick(int pos) {
        setHero(pos);
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs rather than else-ifs. Because the IDs are distinct, at
        // most one of them matches a given click.
        int id=v.getId();
        if (id == tvCardTypeID) {
            showSpinWindow();
        }
        if (id==exitButtonID){
            finish();
        }
        if (id == buttonID) {
            // The flag ends up true whenever the length is neither 15 nor 18. For example, a
            // 17-character entry sets it to true and is rejected only when the type is "01".
            boolean checkCheradNumLen=false;
            if (etCardNo.getText().toString().length()==15||etCardNo.getText().toString().length()==18){
                checkCheradNumLen=false;
            }else {
                checkCheradNumLen=true;
            }
            // The checks run in order and stop at the first failure: type chosen, number
            // non-empty, then per-type rules. Type "01" needs exactly 15 or 18 characters. The
            // others only have upper bounds: "02" and "06" 12, "03" 9, "04" 11, "05" and "99" 20.
            if ("".equals(idNum)){
                Toast.makeText(ForgetPassWActivity.this, "请选择证件类型", Toast.LENGTH_LONG).show();
            }else if ("".equals(etCardNo.getText().toString())){
                Toast.makeText(ForgetPassWActivity.this, "请输入证件号码", Toast.LENGTH_LONG).show();
            }else if ("01".equals(idNum)&&checkCheradNumLen){
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
            }else if ("02".equals(idNum)&&etCardNo.getText().toString().length()>12){
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
            }else if ("03".equals(idNum)&&etCardNo.getText().toString().length()>9){
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
            }else if ("04".equals(idNum)&&etCardNo.getText().toString().length()>11){
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
            }else if ("05".equals(idNum)&&etCardNo.getText().toString().length()> 20){
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
            }else if ("06".equals(idNum)&&etCardNo.getText().toString().length()>12){
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
            }else if ("99".equals(idNum)&&etCardNo.getText().toString().length()>20){
                Toast.makeText(ForgetPassWActivity.this, "请输入正确的证件号码", Toast.LENGTH_LONG).show();
            }else {
                //自动生成sm4密钥
                final String sm4Key=EncryptionUtil.getAutoCreateAESKey();
                /**
                 * 生成签名原文
                 */
                final String showData=Variables.BusinessCode
                        +securePreOperate.getPlatCode(Variables.businessUserID+"platFormId")
                        +etCardNo.getText().toString()
                        + ConstantPartOfURL.sysflag_code
                        +idNum
                        +sm4Key;

                //生成签名数据
                final SecuritySDKService securitySDKService=
                        ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);
                String signature=securitySDKService.signatureByDev(showData);
                LogHelper.e("-----签名值----------->>",signature);
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("BusinessCode",Variables.BusinessCode);
                // The platform code is read again with the same key used in the signing string, so
                // the JSON value matches the signed one as long as storage is not changed in
                // between.
                jsonObject.addProperty("PlatformId", securePreOperate.getPlatCode(Variables.businessUserID+"platFormId"));
                jsonObject.addProperty("CertificateNum",etCardNo.getText().toString());
                jsonObject.addProperty("SysFlag", ConstantPartOfURL.sysflag_code);
                jsonObject.addProperty("CertificateType",idNum);
                jsonObject.addProperty("Sm4Key",sm4Key);
                jsonObject.addProperty("Signature",signature);
                //调用SDK加密，生成加密后的内容
                String jsonStr=securitySDKService.encrypt(jsonObject.toString());
                //向服务器发送POST请求
                OkHttpUtils.post()
                        .url(ConstantPartOfURL.base_url+ "/services/userAuthenId.action")
                        .addParams("inputJson", jsonStr)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Any transport failure shows the generic "system error, please
                                // retry" message, and nothing else changes.
                                Toast.makeText(ForgetPassWActivity.this, "系统异常请重试", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResponse(String s, int id) {
                                try {
                                    // The reply is decoded twice: once with NO_WRAP only for
                                    // logging, and again with DEFAULT below for the data that is
                                    // actually used.
                                    LogHelper.e("response", "" +
                                            new String(Base64.decode(s, Base64.NO_WRAP)));
                                    //对服务器返回的内容进行Base64解码
                                    //对解码的内容进行解密
                                    byte[] responesData=Base64.decode(s,Base64.DEFAULT );
                                    // Decrypts with the business user ID, the business code, the
                                    // constants 202 and 111, a 16-byte zero-filled array, and the
                                    // bytes of the key generated for this request. A result code
                                    // of "0" is treated as success.
                                    SymResultVo symResultVo=SymEncryptandDecrypt.getIntence(ForgetPassWActivity.this)
                                            .decrypt(Variables.businessUserID,Variables.BusinessCode,
                                                    202,111,new byte[16],sm4Key.getBytes(),responesData);
                                    LogHelper.e("-----解密结果-----",symResultVo.getResultCode()+"-----"+symResultVo.getDecData());
                                    if ("0".equals(symResultVo.getResultCode())) {
                                        LogHelper.e("--解密原文-->", new String(symResultVo.getDecData()));

                                        //解密成功，进行数据处理
                                        UserConfireResultVo userConfireResultVo = new Gson()
                                                .fromJson(new String(symResultVo.getDecData()), UserConfireResultVo.class);
                                        String resultCode = userConfireResultVo.getResultCode();
                                        // "0000" is the only code that goes on to signature
                                        // checking. The other codes fall through to the messages
                                        // further down.
                                        if ("0000".equals(resultCode)) {
                                            //对返回的Signature进行验签
                                            boolean check = ResponseSignatureCheck.checkSignature(
                                                    "/services/userAuthenId.action", new String(symResultVo.getDecData()),ForgetPassWActivity.this);
                                            if (check) {
                                                /**
                                                 * 验签成功后处理具体的业务
                                                 */
                                                LogHelper.e("flag","验签成功");
                                                // A result of "0" means the submitted type and
                                                // number were accepted. Any other value shows the
                                                // "verification failed, fill in correct information"
                                                // message.
                                                if ("0".equals(userConfireResultVo.getResult())){
                                                    LogHelper.e("flag","用户信息成功");
                                                    if ("1".equals(flag)){
                                                        LogHelper.e("flag","进去了");
                                                        // A return value of 0 is treated as success. In that
                                                        // case the stored attempt counter under
                                                        // businessUserID+"pin" is reset to 0 and the screen
                                                        // closes; otherwise the screen stays open.
                                                        int unlockResult=securitySDKService.UnLockPin(Variables.businessUserID);
                                                        if (unlockResult==0){
                                                            Toast.makeText(ForgetPassWActivity.this, "解锁成功",Toast.LENGTH_SHORT).show();
                                                            securePreOperate.setInputPinNum(Variables.businessUserID+"pin",0);
                                                            finish();
                                                        }else {
                                                            Toast.makeText(ForgetPassWActivity.this, "解锁失败",Toast.LENGTH_SHORT).show();
                                                        }

                                                    }else if ("2".equals(flag)){
                                                        LogHelper.e("flag","保存用户信息了");
                                                        // Several text fields are URL-decoded before they
                                                        // are stored in the static Variables fields. The
                                                        // one-argument URLDecoder.decode throws
                                                        // NullPointerException on null, which the catch
                                                        // below turns into the generic message.
                                                        Variables.Province= URLDecoder.decode(userConfireResultVo.getProvince());
                                                        Variables.city=URLDecoder.decode(userConfireResultVo.getCity());
                                                        Variables.userorg=URLDecoder.decode(userConfireResultVo.getOrg());
                                                        Variables.unitname=URLDecoder.decode(userConfireResultVo.getUnit());
                                                        // Sex, Zip, CountryName and Extend1 to Extend5 are
                                                        // stored exactly as received, without URL-decoding.
                                                        Variables.Sex=userConfireResultVo.getSex();
                                                        Variables.Zip=userConfireResultVo.getZip();
                                                        Variables.Adress=URLDecoder.decode(userConfireResultVo.getAdress());
                                                        Variables.CountryName=userConfireResultVo.getCountryName();
                                                        Variables.Extend1=userConfireResultVo.getExtend1();
                                                        Variables.Extend2=userConfireResultVo.getExtend2();
                                                        Variables.Extend3=userConfireResultVo.getExtend3();
                                                        Variables.Extend4=userConfireResultVo.getExtend4();
                                                        Variables.Extend5=userConfireResultVo.getExtend5();
                                                        Variables.UserName=URLDecoder.decode(userConfireResultVo.getUserName());
                                                        // The intent carries no extras. The user name
                                                        // (stored without decoding), the type code and the
                                                        // number are passed on through securePreOperate
                                                        // under the ...ForIntent keys.
                                                        Intent intent=new Intent(ForgetPassWActivity.this, SetPinActivity.class);
                                                        securePreOperate.setInfoOfCustomer("userNameForIntent", userConfireResultVo.getUserName());
                                                        securePreOperate.setInfoOfCustomer("cardTypeForIntent",idNum);
                                                        securePreOperate.setInfoOfCustomer("cardNumForIntent",etCardNo.getText().toString());
                                                        startActivity(intent);
                                                        // Finishing here removes this screen from the back
                                                        // stack, so pressing back from SetPinActivity does
                                                        // not return to it.
                                                        finish();
                                                    }
                                                }else {
                                                    Toast.makeText(ForgetPassWActivity.this, "验证失败，请填写正确的信息", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                /**
                                                 * 验签失败
                                                 */
                                                Toast.makeText(ForgetPassWActivity.this, "系统异常请重试", Toast.LENGTH_LONG).show();
                                            }

                                        } else if ("1001".equals(resultCode)) {
                                            Toast.makeText(ForgetPassWActivity.this, "系统异常请重试", Toast.LENGTH_LONG).show();
                                        } else if ("2001".equals(resultCode)) {
                                            Toast.makeText(ForgetPassWActivity.this, "系统异常请重试", Toast.LENGTH_LONG).show();
                                        } else if ("7777".equals(resultCode)) {
                                            // Only code 7777 gets its own message, about an
                                            // internal network error. The codes 1001 and 2001, and
                                            // any code not listed, share the generic retry
                                            // message.
                                            Toast.makeText(ForgetPassWActivity.this, "系统内部网络异常", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(ForgetPassWActivity.this, "系统异常请重试", Toast.LENGTH_LONG).show();
                                        }

                                    } else {
                                        // Reached when decryption reports any code other than "0".
                                        Toast.makeText(ForgetPassWActivity.this, "系统异常请重试", Toast.LENGTH_LONG).show();
                                    }
                                }catch (Exception e){
                                    // Catches failures from Base64 decoding, decryption, JSON
                                    // parsing or null fields, and reports them all with the same
                                    // generic retry message.
                                    Toast.makeText(ForgetPassWActivity.this, "系统异常请重试", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        }

    }
}
