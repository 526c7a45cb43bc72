/*
 * Implements the SOF certificate API on top of three services: a network interface service, a
 * security SDK service and a view service. A factory supplies them according to switch constants
 * when the single shared instance is built. SOF_Initialize runs a chain of worker threads,
 * starting and joining each before the next decision, and passes state between steps through
 * one-element arrays and instance fields to either recover an existing certificate or apply for a
 * new one. Identifiers learned along the way are stored through SecurePreOperate under keys built
 * by joining equipment ID, user ID and a suffix. The serial-number, certificate and destroy
 * methods rebuild the same keys to read or blank them, and SOF_Finalize resets part of the global
 * state in Variables.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.MobileShieldConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;

/**
 * sof 提供的api 实现类
 */
public class SOFCertServiceImpl implements CertService {
    /**
     * Static and shared by every instance and by the static dismiss method, so a dialog shown
     * through one call can be closed through another.
     */
    private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();
    /**
     * Single shared instance, created on the first getInstance(Context) call and then returned by
     * both getInstance overloads.
     */
    public static SOFCertServiceImpl certServiceImpl;
    /**
     * Last context passed to getInstance(Context); the constructor reads it to build the service
     * factory, so it has to be assigned before construction.
     */
    private static Context context;
    /**
     * Persistent key-value store for equipment IDs, container IDs, platform IDs, PINs and cached
     * serial numbers, created once from the first context given.
     */
    public static SecurePreOperate securePreOperate;
    private static ActivtyManager activtyManager;
    /**
     * Set from the apply-certificate response and saved under the equipmentID plus user ID plus
     * ContainerId key.
     */
    private String containerId;
    /**
     * Written by the initial-check callback and read by the apply step that runs after it in
     * SOF_Initialize.
     */
    private String platformId;
    /**
     * Reset to empty at the start of each SOF_Initialize, then filled from storage when the device
     * is already registered, or from the apply response; every storage key is built from it.
     */
    private String equipmentID;
    /**
     * These three switch values pick which implementation the factory returns for the network,
     * view and SDK services.
     */
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    private ServiceFactory serviceFactory;
    private ExternalITFService externalITFService; // 证书获取等
    private SecuritySDKService securitySDKService;
    private ViewService viewService;
    private NetResultVo netResult;

    /**
     * Private so instances come from getInstance; it reads the static context for the factory, so
     * it relies on getInstance(Context) having assigned that context first.
     */
    private SOFCertServiceImpl() {
        LogHelper.e("----三个开关--->>", netSwitch + ":"+viewSwitch+ ":"+sdkSwitch);
        serviceFactory = ServiceFactoryImpl.getInstance(context);
        LogHelper.e("----工厂--->>", ":" + serviceFactory + ":");
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        LogHelper.e("----externalITFService--->>", ":" + externalITFService
                + ":");
        LogHelper.e("----securitySDKService--->>", ":" + securitySDKService
                + ":");
        LogHelper.e("----viewService--->>", ":" + viewService
                + ":");
        netResult=new NetResultVo();

    }

