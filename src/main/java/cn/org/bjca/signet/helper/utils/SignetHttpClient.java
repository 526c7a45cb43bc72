/*
 * JSON-over-HTTP client for the signing service. post serialises the input, sends it to the
 * configured service URL plus a path, and maps the reply back onto the requested class, retrying
 * timeouts up to three attempts per thread. Every HTTPS call first installs a process-wide TLS
 * socket factory built from the certificates given to setTrustCerts. uploadFile sends a multipart
 * file from app storage, and testConnect checks whether a URL answers with one of a few status
 * codes.
 */
package cn.org.bjca.signet.helper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.SignetException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public final class SignetHttpClient {
	/**
	 * Per-thread attempt counter shared by post and its recursive retries; every exit path removes
	 * it so the next call starts again from zero.
	 */
	private static ThreadLocal<Integer> retryCount = new ThreadLocal<Integer>();
	/**
	 * Read each time initSslTrust runs, so certificates set later apply only to connections made
	 * after that.
	 */
	private static String[] trustCerts;
	private static final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@SuppressWarnings("unchecked")
	public static <T> T post(String url, Object input, Class<T> outputtype) {
		// The path passed to post is appended to this base URL, so the base must end where the
		// path begins.
		final String SERVICE_URL = SignetConfig.getSignetConfigInfo("SERVICE_URL");
		String postUrl = SERVICE_URL;
		if (retryCount.get() == null) {
			retryCount.set(0);
		}
		// First call: 0 becomes 1. After two timeouts the third attempt runs at 3; a fourth call
		// sees 3, clears the counter and fails as network unavailable.
		if (retryCount.get() > 2) {
			retryCount.remove();
			throw new SignetException("网络不可用");
		}
		retryCount.set(retryCount.get() + 1);
		//请求拼包工作
		String postData;
		// A String input is sent as-is; any other object is turned into JSON first.
		if (input instanceof String)
			postData = (String) input;
		else {
			try {
				postData = JsonUtils.toJson(input);
			} catch (Exception e) {
				retryCount.remove();
				throw new SignetException("计算错误");
			}
		}

		String json = null;
		try {
			postUrl += url;
			json = doPost(postUrl, postData);
			Log.i("POSTOUT", url);
		} catch (Exception e) {
			// Only a timeout retries, by calling post again on the same thread, which reuses the
			// counter above.
			if (e instanceof SocketTimeoutException) {
				Object output = post(url, input, outputtype);
				retryCount.remove();
				return (T) output;
			} else if (e instanceof IOException) {
				retryCount.remove();
				throw new SignetException("网络不可用");
			} else if (e instanceof GeneralSecurityException) {
				retryCount.remove();
				throw new SignetException("本地文件被破坏,请重新安装应用");
			} else {
				retryCount.remove();
				throw new SignetException("服务端返回错误");
			}
		}
		Object output;
		//返回服务端解析的包,进行对象映射工作
		output = JsonUtils.fromJson(json, outputtype);
		if (output == null) {
			retryCount.remove();
			throw new SignetException("服务端返回错误");
		}
		retryCount.remove();
		return (T) output;
	}

	public static String uploadFile(Context context, String fileName) throws Exception {
		//上传文件
		String urlString = SignetConfig.getSignetConfigInfo("SERVICE_URL") + "m2/uploadfile";
		if (urlString.startsWith("https"))
			initSslTrust();
		// Builds a single multipart part named file, framed by a random boundary and CRLF line
		// endings.
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = UUID.randomUUID().toString();
		String filePath = context.getFilesDir().getPath() + "/" + fileName;
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(
					httpURLConnection.getOutputStream());
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ filePath.substring(filePath.lastIndexOf("/") + 1)
					+ "\""
					+ end);
			dos.writeBytes(end);
			FileInputStream fis = new FileInputStream(filePath);
			byte[] buffer = new byte[8192]; // 每次上传8KB大小
			int count = 0;
			// Copies the file in 8 KB chunks straight into the request body.
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			fis.close();
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
			InputStream is = httpURLConnection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			// Only the first line of the reply is returned; any error yields null instead of an
			// exception.
			String result = br.readLine();
			dos.close();
			is.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String doPost(String url, String json) throws Exception {
		if (url.startsWith("https")) {
			initSslTrust();
		}
		return request(url, json, "POST");
	}

	/**
	 * Opens a connection, writes the UTF-8 body for POST and gathers the reply lines into one
	 * string with no line breaks.
	 */
	private static String request(String url, String data, String method) throws Exception {
		URL request_url = new URL(url);
		HttpURLConnection conn = openConnection(request_url);
		conn.setRequestMethod(method);
		conn.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
		conn.setRequestProperty("Content-Type", "application/json");
		// Connecting before the body is written is allowed; getOutputStream sends on the opened
		// connection.
		conn.connect();

		if (method.equals("POST")) {
			DataOutputStream out = null;
			try {
				out = new DataOutputStream(conn.getOutputStream());
			} catch (Exception e) {
				conn.disconnect();
				//网络异常,抛给上层调用函数进行处理
				throw new Exception(e);
			}
			out.write(data.getBytes("UTF-8") /** 使用UTF-8编码**/);
			out.flush();
			out.close();
		}

		// Any status other than 200 throws, which post reports as a network failure.
		if (conn.getResponseCode() != 200) {
			conn.disconnect();
			throw new Exception("HTTP ERROR :" + conn.getResponseCode());
		}

		InputStream inputStream = conn.getInputStream();
		BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
		StringBuffer response = new StringBuffer("");
		String line;
		while ((line = rd.readLine()) != null) {
			String data_result = new String(line.getBytes(), "utf-8");
			response.append(data_result);
		}
		rd.close();
		inputStream.close();
		conn.disconnect();
		return response.toString();
	}

	@SuppressLint("TrulyRandom")
	private static void initSslTrust() throws GeneralSecurityException {
		// Builds an SSL context from CertTrustManager with the current trustCerts.
		X509TrustManager[] tms = {new CertTrustManager(trustCerts)};
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, tms, new SecureRandom());
			if (ctx != null) {
				// Sets the default factory for every later HttpsURLConnection in the process, not
				// just this client's.
				HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
			}

			HttpsURLConnection.setDefaultHostnameVerifier(defaultHostnameVerifier);
		} catch (GeneralSecurityException e) {
			throw new GeneralSecurityException(e.toString());
		}
	}

	/**
	 * Applies 20 second connect and read timeouts, enables input and output, disables caching and
	 * follows redirects.
	 */
	private static HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection conn = null;
		conn = (HttpURLConnection) url.openConnection();

		conn.setReadTimeout(20000);
		conn.setConnectTimeout(20000);

		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setInstanceFollowRedirects(true);
		conn.setRequestProperty("Accept-Charset", "utf-8");
		conn.setRequestProperty("contentType", "utf-8");

		return conn;
	}

	public static void setTrustCerts(String[] trustCerts) {
		SignetHttpClient.trustCerts = trustCerts;
	}

	/**
	 * Treats 200, 400, 401 and 404 as reachable, since each proves the server answered; any other
	 * code or an exception returns false.
	 */
	public static boolean testConnect(String url) {
		Log.d("testConnect===",url);
		if (url == null) return false;
		if (url.startsWith("https")) {
			try {
				initSslTrust();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				return false;
			}
		}

		try {
			URL request_url = new URL(url);
			HttpURLConnection conn = openConnection(request_url);
			conn.connect();
			Log.v("restig", conn.getResponseCode() + "");
			return conn.getResponseCode() == 200 || conn.getResponseCode() == 401 || conn.getResponseCode() == 404 ||conn.getResponseCode() == 400;
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
