/*
 * Drives the ID card result screen: onCreate inflates the front-side layout, fills the name and ID
 * number fields from the idcard_info parcel, and styles them as editable or read-only from the SDK
 * config. Pressing Next goes through ResultClickListener, which asks submitIfChanged whether the
 * user edited the OCR values; an edit shows a dialog whose confirm calls proceedToDetect, and
 * otherwise proceedToDetect runs directly. proceedToDetect validates the inputs, optionally
 * verifies identity, stores the name and number in AuthSdkManager and opens
 * IdentityDetectActivity, and subclasses can override it. updateNextButton enables Next only for
 * well-formed input while the activity is not busy.
 */
package com.tencent.authsdk.ocrresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.authsdk.IDCardInfo;
import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.activity.IdentityDetectActivity;
import com.tencent.authsdk.core.AuthSdkManager;
import com.tencent.authsdk.manager.EventReporter;
import com.tencent.authsdk.util.ResourceUtil;
import com.tencent.authsdk.util.ValidateUtil;

/**
 * 身份证识别结果界面逻辑控制
 */

public class IdcardResultPresenter extends BasePresenter {

    protected EditText nameInput;     // 姓名输入
    protected EditText idcardInput;   // 身份证号输入
    protected Button nextButton; // 下一步按钮
    protected TextView frontTipView; // 正面提示

    public IdcardResultPresenter(IdcardOcrResultActivity activity) {
        super(activity);
    }


    @Override
    public void onBackPressed() {
        dismissDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            initViews();
    }