    /**
     * 获取实现类
     *
     * @return
     */
    public static SOFCertServiceImpl getInstance(Context context) {
        // Assigned on every call, even when the instance already exists, so the network check in
        // SOF_Initialize uses the most recent context.
        SOFCertServiceImpl.context = context;
        if (certServiceImpl == null) {
            certServiceImpl = new SOFCertServiceImpl();

        }
        // Store and activity manager are created only on the first call and kept; a later context
        // does not replace the store.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(context);
        }
        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return certServiceImpl;
    }

    /**
     * 获取实现类
     * @return
     */
    public static CertService getInstance(){
        // Once getInstance(Context) has built the shared instance, this overload returns that same
        // object.
        if(certServiceImpl== null){
            // Built without a context: not kept, so getInstance(Context) still builds the shared one.
            return new SOFCertServiceImpl();
        }else{
            return certServiceImpl;
        }
    }

    // 弹出等待框
    public void showRoundProcessDialog(Context context) {
        roundProcessDialogloding.showRoundProcessDialog(context);
    }

    public void showNonTextRoundProcessDialog(Context context) {
        roundProcessDialogloding.showRoundProcessDialogloading(context);

    }

    /**
     * Static so callers can close the shared dialog without holding an instance.
     */
    public static void dismissRoundProcessDialog(Context context) {
        roundProcessDialogloding.dissmissProcessDialog(context);
    }

    /**
     * Closes the shared dialog and finishes every activity ActivtyManager tracks; activtyManager
     * is assigned only in getInstance(Context), so that call must come first.
     */
    private void processFinish(Context context) {
        roundProcessDialogloding.dissmissProcessDialog(context);
        activtyManager.finishAllActivity();
    }


    /**
     * Returns one of the MobileShieldConstants certificate states and blocks the caller until the
     * chain ends. Anonymous callbacks cannot assign locals, hence the one-element arrays
     * initResult and initFlag. The string in initFlag records which step last succeeded, and each
     * branch below reads it right after a join, so only callbacks that have run by the time a
     * thread's run() returns affect the outcome.
     */
    @Override
    public int SOF_Initialize(final String businessCode, final String businessUserID,
                              User user, final String pin, String extra) throws Exception {
        // Starts as save-error, so any path that stops early without setting it reports failure.
        final int[] initResult = {MobileShieldConstants.INT_CERT_SAVE_ERROR};
        final String[] initFlag = {"init"};
        try {
            // Cleared so that, for a new device, the initial check sends an empty equipment ID
            // rather than one left from an earlier call.
            equipmentID = "";
            Variables.BusinessCode = businessCode;
            Variables.businessUserID = businessUserID;
            Variables.processName = "00";
            // 未设置算法标识时，取上次申请证书时保存的算法标识
            if (Variables.AlgFlag == null || "".equals(Variables.AlgFlag)) {
                Variables.AlgFlag = securePreOperate
                        .getInfoOfCustomer("LastApplyCertAlgOfDT");
            }
            // Algorithm code appended to storage keys: with user "u1" and code 1 the equipment key
            // is "u11EquipmentID", so one user gets separate entries per algorithm.
            int asyAlg = StringUtil.getAlgorithm();

            // 检查equimentID是否存在，如果不存在，则说明此手机没有申请过证书，如果存在，说明可能已经申请过证书
            Runnable checkRunnable = new Runnable() {
                @Override
                public void run() {
                    // A failed server check is taken to mean the device is already registered: the
                    // stored equipment ID is loaded and the flag becomes equipmentExists. A
                    // successful check initializes the local SDK, and the flag becomes initSuccess
                    // only if that also succeeds.
                    externalITFService
                            .checkEquipmentID(businessUserID, asyAlg,
                                    new ExternalITFServiceNormalImpl.NetResult() {

                                        @Override
                                        public void getFailResult(
                                                NetResultVo netResult) {
                                            equipmentID = securePreOperate
                                                    .getPlatCode(businessUserID
                                                            + asyAlg
                                                            + "EquipmentID");
                                            initFlag[0] = "equipmentExists";
                                        }

                                        @Override
                                        public void getSuccessResult(
                                                NetResultVo netResult) {

                                            // 如果equipmentID不存在，则说明之前没有申请过证书，需要申请一张新证书

                                            externalITFService
                                                    .initSDKLocalForDT(new ExternalITFServiceNormalImpl.NetResult() {

                                                        @Override
                                                        public void getSuccessResult(NetResultVo netResult) {
                                                            LogHelper
                                                                    .e("-----网络初始化开始---->>>",
                                                                            "111111");
                                                            initFlag[0] = "initSuccess";
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo netResult) {
                                                            // Flag stays init here, so neither branch after the
                                                            // join runs and the method returns save-error.
                                                            initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
                                                            ExternalITFServiceNormalImpl.recordUserLog(
                                                                    Variables.BusinessCode,
                                                                    Variables.businessUserID,
                                                                    Variables.processName,
                                                                    "1",
                                                                    "",
                                                                    businessUserID,
                                                                    "sdk初始化失败",
                                                                    "sdk初始化失败");

                                                        }
                                                    });

                                        }
                                    });
                }
            };
            final Thread initThread = new Thread(checkRunnable);

            // 从服务器获取ContainerID，成功后重新初始化SDK
            Runnable getContainerIDRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs only on the registered-device path, using the equipment ID loaded by
                    // the first step; success ends with the result effective and the flag
                    // getContainerIDSuccess.
                    externalITFService.getContainerIDByEquipmentID(equipmentID, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(
                                NetResultVo netResult) {
                            externalITFService.initSDKLocalForDT(new ExternalITFServiceNormalImpl.NetResult() {

                                @Override
                                public void getSuccessResult(NetResultVo netResult) {
                                    initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
                                    initFlag[0] = "getContainerIDSuccess";
                                }

                                @Override
                                public void getFailResult(NetResultVo netResult) {
                                    initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
                                    ExternalITFServiceNormalImpl.recordUserLog(
                                            Variables.BusinessCode,
                                            Variables.businessUserID,
                                            Variables.processName,
                                            "1",
                                            "",
                                            businessUserID,
                                            "sdk初始化失败",
                                            "sdk初始化失败");

                                }
                            });

                        }

                        @Override
                        public void getFailResult(
                                NetResultVo netResult) {
                            // Flag stays equipmentExists, so the outer test for
                            // getContainerIDSuccess fails and this invalid result is returned.
                            initResult[0] = MobileShieldConstants.INT_CERT_INVALID;
                            ExternalITFServiceNormalImpl.recordUserLog(
                                    Variables.BusinessCode,
                                    Variables.businessUserID,
                                    Variables.processName,
                                    "1",
                                    "",
                                    businessUserID,
                                    "证书不存在",
                                    "证书不存在");
                        }
                    });
                }
            };
            final Thread getContainerIDThread = new Thread(getContainerIDRunnable);

            // 初始化校验，获取平台账号及算法信息
            final NetResultVo netResultVo = new NetResultVo();
            Runnable checkInitRunnable = new Runnable() {
                @Override
                public void run() {

                    // Sends the current equipmentID field, which is empty for a new device, with
                    // fixed code 1001. On success it keeps the platform ID, copies key type,
                    // algorithm and CA flags into both Variables and the local netResultVo for the
                    // apply step, and saves the algorithm under LastApplyCertAlgOfDT for the next
                    // initialization.
                    externalITFService.initinalCheckForDT(businessUserID,
                            businessCode, equipmentID, "1001",
                            new ExternalITFServiceNormalImpl.NetResult() {

                                @Override
                                public void getSuccessResult(
                                        NetResultVo netResult) {
                                    platformId = netResult
                                            .getPlatFormId();
                                    netResultVo.setPubKeyType(netResult.getPubKeyType());
                                    netResultVo.setAlgFlag(netResult.getAlgFlag());
                                    netResultVo.setCAFlag(netResult.getCAFlag());
                                    Variables.AlgFlag = netResult.getAlgFlag();
                                    Variables.CAFlag = netResult.getCAFlag();
                                    Variables.PubKeyType  = netResult.getPubKeyType();
                                    securePreOperate.setInfoOfCustomer(
                                            "LastApplyCertAlgOfDT",
                                            Variables.AlgFlag);
                                    initFlag[0] = "initCheckSuccess";
                                    LogHelper.e("----申请证书前返回的平台账号--->>", platformId);

                                }

                                @Override
                                public void getFailResult(
                                        NetResultVo netResult) {
                                    // Flag is left unchanged, so the caller's test for
                                    // initCheckSuccess fails.
                                    initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
                                }
                            });
                }
            };
            final Thread checkInitThread = new Thread(checkInitRunnable);

            // 申请证书
            Runnable applyCertRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses platformId and the flags captured by the initial check, so this
                        // thread may only start after checkInitThread has joined with
                        // initCheckSuccess.
                        externalITFService.applyCertForDT(user,
                                businessCode, businessUserID, platformId,
                                netResultVo.getPubKeyType(), netResultVo.getAlgFlag(), pin, "1001",
                                netResultVo.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getSuccessResult(NetResultVo netResult) {
                                        equipmentID = netResult.getEquipmentID();
                                        if (equipmentID == null || "".equals(equipmentID)) {
                                            // Falls back to the user ID when the server returns no
                                            // equipment ID; every key written below is built from
                                            // this value.
                                            equipmentID = businessUserID;
                                        }
                                        containerId = netResult.getContainerId();

                                        LogHelper.e("----businessUserID---->>>", businessUserID);
                                        LogHelper.e("----equimentID---->>>", equipmentID);
                                        LogHelper.e("----platformId---->>>", platformId);
                                        LogHelper.e("----containerId---->>>", containerId);

                                        securePreOperate.setBusinessUserId("businessUserID", businessUserID);
                                        // Same key the first step reads on the next call, so a
                                        // later initialization treats this device as registered.
                                        securePreOperate.setPlatCode(businessUserID + StringUtil.getAlgorithm() + "EquipmentID", equipmentID);
                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                        // PIN goes to the customer store under the same prefix;
                                        // SOF_DestoryData blanks it together with the other
                                        // entries.
                                        securePreOperate.setInfoOfCustomer(equipmentID + businessUserID + "PIN", pin);
                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResult.getUserTag());

                                        initResult[0] = MobileShieldConstants.INT_CERT_SAVE_SUCCESS;
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResult) {
                                        initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;

                                    }
                                });
                    } catch (Exception e) {
                        // An exception here is only printed, and initResult keeps whatever value
                        // it held.
                        e.printStackTrace();
                    }
                }
            };
            final Thread applyCertThread = new Thread(applyCertRunnable);

            // 开启线程运行，但是一定要等到本线程结束后在执行下面的内容
            initThread.start();
            // Every path begins with the equipment check, and no other thread starts until it has
            // finished.
            initThread.join();

            // 检测有无证书，有则校验，无则申请
            if ("equipmentExists".equals(initFlag[0])) {//如果手机证书序列号存在，则说明手机具有证书存在手机中
                getContainerIDThread.start();
                getContainerIDThread.join();
                // Once the container is recovered, the server check runs only when a network is
                // up; offline the certificate is reported effective without it.
                if ("getContainerIDSuccess".equals(initFlag[0])) {
                    // 网络有效的情况下，判断证书的有效期
                    if (isNetworkAvailable(context)) {
                        checkInitThread.start();
                        checkInitThread.join();
                        // This overrides the effective value the container callback already set,
                        // downgrading to invalid when the check does not succeed.
                        if ("initCheckSuccess".equals(initFlag[0])) {
                            initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
                        } else {
                            initResult[0] = MobileShieldConstants.INT_CERT_INVALID;
                        }
                    } else {
                        initResult[0] = MobileShieldConstants.INT_CERT_EFFECTIVE;
                    }
                }

            } else if ("initSuccess".equals(initFlag[0])) {
                // New device: the check must supply platform ID and flags before applying; if it
                // fails, the apply thread never starts and the result stays save-error.
                checkInitThread.start();
                checkInitThread.join();
                if ("initCheckSuccess".equals(initFlag[0])) {
                    applyCertThread.start();
                    applyCertThread.join();
                }
            }
        } catch (Exception e) {
            // Exceptions from setup or a join reach the caller instead of being returned as a
            // code.
            initResult[0] = MobileShieldConstants.INT_CERT_SAVE_ERROR;
            throw e;
        }

        return initResult[0];
    }

    /**
     * Returns the serial number of the signing certificate (certType 1) or the encryption
     * certificate (certType 2). It reads the cached serial first; if that is missing, it loads the
     * certificate from the SDK container, parses it and caches the serial.
     */
    @Override
    public String SOF_GetCertSerialNo(int certType) throws Exception {
        int asyAlg = StringUtil.getAlgorithm();
        String certSerialNo = null;
        try {
            // Empty CipherEquipmentID, as left by SOF_Finalize, skips every lookup and returns
            // null.
            if (Variables.CipherEquipmentID != null
                    && !"".equals(Variables.CipherEquipmentID)) {
                String businessUserID = Variables.businessUserID;
                // Falls back to the user ID saved by the last successful apply when Variables has
                // none; the two methods below do the same.
                if (businessUserID == null
                        || "".equals(businessUserID)) {
                    businessUserID = securePreOperate
                            .getBusinessUserId("businessUserID");
                }
                String equipmentID = securePreOperate
                        .getPlatCode(businessUserID + asyAlg + "EquipmentID");
                String containerId = securePreOperate
                        .getPlatCode(equipmentID + businessUserID + "ContainerId");

                String certFlag = "";
                // Any other certType leaves certFlag empty, so the lookup uses an empty key and
                // the parsed serial is not cached.
                if (certType == 1) {
                    // 得到签名证书证书序列号
                    certFlag = equipmentID + businessUserID + "SignNO";
                } else if (certType == 2) {
                    // 得到加密证书序列号
                    certFlag = equipmentID + businessUserID + "EncNO";
                }

                String certNo = securePreOperate.getCertFlag(certFlag);

                // Cached text "null" or "NULL" also counts as missing and forces a reload from the
                // SDK.
                if (certNo == null || "".equals(certNo)
                        || "null".equals(certNo) || "NULL".equals(certNo)) {
                    // SDK index is certType minus one, so 0 means signing and 1 means encryption,
                    // the same indexes SOF_GetCertBase64 passes.
                    String certData = securitySDKService.getCert(
                            Variables.appId, certType - 1, containerId);
                    CertInfo certInfo = securitySDKService
                            .analysisCert(certData.getBytes());
                    if (certInfo != null) {
                        certSerialNo = certInfo.getCertSN();
                        if (!certFlag.equals("")) {
                            securePreOperate.setCertFlag(certFlag, certSerialNo);
                        }
                    }
                } else {
                    certSerialNo = certNo;
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return certSerialNo;
    }

    /**
     * Returns the certificate text whose serial equals certNo. It compares certNo against the
     * serials cached under the keys SOF_GetCertSerialNo writes, so a serial never cached there
     * matches neither and yields null.
     */
    @Override
    public String SOF_GetCertBase64(String certNo) throws Exception {

        try {
            int asyAlg = StringUtil.getAlgorithm();
            if (Variables.CipherEquipmentID != null
                    && !"".equals(Variables.CipherEquipmentID)) {
                String businessUserID = Variables.businessUserID;
                if (businessUserID == null
                        || "".equals(businessUserID)) {
                    businessUserID = securePreOperate
                            .getBusinessUserId("businessUserID");
                }
                String equipmentID = securePreOperate
                        .getPlatCode(businessUserID + asyAlg + "EquipmentID");
                String containerId = securePreOperate
                        .getPlatCode(equipmentID + businessUserID + "ContainerId");

                String certSignNO = securePreOperate.getCertFlag(equipmentID
                        + businessUserID + "SignNO");
                String certEncNO = securePreOperate.getCertFlag(equipmentID
                        + businessUserID + "EncNO");

                String cert = "";
                if (certNo != null && !"".equals(certNo)) {
                    if (certNo.equals(certSignNO)) {
                        cert = securitySDKService.getCert(Variables.appId, 0,
                                containerId);
                    } else if (certNo.equals(certEncNO)) {
                        cert = securitySDKService.getCert(Variables.appId, 1,
                                containerId);
                    }
                }

                // Empty text from the SDK is reported as null, so callers need to test only for
                // null.
                if (cert != null && !cert.equals("")) {
                    return cert;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Deletes the certificate container through the SDK on a worker thread that is joined before
     * returning; key names are rebuilt exactly as SOF_Initialize wrote them.
     */
    @Override
    public int SOF_DestoryData() throws Exception {
        final int[] destroyResult = {MobileShieldConstants.INT_CERT_DESTROY_ERROR};
        int asyAlg = StringUtil.getAlgorithm();
        try {
            // Held in a one-element array because it may be reassigned before the worker uses it,
            // and anonymous classes capture only locals that never change.
            final String[] businessUserID = {Variables.businessUserID};
            if(businessUserID[0] == null || "".equals(businessUserID[0])) {
                businessUserID[0] = securePreOperate.getBusinessUserId("businessUserID");
            }
            String equipmentID = securePreOperate.getPlatCode(businessUserID[0] + asyAlg + "EquipmentID");
            String containerId = securePreOperate.getPlatCode(equipmentID + businessUserID[0] + "ContainerId");

            Thread destroyThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int destroyNum = securitySDKService.delCertByCId(Variables.appId, containerId);
                    // A return of zero from delCertByCId means deleted, and only then are the
                    // stored IDs, PIN and cached serials blanked and success returned. Any other
                    // value leaves storage intact and reports destroy-error.
                    if (destroyNum == 0) {
                        //删除成功，重置在内存中的参数
                        securePreOperate.setBusinessUserId("businessUserID", "");
                        securePreOperate.setPlatCode(businessUserID[0] + asyAlg + "EquipmentID", "");
                        securePreOperate.setPlatCode(equipmentID + businessUserID[0] + "PlatformId", "");
                        securePreOperate.setPlatCode(equipmentID + businessUserID[0] + "ContainerId", "");
                        securePreOperate.setInfoOfCustomer(equipmentID + businessUserID[0] + "PIN", "");

                        // 签名证书证书序列号=equipmentID+businessUserID+"SignNO"
                        securePreOperate.setCertFlag(equipmentID + businessUserID[0] + "SignNO", "");
                        // 加密证书证书序列号=equipmentID+businessUserID+"EncNO"
                        securePreOperate.setCertFlag(equipmentID + businessUserID[0] + "EncNO", "");
                        destroyResult[0] = MobileShieldConstants.INT_CERT_DESTROY_SUCCESS;
                    }
                }
            });

            destroyThread.start();
            destroyThread.join();

        } catch (Exception e) {
            throw e;
        }
        return destroyResult[0];
    }

    /**
     * Clears two globals; with CipherEquipmentID empty, SOF_GetCertSerialNo and SOF_GetCertBase64
     * return null until it is set again. Stored keys are left as they are.
     */
    @Override
    public void SOF_Finalize() {
        Variables.CipherEquipmentID = "";
        Variables.businessNo = "";
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    @SuppressWarnings("static-access")
    private boolean isNetworkAvailable(Context context) {
        // Reports a connection only when an active network exists, isConnected is true and its
        // state is CONNECTED; a missing ConnectivityManager or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This and the interface methods below have empty bodies: void ones return without calling
     * rfsi, and analysisCert returns null.
     */
    @Override
    public void DownLoadCert(String businessCode, String businessUserID, String certNo, ResultForShieldInterface rfsi) {

    }

    @Override
    public String analysisCert(String certData) {
        return null;
    }

    @Override
    public void applyCert(Enterprise enterprise, String businessCode, String businessUserID, String pin, String certType, String algFlag, String CAFlag, String pubKeyType, ResultForShieldInterface rfsi) {

    }

    @Override
    public void applyCert(User user, String businessCode, String businessUserID, String pin, String certType, ResultForShieldInterface rfsi) {

    }

    @Override
    public void applyCertByAuth(String businessCode, String businessUserID, String rCode, ResultForShieldInterface rfsi) {

    }

    @Override
    public void applyCertByPhone(String businessCode, String businessUserID, String otpResult, String pin, ResultForShieldInterface rfsi) {

    }

    @Override
    public void extendCertDate(String businessCode, String businessUserID, String pin, String certType, String flag, ResultForShieldInterface rfsi) {

    }

    @Override
    public void generateCSR(User user, String businessCode, String businessUserID, String certType, int PIN, String CAFlag, ResultForShieldInterface rfsi) {

    }

    @Override
    public void generateCSR(User user, String businessCode, String businessUserID, String pin, String algFlag, String CAFlag, String pubKeyType, ResultForShieldInterface rfsi) {

    }

    @Override
    public void generateCompanyCSR(Enterprise user, String businessCode, String businessUserID, int cerType, String PIN, ResultForShieldInterface rfsi) {

    }

    @Override
    public void generateCompanyCSR(Enterprise user, String businessCode, String businessUserID, String pin, String algFlag, ResultForShieldInterface rfsi) {

    }

    /**
     * Returns null for every businessCode.
     */
    @Override
    public String getCert(String businessCode) {
        return null;
    }

    @Override
    public void importCertInfo(String businessCode, int algFlag, String businessUserID, String pubkeyType, String certData, String certP12Data, String PIN, int CAFlag, String certSource, String keyType, ResultForShieldInterface rfsi) {

    }

    @Override
    public void importCertInfo(String businessCode, String botId, String email, String blockChainLoginName, String dataHash, String orgNo, int uniqueOrderNo, String requestUrl, String businessUserID,String sign,
                               String certClientId, String certPKCSPin, String certP12Data, ResultForShieldInterface rfsi) {

    }

    @Override
    public void queryCert(String businessCode, String certNo, ResultForShieldInterface rfsi) {

    }

    @Override
    public void reApplyCert(String businessCode, String businessUserId, String businessNo, String pin, ResultForShieldInterface rfsi) {

    }

    @Override
    public void returnResultForDownLoadCer(String resCode, String certData) {

    }

    @Override
    public void returnResultForUpdate(String resCode, String certNo) {

    }

    @Override
    public void updateCert(String businessCode, String businessUserID, int algFlag, String pin, String certData, ResultForShieldInterface rfsi) {

    }

    @Override
    public void updateCertStatus(String businessCode, String statusId, int certNo, ResultForShieldInterface rfsi) {

    }

    @Override
    public void updateCertUserInfo(User user, String businessCode, String businessUserID, String businessUserId,
                                   String certNo, String pin, ResultForShieldInterface rfsi) {

    }
}
