/*
 * Reads and writes per-app certificates, tokens and user details in the default shared
 * preferences, through a plain layer (getPref, putPref) and a secure layer that encrypts values
 * with Sm4Cipher and base64-encodes them. Most keys are a fixed prefix followed by appId, which
 * keeps each app's entries apart. clearUserData blanks one app's entries and removes its records
 * from the encrypted "&&"-joined user list. checkCerts tests stored certificates against the
 * encrypted app policy, and the offline methods test or blank the four offline certificate keys.
 */
package cn.org.bjca.signet;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import cn.org.bjca.signet.api.Sm4Cipher;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

public final class CertStore {

	public static String getPref(Context context, String key) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key yields an empty string rather than null, so callers test the result with
		// isEmpty.
		return settings.getString(key, new String());
	}

	public static void putPref(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearUserData(String appId, Context context) {

		// Every blanking below is staged on this one editor and only becomes visible at a commit,
		// which both exit paths perform.
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();

		settings.putString("CERT_OFFLINE_LOGIN_RSA" + appId, "");
		settings.putString("CERT_OFFLINE_SIGN_RSA" + appId, "");
		settings.putString("CERT_OFFLINE_LOGIN_SM2" + appId, "");
		settings.putString("CERT_OFFLINE_SIGN_SM2" + appId, "");

		// This key has no appId suffix, so clearing any one app resets it for all apps.
		settings.putString("KEY_NO_CERT_FLAG", "");

		settings.putString("RSA_LOGIN_CERT" + appId, "");
		settings.putString("RSA_SIGN_CERT" + appId, "");
		settings.putString("SM2_LOGIN_CERT" + appId, "");
		settings.putString("SM2_SIGN_CERT" + appId, "");

		settings.putString("KEY_ACCESS_TOKEN" + appId, "");

		settings.putString("KEY_USER_MOBILE" + appId, "");
		settings.putString("KEY_USER_NAME" + appId, "");

		// Nothing in the user list means nothing to filter; the blanked keys above are then
		// committed on their own.
		String userStr = getSecurePref(context, "KEY_USER_LIST");
		if ("".equals(userStr)) {
			settings.commit();
			return;
		}

		String tempStr = "";
		// Drops anything before the first "{", which also strips the leading "&&" the rebuild
		// below writes; a list with no "{" makes indexOf return -1 and substring throw before
		// anything is committed.
		String data = userStr.substring(userStr.indexOf("{"), userStr.length());
		String[] tempArray;
		if (data.contains("&&")) {
			tempArray = data.split("&&");
		} else {
			tempArray = new String[]{data};
		}
		for (int i = 0; i < tempArray.length; i++) {
			// This is a substring match, so appId "12" also blanks a record that contains "123".
			if (tempArray[i].contains(appId)) {
				tempArray[i] = "";
			}
		}
		for (int i = 0; i < tempArray.length; i++) {
			// Blanked records are skipped and each kept one gets a "&&" prefix, so "{a}&&{b}&&{c}"
			// with {b} removed becomes "&&{a}&&{c}", and removing every record stores the
			// encryption of "".
			if (!StringUtils.isEmpty(tempArray[i]))
				tempStr += "&&" + tempArray[i];
		}
		// putSecurePref commits through its own editor, so the filtered list is written before the
		// blanked keys committed next.
		putSecurePref(context, "KEY_USER_LIST", tempStr);
		settings.commit();

	}

	public static boolean checkCerts(String appId, Context context) {
		// With no stored app policy there is nothing to check against, so certificates count as
		// missing.
		if (StringUtils.isEmpty(getSecurePref(context, "APP_POLICY"))) {
			return false;
		}

		AppPolicy appPolicy = JsonUtils.fromJson(getSecurePref(context, "APP_POLICY"), AppPolicy.class);
		List<CertPolicy> certPolicyList = appPolicy.getCertPolicys();

		for (CertPolicy certPolicy : certPolicyList) {
			// Only COORDINATION policies impose a requirement: the algorithm and sign type pick
			// one key (AUTH maps to the LOGIN key), and the first empty one returns false. For
			// example, a single COORDINATION SM2 AUTH policy needs only SM2_LOGIN_CERT+appId to be
			// non-empty; other algorithms or sign types impose nothing.
			if (certPolicy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
				if (certPolicy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
					if (certPolicy.getSignType().equalsIgnoreCase("SIGN")) {
						if (StringUtils.isEmpty(getPref(context, "RSA_SIGN_CERT" + appId))) {
							return false;
						}
					} else if (certPolicy.getSignType().equalsIgnoreCase("AUTH")) {
						if (StringUtils.isEmpty(getPref(context, "RSA_LOGIN_CERT" + appId))) {
							return false;
						}
					}
				} else if (certPolicy.getAlgoPolicy().equalsIgnoreCase("SM2")) {
					if (certPolicy.getSignType().equalsIgnoreCase("SIGN")) {
						if (StringUtils.isEmpty(getPref(context, "SM2_SIGN_CERT" + appId))) {
							return false;
						}
					} else if (certPolicy.getSignType().equalsIgnoreCase("AUTH")) {
						if (StringUtils.isEmpty(getPref(context, "SM2_LOGIN_CERT" + appId))) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	public static boolean checkOfflineCerts(String appId, Context context) {
		String offlineSignRsa = CertStore.getPref(context, "CERT_OFFLINE_SIGN_RSA" + appId);
		String offlineSignSm2 = CertStore.getPref(context, "CERT_OFFLINE_SIGN_SM2" + appId);
		String offlineLoginRsa = CertStore.getPref(context, "CERT_OFFLINE_LOGIN_RSA" + appId);
		String offlineLoginSm2 = CertStore.getPref(context, "CERT_OFFLINE_LOGIN_SM2" + appId);

		// Returns true as soon as any one of the four offline certificates is present.
		if (StringUtils.isEmpty(offlineSignRsa) && StringUtils.isEmpty(offlineSignSm2) && StringUtils.isEmpty(offlineLoginRsa) && StringUtils.isEmpty(offlineLoginSm2)) {
			return false;
		}
		return true;
	}

	public static void clearOfflineCerts(String appId, Context context) {
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();

		settings.putString("CERT_OFFLINE_LOGIN_RSA" + appId, "");
		settings.putString("CERT_OFFLINE_SIGN_RSA" + appId, "");
		settings.putString("CERT_OFFLINE_LOGIN_SM2" + appId, "");
		settings.putString("CERT_OFFLINE_SIGN_SM2" + appId, "");

		settings.commit();
	}

	// Stores the value encrypted and base64-encoded
	public static void putSecurePref(Context context, String key, String value) {
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
		Sm4Cipher sm4 = new Sm4Cipher(context);
		byte[] enData = null;
		// An empty or null value still gets encrypted as "", so the stored entry is ciphertext
		// rather than an empty string; if encrypt throws, enData stays null and that null is what
		// gets encoded.
		if (!StringUtils.isEmpty(value)) {
			try {
				// getBytes uses the platform default charset, matched by new String(deData) in
				// getSecurePref.
				byte[] temp = value.getBytes();
				enData = sm4.encrypt(temp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				byte[] temp = "".getBytes();
				enData = sm4.encrypt(temp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		settings.putString(key, StringUtils.base64Encode(enData));
		settings.commit();
	}

	public static String getSecurePref(Context context, String key) {
		Sm4Cipher sm4 = new Sm4Cipher(context);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String valueStr = settings.getString(key, new String());
		// A missing key, a failed decrypt and a stored empty value all come back as "", so callers
		// cannot tell them apart.
		if (!StringUtils.isEmpty(valueStr)) {
			byte[] temp = StringUtils.base64Decode(valueStr);
			try {
				byte[] deData = sm4.decrypt(temp);
				return new String(deData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
