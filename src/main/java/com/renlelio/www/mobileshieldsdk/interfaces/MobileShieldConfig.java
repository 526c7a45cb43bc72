/*
 * Two plain String getters; an implementation only needs to supply the values.
 */
package com.renlelio.www.mobileshieldsdk.interfaces;

/**
 * Settings the host hands to MobileShieldSDK: its business code and the signing server.
 */
public interface MobileShieldConfig {
    String getBusinessCode();

    String getSignedServer();
}
