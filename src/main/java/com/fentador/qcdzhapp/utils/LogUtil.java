/*
 * Logs through android.util.Log only when Config.AREA is "001" or "002". The tag is the caller's
 * file name and line number, and the message starts with the caller's method name. The caller is
 * found at a fixed stack depth, so e and i must call createLog directly and must themselves be
 * called by the code being logged. The caller details pass from createLog to the Log call through
 * static fields.
 */
package com.fentador.qcdzhapp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.fentador.qcdzhapp.config.Config;

public class LogUtil {

    /**
     * On Android the frames from getStackTrace run VMStack, Thread.getStackTrace, createLog, then
     * e or i, so index 4 is the code that called e or i. Any extra wrapper layer shifts this and
     * mislabels the tag.
     */
    private static final int INDEX = 4;                         //关键所在，定义Log所在栈的index
    private static int lineNumber;                              //Log所在的行数
    private static String className;                            //Log所在的文件
    private static String methodName;                           //Log所在的方法

    /**
     * 获取产生Log的相关信息
     *
     * @param traceElements 栈
     */
    private static void getBaaseInfo(StackTraceElement[] traceElements) {
        className = traceElements[INDEX].getFileName();           //获取Log所在的文件名
        methodName = traceElements[INDEX].getMethodName();        //获取Log所在类中的方法
        lineNumber = traceElements[INDEX].getLineNumber();        //获取Log所在方法中的行号
    }

    /**
     * 创建新的消息头，包含文件名与行号
     */
    private static StringBuffer createLog() {
        getBaaseInfo(Thread.currentThread().getStackTrace());//获取当前线程栈中的信息
        StringBuffer sb = new StringBuffer();
        sb.append("(").append(className).append(":").append(lineNumber).append(")");
        return sb;
    }

    public static void e(String v) {
        if (TextUtils.equals(Config.AREA, "001") || TextUtils.equals(Config.AREA, "002")) {
            // The tag looks like "(BjcaUtil.java:85)".
            Log.e(createLog().toString(), "=========" + methodName + "=========\t" + v);
        }
    }

    public static void i(String v) {
        if (TextUtils.equals(Config.AREA, "001") || TextUtils.equals(Config.AREA, "002")) {
            Log.i(createLog().toString(), "=========" + methodName + "=========\t" + v);
        }
    }

    public static void e(String v, String tag) {
    }
}
