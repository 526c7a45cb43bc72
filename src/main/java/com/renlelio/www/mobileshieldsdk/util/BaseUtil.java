/*
 * Keeps a single SecuritySDKServiceNormalImpl in a static field. It is created from the first
 * Context passed, and later calls return it and ignore their own context.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;

public class BaseUtil {
    static SecuritySDKServiceNormalImpl sdk;
    public static SecuritySDKServiceNormalImpl getInService(Context context) {
        if(sdk!=null){
            return sdk;
        }
        sdk= SecuritySDKServiceNormalImpl.getIntence(context);
        return sdk;
    }
}
