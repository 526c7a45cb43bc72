/*
 * Lets the user set a new six-digit PIN on a scrambled on-screen keypad and then, unless the
 * user-audit flag is set, re-issues the user's certificates under that PIN. onCreate builds every
 * view in code and wires the keypad so that each button sends the digit that getRandomNum placed
 * at its index. input and the delete button keep the lists data and dataTwo and the counter flag
 * in step with the two fields. On submit, applyCertForForgetActivity deletes the stored container,
 * creates a new key pair or CSR under the new PIN, then signs, encrypts and posts a request,
 * decrypts and verifies the reply, and imports the returned certificates. Imports run on worker
 * threads and report back to handler with message codes 1003 or 1004; handler calls savePfxCert
 * and finishes the activity stack.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.EncryptionUtil;
import com.renlelio.www.mobileshieldsdk.activity.service.AlarmService;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ApplyCertResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.ResponseSignatureCheck;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SymEncryptandDecrypt;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Pushed onto ActivtyManager in onCreate so that handler can close it together with the other
 * tracked activities through finishAllActivity. Most request inputs come from static Variables
 * fields and from SecurePreOperate entries whose keys are prefixed with Variables.businessUserID.
 */
public class SetPinActivity extends Activity {

    private LinearLayout mainLL, contentLL, commonLL;
    private ImageButton btnCommonFinish;
    private TextView tvPassword, tvPasswordAgain, tvKeyboard;
    private EditText etPassword, etPasswordAgain;
    private Button btnSubmit;

    private RelativeLayout keyboardRL;
    private LinearLayout keyboardLL, subKeyboardLL1, subKeyboardLL2, subKeyboardLL3, subKeyboardLL4;
    /**
     * The digit buttons are positional: btnN always sends randomKeys[N], whatever label
     * generateContextView first gave it. btn_conf only hides the keypad and btn_dell removes the
     * last digit.
     */
    private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn_conf, btn_dell;
    /**
     * Digits typed into etPassword, one string per key press. The field text is rebuilt by joining
     * this list after every change, so the list, not the EditText, decides what the field holds.
     */
    private List<String> data;
    /**
     * Same role as data, but for etPasswordAgain. The two lists are never merged; the submit
     * handler compares the rebuilt field texts instead.
     */
    private List<String> dataTwo;
    /**
     * A permutation of 0–9 from getRandomNum, filled once in updateKeyBoard. Index i is both the
     * label shown on btn_i and the digit that btn_i sends.
     */
    private int[] randomKeys;
    /**
     * flag is the number of digits in the field that currently receives input. It is reset to that
     * list's size on touch, and input() only appends while it is below 6. inputFlag picks the
     * target: 1 means etPassword, any other value means etPasswordAgain. Later the response
     * handler overwrites flag with the key type passed to the import calls.
     */
    private int flag = 0, inputFlag = 1;

    private ActivtyManager activtyManager;
    /**
     * Static, so it is shared by every instance; onCreate and applyCertForForgetActivity each
     * replace it with a new SecurePreOperate bound to the current activity.
     */
    private static SecurePreOperate securePreOperate;
    /**
     * One static progress dialog shared by all instances. It is shown when the re-issue starts,
     * and every terminal path of that flow dismisses it.
     */
    private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

    private String url;
    private String name;
    private String cardtype;
    private String cardNo;

    /**
     * The SDK service chosen by ConstantPartOfURL.sdk_switch. All key, certificate, signing and
     * encryption work in this class goes through it.
     */
    private SecuritySDKService sdkImpl;
    /**
     * Stays null until applyCertForForgetActivity copies its activity argument into it. The
     * response callback uses it for decryption, signature checking and some toasts.
     */
    private Context context;
    /**
     * Read by onPause to decide whether to start AlarmService. onKeyDown clears it only for an
     * unrepeated back or home key press, so any other way of leaving the screen starts the
     * service.
     */
    private Boolean needAlarm = true;
    private ExternalITFService externalITFService;
    private ServiceFactory serviceFactory;
    private static SetPinActivityInterface setPinActivityInterface;
    /**
     * EncrptCert first holds the currently stored encryption certificate, then the one returned by
     * the server. After a successful import it holds the certificate re-read from the SDK.
     * savePfxCert uploads whatever it holds at that moment.
     */
    private String EncrptCert = "";
    private String EncrptKey = "";
    private String SignCert = "";
    private String Alg = "";
    /**
     * PfxCertPin, EncKeyType and certID are copied from the server response. They are passed to
     * importCertInfo and to savePfxCert.
     */
    private String PfxCertPin = "";
    private String EncKeyType = "";
    private String certID = "";
    /**
     * Static result object handed to setPinActivityInterface; a new one is created on each
     * audit-mode submit.
     */
    private static InputPinActivityCallBackResultVo viewResult;

    /**
     * Numeric algorithm code derived from the response's Alg string. It stays at its previous
     * value (0 initially) when Alg matches none of the listed names.
     */
    private int alg = 0;

    /**
     * Static setter, so the callback outlives any single activity instance and applies to the next
     * SetPinActivity that is submitted.
     */
    public static void setOnClickListenerCallBack(SetPinActivityInterface setPinActivityInterface) {
        SetPinActivity.setPinActivityInterface = setPinActivityInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which generateContextView calls;
        // Android rejects window features requested after content is set.
        Window window = getWindow();
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 确保窗口可获取焦点
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        activtyManager = ActivtyManager.getInstance();
        // Registering here lets handler's finishAllActivity close this screen together with the
        // rest of the tracked stack.
        activtyManager.pushOneActivity(this);
        // 禁止截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Must run before any listener setup below, because every button and field referenced in
        // onCreate is created inside generateContextView.
        generateContextView();
        sdkImpl = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch);

        btnCommonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPinActivity.this.finish();
            }
        });

        // The user name, card type and card number are read from the cache once, here, and are
        // passed to applyCertForForgetActivity when the dialog is confirmed.
        securePreOperate = new SecurePreOperate(this);
        name = securePreOperate.getInfoOfCustomer("userNameForIntent");
        cardtype = securePreOperate.getInfoOfCustomer("cardTypeForIntent");
        cardNo = securePreOperate.getInfoOfCustomer("cardNumForIntent");


        // The checks run in a fixed order and return on the first failure, so only one toast is
        // shown per tap.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(etPassword.getText().toString())) {
                    Toast.makeText(SetPinActivity.this, "请输入新密码", Toast.LENGTH_LONG).show();
                    return;
                }

                if ("".equals(etPasswordAgain.getText().toString())) {
                    Toast.makeText(SetPinActivity.this, "请再次输入新密码", Toast.LENGTH_LONG).show();
                    return;
                }

                // Together with the LengthFilter(6) on the field, this accepts exactly six digits.
                // For example, "12345" is rejected here, and a seventh digit is never accepted by
                // the filter or by input().
                if (etPassword.getText().toString().length() < 6) {
                    Toast.makeText(SetPinActivity.this, "请输入6位密码", Toast.LENGTH_LONG).show();
                    return;
                }

                // Compares the two rebuilt field texts, so "123456" and "123465" are reported as
                // different even though they use the same digits.
                if (!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
                    Toast.makeText(SetPinActivity.this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
                    return;
                }

                LogHelper.e("c", "11111");
                AlertDialog.Builder builder = new AlertDialog.Builder(SetPinActivity.this);
                // Audit mode ("01" or "1"): the PIN is handed to the registered callback and no
                // certificate work is started. Any other value goes through the confirmation
                // dialog and the re-issue flow.
                if ("01".equals(Variables.UserAudit) || "1".equals(Variables.UserAudit)) {
                    viewResult = new InputPinActivityCallBackResultVo();
                    viewResult.setPin(etPassword.getText().toString());
                    setPinActivityInterface.callBackSucess(SetPinActivity.this, viewResult);
                } else {
                    //忘记密码重新签发证书
                    builder.setTitle("提示");
                    String message = "重新设置密码，将更新证书！";
                    builder.setMessage(message);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The cert flag is read from the cache at the moment the user
                            // confirms. It later decides between importing certificates ("1001")
                            // and the apply-number path, independently of Variables.FLAG, which is
                            // re-read just before the request.
                            applyCertForForgetActivity(etPassword.getText().toString(), SetPinActivity.this, name, cardtype, cardNo, securePreOperate.getCertFlag(Variables.businessUserID + "CertFlag"));
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // Suppresses the system keyboard on both fields, so digits can only arrive through the
        // in-app keypad.
        cancelKeyBord(etPassword);
        cancelKeyBord(etPasswordAgain);
        // On ACTION_DOWN this selects etPassword as the target and sets flag to its current
        // length. For example, with four digits already typed, only two more are accepted.
        // Returning false lets the EditText still handle the touch for focus and cursor.
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogHelper.e("------->>", "00");
                    inputFlag = 1;
                    flag = data.size();
                    keyboardRL.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Same switch for the confirmation field. Touching back and forth never loses digits,
        // because each list keeps its own content and flag is recomputed from it.
        etPasswordAgain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogHelper.e("------->>", "11");
                    inputFlag = 2;
                    flag = dataTwo.size();
                    keyboardRL.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Created after the listeners are registered, but still inside onCreate, so they exist
        // before any touch or click can be delivered.
        data = new ArrayList<String>();
        dataTwo = new ArrayList<String>();
        // Shuffles once per activity instance; the key layout does not change again while the
        // screen is open.
        updateKeyBoard();

        // If randomKeys[0] is 7, btn0 shows "7" and appends "7"; the same pattern holds for btn1
        // to btn9 below.
        btn0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String str = randomKeys[0] + "";
                input(str);
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String str = randomKeys[1] + "";
                input(str);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String str = randomKeys[2] + "";
                input(str);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String str = randomKeys[3] + "";
                input(str);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String str = randomKeys[4] + "";
                input(str);

            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String str = randomKeys[5] + "";
                input(str);
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String str = randomKeys[6] + "";
                input(str);
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String str = randomKeys[7] + "";
                input(str);
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String str = randomKeys[8] + "";
                input(str);
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = randomKeys[9] + "";
                input(str);
            }
        });

        // Steps flag back and removes the entry at that index, then rebuilds the field. For
        // example, with flag 3 and data [5,1,9], flag becomes 2, data becomes [5,1] and the field
        // shows "51". On an empty list flag stays 0, remove(0) throws IndexOutOfBoundsException,
        // the catch absorbs it and nothing changes.
        btn_dell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (flag > 0) {
                        flag--;
                    }
                    if (inputFlag == 1) {
                        data.remove(flag);
                        String password = "";
                        for (int i = 0; i < data.size(); i++) {
                            password += data.get(i);
                        }
                        etPassword.setText(password);
                        setIndex(etPassword);
                    } else {
                        dataTwo.remove(flag);
                        String password = "";
                        for (int i = 0; i < dataTwo.size(); i++) {
                            password += dataTwo.get(i);
                        }
                        etPasswordAgain.setText(password);
                        setIndex(etPasswordAgain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only hides the keypad; the typed digits and flag are left as they are.
        btn_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardRL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Re-issues the certificate pair under the new PIN. It reads the serial numbers of the current
     * signing and encryption certificates, deletes the container, creates new key material, and
     * sends a signed and encrypted request. The reply is handled asynchronously in the
     * StringCallback, which imports or stores the results depending on certFlag. The method
     * returns right after the request is queued.
     */
    public void applyCertForForgetActivity(final String pin, final SetPinActivity contextFor, String userName, String cardtype, String cardNum, final String certFlag) {

        // The activity is stored only when the field is still null, so later calls on the same
        // instance keep the first value.
        if (context == null) {
            context = contextFor;
            LogHelper.e("--------->>", "context进行了重新赋值");
        }
        roundProcessDialogloding.showRoundProcessDialog(contextFor);
        // Both certificates are read and parsed before delCertByCId runs, because their serial
        // numbers must go into the request after the container is gone. Type 0 is read into
        // signCert and type 1 into EncrptCert.
        final String signCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
        LogHelper.e("---实时取出的签名证书-->>", signCert + "....");
        EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
        LogHelper.e("---实时取出的加密证书-->>", EncrptCert + "....");
        CertInfo certInfo = sdkImpl.analysisCert(signCert.getBytes());
        CertInfo encCertInfo = sdkImpl.analysisCert(EncrptCert.getBytes());
        String certSerial = certInfo.getCertSN();
        LogHelper.e("---签名证书序列号-->>", certSerial + "....");
        String encCertSerial = encCertInfo.getCertSN();
        LogHelper.e("---加密证书序列号-->>", encCertSerial + "....");

        // The delete result only decides whether the cached password entry is cleared; key
        // generation below runs whatever code comes back.
        final int responseCode = sdkImpl.delCertByCId(Variables.appId, Variables.businessUserID);
        LogHelper.e("c", responseCode + "");
        LogHelper.e("----1---->", Variables.appId + "");
        LogHelper.e("----3---->", Variables.CipherEquipmentID + "");
        LogHelper.e("---4----->", Variables.businessUserID + "");
        LogHelper.e("---5----->", sdkImpl + "");
        securePreOperate = new SecurePreOperate(contextFor);
        if (responseCode == 0) {
            securePreOperate.setCache(Variables.businessUserID + "password", "");
        }

        // Maps AlgFlag "01" to 101 and "02" to 103; any other value leaves 0. The same mapping is
        // repeated for keyType on the apply-number path.
        int type = 0;
        if ("01".equals(Variables.AlgFlag)) {
            type = 101;
        } else if ("02".equals(Variables.AlgFlag)) {
            type = 103;
        }
        LogHelper.e("算法标识", type + "");
        LogHelper.e("PubKeyType", Variables.PubKeyType);
        // 生成密钥对
        ResultVo responseEntity = null;
        // PubKeyType picks the key material. "cert_gb" calls generateKeyPair, "cert_p10" builds a
        // subject and calls generateCSR, and every other value is passed as-is to
        // generateKeyPair_non. In all three cases the new PIN protects the key.
        if ("cert_gb".equals(Variables.PubKeyType)) {
            LogHelper.e("国钥", "1111");
            responseEntity = sdkImpl.generateKeyPair(Variables.appId, type, pin, Variables.CipherEquipmentID, Variables.businessUserID);
        } else if ("cert_p10".equals(Variables.PubKeyType)) {
            LogHelper.e("p10", "");
            // The subject is a list of "name,value;" pairs. For example, with no country, Province
            // "P", no city, org or unit, and UserName "U", it becomes
            // "countryName,CN;stateOrProvinceName,P;commonName,U". The country defaults to CN, and
            // commonName is always last with no trailing semicolon.
            String subject = "";
            if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                subject = subject + "countryName," + Variables.CountryName + ";";
            } else {
                subject = subject + "countryName," + "CN" + ";";
            }
            if (!"".equals(Variables.Province) && Variables.Province != null) {
                subject = subject + "stateOrProvinceName," + Variables.Province + ";";
            }
            if (!"".equals(Variables.city) && Variables.city != null) {
                subject = subject + "localityName," + Variables.city + ";";
            }
            if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                subject = subject + "organizationName," + Variables.userorg + ";";
            }
            if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                subject = subject + "organizationalUnitName," + Variables.unitname + ";";
            }
            subject = subject + "commonName," + Variables.UserName;
            LogHelper.e("subject", subject);
            responseEntity = sdkImpl.generateCSR(Variables.appId, type, pin, Variables.businessUserID, subject, 1);
        } else {
            LogHelper.e("裸公钥", "");
            responseEntity = sdkImpl.generateKeyPair_non(Variables.appId, type, pin, Variables.PubKeyType, Variables.CipherEquipmentID, Variables.businessUserID);
        }

        // 得到公钥
        String publicKey = null;

        // Any non-zero code ends the flow here with the dialog dismissed and a retry toast; -3
        // gets the same treatment as the other codes.
        if (responseEntity.getResultCode() != 0) {
            if (-3 == responseEntity.getResultCode()) {
                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
            } else {
                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            // For the P10 case the CSR travels in the PublicKey slot of both the signed text and
            // the JSON; otherwise the raw public key is sent.
            if ("cert_p10".equals(Variables.PubKeyType)) {
                publicKey = responseEntity.getCsr();
            } else {
                publicKey = responseEntity.getPublicKey();
            }
            LogHelper.e("------------用户名---》", Variables.UserName);


            if (responseEntity.getResultCode() == 0) {

                LogHelper.e("------------用户名---》", Variables.UserName);
                LogHelper.e("----1---->", Variables.BusinessCode + "  ");
                // 证件号码
                LogHelper.e("---2----->", cardNum);
                //证件类型
                LogHelper.e("----3---->", cardtype + "");
                // 市别
                LogHelper.e("---4----->", "" + Variables.city);
                // 业务用户编号
                LogHelper.e("---5----->", Variables.businessUserID);
                //平台分配参数(参数列表内平台号)
                LogHelper.e("---5----->", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                //省
                LogHelper.e("---5----->", Variables.Province);
                //邮箱
                LogHelper.e("---5----->", Variables.UserEmail + "");
                //手机
                LogHelper.e("---5----->", Variables.UserMobile);
                //用户名
                LogHelper.e("---5----->", Variables.UserName + "");

                //对称密钥生成
                String PlaintextOfSymKey = EncryptionUtil.getAutoCreateAESKey();

                // The plaintext to be signed is built by plain concatenation with no separators.
                // It starts, for example, with BusinessCode "B", cardNum "1 2" and cardtype "T",
                // giving "B1+2T", since URLEncoder turns the space into "+". The AES key generated
                // just above is appended near the end and also sent in the JSON.
                String str = Variables.BusinessCode + URLEncoder.encode(cardNum) + cardtype;


                // When city is set, the encoded city is followed by businessUserID and the
                // platform code. Without a city, the container id takes that place, followed by
                // the platform code.
                if (!"".equals(Variables.city) && Variables.city != null) {
                    str += URLEncoder.encode(Variables.city) + Variables.businessUserID + securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
                } else {
                    str += responseEntity.getContainerId() + securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
                }
                if (!"".equals(Variables.Province) && Variables.Province != null) {
                    str += URLEncoder.encode(Variables.Province);
                }
                // Either the CSR or the public key, depending on the branch chosen above.
                str += publicKey;
                if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                    str += Variables.UserEmail;
                }
                if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                    str += Variables.UserMobile;
                }
                // Only the user name is encoded with an explicit UTF-8 charset. If that charset
                // were unsupported, the name would be left out and the stack trace printed.
                try {
                    str += URLEncoder.encode(Variables.UserName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                    LogHelper.e("------------进入---》", Variables.unitname + ".....");
                    LogHelper.e("------------进入---》", "1111");
                    str += URLEncoder.encode(Variables.unitname);
                }
                if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                    LogHelper.e("------------进入---》", "2222");
                    str += URLEncoder.encode(Variables.userorg);
                }
                if (!"".equals(Variables.Sex) && Variables.Sex != null) {
                    str += Variables.Sex;
                }
                // The P10 case appends Zip, Address and Country in that order; the other case
                // appends Country first, then Zip and Address. Country falls back to "CN" in both.
                if ("cert_p10".equals(Variables.PubKeyType)) {
                    if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                        str += Variables.Zip;
                    }
                    if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                        str += URLEncoder.encode(Variables.Adress);
                    }
                    if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                        str += URLEncoder.encode(Variables.CountryName);
                    } else {
                        str += "CN";
                    }
                } else {

                    if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                        str += URLEncoder.encode(Variables.CountryName);
                    } else {
                        str += "CN";
                    }

                    if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                        str += Variables.Zip;
                    }
                    if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                        str += URLEncoder.encode(Variables.Adress);
                    }

                }


                // Empty or null Extend fields contribute nothing. For example, with only Extend2
                // set to "X", the signed text gains just "X" after businessUserID.
                str += Variables.businessUserID;
                if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                    str += Variables.Extend1;
                }
                if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                    str += Variables.Extend2;
                }
                if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                    str += Variables.Extend3;
                }
                if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                    str += Variables.Extend4;
                }
                if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                    str += Variables.Extend5;
                }
                // The text ends with the plaintext AES key and the serial numbers of the old
                // signing and encryption certificates read before deletion.
                str += PlaintextOfSymKey;
                str += certSerial;
                str += encCertSerial;
                LogHelper.e("-----原文----------->>", str);

                // The device-level signature over the whole concatenation. It is sent in the JSON
                // as Signature alongside the separate field values.
                String certSignValue = sdkImpl.signatureByDev(str);
                LogHelper.e("-----签名值----------->>", certSignValue);
                // 构造data
                JsonObject data = new JsonObject();
                data.addProperty("BusinessCode", Variables.BusinessCode);

                // The JSON repeats the URL-encoded values used in the signed text, under named
                // keys.
                data.addProperty("CertificateNum", URLEncoder.encode(cardNum));
                data.addProperty("CertificateType", cardtype);


                // City is added only when it is non-blank after trimming. ContainerId and
                // PlatformId are always added.
                if (Variables.city != null && !Variables.city.trim().equals("")) {
                    data.addProperty("City", URLEncoder.encode(Variables.city));
                }
                data.addProperty("ContainerId", responseEntity.getContainerId());
                data.addProperty("PlatformId", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                if (Variables.Province != null && !Variables.Province.trim().equals("")) {
                    data.addProperty("Province", URLEncoder.encode(Variables.Province));
                }
                data.addProperty("PublicKey", publicKey);
                if (Variables.UserEmail != null && !"".equals(Variables.UserEmail)) {
                    data.addProperty("UserEmail", Variables.UserEmail);
                }
                if (Variables.UserMobile != null && !"".equals(Variables.UserMobile)) {
                    data.addProperty("UserMobile", Variables.UserMobile);
                }
                data.addProperty("UserName", URLEncoder.encode(Variables.UserName));

                if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                    data.addProperty("Unit", URLEncoder.encode(Variables.unitname));
                }
                if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                    data.addProperty("Org", URLEncoder.encode(Variables.userorg));
                }
                if (!"".equals(Variables.Sex) && Variables.Sex != null) {
                    data.addProperty("Gender", Variables.Sex);
                }
                // Optional fields follow the same presence rules as in the signed text.
                // CountryName is sent unencoded here, defaulting to "CN".
                if ("cert_p10".equals(Variables.PubKeyType)) {
                    if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                        data.addProperty("Zip", Variables.Zip);
                    }
                    if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                        data.addProperty("Adress", URLEncoder.encode(Variables.Adress));
                    }
                    if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                        data.addProperty("CountryName", Variables.CountryName);
                    } else {
                        data.addProperty("CountryName", "CN");
                    }
                } else {
                    if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                        data.addProperty("CountryName", Variables.CountryName);
                    } else {
                        //国家
                        data.addProperty("CountryName", "CN");
                    }

                    if (!"".equals(Variables.Zip) && Variables.Zip != null) {
                        data.addProperty("Zip", Variables.Zip);
                    }
                    if (!"".equals(Variables.Adress) && Variables.Adress != null) {
                        data.addProperty("Adress", URLEncoder.encode(Variables.Adress));
                    }

                }

                data.addProperty("BusiUserCode", Variables.businessUserID);
                if (Variables.Extend1 != null && !"".equals(Variables.Extend1)) {
                    data.addProperty("Extend1", Variables.Extend1);
                }
                if (Variables.Extend2 != null && !"".equals(Variables.Extend2)) {
                    data.addProperty("Extend2", Variables.Extend2);
                }
                if (Variables.Extend3 != null && !"".equals(Variables.Extend3)) {
                    data.addProperty("Extend3", Variables.Extend3);
                }
                if (Variables.Extend4 != null && !"".equals(Variables.Extend4)) {
                    data.addProperty("Extend4", Variables.Extend4);
                }
                if (Variables.Extend5 != null && !"".equals(Variables.Extend5)) {
                    data.addProperty("Extend5", Variables.Extend5);
                }

                // The same AES key is kept in PlaintextOfSymKey and reused in onResponse to
                // decrypt the reply.
                data.addProperty("Sm4Key", PlaintextOfSymKey);
                data.addProperty("SignCertSn", certSerial);
                data.addProperty("EncCertSn", encCertSerial);
                data.addProperty("Signature", certSignValue);
                LogHelper.e("-----签名值-->>", certSignValue);

                LogHelper.e("-----证件类型-->>", cardtype);
                LogHelper.e("-----用户名-->>", Variables.UserName);
                LogHelper.e("-----公钥-->>", publicKey);
                LogHelper.e("-----业务编码-->>", Variables.BusinessCode + "");
                LogHelper.e("-----证件号码-->>", cardNum + "");

                // 构造请求参数
                String encryptedStr = sdkImpl.encrypt(data.toString());


                // Variables.FLAG is refreshed from the cache right before the request. "1001"
                // selects certReissue.action and "1002" selects certReissueSyn.action. Any other
                // value leaves url at its previous value, which is null on a fresh instance.
                Variables.FLAG = securePreOperate.getCertFlag(Variables.businessUserID + "CertFlag");

                if (Variables.FLAG != null && "1001".equals(Variables.FLAG)) {
                    url = "/services/certReissue.action";
                } else if (Variables.FLAG != null && "1002".equals(Variables.FLAG)) {
                    url = "/services/certReissueSyn.action";
                }

                //上面为加解密工作
                LogHelper.e("-----忘记密码接口地址-->", ConstantPartOfURL.base_url + url);
                // The encrypted JSON is posted as the single form parameter "inputJson". The
                // result arrives only through the callbacks below.
                OkHttpUtils
                        .post()
                        .url(ConstantPartOfURL.base_url + url)
                        .addParams("inputJson", encryptedStr)
                        .build()
                        .execute(new StringCallback() {
                            // Transport failure ends the flow with the dialog dismissed and a
                            // failure toast; no key material is rolled back.
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                LogHelper.e("--异常-->", e + "");
                                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                Toast.makeText(contextFor, "修改失败", Toast.LENGTH_SHORT).show();
                            }

                            // The body is Base64 text of a symmetric ciphertext. It is decrypted
                            // with the AES key sent in the request, parsed into ApplyCertResult,
                            // and checked by result code and response signature before anything is
                            // imported.
                            @Override
                            public void onResponse(String s, int i) {
                                LogHelper.e("--结果-->", s);
                                byte[] enc = null;
                                try {
                                    // If decoding throws, a toast is shown and enc stays null, but
                                    // decryption below is still called with that null.
                                    enc = Base64.decode(s, Base64.DEFAULT);
                                } catch (Exception e) {
                                    Toast.makeText(context, "系统异常", Toast.LENGTH_SHORT).show();
                                }
                                // Decrypts under businessUserID and BusinessCode, with the numeric
                                // parameters 202 and 111, a fresh 16-byte array and the bytes of
                                // the request's AES key.
                                SymResultVo result = SymEncryptandDecrypt.getIntence(context).decrypt(Variables.businessUserID, Variables.BusinessCode, 202, 111, new byte[16], PlaintextOfSymKey.getBytes(), enc);
                                LogHelper.e("-----解密结果-----", result.getResultCode() + "-----" + result.getDecData());

                                // SymResultVo reports success as the string "0"; any other code
                                // ends the flow with the retry toast.
                                if ("0".equals(result.getResultCode())) {
                                    LogHelper.e("--解密原文-->", new String(result.getDecData()));
                                    ApplyCertResult applyCertResult = new Gson().fromJson(new String(result.getDecData()), ApplyCertResult.class);
                                    String resultCode = applyCertResult.getResultCode();
                                    applyCertResult.getResultDesc();

                                    // "0000" is the only server code that goes on to verification
                                    // and import. "0001", "0002", "0007", "0008", "0009" and all
                                    // other codes end with the same retry toast.
                                    if ("0000".equals(resultCode)) {

                                        //验签
                                        boolean flagsign = ResponseSignatureCheck.checkSignature(url, new String(result.getDecData()), SetPinActivity.this.context);
                                        // The signature check covers the decrypted JSON text and
                                        // the endpoint path. Only a passing check stores UserId
                                        // and the cert flag.
                                        if (flagsign) {
                                            LogHelper.e("-----Flag-->>", certFlag);
                                            String UserId = applyCertResult.getUserId();
                                            LogHelper.e("-----UserId-->>", UserId);
                                            // The user id and cert flag are written before the
                                            // import starts, so they are stored even if the import
                                            // later fails.
                                            securePreOperate.setUserId(Variables.businessUserID + "UserId", UserId);


                                            // 设置证书状态
                                            securePreOperate.setCertFlag(Variables.businessUserID + "CertFlag", Variables.FLAG);
                                            // Branches on the certFlag captured when the dialog
                                            // was confirmed, not on Variables.FLAG. "1001" imports
                                            // the returned certificates; anything else takes the
                                            // apply-number path.
                                            if ("1001".equals(certFlag)) {
                                                // 得到证书
                                                SignCert = applyCertResult.getSignCert();

                                                EncrptCert = applyCertResult.getEncrptCert();
                                                EncrptKey = applyCertResult.getEncrptKey();
                                                Alg = applyCertResult.getAlg();

                                                PfxCertPin = applyCertResult.getPfxCertPin();
                                                EncKeyType = applyCertResult.getEncKeyType();


                                                certID = applyCertResult.getCertId();

                                                if ("01".equals(Variables.AlgFlag)) {
                                                    // From here flag holds the key type, 101 or 103, and
                                                    // is passed to the import calls. Since input() only
                                                    // appends while flag is below 6, keypad digits are
                                                    // ignored afterwards.
                                                    flag = 101;
                                                } else if ("02".equals(Variables.AlgFlag)) {
                                                    flag = 103;
                                                }
                                                // Translates the server's Alg name into the numeric
                                                // code passed to importCertInfo. Names not listed
                                                // leave alg unchanged.
                                                if ("alg_des".equals(Alg)) {
                                                    alg = 203;
                                                }
                                                else if ("alg_3des".equals(Alg)) {
                                                    alg = 204;
                                                }
                                                else if ("alg_aes".equals(Alg)) {
                                                    alg = 201;
                                                } else if ("alg_sm1".equals(Alg)) {
                                                    alg = 206;
                                                } else if ("alg_sm4".equals(Alg)) {
                                                    alg = 202;
                                                }
                                                // Certificates with EncKeyType "encKey_ide" use a
                                                // CA-specific import chosen by Variables.CAFlag,
                                                // which must be non-null here. Otherwise alg 206
                                                // imports on a worker thread and all remaining cases
                                                // import synchronously.
                                                if ("encKey_ide".equals(EncKeyType)) {


                                                    if (Variables.CAFlag.equals("JXCA00")) {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Each CA branch follows one pattern on its own
                                                                // thread. It imports with the new PIN, re-reads the
                                                                // stored certificates into SignCert and EncrptCert
                                                                // on success, dismisses the dialog, and posts 1003
                                                                // (success) or 1004 (failure) to handler with this
                                                                // activity as obj.
                                                                int response = sdkImpl.importCertInfo_JX(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                                LogHelper.e("jx", response + "");
                                                                String storedSignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                                LogHelper.e("---实时取出的证书signCert_sm1-->>", storedSignCert + "....");
                                                                Message message = Message.obtain();
                                                                if (response == 0) {
                                                                    SignCert = storedSignCert;
                                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                    message.what = 1003;
                                                                } else {
                                                                    message.what = 1004;
                                                                }
                                                                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                                message.obj = contextFor;
                                                                handler.sendMessage(message);
                                                            }
                                                        }).start();
                                                    } else if (Variables.CAFlag.equals("GDCA00")) {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                int response = sdkImpl.importCertInfo_GD(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                                LogHelper.e("gd", response + "");
                                                                String storedSignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                                LogHelper.e("---实时取出的证书signCert_sm1-->>", storedSignCert + "....");
                                                                Message message = Message.obtain();
                                                                if (response == 0) {
                                                                    SignCert = storedSignCert;
                                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                    message.what = 1003;
                                                                } else {
                                                                    message.what = 1004;
                                                                }
                                                                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                                message.obj = contextFor;
                                                                handler.sendMessage(message);
                                                            }
                                                        }).start();
                                                    } else if (Variables.CAFlag.equals("SHAAN2")) {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                int response = sdkImpl.importCertInfo_SHAANX(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                                LogHelper.e("gd", response + "");
                                                                String storedSignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                                LogHelper.e("---实时取出的证书signCert_sm1-->>", storedSignCert + "....");
                                                                Message message = Message.obtain();
                                                                if (response == 0) {
                                                                    SignCert = storedSignCert;
                                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                    message.what = 1003;
                                                                } else {
                                                                    message.what = 1004;
                                                                }
                                                                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                                message.obj = contextFor;
                                                                handler.sendMessage(message);
                                                            }
                                                        }).start();
                                                    } else if (Variables.CAFlag.equals("HEBEI1")) {
                                                        LogHelper.e("---进入河北ca导入-->>", "....");
                                                        // Unlike the other CA branches, this import runs
                                                        // inline inside the response callback rather than on
                                                        // a new thread. The result is still delivered
                                                        // through handler.
                                                        int response = sdkImpl.importCertInfo_HB(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                        String storedSignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                        LogHelper.e("---实时取出的证书signCert_hb-->>", storedSignCert + "....");
                                                        Message message = Message.obtain();
                                                        if (response == 0) {
                                                            SignCert = storedSignCert;
                                                            EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            message.what = 1003;
                                                        } else {
                                                            message.what = 1004;
                                                        }
                                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                        message.obj = contextFor;
                                                        handler.sendMessage(message);
                                                    } else {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                LogHelper.e("---山东导入证书-->>", "....");
                                                                // This default branch overwrites EncrptCert with the
                                                                // stored certificate before checking the result, so
                                                                // even on failure savePfxCert sends the stored copy,
                                                                // not the server's.
                                                                int response = sdkImpl.importCertInfo_DA_ShanDong(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg);
                                                                LogHelper.e("a", response + "");
                                                                String storedSignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                                LogHelper.e("---实时取出的证书-->>", storedSignCert + "....");
                                                                EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");
                                                                Message message = Message.obtain();
                                                                if (response == 0) {
                                                                    SignCert = storedSignCert;
                                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                                    message.what = 1003;
                                                                } else {
                                                                    message.what = 1004;
                                                                }
                                                                LogHelper.e("---实时contextFor-->>", contextFor + "....");
                                                                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                                message.obj = contextFor;
                                                                handler.sendMessage(message);
                                                            }
                                                        }).start();
                                                    }

                                                } else if (alg == 206) {
                                                    // The alg 206 import also passes EncKeyType and
                                                    // PfxCertPin. The certificate read back here only
                                                    // feeds the log, so SignCert and EncrptCert keep the
                                                    // server's values for savePfxCert.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogHelper.e("---返回的证书-->>", SignCert + "...");
                                                            LogHelper.e("---加密证书结果-->>", EncrptCert + "....");
                                                            LogHelper.e("---加密密钥结果-->>", EncrptKey + "....");
                                                            LogHelper.e("---ALg-->>", Alg + "....");
                                                            LogHelper.e("---加密密钥结构体类型-->>", EncKeyType + "....");
                                                            //sm1的需要自己导入证书
                                                            int response = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                            // 导入证书
                                                            LogHelper.e("b", response + "");
                                                            String storedSignCert = null;
                                                            storedSignCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                            LogHelper.e("---实时取出的证书signCert_sm1-->>", storedSignCert + "....");
                                                            Message message = Message.obtain();
                                                            if (response == 0) {
                                                                message.what = 1003;
                                                            } else {
                                                                message.what = 1004;
                                                            }
                                                            roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                            message.obj = contextFor;
                                                            handler.sendMessage(message);
                                                        }
                                                    }).start();
                                                } else {
                                                    // Synchronous import for the remaining algorithms.
                                                    // The stored encryption certificate replaces
                                                    // EncrptCert right after the import, whatever the
                                                    // result.
                                                    int responseCode = sdkImpl.importCertInfo(Variables.appId, flag, Variables.CipherEquipmentID, Variables.businessUserID, pin, SignCert, EncrptCert, EncrptKey, alg, EncKeyType, PfxCertPin);
                                                    // 导入证书
                                                    LogHelper.e("b", responseCode + "");
                                                    String storedSignCert = null;
                                                    storedSignCert = sdkImpl.getCert(Variables.appId, 0, Variables.businessUserID);
                                                    LogHelper.e("---实时取出的证书-->>", storedSignCert + "....");
                                                    EncrptCert = sdkImpl.getCert(Variables.appId, 1, Variables.businessUserID);
                                                    LogHelper.e("---实时取出的证书-->>", EncrptCert + "....");

                                                    if (responseCode == 0) {
                                                        // On this path savePfxCert is called directly,
                                                        // because no message is posted to handler.
                                                        savePfxCert();

                                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                        Toast.makeText(contextFor, "修改成功", Toast.LENGTH_SHORT).show();
                                                        // Finishes only this activity, whereas the threaded
                                                        // paths close the whole tracked stack through
                                                        // handler.
                                                        contextFor.finish();
                                                    } else {
                                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                        Toast.makeText(contextFor, "修改失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } else {
                                                // The apply-number path: no certificates are
                                                // imported here. The apply number is cached, and the
                                                // returned encrypted key pair is stored under the
                                                // new PIN.
                                                String applyNum = applyCertResult.getApplyNum();
                                                String encPubKey = applyCertResult.getEncPubKey();
                                                String encPriKey = applyCertResult.getEncPriKey();
                                                LogHelper.e("applyNum", applyNum + "");
                                                LogHelper.e("-----平台账号---1---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                                                securePreOperate.setApplyNum(Variables.businessUserID + "ApplyNum", applyNum);
                                                // The apply number is read back from the cache, and
                                                // the empty check below uses the stored value rather
                                                // than the server's value.
                                                applyNum = securePreOperate.getApplyNum(Variables.businessUserID + "ApplyNum");
                                                LogHelper.e("-----平台账号---2---->>", securePreOperate.getPlatCode(Variables.businessUserID + "platFormId"));
                                                LogHelper.e("applyNum", applyNum + "");
                                                if (applyNum.isEmpty()) {
                                                    roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                                    Toast.makeText(contextFor, "修改失败", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    int keyType = 0;
                                                    if ("01".equals(Variables.AlgFlag)) {
                                                        keyType = 101;
                                                    } else if ("02".equals(Variables.AlgFlag)) {
                                                        keyType = 103;
                                                    }
                                                    // keyType follows the same "01"/"02" to 101/103
                                                    // mapping as key generation. The return value of
                                                    // saveEnckeyInfo is not checked before success is
                                                    // reported.
                                                    sdkImpl.saveEnckeyInfo(Variables.appId, keyType, Variables.CipherEquipmentID, Variables.businessUserID, pin, encPubKey, encPriKey);
                                                    // Dismisses through the context field, which the
                                                    // start of this method set to contextFor when it was
                                                    // still null.
                                                    roundProcessDialogloding.dissmissProcessDialog(context);
                                                    Toast.makeText(contextFor, "修改成功", Toast.LENGTH_SHORT).show();
                                                    contextFor.finish();
                                                }
                                            }
                                        } else {
                                            // A failed response-signature check lands here. The
                                            // UserId and cert flag were not stored in this case.
                                            roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                            Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else if ("0001".equals(resultCode)) {
                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                        Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                    else if ("0002".equals(resultCode)) {
                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                        Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                    else if ("0007".equals(resultCode)) {
                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                        Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                    else if ("0008".equals(resultCode)) {
                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                        Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                    else if ("0009".equals(resultCode)) {
                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                        Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                    } else {
                                        roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                        Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    roundProcessDialogloding.dissmissProcessDialog(contextFor);
                                    Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            } else {
                roundProcessDialogloding.dissmissProcessDialog(contextFor);
                Toast.makeText(contextFor, "修改失败，请重试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // 处理证书导入结果
    private Handler handler = new Handler() {
        // Created in a field initializer, so it is bound to the Looper of the thread that
        // constructs the activity. Messages from the worker threads are therefore handled there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Runs for every message, failures included, so the current SignCert, EncrptCert and
            // PfxCertPin are uploaded even after a 1004.
            savePfxCert();
            activtyManager = ActivtyManager.getInstance();
            // Codes 0 and 1001 do nothing beyond the upload above. 1003 and 1004 toast through the
            // activity carried in msg.obj and then finish every tracked activity.
            if (0 == what || 1001 == what) {
            } else if (1003 == what) {
                LogHelper.e("修改密码成功", "修改密码成功");
                SetPinActivity contextFor = (SetPinActivity) msg.obj;
                LogHelper.e("---实时contextFor-->>", contextFor + "....");
                Toast.makeText(contextFor, "修改成功", Toast.LENGTH_SHORT).show();
                activtyManager.finishAllActivity();
            } else if (1004 == what) {
                SetPinActivity contextFor = (SetPinActivity) msg.obj;
                Toast.makeText(contextFor, "修改失败", Toast.LENGTH_SHORT).show();
                activtyManager.finishAllActivity();
            }
        }
    };

    /**
     * Uploads the certificate pair and the PFX password to the external interface chosen by
     * ConstantPartOfURL.net_switch. Both callbacks are empty, so success and failure look the same
     * to this class; only a thrown exception is logged.
     */
    private void savePfxCert() {

        try {

            String businessCode;
            String platCode;
            String signCert;
            String encCert;
            String pfxPassword;
            String businessUserID;

            businessCode = Variables.BusinessCode;
            // businessCode and platCode are gathered for logging only; the call sends certID, the
            // two certificates, the PFX password and businessUserID.
            platCode = securePreOperate.getPlatCode(Variables.businessUserID + "platFormId");
            signCert = SignCert;
            encCert = EncrptCert;
            pfxPassword = PfxCertPin;
            businessUserID = Variables.businessUserID;

            LogHelper.e("-------pfx12-save入参1-->>", businessCode);
            LogHelper.e("-------pfx12-save入参2-->>", platCode);
            LogHelper.e("-------pfx12-save入参3-->>", signCert);
            LogHelper.e("-------pfx12-save入参4-->>", encCert);
            LogHelper.e("-------pfx12-save入参6-->>", businessUserID);
            LogHelper.e("-------pfx12-save入参7-->>", "" + context);

            String net_switch = ConstantPartOfURL.net_switch;
            LogHelper.e("----三个开关--->>", net_switch + ":" + ":");
            serviceFactory = ServiceFactoryImpl.getInstance();
            LogHelper.e("----工厂--->>", ":" + serviceFactory + ":");
            // The factory is resolved on every call, so a change to net_switch takes effect on the
            // next upload.
            externalITFService = serviceFactory.getExternalITFService(net_switch);

            externalITFService.savePfxCert(certID, signCert, encCert, pfxPassword, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(final NetResultVo resultVo) {
                }

                @Override
                public void getFailResult(final NetResultVo resultVo) {
                }
            });
        } catch (Exception e) {
            LogHelper.e("-------证书保存-save失败-->>", e.toString());
        }
    }

    /**
     * Builds the whole screen in code. A vertical root holds the title bar, two label-and-field
     * pairs and the submit button, followed by a hidden keypad container. The keypad has a header
     * and four rows: 1–3, 4–6, 7–9, then confirm, 0 and delete.
     */
    private void generateContextView() {
        mainLL = new LinearLayout(this);
        LinearLayout.LayoutParams mainLLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLL.setLayoutParams(mainLLlp);
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setBackgroundColor(Color.parseColor("#f9f9f9"));

        contentLL = new LinearLayout(this);
        contentLL.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLL.setLayoutParams(contentLLlp);

        // The title bar and the finish button both come from LayoutUtil, using the shared theme
        // value Variables.toneVal.
        commonLL = LayoutUtil.getCommonTitleLayout(this, "设置密码", Variables.toneVal);
        btnCommonFinish = LayoutUtil.getCommonButtonFinish(this, "设置密码", Variables.toneVal);
        contentLL.addView(commonLL);
        tvPassword = new TextView(this);
        tvPassword.setText("设置新密码");
        tvPassword.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams tvPasswordlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvPasswordlp.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        tvPassword.setLayoutParams(tvPasswordlp);
        contentLL.addView(tvPassword);

        etPassword = new EditText(this);
        etPassword.setHint("请输入6位数字");
        etPassword.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        etPassword.setHintTextColor(Color.parseColor("#959BB4"));
        etPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The numeric password input type still applies to text set by input(); cancelKeyBord
        // later suppresses the soft keyboard for this field.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPassword.setPadding(10, 0, 0, 0);
        // Caps the field at six characters, which together with input()'s flag < 6 check keeps
        // both paths to the same limit.
        etPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        // One GradientDrawable instance is set as the background of both fields.
        GradientDrawable gd = LayoutUtil.getEditShape(this);
        etPassword.setBackgroundDrawable(gd);
        LinearLayout.LayoutParams etPasswordlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        etPasswordlp.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        etPassword.setLayoutParams(etPasswordlp);
        contentLL.addView(etPassword);

        tvPasswordAgain = new TextView(this);
        tvPasswordAgain.setText("再次确认新密码");
        tvPasswordAgain.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvPasswordAgain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams tvPasswordAgainlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvPasswordAgainlp.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        tvPasswordAgain.setLayoutParams(tvPasswordAgainlp);
        contentLL.addView(tvPasswordAgain);

        etPasswordAgain = new EditText(this);
        etPasswordAgain.setHint("请输入6位数字");
        etPasswordAgain.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        etPasswordAgain.setHintTextColor(Color.parseColor("#959BB4"));
        etPasswordAgain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etPasswordAgain.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPasswordAgain.setPadding(10, 0, 0, 0);
        etPasswordAgain.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        etPasswordAgain.setBackgroundDrawable(gd);
        LinearLayout.LayoutParams etPasswordAgainlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        etPasswordAgainlp.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        etPasswordAgain.setLayoutParams(etPasswordAgainlp);
        contentLL.addView(etPasswordAgain);

        btnSubmit = new Button(this);
        btnSubmit.setText("确认");
        btnSubmit.setTextColor(Color.parseColor("#ffffff"));
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        StateListDrawable sd = null;
        sd = LayoutUtil.getButtonSelectorShape(this, Variables.toneVal);
        btnSubmit.setBackgroundDrawable(sd);
        LinearLayout.LayoutParams loginlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginlp.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 16), 0);
        btnSubmit.setLayoutParams(loginlp);
        contentLL.addView(btnSubmit);

        mainLL.addView(contentLL);

        /* 键盘 */
        keyboardRL = new RelativeLayout(this);
        LinearLayout.LayoutParams keyboardRLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardRL.setLayoutParams(keyboardRLlp);
        // The keypad starts hidden; the touch listeners on the two fields show it and btn_conf
        // hides it again.
        keyboardRL.setVisibility(View.GONE);

        keyboardLL = new LinearLayout(this);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //设置规则  
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The keypad rows are pinned to the bottom of the RelativeLayout.
        keyboardLL.setLayoutParams(lp2);
        keyboardLL.setOrientation(LinearLayout.VERTICAL);

        tvKeyboard = new TextView(this);
        tvKeyboard.setText("安全键盘");
        tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams tvKeyboardlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvKeyboardlp.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
        tvKeyboard.setLayoutParams(tvKeyboardlp);
        tvKeyboard.setGravity(Gravity.CENTER);
        tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4), 0, LayoutUtil.dip2px(this, 4));
        keyboardLL.addView(tvKeyboard);

        subKeyboardLL1 = new LinearLayout(this);
        LinearLayout.LayoutParams subKeyboardLL1lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subKeyboardLL1lp.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
        subKeyboardLL1.setLayoutParams(subKeyboardLL1lp);
        subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);

        btn1 = new Button(this);
        // This single LayoutParams object, with weight 1 and a 50dp height, is shared by every
        // key. Changing it resizes all twelve keys.
        LinearLayout.LayoutParams btn1lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        btn1lp.weight = 1;
        btn1.setLayoutParams(btn1lp);
        BitmapDrawable bd = LayoutUtil.getBitMapDrawable(this, "input");
        btn1.setBackgroundDrawable(bd);
        // These fixed labels are placeholders; updateKeyBoard replaces the text of btn0 to btn9
        // with the shuffled digits.
        btn1.setText("1");
        btn1.setGravity(Gravity.CENTER);
        btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL1.addView(btn1);

        btn2 = new Button(this);
        btn2.setLayoutParams(btn1lp);
        btn2.setBackgroundDrawable(bd);
        btn2.setText("2");
        btn2.setGravity(Gravity.CENTER);
        btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL1.addView(btn2);

        btn3 = new Button(this);
        btn3.setLayoutParams(btn1lp);
        btn3.setBackgroundDrawable(bd);
        btn3.setText("3");
        btn3.setGravity(Gravity.CENTER);
        btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL1.addView(btn3);

        keyboardLL.addView(subKeyboardLL1);

        subKeyboardLL2 = new LinearLayout(this);
        subKeyboardLL2.setLayoutParams(subKeyboardLL1lp);
        subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);

        btn4 = new Button(this);
        btn4.setLayoutParams(btn1lp);
        btn4.setBackgroundDrawable(bd);
        btn4.setText("4");
        btn4.setGravity(Gravity.CENTER);
        btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn4);

        btn5 = new Button(this);
        btn5.setLayoutParams(btn1lp);
        btn5.setBackgroundDrawable(bd);
        btn5.setText("5");
        btn5.setGravity(Gravity.CENTER);
        btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn5);

        btn6 = new Button(this);
        btn6.setLayoutParams(btn1lp);
        btn6.setBackgroundDrawable(bd);
        btn6.setText("6");
        btn6.setGravity(Gravity.CENTER);
        btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn6);

        keyboardLL.addView(subKeyboardLL2);

        subKeyboardLL3 = new LinearLayout(this);
        subKeyboardLL3.setLayoutParams(subKeyboardLL1lp);
        subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);

        btn7 = new Button(this);
        btn7.setLayoutParams(btn1lp);
        btn7.setBackgroundDrawable(bd);
        btn7.setText("7");
        btn7.setGravity(Gravity.CENTER);
        btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn7);

        btn8 = new Button(this);
        btn8.setLayoutParams(btn1lp);
        btn8.setBackgroundDrawable(bd);
        btn8.setText("8");
        btn8.setGravity(Gravity.CENTER);
        btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn8);

        btn9 = new Button(this);
        btn9.setLayoutParams(btn1lp);
        btn9.setBackgroundDrawable(bd);
        btn9.setText("9");
        btn9.setGravity(Gravity.CENTER);
        btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn9);

        keyboardLL.addView(subKeyboardLL3);

        subKeyboardLL4 = new LinearLayout(this);
        LinearLayout.LayoutParams subKeyboardLL4lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subKeyboardLL4lp.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
        subKeyboardLL4.setLayoutParams(subKeyboardLL4lp);
        subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);

        // The confirm key has no text and uses the "close_kong" bitmap; its click only hides the
        // keypad.
        btn_conf = new Button(this);
        btn_conf.setLayoutParams(btn1lp);
        BitmapDrawable bdKong = LayoutUtil.getBitMapDrawable(this, "close_kong");
        btn_conf.setBackgroundDrawable(bdKong);
        btn_conf.setGravity(Gravity.CENTER);
        btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL4.addView(btn_conf);

        btn0 = new Button(this);
        btn0.setLayoutParams(btn1lp);
        btn0.setBackgroundDrawable(bd);
        btn0.setText("0");
        btn0.setGravity(Gravity.CENTER);
        btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL4.addView(btn0);

        // The delete key uses the "close_pay" bitmap; its click removes the last digit of the
        // active field.
        btn_dell = new Button(this);
        btn_dell.setLayoutParams(btn1lp);
        BitmapDrawable bdPay = LayoutUtil.getBitMapDrawable(this, "close_pay");
        btn_dell.setBackgroundDrawable(bdPay);
        btn_dell.setGravity(Gravity.CENTER);
        btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL4.addView(btn_dell);

        keyboardLL.addView(subKeyboardLL4);

        keyboardRL.addView(keyboardLL);

        mainLL.addView(keyboardRL);

        // Called only after every view exists, so the field references used in onCreate are
        // already assigned.
        setContentView(mainLL);
    }

    /**
     * Stores the permutation in randomKeys before relabelling, so the button text and the digit
     * each key sends come from the same array.
     */
    private void updateKeyBoard() {
        randomKeys = getRandomNum();

        btn0.setText(randomKeys[0] + "");
        btn1.setText(randomKeys[1] + "");
        btn2.setText(randomKeys[2] + "");
        btn3.setText(randomKeys[3] + "");
        btn4.setText(randomKeys[4] + "");
        btn5.setText(randomKeys[5] + "");
        btn6.setText(randomKeys[6] + "");
        btn7.setText(randomKeys[7] + "");
        btn8.setText(randomKeys[8] + "");
        btn9.setText(randomKeys[9] + "");

    }

    /**
     * Appends one digit to the active field's list, rebuilds the field from the list and moves the
     * cursor to the end. For example, with data [4,2] and num "9" the field shows "429" and flag
     * goes from 2 to 3. Once flag reaches 6 further presses are ignored.
     */
    public void input(String num) {
        if (flag < 6) {
            if (inputFlag == 1) {
                LogHelper.e("----inputFlag-->", inputFlag + "");
                data.add(num);
                String password = "";
                for (int i = 0; i < data.size(); i++) {
                    password += data.get(i);
                }

                etPassword.setText(password);
                setIndex(etPassword);
            } else {
                LogHelper.e("----inputFlag-->", inputFlag + "");
                dataTwo.add(num);
                String password = "";
                for (int i = 0; i < dataTwo.size(); i++) {
                    password += dataTwo.get(i);
                }

                etPasswordAgain.setText(password);
                setIndex(etPasswordAgain);
            }

            // Incremented only after a successful append, so flag equals the active list's size
            // while that field stays selected.
            flag++;
        }
    }

    /**
     * Moves the cursor to the end of the text, because setText would otherwise leave the selection
     * at the start.
     */
    public void setIndex(EditText editText) {
        Editable etable = editText.getText();
        Selection.setSelection(etable, etable.length());
    }

    /**
     * Builds a permutation of 0–9 using SecureRandom. Each slot redraws until it gets a non-zero
     * digit not yet placed, or until the first 0 is drawn, which leaves that slot at its default
     * 0. For example, draws 3, 0, 3, 7 give slot 0 = 3 and slot 1 = 0; slot 2 rejects 3 and takes
     * 7.
     */
    private int[] getRandomNum() {
        int[] randomNum = new int[10];
        boolean hasZero = true;
        boolean unique = false;
        Random r = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            boolean b = true;
            while (b) {
                int rand = r.nextInt(10);
                // Only the first 0 drawn is accepted. Clearing b ends the while loop with the slot
                // still at its default 0, and every later 0 is rejected and redrawn.
                if (rand == 0 && hasZero) {
                    // 0 只出现一次，直接占用当前位置的默认值
                    b = false;
                    hasZero = false;
                }
                // Checks against the whole array, including unfilled slots that still hold 0. This
                // is why a drawn 0 never counts as unique; a non-zero digit is unique only if no
                // earlier slot holds it.
                for (int j = 0; j < randomNum.length; j++) {
                    if (rand == randomNum[j]) {
                        unique = false;
                        break;
                    }
                    unique = true;
                }
                // A unique non-zero digit fills slot i and ends the redraw loop; otherwise another
                // digit is drawn.
                if (unique) {
                    randomNum[i] = rand;
                    break;
                }
            }
        }
        return randomNum;
    }

    /**
     * Keeps the system keyboard from opening for the given field. Up to API level 10 it sets the
     * input type to TYPE_NULL. Later levels hide the soft input for the window and call
     * setShowSoftInputOnFocus(false) through reflection; any reflection failure is only printed.
     */
    public void cancelKeyBord(EditText edittext) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion <= 10) {
            edittext.setInputType(InputType.TYPE_NULL);
        } else {
            // On later levels the input type, and with it the six-digit filter, stays in place;
            // only the on-screen system keyboard is suppressed.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<?> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(edittext, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first, unrepeated press of back or home clears needAlarm. Any other key, or a
     * repeated press, sets it back to true before the event goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            needAlarm = false;
        } else {
            needAlarm = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unless the last key was an unrepeated back or home press, leaving the screen starts
     * AlarmService with the package name and a notice that the PIN screen was left. The check runs
     * before super.onPause.
     */
    @Override
    protected void onPause() {
        if (needAlarm) {
            Intent intent = new Intent(this, AlarmService.class);
            intent.putExtra("packageName", getPackageName());
            intent.putExtra("tip", "您离开了输入密码界面");
            startService(intent);
        }
        super.onPause();
    }

}
