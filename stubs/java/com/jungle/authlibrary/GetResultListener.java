// Plain stand-in for the real-name library's com.jungle.authlibrary.GetResultListener (not served).
package com.jungle.authlibrary;

public interface GetResultListener {
    /** The check's result as JSON text: State, Message/Msg, Content. */
    void getResult(String result);
}
