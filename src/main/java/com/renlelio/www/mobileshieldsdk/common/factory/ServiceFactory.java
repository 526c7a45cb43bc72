/*
 * Single place callers get the server, crypto and screen services from. The three methods taking
 * serflag choose an implementation per call. Certificate and security services take no flag, so
 * each always comes from one fixed choice.
 */
package com.renlelio.www.mobileshieldsdk.common.factory;

import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;

/**
 * Hands out the service implementations; "0" selects the Normal ones, "1" the Test ones.
 */
public interface ServiceFactory {
    ExternalITFService getExternalITFService(String serflag);

    SecuritySDKService getSecuritySDKService(String serflag);

    ViewService getViewService(String serflag);

    CertService getCertService();

    SecurityService getSecurityService();
}
