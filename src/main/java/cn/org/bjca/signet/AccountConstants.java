/*
 * Keeps the account key name in a private static string field.
 */
package cn.org.bjca.signet;

public final class AccountConstants {

	private static String accountKey = "USER_ACCOUNT";

}
