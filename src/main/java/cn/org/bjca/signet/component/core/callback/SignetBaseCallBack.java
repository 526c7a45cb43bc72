/*
 * Inputs for the registration and find-back calls; registerType decides which fields SignetCoreApi
 * uses.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignetCommonResult;
import cn.org.bjca.signet.component.core.enums.IdCardType;
import cn.org.bjca.signet.component.core.enums.RegisterType;

/**
 * Registration (COORDINATE, id = activation code) or find back (GETNUM, id = name, with the ID
 * number and type) for SignetCoreApi.useCoreFunc; the result comes to onBJCommonResult.
 */
public abstract class SignetBaseCallBack {

    public final Context context;
    /**
     * Sent as ACTIVE_CODE for COORDINATE, and as USER_NAME otherwise.
     */
    public final String id;
    public final RegisterType registerType;
    /**
     * Used only on the find-back path.
     */
    public final String cardNumber;
    /**
     * A null value is sent as SF.
     */
    public final IdCardType cardType;

    public SignetBaseCallBack(Context context, String id, RegisterType registerType) {
        // The short form leaves card number and type null. That fits COORDINATE; on the find-back
        // path the type then defaults to SF and no card number is sent.
        this(context, id, registerType, null, null);
    }

    public SignetBaseCallBack(Context context, String id, RegisterType registerType, String cardNumber, IdCardType cardType) {
        this.context = context;
        this.id = id;
        this.registerType = registerType;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

    public abstract void onBJCommonResult(SignetCommonResult result);
}
