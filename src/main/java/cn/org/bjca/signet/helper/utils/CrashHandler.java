/*
 * Handles uncaught exceptions: it shows a toast on a separate thread, gathers app version details
 * and every readable static Build field into the shared deviceInfo map, and writes a JSON crash
 * report to a private file before ending the process. Collection must run before saveCrashReport,
 * because the report is built only from what the map holds at that moment. saveCrashReport reads
 * the instance context and the static cryptoProvider, so both must be set before a crash is
 * handled. The report text is the map as key=value lines followed by the stack traces, wrapped in
 * a ReportBugRequest with the user's mobile and the current time.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import cn.org.bjca.signet.api.SdkCryptoProvider;
import cn.org.bjca.signet.helper.protocol.ReportBugRequest;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static String logTag = "CrashHandler";

	private static String logFileName = "msspcrash.log";

	private static SdkCryptoProvider cryptoProvider;

	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Keys are "versionName", "versionCode" and Build field names; a later put with the same key
	 * overwrites the earlier value, and HashMap order makes the report line order unspecified.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private Context context;

	private static CrashHandler instance;

	static {
		new CrashHandler();
	}

	private CrashHandler() {
	}

	/** Gives {@link CrashToastThread} access to the handler's context. */
	static Context getContext(CrashHandler handler) {
		return handler.context;
	}

	private void collectDeviceInfo(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				// A missing versionName is stored as the text "null", so the map never holds a
				// null value.
				String versionName = packageInfo.versionName == null ? "null"
						: packageInfo.versionName;
				// The int version code becomes its decimal text; for example, 12 becomes "12".
				String versionCode = new StringBuilder().append(
						packageInfo.versionCode).toString();
				this.deviceInfo.put("versionName", versionName);
				this.deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(logTag, "an error occured when collect package info",
					e);
		}
		// Build fields are static, so get(null) reads them; a field whose value is null makes
		// toString throw before the put, and the per-field catch skips only that field.
		for (Field field : Build.class.getDeclaredFields())
			try {
				field.setAccessible(true);
				this.deviceInfo.put(field.getName(), field.get(null)
						.toString());
				String fieldName = field.getName();
				Log.d(logTag, fieldName + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(logTag, "an error occured when collect crash info",
						e);
			}
	}

	/**
	 * Returns false for a null throwable; otherwise it shows the toast, fills the map the same way
	 * collectDeviceInfo does, saves the report and returns true.
	 */
	private boolean handleException(Throwable throwable) {
		if (throwable == null)
			return false;
		new CrashToastThread(this).start();
		try {
			PackageInfo packageInfo = this.context.getPackageManager()
					.getPackageInfo(this.context.getPackageName(),
							PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				String versionName = packageInfo.versionName == null ? "null"
						: packageInfo.versionName;
				String versionCode = new StringBuilder().append(
						packageInfo.versionCode).toString();
				this.deviceInfo.put("versionName", versionName);
				this.deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(logTag, "an error occured when collect package info",
					e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		int i = fields.length;
		// The report is saved only once the index reaches the field count, so every field is tried
		// first; an empty array saves immediately.
		for (int j = 0;; j++) {
			if (j >= i) {
				saveCrashReport(throwable);
				return true;
			}
			Field field = fields[j];
			try {
				field.setAccessible(true);
				this.deviceInfo.put(field.getName(), field.get(null)
						.toString());
				String fieldName = field.getName();
				Log.d(logTag, fieldName + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(logTag, "an error occured when collect crash info",
						e);
			}
		}
	}

	private void saveCrashReport(Throwable throwable) {
		StringBuffer buffer = new StringBuffer();
		// Each entry becomes one "key=value\n" line placed before the stack traces.
		Iterator<Entry<String, String>> iterator = this.deviceInfo.entrySet().iterator();
		while (true) {
			if (!iterator.hasNext()) {
				Writer stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);

				// The throwable's own trace comes first, then each cause's trace in chain order.
				throwable.printStackTrace(printWriter);
				Throwable cause = throwable.getCause();

				// at most five nested causes are written
				int i = 0;
				while (true) {
					if ((cause == null) || (i + 1 > 5)) {
						printWriter.close();
						StringBuffer report = buffer
								.append(stringWriter.toString());

						ReportBugRequest request = new ReportBugRequest();

						// The mobile number is fetched from the static provider, which must be
						// initialised at this point.
						String mobile = cryptoProvider.getSignature("KEY_USER_MOBILE");
						request.setMobile(mobile);

						request.setData(report.toString());

						// The report time is epoch milliseconds at the moment of writing.
						request.setReportTime(System.currentTimeMillis());

						String data = JsonUtils.toJson(request);

						Log.e(logTag, data);

						try {
							// MODE_PRIVATE replaces any existing file, so only the latest crash
							// report is kept.
							FileOutputStream out = context.openFileOutput(
									logFileName, Context.MODE_PRIVATE);
							out.write(data.getBytes());
							out.close();
						} catch (Exception e) {
							Log.e(logTag, "an error occured while writing file...", e);

						}

						return;
					}

					cause.printStackTrace(printWriter);
					cause = cause.getCause();
					i++;
				}
			}

			Entry<String, String> entry = iterator.next();

			String key = entry.getKey();

			String value = entry.getValue();
			buffer.append(key + "=" + value + "\n");

		}
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		// A null throwable skips the toast and the report, but the process is still ended below.
		if (throwable != null) {
			new CrashToastThread(this).start();
			collectDeviceInfo(this.context);
			saveCrashReport(throwable);
		}

		try {
			// The 3000 ms pause gives the toast thread time to show its message before the process
			// dies.
			Thread.sleep(3000);
		} catch (Exception e) {
			Log.e(logTag, "error : ", e);
		}
		// The process is killed here with System.exit(1) as a follow-up, and no other
		// uncaught-exception handler is called.
		android.os.Process.killProcess(android.os.Process.myPid());

		System.exit(1);
	}
}
