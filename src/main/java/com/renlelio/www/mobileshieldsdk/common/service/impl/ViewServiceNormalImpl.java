/*
 * Implements ViewService by launching real Android screens. Each show method first hands the
 * caller's callback to a static setter on the target activity class, then builds an Intent into
 * the shared intent field and starts that activity with the context argument. Because the callback
 * travels through static state on the activity class, not through the Intent, a second call for
 * the same screen replaces the first callback. Only the two activation-code screens add extras to
 * the Intent. getPinForCheck and closeInputPinView reach screen state directly, without an Intent.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.content.Intent;

import com.renlelio.www.mobileshieldsdk.activity.HandwriteSignActivity;
import com.renlelio.www.mobileshieldsdk.activity.IdentityAuditActivity;
import com.renlelio.www.mobileshieldsdk.activity.IdentityEnterpriseActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.activity.InputPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.PhoneInputActivationCodeActivity;
import com.renlelio.www.mobileshieldsdk.activity.ReviewDialogActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogActivity;
import com.renlelio.www.mobileshieldsdk.activity.SetPinDialogByAuthActivity;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;

public class ViewServiceNormalImpl  implements ViewService {


    private static ViewServiceNormalImpl viewServiceNormalImpl;

    private Context context;
    /**
     * Holds only the most recently built Intent; every show method overwrites it before starting
     * its activity.
     */
    private Intent intent;


    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * both branches return the same field.
     */
    public static ViewServiceNormalImpl getInstance() {
        if (viewServiceNormalImpl == null) {
            viewServiceNormalImpl = new ViewServiceNormalImpl();
            return viewServiceNormalImpl;
        }
        return viewServiceNormalImpl;
    }

    public void setContext(Context context) {
          this.context = context;
    }


	@Override
    public void showIdentityAuditActivity(Context context,final IdentityAuditActivityResultVo indentityAuditActivityCallBackInterface) {
       // The callback is registered before startActivity, so it is already set when the call
       // returns; it is kept in static state and not packed into the Intent.
       IdentityAuditActivity.setOnClickListenerCallBack(indentityAuditActivityCallBackInterface);
        // Logs the launching context at error level so the jump shows in the log.
        LogHelper.e("--假面跳转--->>",context+"--");
        // The context must be able to start activities directly, such as an Activity; Android
        // requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, and no flags
        // are added here.
        intent = new Intent(context, IdentityAuditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showSetPinDialogActivity(Context context, final SetPinDialogActivityResultVo SetPinDialogActivityCallBackInterface) {
        // The callback registered here receives the result of the set-PIN dialog.
        SetPinDialogActivity.setOnClickListenerCallBack(SetPinDialogActivityCallBackInterface);
        intent = new Intent(context, SetPinDialogActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void showSetPinDialogByAuthActivity(Context context,final SetPinByAuthVo setPinByAuthCallBackInterface) {
         // Uses setCallBack rather than setOnClickListenerCallBack; the setter name differs
         // between activity classes.
         SetPinDialogByAuthActivity.setCallBack(setPinByAuthCallBackInterface);
        intent = new Intent(context, SetPinDialogByAuthActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void showInputPinActivity(Context context, final InputPinActivityInterface callBackInterface) {
        // Registering a new callback replaces any earlier one for InputPinActivity.
        InputPinActivity.setOnClickListenerCallBack(callBackInterface);
        intent = new Intent(context, InputPinActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void showInputActivationCodeActivity(Context context, String ActiveCode, String businessCode,final InputActivationCodeVo inputActivatedCallBackInterface) {

         InputActivationCodeActivity.setCallBack(inputActivatedCallBackInterface);
        intent = new Intent(context, InputActivationCodeActivity.class);
        // The receiving activity must read the exact keys "ActiveCode" and "businessCode"; a null
        // argument is stored as a null extra.
        intent.putExtra("ActiveCode",ActiveCode);
        intent.putExtra("businessCode",businessCode);
        context.startActivity(intent);
    }

    @Override
    public void showInputActivationCodeByPhoneActivity(Context context, String ActiveCode,  String businessCode,final IdentityAuditActivityResultVo inputActivatedCallBackInterface) {
        // Takes the same callback type as the identity audit screen, so one handler can serve both
        // flows.
        PhoneInputActivationCodeActivity.setCallBack(inputActivatedCallBackInterface);
        intent = new Intent(context, PhoneInputActivationCodeActivity.class);
        intent.putExtra("ActiveCode",ActiveCode);
        intent.putExtra("businessCode",businessCode);
        context.startActivity(intent);
    }

    @Override
    public void showReviewActivity(Context context, final ReviewActivityInterface reviewCallBackInterface) {
        // Registers the review callback, then opens the review dialog activity.
        ReviewDialogActivity.setCallBack(reviewCallBackInterface);
        intent = new Intent(context, ReviewDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showIdentityEnterpriseActivity(Context context, IdentityAuditActivityResultVo indentityAuditActivityCallBackInterface) {
        // Same steps as showIdentityAuditActivity, with IdentityEnterpriseActivity as the target.
        IdentityEnterpriseActivity.setOnClickListenerCallBack(indentityAuditActivityCallBackInterface);
        LogHelper.e("--假面跳转--->>",context+"--");
        intent = new Intent(context, IdentityEnterpriseActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void showSetPinActivity(Context context, SetPinActivityInterface SetPinActivityCallBack) {
        // Registers the set-PIN callback on SetPinActivity before it starts.
        SetPinActivity.setOnClickListenerCallBack(SetPinActivityCallBack);
        intent = new Intent(context, SetPinActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void showHandwriteSignActivity(Context context, HandwriteSignActivityInterface callBackInterface) {
        // The handwrite-sign callback is set statically on HandwriteSignActivity before launch.
        HandwriteSignActivity.setOnClickListenerCallBack(callBackInterface);
        intent = new Intent(context, HandwriteSignActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getPinForCheck() {
        // Constructs SetPinDialogActivity with new instead of launching it, so this object has no
        // lifecycle; the value returned is whatever getPin reads.
        return new SetPinDialogActivity().getPin();
    }

    @Override
    public void closeInputPinView() {
        // Calls the static close method, so no Context or Intent is needed.
        InputPinActivity.closeActivity();
    }
}
