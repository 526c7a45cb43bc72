/*
 * Shows a titled alert with one confirm button and runs an optional callback when that button is
 * pressed.
 */
package com.fentador.qcdzhapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MsgUtil {
    private static MsgUtil msgUtil;

    private MsgUtil() {

    }

    public static MsgUtil getInstance() {
        // Created on first use; the instance holds no state, so all callers share it.
        if (msgUtil == null) {
            msgUtil = new MsgUtil();
        }
        return msgUtil;
    }

    public interface DialogCallBack {
        void exectEvent();
    }

    public void showDialog(Context mContext, String msg, DialogCallBack callBack) {
        AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        MyAlertDialog.setMessage(msg);
        // Back or an outside touch closes the alert without running the callback; only the
        // positive button runs it.
        MyAlertDialog.setCancelable(true);
        MyAlertDialog.setTitle("提示");
        MyAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.exectEvent();
                }
            }
        });
        AlertDialog alertDialog = MyAlertDialog.create();
        alertDialog.show();
    }
}
