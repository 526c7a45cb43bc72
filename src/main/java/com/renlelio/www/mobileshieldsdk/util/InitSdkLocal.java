/*
 * Initialises the SDK through the service chosen by ConstantPartOfURL.sdk_switch from the factory
 * singleton, calling initSDKLocal on a background thread. The full result goes into a static field
 * that other code reads. The outcome is signalled to the Handler as an empty message: 0, a listed
 * negative code, -1 for other codes, or -2 on exception. Unlike InitSdk, it writes nothing back
 * into Variables.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.os.Handler;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.constant.Variables;

public class InitSdkLocal extends Thread {

    private Handler mHandler;
    private String TAG="InitSdk_LOG";
    /**
     * Static, so every instance shares it and the last finished run overwrites it. It holds the
     * previous result, or null, until the new assignment completes.
     */
    public static ResultVo resultVo;
    public InitSdkLocal(Handler mHandler)
    {
        this.mHandler=mHandler;


    }
    @Override
    public void run() {
        super.run();
        try{
            // These three lines log the exact inputs passed to initSDKLocal below.
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>"+Variables.appId);
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>"+Variables.sim);
            LogHelper.d(TAG,"----------安全服务初始化入参--------->>"+Variables.serviceUrl+"/scsinc/services/scs.action");
             resultVo= ServiceFactoryImpl.getInstance().getSecuritySDKService(ConstantPartOfURL.sdk_switch).initSDKLocal(Variables.appId,Variables.sim,Variables.serviceUrl+"/scsinc/services/scs.action",6000);
            LogHelper.d(TAG,"----------安全服务初始化结果--------->>"+resultVo.getResultCode());
            if(resultVo.getResultCode()==0)
            {
                LogHelper.d(TAG,"设备初始化成功");
                mHandler.sendEmptyMessage(0);
            }
            else if(resultVo.getResultCode()==-24)
            {
                mHandler.sendEmptyMessage(-24);
                LogHelper.d(TAG,"请求业务客户端非法");
            }
            else if(resultVo.getResultCode()==-22)
            {
                mHandler.sendEmptyMessage(-22);
                LogHelper.d(TAG,"密码设备以擦除");
            }
            else if(resultVo.getResultCode()==-38)
            {
                mHandler.sendEmptyMessage(-38);
                LogHelper.d(TAG,"密码设备未找到");
            }
            else if(resultVo.getResultCode()==-44)
            {
                mHandler.sendEmptyMessage(-44);
                LogHelper.d(TAG,"密码设备注销");
            }
            else if(resultVo.getResultCode()==-30)
            {
                mHandler.sendEmptyMessage(-30);
                LogHelper.d(TAG,"终端设备注销");
            }
            else
            {
                // Result codes without their own branch are all reported as -1.
                mHandler.sendEmptyMessage(-1);
                LogHelper.d(TAG,"设备初始化失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Sent whenever the service lookup or the call throws. It is also sent when the result
            // is null, because getResultCode then throws.
            mHandler.sendEmptyMessage(-2);

            LogHelper.d(TAG,"sdk初始化调用异常");

        }

    }

}
