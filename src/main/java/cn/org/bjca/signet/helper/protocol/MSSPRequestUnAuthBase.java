package cn.org.bjca.signet.helper.protocol;

/**
 * Base of the requests made before the user holds an access token.
 */
public class MSSPRequestUnAuthBase extends MSSPRequestBase {
}
