/*
 * Activates a user account and obtains its certificates as an Android AsyncTask: onPreExecute
 * shows a progress dialog, doInBackground runs activateUser on a worker thread, and onPostExecute
 * stores the results on the UI thread. activateUser makes two server calls in order: first
 * m2/useractive with key parameters, then m2/reqcert with P10 data built from the first response.
 * Both calls carry one entry per COORDINATION policy read from the stored app policy, keyed by
 * that policy's id. The fields carry state across the thread switch: store, certPolicies,
 * certResponse, pinOne, msspId and errorMessage are filled in the background and read in
 * onPostExecute. On success the temporary keys are promoted to permanent names and
 * UserAutoLoginTask is started; on failure a popup shows the error message.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.api.SdkCryptoProvider;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.params.CertParamRSA;
import cn.org.bjca.signet.helper.params.CertParamSM2;
import cn.org.bjca.signet.helper.params.ParamActiveUser;
import cn.org.bjca.signet.helper.params.ParamUserRef;
import cn.org.bjca.signet.helper.params.RSAP10ParamBean;
import cn.org.bjca.signet.helper.params.SM2P10ParamBean;
import cn.org.bjca.signet.helper.protocol.ActiveUserRequest;
import cn.org.bjca.signet.helper.protocol.ActiveUserResponse;
import cn.org.bjca.signet.helper.protocol.UserReqCertRequest2;
import cn.org.bjca.signet.helper.protocol.UserReqCertResponse2;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.helper.utils.SignetHttpClient;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CertRequestTask
  extends AsyncTask
{
  /**
   * Passed on unchanged to UserAutoLoginTask after a successful run; nothing else here reads it.
   */
  private int mode;
  private ProgressDialog progressDialog;
  /**
   * Text for the failure popup, taken either from the server's errMsg or from a caught exception's
   * message in activateUser.
   */
  private String errorMessage;
  private String msspId;
  private String otp;
  private String pinOne;
  private String accessToken;
  private Context context;
  private ParamActiveUser activeParam;
  /**
   * Created at the start of activateUser and reused by onPostExecute to save certificates and
   * promote keys.
   */
  private SdkCryptoProvider store;
  private ActiveUserRequest activeRequest;
  private ActiveUserResponse activeResponse;
  private UserReqCertRequest2 certRequest;
  private UserReqCertResponse2 certResponse;
  /**
   * Parsed once from the stored APP_POLICY JSON. Both request phases and the certificate-saving
   * loop walk this same list, so policy ids line up across certParams, p10Map and the returned
   * certs.
   */
  private List<CertPolicy> certPolicies;
  
  private CertRequestTask() {}
  
  /**
   * The context is later cast to Activity for the failure popup, so callers must pass an Activity.
   */
  public CertRequestTask(Context context, ParamActiveUser activeParam, int mode)
  {
    this.context = context;
    this.activeParam = activeParam;
    this.mode = mode;
  }
  
  /**
   * Returns TRUE only when both m2/useractive and m2/reqcert answer with errCode "0". A non-zero
   * code or a thrown exception stores a message in errorMessage and returns FALSE, and a failed
   * first call means the second call is never made.
   */
  private Boolean activateUser()
  {
    store = new SdkCryptoProvider(context);
    
    pinOne = activeParam.getPinOne();
    otp = activeParam.getOtp();
    
    // The mssp id is appended to every per-user key name below; for example, an id U1 gives the
    // token key KEY_ACCESS_TOKENU1.
    msspId = CertStore.getSecurePref(context, "KEY_MSSP_ID");
    accessToken = CertStore.getSecurePref(context, 
      "KEY_ACCESS_TOKEN" + msspId);
    
    // Stays empty when no PIN was entered, so the request then carries an empty encPin4Back.
    String encPin = "";
    if (!StringUtils.isEmpty(pinOne)) {
      try
      {
        encPin = SymKeyUtil.encPin(pinOne);
      }
      catch (Exception ignored) {}
    }
    activeRequest = new ActiveUserRequest();
    activeRequest.setAccessToken(accessToken);
    activeRequest.setEncPin4Back(encPin);
    
    Map<String, String> certParams = new HashMap<String, String>();
    certPolicies = JsonUtils.fromJson(CertStore.getSecurePref(context, 
      "APP_POLICY"), AppPolicy.class).getCertPolicys();
    for (CertPolicy policy : certPolicies) {
      // Only COORDINATION policies contribute. A policy of any other generation type adds nothing
      // to certParams here, to p10Map later, or to the saved certificates.
      if (policy.getCertGenType().equalsIgnoreCase("COORDINATION"))
      {
        Context ctx = context;
        String otpValue = otp;
        String pinValue = pinOne;
        String userId = msspId;
        
        SdkCryptoProvider provider = new SdkCryptoProvider(ctx);
        // the stored login random doubles as the key PIN for NO_PIN policies
        String pin = provider.getSignature("TEMP_KEY_LOGIN_RANDOM" + userId);
        // The first time this user is seen, a random value is generated and saved with setConfig
        // under the same TEMP key that this loop and the second phase look up.
        if (StringUtils.isEmpty(pin))
        {
          pin = StringUtils.base64Encode(SymKeyUtil.GenRandomKey(
            Integer.parseInt("16")));
          provider.setConfig("TEMP_KEY_LOGIN_RANDOM" + userId, pin);
        }
        // The algorithm and sign type together pick one of four temporary key names, with AUTH
        // mapping to the LOGIN names; for example, RSA with SIGN for id U1 gives
        // TEMP_KEY_SIGN_RSAU1.
        if (policy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
          if (policy.getSignType().equalsIgnoreCase("AUTH"))
          {
            // USE_PIN takes the user's PIN, NO_PIN keeps the login random, and any other value
            // falls to an empty string; the second phase applies the same mapping.
            if (policy.getUsePINPolicy().equalsIgnoreCase(
              "USE_PIN"))
              pin = pinValue;
            else if (!policy.getUsePINPolicy().equalsIgnoreCase(
              "NO_PIN")) {
              pin = "";
            }
            // The result becomes encPin of the RSA bean, which is serialized to JSON and
            // base64-encoded under the policy id.
            String keyEncPin = provider.sign("TEMP_KEY_LOGIN_RSA" + userId, 
              otpValue, pin);
            CertParamRSA loginParam = new CertParamRSA();
            loginParam.setEncPin(keyEncPin);
            
            String policyId = policy.getId();
            String paramJson = JsonUtils.toJson(loginParam);
            // Keyed by policy id so that the server's userActiveResult can be matched back to each
            // policy.
            certParams.put(policyId, 
              StringUtils.base64Encode(paramJson.getBytes()));
          }
          else if (policy.getSignType().equalsIgnoreCase("SIGN"))
          {
            if (policy.getUsePINPolicy().equalsIgnoreCase(
              "USE_PIN"))
              pin = pinValue;
            else if (!policy.getUsePINPolicy().equalsIgnoreCase(
              "NO_PIN")) {
              pin = "";
            }
            String keyEncPin = provider.sign("TEMP_KEY_SIGN_RSA" + userId, 
              otpValue, pin);
            CertParamRSA signParam = new CertParamRSA();
            signParam.setEncPin(keyEncPin);
            
            String policyId = policy.getId();
            String paramJson = JsonUtils.toJson(signParam);
            certParams.put(policyId, 
              StringUtils.base64Encode(paramJson.getBytes()));
          }
        } else if (policy.getAlgoPolicy().equalsIgnoreCase("SM2")) {
          if (policy.getSignType().equalsIgnoreCase("AUTH"))
          {
            CertParamSM2 sm2Param = new CertParamSM2();
            StringUtils.base64Encode(SymKeyUtil.GenRandomKey(32));
            // An SM2 policy sends provider.getVersion() and the result of sign as sm2PubKey, in
            // place of the encPin an RSA policy sends.
            sm2Param.setSm2Parame(provider.getVersion());
            if (policy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
              pin = pinValue;
            } else if (!policy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
              pin = "";
            }
            String pubKey = provider.sign("TEMP_KEY_LOGIN_SM2" + userId, 
              otpValue, pin);
            sm2Param.setSm2PubKey(pubKey);
            
            String policyId = policy.getId();
            String paramJson = JsonUtils.toJson(sm2Param);
            certParams.put(policyId, 
              StringUtils.base64Encode(paramJson.getBytes()));
          }
          else if (policy.getSignType().equalsIgnoreCase("SIGN"))
          {
            CertParamSM2 sm2Param = new CertParamSM2();
            StringUtils.base64Encode(SymKeyUtil.GenRandomKey(32));
            sm2Param.setSm2Parame(provider.getVersion());
            if (policy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
              pin = pinValue;
            } else if (!policy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
              pin = "";
            }
            String pubKey = provider.sign("TEMP_KEY_SIGN_SM2" + userId, 
              otpValue, pin);
            sm2Param.setSm2PubKey(pubKey);
            
            String policyId = policy.getId();
            String paramJson = JsonUtils.toJson(sm2Param);
            certParams.put(policyId, 
              StringUtils.base64Encode(paramJson.getBytes()));
          }
        }
      }
    }
    activeRequest.setCertParams(certParams);
    try
    {
      activeResponse = SignetHttpClient.post(
        "m2/useractive", JsonUtils.toJson(activeRequest), ActiveUserResponse.class);
      // "0" is the only success code; any other value ends the task here with the server's errMsg.
      if (!activeResponse.getErrCode().equalsIgnoreCase("0"))
      {
        errorMessage = activeResponse.getErrMsg();
        return Boolean.valueOf(false);
      }
    }
    catch (Exception activeException)
    {
      errorMessage = activeException.getMessage();
      return Boolean.valueOf(false);
    }
    // Read after activation succeeds; NO_PIN policies use it as the key PIN here, matching what
    // the first loop used for them.
    String loginRandom = store.getSignature("TEMP_KEY_LOGIN_RANDOM" 
      + msspId);
    // Maps each policy id to a JSON string, which is parsed below into an RSA or SM2 P10 parameter
    // bean.
    Map userActiveResult = activeResponse.getUserActiveResult();
    Map<String, String> p10Map = new HashMap<String, String>();
    for (CertPolicy policy : certPolicies)
    {
      // Starting empty means a PIN policy other than USE_PIN or NO_PIN uses an empty PIN, as in
      // the first loop.
      String pin = "";
      if (policy.getCertGenType().equalsIgnoreCase("COORDINATION"))
      {
        String signedReq;
        if (policy.getAlgoPolicy().equalsIgnoreCase("RSA"))
        {
          RSAP10ParamBean rsaBean;
          String signAlg;
          String tbsCertReq;
          String serverSign;
          String pubKey;
          if (policy.getSignType().equalsIgnoreCase("SIGN"))
          {
            if (policy.getUsePINPolicy().equalsIgnoreCase(
              "USE_PIN"))
              pin = pinOne;
            else if (policy.getUsePINPolicy().equalsIgnoreCase(
              "NO_PIN")) {
              pin = loginRandom;
            }
            rsaBean = JsonUtils.fromJson(
              (String)userActiveResult.get(policy.getId()), RSAP10ParamBean.class);
            signAlg = rsaBean.getRsaSignAlg();
            tbsCertReq = rsaBean.getRsaTBSCertReq();
            serverSign = rsaBean.getRsaServerSign();
            pubKey = rsaBean.getRsaPubKey();
            // The server's sign algorithm, to-be-signed request, server signature and public key
            // go to authenticate together with the policy's temporary key and PIN. That output,
            // with the same algorithm and request, then goes to encrypt, whose result is this
            // policy's P10 entry.
            signedReq = store.authenticate("TEMP_KEY_SIGN_RSA" + msspId, pin, 
              signAlg, "TEXT", tbsCertReq, serverSign, pubKey);
            String p10 = store.encrypt(rsaBean.getRsaSignAlg(), 
              rsaBean.getRsaTBSCertReq(), signedReq);
            p10Map.put(policy.getId(), p10);
          }
          else if (policy.getSignType().equalsIgnoreCase("AUTH"))
          {
            if (policy.getUsePINPolicy().equalsIgnoreCase(
              "USE_PIN"))
              pin = pinOne;
            else if (policy.getUsePINPolicy().equalsIgnoreCase(
              "NO_PIN")) {
              pin = loginRandom;
            }
            rsaBean = JsonUtils.fromJson(
              (String)userActiveResult.get(policy.getId()), RSAP10ParamBean.class);
            signAlg = rsaBean.getRsaSignAlg();
            tbsCertReq = rsaBean.getRsaTBSCertReq();
            serverSign = rsaBean.getRsaServerSign();
            pubKey = rsaBean.getRsaPubKey();
            signedReq = store.authenticate("TEMP_KEY_LOGIN_RSA" + msspId, pin, 
              signAlg, "TEXT", tbsCertReq, serverSign, pubKey);
            String p10 = store.encrypt(rsaBean.getRsaSignAlg(), 
              rsaBean.getRsaTBSCertReq(), signedReq);
            p10Map.put(policy.getId(), p10);
          }
        }
        else if (policy.getAlgoPolicy().equalsIgnoreCase(
          "SM2"))
        {
          SM2P10ParamBean sm2Bean;
          if (policy.getSignType().equalsIgnoreCase(
            "SIGN"))
          {
            if (policy.getUsePINPolicy().equalsIgnoreCase(
              "USE_PIN"))
              pin = pinOne;
            else if (policy.getUsePINPolicy().equalsIgnoreCase(
              "NO_PIN")) {
              pin = loginRandom;
            }
            sm2Bean = JsonUtils.fromJson(
              (String)userActiveResult.get(policy.getId()), SM2P10ParamBean.class);
            
            // SM2 beans carry no algorithm field, so "sm2" is passed as a fixed value to both
            // authenticate and encrypt.
            signedReq = store.authenticate("TEMP_KEY_SIGN_SM2" + msspId, pin, 
              "sm2", "TEXT", 
              sm2Bean.getSm2TBSCertReq(), 
              sm2Bean.getSm2ServerSign(), 
              sm2Bean.getSm2ServerPubKey());
            
            String p10 = store.encrypt("sm2", 
              sm2Bean.getSm2TBSCertReq(), signedReq);
            p10Map.put(policy.getId(), p10);
          }
          else if (policy.getSignType().equalsIgnoreCase(
            "AUTH"))
          {
            if (policy.getUsePINPolicy().equalsIgnoreCase(
              "USE_PIN"))
              pin = pinOne;
            else if (policy.getUsePINPolicy().equalsIgnoreCase(
              "NO_PIN")) {
              pin = loginRandom;
            }
            sm2Bean = JsonUtils.fromJson(
              (String)userActiveResult.get(policy.getId()), SM2P10ParamBean.class);
            
            signedReq = store.authenticate("TEMP_KEY_LOGIN_SM2" + msspId, pin, 
              "sm2", "TEXT", 
              sm2Bean.getSm2TBSCertReq(), 
              sm2Bean.getSm2ServerSign(), 
              sm2Bean.getSm2ServerPubKey());
            
            String p10 = store.encrypt("sm2", 
              sm2Bean.getSm2TBSCertReq(), signedReq);
            p10Map.put(policy.getId(), p10);
          }
        }
      }
    }
    certRequest = new UserReqCertRequest2();
    // The request holds one P10 per COORDINATION policy in p10Map.
    certRequest.setVersion("2.0");
    certRequest.setAccessToken(store.getSignature("KEY_ACCESS_TOKEN" 
      + msspId));
    certRequest.setP10Map(p10Map);
    try
    {
      certResponse = SignetHttpClient.post(
        "m2/reqcert", JsonUtils.toJson(certRequest), UserReqCertResponse2.class);
      // On success the response stays in certResponse, and onPostExecute reads its certs map by
      // the same policy ids.
      if (certResponse.getErrCode().equalsIgnoreCase("0")) {
        return Boolean.valueOf(true);
      }
      errorMessage = certResponse.getErrMsg();
      return Boolean.valueOf(false);
    }
    catch (Exception certException)
    {
      errorMessage = certException.getMessage();
    }
    // Reached only after an exception from the post or from reading its response.
    return Boolean.valueOf(false);
  }
  
  private void finishActivation(Boolean success)
  {
    PopupUtils.dismissProgressDialog(progressDialog);
    if (success.booleanValue())
    {
      Map<String, String> certs = certResponse.getCerts();
      String userId = store.getSignature("KEY_MSSP_ID");
      for (CertPolicy policy : certPolicies)
      {
        if (policy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
          if (policy.getAlgoPolicy().equalsIgnoreCase("RSA"))
          {
            if (policy.getSignType().equalsIgnoreCase("SIGN"))
            {
              store.setConfig("RSA_SIGN_CERT" + userId, certs.get(policy.getId()));
            }
            else if (policy.getSignType().equalsIgnoreCase("AUTH"))
            {
              store.setConfig("RSA_LOGIN_CERT" + userId, certs.get(policy.getId()));
            }
          }
          else if (policy.getAlgoPolicy().equalsIgnoreCase("SM2"))
          {
            if (policy.getSignType().equalsIgnoreCase("SIGN"))
            {
              store.setConfig("SM2_SIGN_CERT" + userId, certs.get(policy.getId()));
            }
            else if (policy.getSignType().equalsIgnoreCase("AUTH"))
            {
              store.setConfig("SM2_LOGIN_CERT" + userId, certs.get(policy.getId()));
            }
          }
        }
      }
      String userName;
      if (userId.startsWith("ENA_"))
      {
        SignetSDKInstance sdkInstance = SignetSDKInstance.getInstance(CertStore.getSecurePref(context, "KEY_APP_ID"));
        String signCert = store.getSignature("RSA_SIGN_CERT" + userId);
        
        userName = sdkInstance.analyzeCert(signCert).get("CN");
      }
      else
      {
        userName = store.getSignature("KEY_USER_NAME" + userId);
      }
      ParamUserRef userRef = new ParamUserRef();
      userRef.setMsspID(userId);
      userRef.setName(userName);
      
      String userList = store.getSignature("KEY_USER_LIST");
      if (!userList.contains(userId)) {
        store.setConfig("KEY_USER_LIST", userList + "&&" + JsonUtils.toJson(userRef));
      }
      store.setConfig("KEY_LOGIN_RANDOM" + userId, 
        store.getSignature("TEMP_KEY_LOGIN_RANDOM" + userId));
      store.setConfig("KEY_SIGN_RSA" + userId, 
        store.getSignature("TEMP_KEY_SIGN_RSA" + userId));
      store.setConfig("KEY_SIGN_SM2" + userId, 
        store.getSignature("TEMP_KEY_SIGN_SM2" + userId));
      store.setConfig("KEY_LOGIN_RSA" + userId, 
        store.getSignature("TEMP_KEY_LOGIN_RSA" + userId));
      store.setConfig("KEY_LOGIN_SM2" + userId, 
        store.getSignature("TEMP_KEY_LOGIN_SM2" + userId));
      
      store.setConfig("TEMP_KEY_LOGIN_RANDOM" + userId, "");
      store.setConfig("TEMP_KEY_LOGIN_RSA" + userId, "");
      store.setConfig("TEMP_KEY_LOGIN_SM2" + userId, "");
      store.setConfig("TEMP_KEY_SIGN_RSA" + userId, "");
      store.setConfig("TEMP_KEY_SIGN_SM2" + userId, "");
      
      CertStore.putSecurePref(context, "bcheck_finger" + userId, "0");
      CertStore.putSecurePref(context, 
        "KEY_FINGER_ENC_RESULT" + userId, "");
      String noCertFlag = CertStore.getPref(context, "KEY_NO_CERT_FLAG");
      if (noCertFlag.equalsIgnoreCase("NO_CERT")) {
        store.setConfig("KEY_TMP_PIN", pinOne);
      }
      new UserAutoLoginTask(context, msspId, mode).execute(new Void[] { null });
    }
    else
    {
      CertDialogListener dialogListener = new CertDialogListener(this);
      PopupUtils.showLoginPopup((Activity)context, "提示", errorMessage, "关闭", 
        dialogListener);
    }
    super.onPostExecute(success);
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    // Runs on the AsyncTask worker thread; the Boolean returned here is the object onPostExecute
    // receives.
    return activateUser();
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    Boolean success = (Boolean)result;
    // Dismissed before the branch so that the dialog closes on both success and failure.
    PopupUtils.dismissProgressDialog(progressDialog);
    if (success.booleanValue())
    {
      // certs is keyed by policy id. Each COORDINATION certificate is saved under a name built
      // from algorithm, sign type and user id; for example, SM2 with AUTH for U1 gives
      // SM2_LOGIN_CERTU1.
      Map<String, String> certs = certResponse.getCerts();
      String userId = store.getSignature("KEY_MSSP_ID");
      for (CertPolicy policy : certPolicies)
      {
        if (policy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
          if (policy.getAlgoPolicy().equalsIgnoreCase("RSA"))
          {
            if (policy.getSignType().equalsIgnoreCase("SIGN"))
            {
              store.setConfig("RSA_SIGN_CERT" + userId, certs.get(policy.getId()));
            }
            else if (policy.getSignType().equalsIgnoreCase("AUTH"))
            {
              store.setConfig("RSA_LOGIN_CERT" + userId, certs.get(policy.getId()));
            }
          }
          else if (policy.getAlgoPolicy().equalsIgnoreCase("SM2"))
          {
            if (policy.getSignType().equalsIgnoreCase("SIGN"))
            {
              store.setConfig("SM2_SIGN_CERT" + userId, certs.get(policy.getId()));
            }
            else if (policy.getSignType().equalsIgnoreCase("AUTH"))
            {
              store.setConfig("SM2_LOGIN_CERT" + userId, certs.get(policy.getId()));
            }
          }
        }
      }
      String userName;
      // For ids starting with ENA_, the display name is the CN of the RSA sign certificate saved
      // just above, so that save must come first. Other ids use the saved user name.
      if (userId.startsWith("ENA_"))
      {
        SignetSDKInstance sdkInstance = SignetSDKInstance.getInstance(CertStore.getSecurePref(context, "KEY_APP_ID"));
        String signCert = store.getSignature("RSA_SIGN_CERT" + userId);
        
        userName = sdkInstance.analyzeCert(signCert).get("CN");
      }
      else
      {
        userName = store.getSignature("KEY_USER_NAME" + userId);
      }
      ParamUserRef userRef = new ParamUserRef();
      userRef.setMsspID(userId);
      userRef.setName(userName);
      
      // contains is a substring test on the whole stored list. The user reference's JSON is
      // appended after a "&&" separator only when the id text does not already appear.
      String userList = store.getSignature("KEY_USER_LIST");
      if (!userList.contains(userId)) {
        store.setConfig("KEY_USER_LIST", userList + "&&" + JsonUtils.toJson(userRef));
      }
      // Each TEMP key is copied to its permanent name before the TEMP entries are blanked below;
      // running the blanking first would store empty values.
      store.setConfig("KEY_LOGIN_RANDOM" + userId, 
        store.getSignature("TEMP_KEY_LOGIN_RANDOM" + userId));
      store.setConfig("KEY_SIGN_RSA" + userId, 
        store.getSignature("TEMP_KEY_SIGN_RSA" + userId));
      store.setConfig("KEY_SIGN_SM2" + userId, 
        store.getSignature("TEMP_KEY_SIGN_SM2" + userId));
      store.setConfig("KEY_LOGIN_RSA" + userId, 
        store.getSignature("TEMP_KEY_LOGIN_RSA" + userId));
      store.setConfig("KEY_LOGIN_SM2" + userId, 
        store.getSignature("TEMP_KEY_LOGIN_SM2" + userId));
      
      store.setConfig("TEMP_KEY_LOGIN_RANDOM" + userId, "");
      store.setConfig("TEMP_KEY_LOGIN_RSA" + userId, "");
      store.setConfig("TEMP_KEY_LOGIN_SM2" + userId, "");
      store.setConfig("TEMP_KEY_SIGN_RSA" + userId, "");
      store.setConfig("TEMP_KEY_SIGN_SM2" + userId, "");

      // Fingerprint settings for this user are reset once the new keys are in place.
      CertStore.putSecurePref(context, "bcheck_finger" + userId, "0");
      CertStore.putSecurePref(context, 
        "KEY_FINGER_ENC_RESULT" + userId, "");

      String noCertFlag = CertStore.getPref(context, "KEY_NO_CERT_FLAG");
      // When the NO_CERT flag is set, the user's PIN is also saved under KEY_TMP_PIN.
      if (noCertFlag.equalsIgnoreCase("NO_CERT")) {
        store.setConfig("KEY_TMP_PIN", pinOne);
      }
      // Moves straight on to automatic login with the same id and mode.
      new UserAutoLoginTask(context, msspId, mode).execute(new Void[] { null });
    }
    else
    {
      // The listener receives this task, and the popup casts the context to Activity.
      CertDialogListener dialogListener = new CertDialogListener(this);
      PopupUtils.showLoginPopup((Activity)context, "提示", errorMessage, "关闭", 
        dialogListener);
    }
    super.onPostExecute(success);
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    // Created on the UI thread before doInBackground starts, and dismissed at the top of
    // onPostExecute.
    progressDialog = PopupUtils.showProgressDialog(context, "证书申请中,请稍候...");
  }
}