    @Override
    public void onDialogConfirm(boolean cancel) {
        // Confirming dismisses the dialog and continues with the current input values, whatever
        // cancel holds.
        dismissDialog();
        proceedToDetect();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /******************************************* 以下是内部方法 *************************************************/
    private View.OnClickListener nextClickListener = new ResultClickListener(this);
    /**
     * These listeners are created during construction with this presenter, before onCreate
     * attaches them to the views.
     */
    private TextWatcher idcardWatcher = new IdcardTextWatcher(this);
    private TextWatcher nameWatcher = new NameTextWatcher(this);


    /**
     * 初始化界面
     */
    private void initViews() {
        // The stub is inflated before any lookup, so views from its layout can be found by id.
        ViewStub frontViewStub = activity.findViewById(ResourceUtil.getResId(activity.getApplicationContext(),"id", "sdk_activity_idcard_result_front"));
        frontViewStub.inflate();

        nameInput = activity.findViewById(ResourceUtil.getResId(activity.getApplicationContext(),"id", "sdk_activity_idcard_result_name"));
        nameInput.addTextChangedListener(nameWatcher);
        idcardInput = activity.findViewById(ResourceUtil.getResId(activity.getApplicationContext(),"id", "sdk_activity_idcard_result_idcard"));
        idcardInput.addTextChangedListener(idcardWatcher);
        nextButton = activity.findViewById(ResourceUtil.getResId(activity.getApplicationContext(),"id", "sdk_activity_idcard_result_btn_next"));
        nextButton.setOnClickListener(nextClickListener);

        //初始化提示
        frontTipView = activity.findViewById(ResourceUtil.getResId(activity.getApplicationContext(),"id", "sdk_activity_idcard_result_front_tip"));
        // The tip shows when it is enabled in the config or when either field is editable.
        frontTipView.setVisibility((AuthSdkManager.getConfig().showFrontTip || AuthSdkManager.getConfig().idcardEditable || AuthSdkManager.getConfig().nameEditable) ? View.VISIBLE : View.GONE);
        frontTipView.setText(AuthSdkManager.getConfig().frontTipText);

        // A missing extras bundle makes getExtras() return null and the call throw; the catch
        // leaves both fields empty.
        try {
            //判断是否传递身份信息回来 有就填入 没有就为空
            if(activity.getIntent().getExtras().containsKey("idcard_info")) {
                IDCardInfo idCardInfo = activity.getIntent().getExtras().getParcelable("idcard_info");
                if(idCardInfo != null){

                    idcardInput.setText(idCardInfo.getIDcard());
                    nameInput.setText(idCardInfo.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyInputStyles();

        EventReporter result = EventReporter.getInstance(activity);
        result.report("ocrresults", 3);
    }

    /**
     * 设置输入框样式
     */
    private void applyInputStyles() {
        //是否允许编辑身份证和获取焦点
        idcardInput.setEnabled(AuthSdkManager.getConfig().idcardEditable);
        idcardInput.setFocusableInTouchMode(AuthSdkManager.getConfig().idcardEditable);
        //配置输入框字体样式
        int idcardResId = AuthSdkManager.getConfig().idcardEditable ? ResourceUtil.getResId(activity, "color", "sdk_ocr_result_txt_color") : ResourceUtil.getResId(activity, "color", "sdk_ocr_result_tip_txt_color") ;
        // Editable fields use the normal result text colour, and read-only fields use the tip
        // colour.
        idcardInput.setTextColor(activity.getResources().getColor(idcardResId));

        //是否允许编辑姓名和获取焦点
        nameInput.setEnabled(AuthSdkManager.getConfig().nameEditable);
        nameInput.setFocusableInTouchMode(AuthSdkManager.getConfig().nameEditable);
        //配置输入框字体样式
        int nameResId = AuthSdkManager.getConfig().nameEditable ? ResourceUtil.getResId(activity, "color", "sdk_ocr_result_txt_color") : ResourceUtil.getResId(activity, "color", "sdk_ocr_result_tip_txt_color") ;
        nameInput.setTextColor(activity.getResources().getColor(nameResId));
    }



    /**
     * 比对OCR原始结果与输入内容,有变更时保存
     * @return 数据是否发生变更
     */
    final boolean submitIfChanged() {
        // 获取提交结果
        String name = nameInput.getText().toString();
        String idcard = idcardInput.getText().toString();
        // 获取OCR返回的原始结果, 跟提交结果作对比
        IDCardInfo originResult = null;
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            // A changed name always counts as an edit, but a changed ID number counts only when
            // both name and number pass validation. For example, the same name with a mistyped
            // number returns false, so the click goes straight to proceedToDetect. Missing extras
            // also return false.
            originResult = (IDCardInfo) extras.getParcelable("idcard_info");
            //判断原始身份证和名字
            if (!(originResult.getName().equals(name)) || (!originResult.getIDcard().equals(idcard) && isValidName(name) && isValidIdcard(idcard))) {
                saveModifiedInfo(name, idcard);
                return true;
            }
        }
        return false;
    }

    /**
     * 更新"下一步"按钮
     */
    final void updateNextButton() {
        boolean inputValid = isInputValid();
        // Enables Next only when isInputValid passes for the current text and busy state.
        nextButton.setEnabled(inputValid);
    }

    /**
     * 输入的内容是否合法
     * @return 是否合法
     */
    private boolean isInputValid(){
        // A busy activity disables Next regardless of input. Otherwise both trimmed fields must be
        // non-empty and pass the ValidateUtil name and ID card checks.
        if (activity.isBusy()){
            return false;
        }
        CharSequence name = nameInput.getText().toString().trim();
        CharSequence cardNo = idcardInput.getText().toString().trim();
        //姓名和身份证格式判断
        return !(TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) && ValidateUtil.checkName(nameInput.getText().toString().trim()) && ValidateUtil.checkIdcard(idcardInput.getText().toString().trim());
    }

    /**
     * 点击"下一步"
     */
    protected void proceedToDetect() {
        //获取身份证姓名
        String name = nameInput.getText().toString();
        //获取身份证号码
        String cardNo = idcardInput.getText().toString();
        //收起软键盘
        hideKeyboard();

        // Uses the untrimmed text. If either check fails, the method returns without showing a
        // message.
        boolean isChinese = isValidName(name);
        boolean isValidCardNo = isValidIdcard(cardNo);

        if (isChinese && isValidCardNo) {
            if (AuthSdkManager.getConfig().verifyEnabled && !verifyIdentity(name, cardNo)){
                Toast.makeText(activity, AuthSdkManager.getConfig().verifyFailTip, Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            // The values are handed to the next screen through AuthSdkManager extras rather than
            // the Intent.
            AuthSdkManager.putExtra("name", name);
            AuthSdkManager.putExtra("idcard", cardNo);
            Intent confirmIntent = new Intent(activity, IdentityDetectActivity.class);
            activity.startActivity(confirmIntent);
        }
    }

}
