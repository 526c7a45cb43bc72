/*
 * Declares the single entry point through which pages pass an action, its parameters and a
 * callback name.
 */
package cn.org.bjca.signet.invoke;

/**
 * The bridge the SDK's local HTML pages call as signet.transmit(callBackName, action, params).
 */
public interface IWebView {

    void transmit(String callBackName, String action, String params);
}
