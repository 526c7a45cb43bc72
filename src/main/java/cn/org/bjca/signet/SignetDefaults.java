/*
 * A tag string and the default code "0", which equals ApiPaths.DEFAULT_CODE.
 */
package cn.org.bjca.signet;

public interface SignetDefaults {
    String SIGNET_TAG = "signet";
    String DEFAULT_CODE = "0";
}
