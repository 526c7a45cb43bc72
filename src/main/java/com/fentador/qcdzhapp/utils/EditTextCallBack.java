/*
 * Receives the form-state flags that EditTextCheck reports on every text change.
 */
package com.fentador.qcdzhapp.utils;

public interface EditTextCallBack {

    void etCallBack(Boolean b);

    void isFull(Boolean b);

    void isEqual(Boolean b);
}
