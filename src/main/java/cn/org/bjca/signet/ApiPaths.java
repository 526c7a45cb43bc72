/*
 * Relative endpoint path strings under an "m/" or "m2/" prefix, all without a leading slash, plus
 * a default code string.
 */
package cn.org.bjca.signet;

public interface ApiPaths {

    /**
     * Sign-data finish has two paths: this one under "m/" and SIGN_DATA_FINISH_PATH under "m2/".
     * Use the one that matches the endpoint being called.
     */
    String SIGN_DATA_FINISH_M1_PATH = "m/signdatafinish";

    String GET_SIGN_LOCATION_PATH = "m2/getsignlocation";

    String UPLOAD_IDCARD_IMAGE_PATH = "m2/uploadidcardimage";

    String UPLOAD_LIVE_IMAGE_PATH = "m2/uploadliveimage";

    String GET_APP_CONFIG_PATH = "m2/getappconfig";

    /**
     * Holds the same "0" as SignetDefaults.DEFAULT_CODE.
     */
    String DEFAULT_CODE = "0";

    String SELF_REG_PATH = "m2/selfreg";

    String ACTIVE_DEVICE_PATH = "m2/activedevice";

    /**
     * This is "m2/useractive", whereas the USERACTIVE entry in SignetConfig's configMap holds
     * "m/useractive".
     */
    String USER_ACTIVE_PATH = "m2/useractive";

    String REQ_CERT_PATH = "m2/reqcert";

    String USER_LOGIN_PATH = "m2/userlogin";

    String PRECHECK_PATH = "m2/precheck";

    String REG_WITH_AUTH_CODE_PATH = "m2/regwithauthcode";

    String CHECK_PIN_PATH = "m/checkpin";

    String UPDATE_PERSONAL_SEAL_PATH = "m/updatepersonalseal";

    String GET_USER_KEY_STATE_PATH = "m2/getuserkeystate";

    String REG_WITH_USER_ACCOUNT_PATH = "m2/regwithuseraccount";

    /**
     * Same string as the USERREACTIVE entry in SignetConfig's configMap.
     */
    String REACTIVE_PATH = "m/reactive";

    String GET_ENTERPRISE_SEAL_PATH = "m2/getenterpriseseal";

    String GET_ENTERPRISE_SEAL_IMAGE_PATH = "m2/getenterprisesealimage";

    String REQ_CHALLENGE_SIGN_PATH = "m2/reqchallengesign";

    String GET_APP_POLICY_PATH = "m2/getapppolicy";

    String REQ_LOCAL_CERT_PATH = "m2/reqlocalcert";

    String RECORD_LOCAL_SIGN_DATA_PATH = "m2/recordlocalsigndata";

    String SIGN_DOCU_INIT_PATH = "m2/signdocuinit";

    String SIGN_DOCU_FINISH_PATH = "m2/signdocufinish";

    String ADD_SIGN_DATA_JOB_PATH = "m2/addsigndatajob";

    String GET_SIGN_DATA_PATH = "m/getsigndata";

    String SIGN_INIT_PATH = "m2/signinit";

    String SIGN_DATA_PATH = "m/signdata";

    String SIGN_DATA_FINISH_PATH = "m2/signdatafinish";

}
