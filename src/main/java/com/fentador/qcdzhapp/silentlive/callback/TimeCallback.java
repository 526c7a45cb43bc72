/*
 * Single-method callback that delivers a time value as a string.
 */
package com.fentador.qcdzhapp.silentlive.callback;

public interface TimeCallback {
    void getTime(String time);
}
