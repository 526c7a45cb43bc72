/*
 * Callback invoked when an input field is found to have focus.
 */
package com.fentador.qcdzhapp.login.callback;

public interface EditTextFocusedListener {
    void getFocused();
}
