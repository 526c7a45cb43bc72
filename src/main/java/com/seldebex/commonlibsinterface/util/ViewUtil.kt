/*
 * Two findViewById wrappers, one for an Activity and one for a View, that cast the result to the
 * caller's type T without a checked cast.
 */
package com.seldebex.commonlibsinterface.util

import android.app.Activity
import android.view.View

// 查找控件.

/**  查找当前页面ID对应的控件.  */
fun <T : View> findView(id: Int, activity: Activity?): T {
    return activity?.findViewById<View>(id) as T
}

/**  查找某个view ID对应的view.  */
fun <T : View> findView(id: Int, view: View?): T {
    return view?.findViewById<View>(id) as T
}
