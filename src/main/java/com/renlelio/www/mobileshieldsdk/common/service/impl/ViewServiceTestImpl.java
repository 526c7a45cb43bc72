/*
 * Implements ViewService without showing any screen: each show method calls the supplied callback
 * right away, on the caller's thread, with fixed values. The fixed values are PIN "111111",
 * activation code "123456" and result code ErrorCodeConstants.SUCCESS. This lets a flow that
 * normally waits for user input run straight through. The phone activation method also writes
 * fixed values into the global Variables before it calls back, so code reading Variables.Phone or
 * Variables.activationCode afterwards sees them.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;

import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

public class ViewServiceTestImpl implements ViewService {

    private static ViewServiceTestImpl viewServiceTestImpl;
    private Context context;
    private Intent intent;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ViewServiceTestImpl getInstance() {
        if (viewServiceTestImpl == null) {
            viewServiceTestImpl = new ViewServiceTestImpl();
            return viewServiceTestImpl;
        }
        return viewServiceTestImpl;
    }

    /**
     * Stores the context that showInputActivationCodeByPhoneActivity passes to its callback.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void showSetPinDialogByAuthActivity(Context context,final SetPinByAuthVo setPinByAuthCallBackInterface) {
        // Calls back at once with the caller's context and the fixed PIN "111111".
        setPinByAuthCallBackInterface.setPinByAuthCallBack(context,"111111");
    }

    @Override
    public void showInputActivationCodeByPhoneActivity(Context context, String ActiveCode, String businessCode,final IdentityAuditActivityResultVo inputActivatedCallBackInterface) {
        // These writes happen before the callback, so the callback can read Phone "13800000000"
        // and activationCode "123456" from Variables.
        Variables.Phone = "13800000000";
        Variables.activationCode = "123456";

        // Passes this.context, set by setContext, not the context parameter; if setContext was
        // never called, the callback receives null.
        inputActivatedCallBackInterface.indentutyAuditActivityCallBack(this.context);
    }

    @Override
    public void showIdentityAuditActivity(Context context, IdentityAuditActivityResultVo indentityAuditActivityCallBackInterface) {

        // Reports the audit as finished at once; no audit screen runs.
        indentityAuditActivityCallBackInterface.indentutyAuditActivityCallBack(context);
    }

    @Override
    public void showSetPinDialogActivity(Context context, SetPinDialogActivityResultVo SetPinDialogActivityCallBackInterface) {

        // Supplies "111111" as the PIN that was set.
        SetPinDialogActivityCallBackInterface.SetPinDialogActivityCallBack(context,"111111");
    }

    @Override
    public void showInputPinActivity(Context context, InputPinActivityInterface callBackInterface) {
        InputPinActivityCallBackResultVo inputPinCallBackResultVo = new InputPinActivityCallBackResultVo();
        LogHelper.e("进入输pin界面", "111111");
        // Builds a full success result: result code "0", description "成功" and PIN "111111", then
        // calls the success callback.
        inputPinCallBackResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
        inputPinCallBackResultVo.setResultDesc("成功");
        inputPinCallBackResultVo.setPin("111111");
        callBackInterface.callBackSucess(context, inputPinCallBackResultVo);
    }



    @Override
    public void showInputActivationCodeActivity(Context context, String ActiveCode,String businessCode,InputActivationCodeVo inputActivatedCallBackInterface) {
        // ActiveCode and businessCode are ignored; the callback always gets "123456".
        inputActivatedCallBackInterface.inputActivationCodeCallBack("123456");
    }

    @Override
    public void showReviewActivity(Context context, ReviewActivityInterface reviewCallBackInterface) {
        // Calls the review callback with no result data.
        reviewCallBackInterface.reviewActivityCallBack();
    }

    @Override
    public void showIdentityEnterpriseActivity(Context context, IdentityAuditActivityResultVo indentityAuditActivityCallBackInterface) {
        indentityAuditActivityCallBackInterface.indentutyAuditActivityCallBack(context);
    }

    @Override
    public void showSetPinActivity(Context context, SetPinActivityInterface SetPinActivityCallBack) {
        InputPinActivityCallBackResultVo inputPinCallBackResultVo = new InputPinActivityCallBackResultVo();
        // Only the PIN is set; the result code and description keep whatever defaults the result
        // object has.
        inputPinCallBackResultVo.setPin("111111");
        SetPinActivityCallBack.callBackSucess(context, inputPinCallBackResultVo);
    }

    @Override
    public void showHandwriteSignActivity(Context context, HandwriteSignActivityInterface callBackInterface) {
        //用户签名成功
        ElectronicSignResult electronicSignCallBackResultVo = new ElectronicSignResult();
        electronicSignCallBackResultVo.setResultCode(ErrorCodeConstants.SUCCESS);
        electronicSignCallBackResultVo.setResultDesc("用户签名成功");
        // getBytes() with no charset uses the platform default; for this ASCII text that gives the
        // five bytes of "image".
        electronicSignCallBackResultVo.setSealImg("image".getBytes());
        callBackInterface.callBackSucess(context, electronicSignCallBackResultVo);
    }

    @Override
    public String getPinForCheck() {
        // Always returns null, so callers must handle a null PIN.
        return null;
    }

    /**
     * Does nothing, since no PIN input view is ever opened.
     */
    @Override
    public void closeInputPinView() {

    }
}
