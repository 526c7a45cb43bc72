/*
 * Key and value strings for certificate policy: count and policy keys, PIN modes, RSA and SM2,
 * usage kinds, and four offline certificate names that pair sign or login with RSA or SM2. Each
 * constant's value equals its name.
 */
package cn.org.bjca.signet;

public interface CertPolicyKeys {
    String CERT_POLICY_COUNT = "CERT_POLICY_COUNT";
    String CERT_POLICY = "CERT_POLICY";
    String USE_PIN = "USE_PIN";
    String NO_PIN = "NO_PIN";
    String RSA = "RSA";
    String SM2 = "SM2";
    String SIGN = "SIGN";
    String AUTH = "AUTH";
    String COORDINATION = "COORDINATION";
    String SOFT_CERT = "SOFT_CERT";
    String AUTHORIZE = "AUTHORIZE";
    String CERT_OFFLINE_SIGN_RSA = "CERT_OFFLINE_SIGN_RSA";
    String CERT_OFFLINE_LOGIN_RSA = "CERT_OFFLINE_LOGIN_RSA";
    String CERT_OFFLINE_SIGN_SM2 = "CERT_OFFLINE_SIGN_SM2";
    String CERT_OFFLINE_LOGIN_SM2 = "CERT_OFFLINE_LOGIN_SM2";
}
