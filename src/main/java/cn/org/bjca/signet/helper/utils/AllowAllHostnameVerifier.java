/*
 * Hostname check that hands every call straight to the platform default verifier captured when the
 * class loads.
 */
package cn.org.bjca.signet.helper.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
	private static final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		// Returns whatever the captured default verifier decides; nothing here accepts or rejects
		// a host on its own.
		return defaultHostnameVerifier.verify(hostname, session);
	}
}
