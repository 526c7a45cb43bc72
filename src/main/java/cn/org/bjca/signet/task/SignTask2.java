/*
 * Prepares a signing request on a worker thread, then picks how it is finished on the main thread.
 * prepareSign checks that a certificate is given and known for the user, rejects a PIN_LOCKED key,
 * and calls one of three SignService methods chosen by operationType, keeping the response and
 * signType in fields. onPostExecute reads those fields: it reports a missing certificate, shows an
 * error popup backed by SignCancelListener, or hands off to showSignConfirmPopup,
 * startSignDataFlow or a signing task. The hand-off depends on judgeCertBoolean, the stored
 * no-cert flag and the stored APP_POLICY.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.ErrorReporter;
import cn.org.bjca.signet.api.SignService;

import java.util.List;

/**
 * 一些步骤的校验与错误检查
 *
 */
@SuppressLint("NewApi")
public final class SignTask2 extends AsyncTask<Void, Void, Boolean> {

    /**
     * Shown in onPreExecute and dismissed first in onPostExecute, so it covers the whole
     * background step.
     */
    private ProgressDialog progressDialog;
    private String userId, certificate;
    /**
     * prepareSign fills exactly one of userSignData, signInitResponse and addSignDataJobResponse,
     * chosen by operationType; onPostExecute reads the same one by the same test, so both
     * operation-type checks must stay in step.
     */
    private UserGetSignDataResponse userSignData;
    private UserSignInitResponse signInitResponse;
    private AddSignDataJobResponse addSignDataJobResponse;
    private List<SignDataInfos> signDataInfos;
    /**
     * Package-private so SignCancelListener can build its ErrorReporter from it; also hosts the
     * popups and the preference reads.
     */
    Activity activity;
    private String signData;
    /**
     * Chooses the SignService call in prepareSign and the hand-off in onPostExecute; also read by
     * SignCancelListener.
     */
    int operationType;
    private WebView webView;
    /**
     * Set only when prepareSign succeeds; compared with AUTH when no app policy is stored.
     */
    private String signType;
    /**
     * Filled from a PIN_LOCKED state or a caught SignetException, and shown in the error popup.
     */
    private String errorMessage;
    private GetKeyStateResponse keyStateResponse;
    /**
     * When true, onPostExecute skips the confirm and policy checks and signs at once with the
     * stored temporary PIN.
     */
    private boolean judgeCertBoolean;
    /**
     * Marks a missing certificate so onPostExecute reports E0003 instead of showing errorMessage,
     * which stays unset on that path.
     */
    private boolean noCert;
    private String appId, userName, signMode, certType;

    /**
     * Group id for signInit and the follow-up calls; for operation types 1001 and 1002 prepareSign
     * replaces it with signData.
     */
    private String signDataGroupId;

    public SignTask2() {
    }

    public SignTask2(boolean judgeCertBoolean,
                     String userId, Activity activity,
                     String certificate, String signData,
                     int operationType, WebView webView, List<SignDataInfos> signDataInfos, String appId,
                     String userName, String signMode, String certType, String groupId) {

        this.userId = userId;
        this.certificate = certificate;
        this.signData = signData;
        this.operationType = operationType;
        this.activity = activity;
        this.webView = webView;
        this.judgeCertBoolean = judgeCertBoolean;
        this.signDataInfos = signDataInfos;
        this.appId = appId;
        this.userName = userName;
        this.signMode = signMode;
        this.certType = certType;
        this.signDataGroupId = groupId;
    }

