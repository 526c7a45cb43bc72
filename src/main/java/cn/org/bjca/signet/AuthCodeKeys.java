/*
 * Holds one key string, TMP_AUTHCODE_RESPONSE, for an auth-code response entry.
 */
package cn.org.bjca.signet;

public interface AuthCodeKeys {
    String TMP_AUTHCODE_RESPONSE_KEY = "TMP_AUTHCODE_RESPONSE";
}
