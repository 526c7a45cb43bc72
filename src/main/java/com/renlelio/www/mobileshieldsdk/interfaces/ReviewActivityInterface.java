/*
 * Carries no data; being called is the whole signal.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;


/**
 * The user confirmed the review screen.
 */
public interface ReviewActivityInterface {
    void reviewActivityCallBack();
}
