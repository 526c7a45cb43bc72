package cn.org.bjca.signet.helper.protocol;

/**
 * Service response.
 */
public class UpdateUserSealResponse extends MSSPResponseBase {
}
