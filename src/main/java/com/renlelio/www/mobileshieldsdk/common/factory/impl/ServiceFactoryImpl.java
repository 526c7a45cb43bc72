/*
 * Hands out one shared factory that picks between the normal and test versions of the
 * external-interface, security-SDK and view services by a string flag: "0" selects normal and "1"
 * selects test. It returns the certificate and security services without a flag.
 * getInstance(Context) stores a Context in a static field, and each getter passes that context on
 * as it fetches a service. So that overload must run before the getters whose services need a
 * context.
 */
package com.renlelio.www.mobileshieldsdk.common.factory.impl;

import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceTestImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceeTestImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ViewServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ViewServiceTestImpl;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.service.SecurityService;
import com.renlelio.www.mobileshieldsdk.service.impl.CertServiceImpl;
import com.renlelio.www.mobileshieldsdk.service.impl.SecurityServiceImpl;

public class ServiceFactoryImpl implements ServiceFactory {
    /**
     * Shared by every getter. Each getInstance(Context) call replaces it, even when the factory
     * already exists, while getInstance() leaves it as it is, which may be null.
     */
    private static Context context;
    private static ServiceFactory serviceFactory;
    /**
     * Keeps the last view service chosen. A flag other than "0" or "1" returns that earlier
     * choice, or null if no valid flag was ever given.
     */
    private static ViewService viewService;

    // 得到工厂类的实例

    public static ServiceFactory getInstance() {

        // Created on the first call only; every later call of either overload returns the same
        // object.
        if (serviceFactory == null) {
            serviceFactory = new ServiceFactoryImpl();
        }
        return serviceFactory;
    }

    public static ServiceFactory getInstance(Context mcontext) {
        ServiceFactoryImpl.context = mcontext;
        if (serviceFactory == null) {
            serviceFactory = new ServiceFactoryImpl();
        }
        return serviceFactory;
    }

    @Override
    public ExternalITFService getExternalITFService(String serflag) {
        if ("0".equals(serflag)) {
            ExternalITFService externalITFService = ExternalITFServiceNormalImpl.getInstance();
            // The context is set again on each fetch, so the service singleton takes whatever
            // context the factory holds at that moment.
            externalITFService.SetContext(context);
            return externalITFService;
        } else if ("1".equals(serflag)) {
            ExternalITFService externalITFService = ExternalITFServiceTestImpl.getInstance();
            externalITFService.SetContext(context);
            return externalITFService;
        } else {
            // Any other flag, including null, gives null; calling equals on the literal keeps a
            // null flag from throwing.
            return null;
        }
    }

    @Override
    public SecuritySDKService getSecuritySDKService(String serflag) {
        if ("0".equals(serflag)) {
            return SecuritySDKServiceNormalImpl.getIntence(context);
        } else if ("1".equals(serflag)) {
            // The test implementation keeps the context from its first creation, because its
            // getIntence returns the existing instance unchanged.
            return SecuritySDKServiceeTestImpl.getIntence(context);
        } else {
            return null;
        }

    }

    @Override
    public ViewService getViewService(String serflag) {
        if ("0".equals(serflag)) {
            viewService = ViewServiceNormalImpl.getInstance();
        } else if ("1".equals(serflag)) {
            viewService = ViewServiceTestImpl.getInstance();
        }
        return viewService;
    }

    @Override
    public CertService getCertService() {
        // Whatever the static context holds, null included, is passed here; the same goes for
        // getSecurityService.
        return CertServiceImpl.getInstance(context);
    }

    @Override
    public SecurityService getSecurityService() {
        return SecurityServiceImpl.getInstance(context);
    }


}
