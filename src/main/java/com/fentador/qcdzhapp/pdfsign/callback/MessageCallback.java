/*
 * Callback type with one method that receives a message string.
 */
package com.fentador.qcdzhapp.pdfsign.callback;

public interface MessageCallback{
    void sendMsg(String msg);
}