    /**
     * 判断密钥状态
     */
    private Boolean prepareSign() {
        // An empty certificate, or one CertStore does not find for userId, ends in noCert without
        // any network call.
        if (!(StringUtils.isEmpty(certificate))) {
            if (CertStore.checkCerts(userId, activity)) {
                try {
                    // The key state is checked first, so a frozen key stops the flow before any
                    // sign data is requested.
                    keyStateResponse = SignService.getKeyState(certificate);
                    if (keyStateResponse.getState()
                            .equalsIgnoreCase("PIN_LOCKED")) {
                        // Joins a fixed prefix, a line break and the lock time formatted by
                        // AndroidUtils.showLockTime.
                        errorMessage = "密钥已冻结"
                                + "\n请"
                                + AndroidUtils.showLockTime(keyStateResponse
                                .getLockTime()) + "后重试";
                        return false;
                    }

                } catch (SignetException e) {
                    errorMessage = e.getMessage();
                    return false;
                }

                // 这些请求先做签名初始化
                if (1009 == operationType || 1002 == operationType
                        || 1001 == operationType
                        || 1035 == operationType
                        || 1004 == operationType
                        || 1008 == operationType) {
                    try {
                        if (1002 == operationType
                                || 1001 == operationType) {
                            // Example: with operationType 1002 the signData string is sent as the
                            // group id and later reaches the popup or sign flow; for 1009, 1035,
                            // 1004 and 1008 the constructor's groupId is used unchanged.
                            signDataGroupId = signData;
                        }
                        // The six listed codes all begin with signInit.
                        signInitResponse = SignService.signInit(certificate,
                                signDataGroupId);
                        // signType comes from the init response here, from signMode for 1036, and
                        // from the sign data response otherwise.
                        signType = signInitResponse.getSignType();
                    } catch (SignetException e) {
                        errorMessage = e.getMessage();
                        return false;
                    }
                } else if (1036 == operationType) {// 添加签名任务
                    // Operation 1036 creates a sign job from appId, userName, signMode, certType
                    // and signDataInfos rather than initialising a group.
                    try {
                        addSignDataJobResponse = SignService.addSignDataJob(
                                appId, userName, signMode, certType,
                                signDataInfos, certificate);
                        signType = signMode;
                    } catch (SignetException e) {
                        errorMessage = e.getMessage();
                        return false;
                    }
                } else {
                    try {
                        // Any other code, 1003 for example, passes signData with the certificate
                        // to getSignData.
                        userSignData = SignService.getSignData(certificate,
                                signData);
                        signType = userSignData.getSignType();
                    } catch (SignetException e) {
                        errorMessage = e.getMessage();
                        return false;
                    }
                }
            } else {
                noCert = true;
                return false;
            }
        } else {
            noCert = true;
            return false;
        }

        // Reached only when the key is not frozen and the chosen SignService call returned without
        // a SignetException.
        return true;
    }

    @Override
    protected final Boolean doInBackground(final Void... params) {
        // Runs on a worker thread, so it only fills fields; all views are touched later in
        // onPostExecute.
        return prepareSign();
    }

