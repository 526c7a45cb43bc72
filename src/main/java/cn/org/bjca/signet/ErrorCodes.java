/*
 * 2001 to 2003 match keys in SignetConfig.errorMap. 2998 has no entry there, so getSignetErrorInfo
 * returns "2998" itself.
 */
package cn.org.bjca.signet;

public interface ErrorCodes {
    int INSTANTIATION_ERROR = 2001;
    int CLIENT_COMPUTE_ERROR = 2002;
    int PARAM_ERROR = 2003;
    int GENERIC_ERROR = 2998;
}
