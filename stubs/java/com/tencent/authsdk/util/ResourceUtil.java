// Replaces the Tencent identity SDK's com.tencent.authsdk.util.ResourceUtil (not served): a
// resource id looked up by type and name in the app's package.
package com.tencent.authsdk.util;

import android.content.Context;

public class ResourceUtil {
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