    @Override
    protected final void onPostExecute(final Boolean result) {
        // Done before any branch, so the spinner is gone before a popup or follow-up task starts.
        PopupUtils.dismissProgressDialog(progressDialog);
        if (!result && noCert) {
            // A missing certificate gets no popup; it is reported straight back with the sign data
            // and code E0003.
            new ErrorReporter(activity).deliverSignDataResult("", "", signData, "E0003", operationType);
        } else if (!result) {
            // Any other failure shows errorMessage; confirming closes the popup and reports E0001
            // through SignCancelListener.
            SignCancelListener signCancelListener = new SignCancelListener(this);
            PopupUtils.showLoginPopup(activity, "提示", errorMessage, "确认", signCancelListener);
        } else {
            // The checked route runs only when judgeCertBoolean is false and the stored
            // KEY_NO_CERT_FLAG is not NO_CERT, ignoring case; otherwise the direct-sign branch at
            // the end runs.
            if (!judgeCertBoolean
                    && !CertStore.getPref(activity, "KEY_NO_CERT_FLAG")
                    .equalsIgnoreCase("NO_CERT")) {// 不跳过校验并且是有证书的用户
                // Holds APP_POLICY when userId starts with AU or the stored value is non-empty,
                // else stays null; exactly one of the two blocks below then runs.
                String appPolicyString = null;
                if (userId.startsWith("AU")
                        || !StringUtils.isEmpty(CertStore.getSecurePref(activity,
                        "APP_POLICY"))) {
                    appPolicyString = CertStore.getSecurePref(activity,
                            "APP_POLICY");
                }

                if (StringUtils.isEmpty(appPolicyString)) {// 服务端返回为空时
                    // With no policy, an AUTH sign type, ignoring case, calls showSignConfirmPopup
                    // and any other type calls startSignDataFlow.
                    if (signType.equalsIgnoreCase("AUTH")) {
                        if (1009 == operationType || 1002 == operationType
                                || 1001 == operationType
                                || 1035 == operationType
                                || 1004 == operationType
                                || 1008 == operationType) {
                            // Init-based codes pass signDataGroupId and the init response, with
                            // null for the sign data.
                            PopupUtils.showSignConfirmPopup(userId, webView, activity, null,
                                    certificate, operationType, signDataGroupId, signInitResponse, null);
                        } else if (1036 == operationType) {
                            // For a sign job the group id comes from the job response, not from
                            // signDataGroupId.
                            PopupUtils.showSignConfirmPopup(userId,
                                    webView, activity, null, certificate, operationType,
                                    addSignDataJobResponse.getSignDataGroupId(),
                                    null, addSignDataJobResponse);
                        } else {
                            // Other codes pass the fetched sign data and an empty group id.
                            PopupUtils.showSignConfirmPopup(userId,
                                    webView, activity, userSignData, certificate, operationType,
                                    "", null, null);
                        }
                    } else {
                        if (1009 == operationType || 1002 == operationType
                                || 1001 == operationType
                                || 1035 == operationType
                                || 1004 == operationType
                                || 1008 == operationType) {
                            // Same argument pattern as the popup calls above, given to
                            // startSignDataFlow instead.
                            new ErrorReporter(activity).startSignDataFlow(userId, null, webView,
                                    certificate, operationType, signDataGroupId, signInitResponse, null);
                        } else if (1036 == operationType) {
                            new ErrorReporter(activity).startSignDataFlow(userId,
                                    null, webView, certificate, operationType,
                                    addSignDataJobResponse.getSignDataGroupId(),
                                    null, addSignDataJobResponse);
                        } else {
                            new ErrorReporter(activity).startSignDataFlow(userId, userSignData, webView,
                                    certificate, operationType, "", null, null);
                        }
                    }
                }

                // With a policy, only COORDINATION cert policies are checked. A policy matches
                // when the response's algo policy contains its algo policy and the sign types are
                // equal, ignoring case. The first matching policy with a known PIN rule opens a
                // single prompt, and no match opens none.
                if (!StringUtils.isEmpty(appPolicyString)) {// 服务端返回不为空时
                    // The stored JSON is parsed on every run, and its cert policies are scanned in
                    // list order.
                    AppPolicy appPolicy = JsonUtils.fromJson(appPolicyString, AppPolicy.class);
                    for (CertPolicy certPolicy : appPolicy.getCertPolicys()) {
                        if (certPolicy.getCertGenType().equalsIgnoreCase(
                                "COORDINATION")) {
                            if (1009 == operationType
                                    || 1002 == operationType
                                    || 1001 == operationType
                                    || 1035 == operationType
                                    || 1004 == operationType
                                    || 1008 == operationType) {
                                // Each branch matches against the response prepareSign filled for
                                // this operation type; the other two are null here.
                                if (signInitResponse.getAlgoPolicy().contains(
                                        certPolicy.getAlgoPolicy())
                                        && signInitResponse.getSignType()
                                        .equalsIgnoreCase(
                                                certPolicy.getSignType())) {
                                    // USE_PIN calls startSignDataFlow and NO_PIN calls
                                    // showSignConfirmPopup; a matching policy with any other value
                                    // is passed over and the scan continues.
                                    if (certPolicy.getUsePINPolicy()
                                            .equalsIgnoreCase("USE_PIN")) {

                                        ErrorReporter errorReporter = new ErrorReporter(activity);
                                        errorReporter.startSignDataFlow(userId, null, webView, certificate, operationType,
                                                signDataGroupId, signInitResponse, null);
                                        break;

                                    } else if (certPolicy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {

                                        PopupUtils.showSignConfirmPopup(userId,
                                                webView, activity, null, certificate, operationType,
                                                signDataGroupId, signInitResponse, null);
                                        break;

                                    }
                                }

                            } else if (1036 == operationType) {
                                if (addSignDataJobResponse.getAlgoPolicy()
                                        .contains(certPolicy.getAlgoPolicy())
                                        && addSignDataJobResponse
                                        .getSignType()
                                        .equalsIgnoreCase(
                                                certPolicy.getSignType())) {
                                    if (certPolicy.getUsePINPolicy()
                                            .equalsIgnoreCase("USE_PIN")) {

                                        new ErrorReporter(activity).startSignDataFlow(userId, null, webView,
                                                certificate, operationType, addSignDataJobResponse
                                                        .getSignDataGroupId(), null, addSignDataJobResponse);
                                        break;

                                    } else if (certPolicy.getUsePINPolicy()
                                            .equalsIgnoreCase("NO_PIN")) {

                                        PopupUtils.showSignConfirmPopup(userId,
                                                webView, activity, null, certificate, operationType,
                                                addSignDataJobResponse
                                                        .getSignDataGroupId(), null,
                                                addSignDataJobResponse);
                                        break;

                                    }
                                }

                            } else {
                                if (userSignData.getAlgoPolicy().contains(
                                        certPolicy.getAlgoPolicy())
                                        && userSignData
                                        .getSignType()
                                        .equalsIgnoreCase(
                                                certPolicy.getSignType())) {
                                    if (certPolicy.getUsePINPolicy()
                                            .equalsIgnoreCase("USE_PIN")) {

                                        new ErrorReporter(activity).startSignDataFlow(userId, userSignData, webView,
                                                certificate, operationType, "", null, null);
                                        break;

                                    } else if (certPolicy.getUsePINPolicy()
                                            .equalsIgnoreCase("NO_PIN")) {

                                        PopupUtils.showSignConfirmPopup(userId,
                                                webView, activity, userSignData, certificate, operationType,
                                                "", null, null);
                                        break;

                                    }
                                }
                            }

                        }
                    }
                }
            } else {// 跳过校验或者是无证书用户

                // The user is not asked for anything here: one of three signing tasks is picked by
                // the same operation-type groups and started at once.
                if (1009 == operationType || 1002 == operationType
                        || 1001 == operationType
                        || 1035 == operationType
                        || 1004 == operationType
                        || 1008 == operationType) {

                    // The PIN given to UserSignTask, SignTask and SignDataTask is the value
                    // stored under KEY_TMP_PIN, not one typed by the user.
                    new UserSignTask(activity, CertStore.getSecurePref(activity, "KEY_TMP_PIN"),
                            userId, certificate, signInitResponse,
                            webView, operationType, signDataGroupId).execute((Void) null);
                } else if (1036 == operationType) {

                    // Operation 1036 signs the created job with SignTask.
                    new SignTask(activity, CertStore.getSecurePref(activity, "KEY_TMP_PIN"),
                            userId, certificate, addSignDataJobResponse,
                            webView, operationType, signDataGroupId).execute((Void) null);
                } else {

                    // Other codes hand the fetched sign data to SignDataTask; no group id is
                    // needed on this path.
                    new SignDataTask(userId, webView, activity, userSignData,
                            certificate, operationType,
                            CertStore.getSecurePref(activity, "KEY_TMP_PIN"))
                            .execute((Void) null);
                }
            }

        }
        super.onPostExecute(result);
    }

    @SuppressLint("NewApi")
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Created on the main thread before doInBackground starts, and kept in a field for
        // onPostExecute to dismiss.
        progressDialog = PopupUtils.showProgressDialog(activity, "请稍候...");
    }
}
