/*
 * Keeps one process-wide stack of open Activity objects, reached through the lazily created
 * instance, so callers can finish the newest one, a given one, or all of them. Callers push each
 * Activity with addActivity, and every removal method both drops it from the stack and calls
 * finish on it.
 */
package com.fentador.qcdzhapp.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import java.util.Stack

/**
 * 模块名：Activity管理类
 */
class ActivitiesManager {

    private val activityStack: Stack<Activity> by lazy {
        Stack<Activity>()
    }

    companion object {
        val instance: ActivitiesManager by lazy {
            ActivitiesManager()
        }
    }

    /**
     * 添加Activity
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 移除栈顶的Activity
     */
    fun removeActivity() {
        // lastElement throws NoSuchElementException on an empty stack, so this form needs at least
        // one added Activity.
        val activity = activityStack.lastElement()
        removeActivity(activity)
    }

    /**
     * 移除指定的Activity
     */
    fun removeActivity(activity: Activity?) {
        if (activityStack.size > 0 && activity != null) {
            activityStack.remove(activity)
            activity.finish()
        }
    }

    /**
     * 获取栈顶的activity
     * 当前显示的activity
     */
    fun getTopActivity(): Activity? {
        // The most recently added Activity sits last; an empty stack gives null instead of
        // throwing.
        return if (activityStack.isEmpty()) null else activityStack.lastElement()
    }

    /**
     * 移除全部的Activity
     */
    fun removeAllActivity() {
        // Each pass finishes the current top and shrinks the stack by one, so three entries take
        // three passes, newest first.
        while (activityStack.size > 0) {
            val topActivity = getTopActivity() ?: break
            removeActivity(topActivity)
        }
        activityStack.clear()
    }

    /**
     * 退出应用程序
     */
    fun exitApp(context: Context) {
        // Every tracked Activity is finished before the process ends with exit code 0.
        removeAllActivity()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.restartPackage(context.packageName)
        System.exit(0)
    }
}
