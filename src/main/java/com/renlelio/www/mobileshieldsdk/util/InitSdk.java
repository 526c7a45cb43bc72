/*
 * Runs SDK initialisation on a background thread with the app ID, SIM value and service endpoint
 * held in Variables. It stores the returned service time and, on success, the cipher device ID
 * back into Variables. The outcome reaches the caller only as an empty Handler message whose what
 * is 0 on success, a listed negative result code, -1 for other codes, or -2 when the call throws.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.os.Handler;

import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;

public class InitSdk extends Thread {
    private SecuritySDKService sdkImpls;
    private Handler mHandler;
    private String TAG="InitSdk_LOG";
    public InitSdk(Handler mHandler, SecuritySDKService sdkImpls)
    {
        this.mHandler=mHandler;
        this.sdkImpls=sdkImpls;

    }
    @Override
    public void run() {
        super.run();
        try{
            // The endpoint is Variables.serviceUrl with a fixed path appended, so serviceUrl must
            // be set before start() is called.
            ResultVo resultVo=sdkImpls.initSDK(Variables.appId,Variables.sim,Variables.serviceUrl+"/scsinc/services/scs.action",6000);
            // Service time is saved before the result code is checked, so it is updated even when
            // initialisation fails.
            Variables.serviceTime=resultVo.getServiceTime();
            LogHelper.d(TAG,"----------安全服务初始化结果--------->>"+resultVo.getResultCode());
            if(resultVo.getResultCode()==0)
            {
                LogHelper.d(TAG,"设备初始化成功");
                // The device ID is written only on result code 0. Readers should wait for message
                // 0 before using it.
                Variables.CipherEquipmentID=resultVo.getCipherDeviceId();

                LogHelper.d(TAG,"设备ID"+resultVo.getCipherDeviceId());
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
                // Any code not listed above collapses to -1, so the handler cannot tell those
                // codes apart.
                mHandler.sendEmptyMessage(-1);
                LogHelper.d(TAG,"设备初始化失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // This path also covers a null result, since getServiceTime would then throw.
            mHandler.sendEmptyMessage(-2);

            LogHelper.d(TAG,"sdk初始化调用异常");

        }

    }

}
