/*
 * Does the same local SDK initialisation as InitSdkLocal but also counts down a caller-supplied
 * CountDownLatch. A thread blocked in await() can therefore read the static resultVo once the call
 * has returned. Only codes 0 and -24 get their own messages; every other code becomes -1, and an
 * exception becomes -2.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.os.Handler;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;

import java.util.concurrent.CountDownLatch;

public class InitSdkLocalForDT extends Thread {

    private Handler mHandler;
    private CountDownLatch latch;
    private String TAG = "InitSdk_LOG";
    public static ResultVo resultVo;

    public InitSdkLocalForDT(Handler mHandler, CountDownLatch latch) {
        this.mHandler = mHandler;
        this.latch = latch;

    }

    @Override
    public void run() {
        super.run();
        try {
            LogHelper.d(TAG, "----------安全服务初始化入参--------->>" + Variables.appId);
            LogHelper.d(TAG, "----------安全服务初始化入参--------->>" + Variables.sim);
            LogHelper.d(TAG, "----------安全服务初始化入参--------->>" + Variables.serviceUrl + "/scsinc/services/scs.action");
            resultVo = ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).initSDKLocal(Variables.appId, Variables.sim, Variables.serviceUrl + "/scsinc/services/scs.action", 6000);
            LogHelper.d(TAG, "----------安全服务初始化结果--------->>" + resultVo.getResultCode());
            // The latch is released right after resultVo is assigned and before the Handler
            // message is sent. Waiters can read resultVo without waiting for message handling.
            latch.countDown();
            if (resultVo.getResultCode() == 0) {
                LogHelper.d(TAG, "设备初始化成功");
                mHandler.sendEmptyMessage(0);
            } else if (resultVo.getResultCode() == -24) {
                mHandler.sendEmptyMessage(-24);
                LogHelper.d(TAG, "请求业务客户端非法");
            }else {
                mHandler.sendEmptyMessage(-1);
                LogHelper.d(TAG, "设备初始化失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The latch is also released on failure so waiters never block forever. In this case
            // resultVo may be null or left over from an earlier run.
            latch.countDown();

            mHandler.sendEmptyMessage(-2);

            LogHelper.d(TAG, "sdk初始化调用异常");

        }

    }

}
