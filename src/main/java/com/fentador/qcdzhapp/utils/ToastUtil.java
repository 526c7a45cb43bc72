/*
 * Keeps one shared Toast for the app, created lazily from the application context, so each new
 * message or view replaces the one on screen instead of queueing another. Every show method reuses
 * that instance, updating its text or view before calling show().
 */
package com.fentador.qcdzhapp.utils;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fentador.qcdzhapp.base.QcdzhApplication;

public class ToastUtil {
    private static ToastUtil instance;
    private Toast mToast = null;

    private ToastUtil() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /**
     * Does nothing until something has been shown once.
     */
    public void cancelT() {
        if (mToast!=null){
            mToast.cancel();
        }
    }


    public void showMsg(String msg) {
        showMsg(msg, Gravity.CENTER);
    }

    @SuppressLint("ShowToast")
    public void showMsg(String msg, int gravity) {
        showMsg(msg, gravity, 0, 0);
    }

    @SuppressLint("ShowToast")
    public void showMsg(String msg, int gravity, int xOffset, int yOffset) {
        // Reusing the toast swaps the text in place, whereas a second makeText would stack another
        // toast.
        if (mToast == null) {
            mToast = Toast.makeText(QcdzhApplication.getInstance(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }


    public void showMsg(int msg) {
        showMsg(msg, Gravity.BOTTOM);
    }

    @SuppressLint("ShowToast")
    public void showMsg(int msg, int gravity) {
        if (mToast == null) {
            mToast = Toast.makeText(QcdzhApplication.getInstance(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
        }
        mToast.setText(msg);
        mToast.show();
    }


    public void showView(View view) {
        showView(view, Gravity.BOTTOM);

    }

    public void showView(View view, int gravity) {

        // A toast first made by makeText is reused here too, with its view replaced.
        if (mToast == null) {
            mToast = new Toast(QcdzhApplication.getInstance());
            mToast.setGravity(gravity, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(view);
        } else {
            mToast.setView(view);
        }
        mToast.setGravity(gravity, 0, 0);
        mToast.setView(view);
        mToast.show();
    }
}
