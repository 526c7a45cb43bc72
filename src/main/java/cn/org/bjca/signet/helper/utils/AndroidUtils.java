/*
 * Android helpers for the signing SDK: toasts, lock-time text, a camera probe, device info
 * collection, loading of bundled trust certificates and WebView setup. getTrustCert feeds
 * initWebView, whose SSL error handler accepts a page's certificate only when its encoded form
 * matches one of the bundled certificate texts. The popup helpers cast the given Context to
 * Activity, so they need an Activity context.
 */
package cn.org.bjca.signet.helper.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.org.bjca.signet.helper.bean.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

@SuppressLint("JavascriptInterface")
public class AndroidUtils {

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Picks one unit and truncates with integer division: 3600 gives 1 hour, 5399 still gives 1
	 * hour, 90 gives 1 minute and 45 gives 45 seconds.
	 */
	public static String showLockTime(long lockTime) {
		String lockTimeString = null;
		// Values of exactly 3600 match this branch first, so the upper bound in the next test is
		// never reached at 3600.
		if (lockTime >= 60 * 60) {
			lockTimeString = String.valueOf(lockTime / (60 * 60)) + "小时";
		} else if (lockTime >= 60 && lockTime <= 60 * 60) {
			lockTimeString = String.valueOf(lockTime / 60) + "分钟";
		} else {
			lockTimeString = String.valueOf(lockTime) + "秒";
		}
		return lockTimeString;
	}

	/**
	 * Opens the camera and round-trips its parameters; any failure while opening or configuring
	 * marks it unusable.
	 */
	public static boolean cameraIsCanUse() {
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters;
			mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;
		}
		// Releases the camera whenever it was opened, even if setting parameters failed, so the
		// device is not held after the probe.
		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
				return isCanUse;
			}
		}
		return isCanUse;
	}

	/**
	 * Gathers device identifiers through DeviceInfo2 into a new DeviceInfo; the app version is
	 * fixed to the SDK marker string.
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		String imei, imsi, osVersion, deviceName, wifiSSID, appVersion;
		DeviceInfo deviceInfo = new DeviceInfo();
		// The SDK marker is appended to the raw identifier, so the stored IMEI is never the bare
		// device value.
		imei = DeviceInfo2.getImei(context) + "SIGNET_SDK2.1";
		deviceInfo.setImei(imei);

		imsi = DeviceInfo2.getImsi(context);
		deviceInfo.setImsi(imsi);

		osVersion = DeviceInfo2.getOsVersion();
		deviceInfo.setOsVersion(osVersion);
		deviceName = DeviceInfo2.getDeviceModel();
		deviceInfo.setDeviceName(deviceName);

		wifiSSID = DeviceInfo2.getWifiSsid(context);
		deviceInfo.setWifiSSID(wifiSSID);
		deviceInfo.setWifiSSID("");
		appVersion = "SIGNET_SDK2.1";
		deviceInfo.setAppVersion(appVersion);
		return deviceInfo;
	}

	/**
	 * 初始化加载服务端和签名根证书
	 */
	public static String[] getTrustCert(Context ctx) throws Exception {
		String[] trustCerts = null;
		// Both assets are read in this order, so index 0 of the result is the server certificate
		// text and index 1 the signing root text.
		String[] caName = { "servercert.cer", "signet2048.cer" };
		InputStream inputStream = null;
		/** 初始化证书链 */
		String[] trustca = new String[caName.length];
		AssetManager assetMnager = ctx.getResources().getAssets();
		for (int i = 0; i < caName.length; i++) {
			try {
				inputStream = assetMnager.open(caName[i]);
				// Sizes the buffer from available() and reads once, taking the whole small asset
				// into memory.
				byte[] cert_data = new byte[inputStream.available()];
				inputStream.read(cert_data);
				// The bytes are kept as text, which the SSL handler later compares for exact
				// string equality.
				trustca[i] = new String(cert_data, "UTF-8");
			} catch (IOException e) {
				throw new IOException();
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			}
			// Reached only after a successful read, because both catch blocks rethrow; any failure
			// aborts the whole load.
			inputStream.close();
		}
		trustCerts = trustca;
		return trustCerts;
	}

	/**
	 * Enables JavaScript, DOM storage and content access while keeping file URLs from reaching
	 * other files or origins.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public static void initWebView(WebView webView, final Context ctx) {
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Only the SSL error callback adds behaviour; the other overrides simply call the
		// superclass.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			@SuppressLint("NewApi")
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				//服务端证书与本地信任证书一致时放行
				String[] trustCerts = null;
				try {
					trustCerts = AndroidUtils.getTrustCert(ctx);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The platform certificate wrapper is searched by reflection for its declared
				// mX509Certificate field to reach the underlying X509Certificate.
				SslCertificate sslCert = error.getCertificate();
				Field[] fields = sslCert.getClass().getDeclaredFields();
				Field field = null;
				Object value = null;
				X509Certificate x509Certificate = null;
				for (int j = 0; j < fields.length; j++) {
					 field = fields[j];
					 field.setAccessible(true);
					 if (field.getName().equals("mX509Certificate")) {
						try {
							value = field.get(sslCert);
							x509Certificate = (X509Certificate) value;
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}

				// Starts empty, so if encoding fails the empty check below skips the trust
				// comparison.
				String serversigncert = "";
				try {
					serversigncert = StringUtils.base64Encode(x509Certificate.getEncoded());
				} catch (CertificateEncodingException e) {
					e.printStackTrace();
				}
				// Proceeds only when the base64 encoding of the server certificate equals one of
				// the bundled texts exactly, including any whitespace in the asset file.
				if (!StringUtils.isEmpty(serversigncert) && trustCerts != null && trustCerts.length != 0) {
					for ( int k=0;k<trustCerts.length;k++){
						if (trustCerts[k].equals(serversigncert)) {
							handler.proceed();
						}
					}
				}
			}
		});
	}

	/**
	 * Shows a popup whose close button runs a FinishClickListener bound to this context.
	 */
	public static void showCameraErr(Context ctx) {
		FinishClickListener finishClickListener = new FinishClickListener(ctx);
		PopupUtils.showLoginPopup((Activity) ctx, "提示", "摄像头不可用,请在设置中开启摄像头权限\n", "关闭", finishClickListener);
	}

	/**
	 * Offers to quit, through an ErrorClickListener carrying the flag, or to keep filling in the
	 * form, which just dismisses the popup; the WebView argument is not used.
	 */
	public static void showConfirmIDBackDlg(Context ctx, WebView unity3dWebView, int flag) {
		PopupUtils.showLoginWithReturnPopup((Activity) ctx, "提示", "信息未填写完整,退出后需重新上传", "确认退出", new ErrorClickListener(ctx,flag), "继续填写", new DismissClickListener());
	}

}
