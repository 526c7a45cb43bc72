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

/**
 * Uncaught-exception handler that writes a crash report (device fields, stack traces, user mobile)
 * as JSON to a private file, then kills the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static String logTag = "CrashHandler";

	private static String logFileName = "msspcrash.log";

	private static SdkCryptoProvider cryptoProvider;

	private Thread.UncaughtExceptionHandler defaultHandler;
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private Context context;

	private static CrashHandler instance;

	static {
		// The constructed object is discarded; instance is never assigned here, so nothing is
		// registered as the default handler by this block.
		new CrashHandler();
	}

	private CrashHandler() {
	}

	/** Gives {@link CrashToastThread} access to the handler's context. */
	static Context getContext(CrashHandler handler) {
		return handler.context;
	}

	/**
	 * Fills deviceInfo with package version data and every static field of Build; each field
	 * failure is logged and skipped so one bad field does not stop collection.
	 */
	private void collectDeviceInfo(Context paramContext) {
		try {
			PackageInfo localPackageInfo = paramContext.getPackageManager()
					.getPackageInfo(paramContext.getPackageName(),
							PackageManager.GET_ACTIVITIES);
			if (localPackageInfo != null) {
				String str1 = localPackageInfo.versionName == null ? "null"
						: localPackageInfo.versionName;
				String str2 = new StringBuilder().append(
						localPackageInfo.versionCode).toString();
				this.deviceInfo.put("versionName", str1);
				this.deviceInfo.put("versionCode", str2);
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			Log.e(logTag, "an error occured when collect package info",
					localNameNotFoundException);
		}
		for (Field localField : Build.class.getDeclaredFields())
			try {
				localField.setAccessible(true);
				// A null field value makes toString throw, which is caught below and skips that
				// field.
				this.deviceInfo.put(localField.getName(), localField.get(null)
						.toString());
				String str3 = localField.getName();
				Log.d(logTag, str3 + " : " + localField.get(null));
			} catch (Exception localException) {
				Log.e(logTag, "an error occured when collect crash info",
						localException);
			}
	}

	/**
	 * Returns false only for a null throwable; otherwise starts the toast, collects the same info
	 * as collectDeviceInfo, saves the report and returns true.
	 */
	private boolean handleException(Throwable paramThrowable) {
		if (paramThrowable == null)
			return false;
		new CrashToastThread(this).start();
		try {
			PackageInfo localPackageInfo = this.context.getPackageManager()
					.getPackageInfo(this.context.getPackageName(),
							PackageManager.GET_ACTIVITIES);
			if (localPackageInfo != null) {
				String str1 = localPackageInfo.versionName == null ? "null"
						: localPackageInfo.versionName;
				String str2 = new StringBuilder().append(
						localPackageInfo.versionCode).toString();
				this.deviceInfo.put("versionName", str1);
				this.deviceInfo.put("versionCode", str2);
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			Log.e(logTag, "an error occured when collect package info",
					localNameNotFoundException);
		}
		Field[] arrayOfField = Build.class.getDeclaredFields();
		int i = arrayOfField.length;
		for (int j = 0;; j++) {
			if (j >= i) {
				saveCrashReport(paramThrowable);
				return true;
			}
			Field localField = arrayOfField[j];
			try {
				localField.setAccessible(true);
				this.deviceInfo.put(localField.getName(), localField.get(null)
						.toString());
				String str3 = localField.getName();
				Log.d(logTag, str3 + " : " + localField.get(null));
			} catch (Exception localException) {
				Log.e(logTag, "an error occured when collect crash info",
						localException);
			}
		}
	}

	/**
	 * Writes deviceInfo as key=value lines, then the stack trace and up to five causes, wrapped in
	 * a ReportBugRequest as JSON.
	 */
	private void saveCrashReport(Throwable paramThrowable) {
		StringBuffer localStringBuffer1 = new StringBuffer();
		Iterator<Entry<String, String>> localIterator = this.deviceInfo.entrySet().iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				Writer localStringWriter = new StringWriter();
				PrintWriter localPrintWriter = new PrintWriter(localStringWriter);

				paramThrowable.printStackTrace(localPrintWriter);
				Throwable localThrowable = paramThrowable.getCause();

				// at most five nested causes are written
				int i = 0;
				while (true) {
					// The counter stops after five causes, so a cyclic or very deep cause chain
					// cannot loop forever.
					if ((localThrowable == null) || (i + 1 > 5)) {
						localPrintWriter.close();
						StringBuffer localStringBuffer2 = localStringBuffer1
								.append(localStringWriter.toString());

						ReportBugRequest request = new ReportBugRequest();

						// cryptoProvider is static and never set in this class; it must be
						// assigned before a crash or this line throws.
						String mobile = cryptoProvider.getSignature("KEY_USER_MOBILE");
						request.setMobile(mobile);

						request.setData(localStringBuffer2.toString());

						request.setReportTime(System.currentTimeMillis());

						String data = JsonUtils.toJson(request);

						Log.e(logTag, data);

						try {
							// openFileOutput overwrites the file each time, so only the latest
							// crash is kept.
							FileOutputStream out = context.openFileOutput(
									logFileName, Context.MODE_PRIVATE);
							out.write(data.getBytes());
							out.close();
						} catch (Exception e) {
							Log.e(logTag, "an error occured while writing file...", e);

						}

						return;
					}

					localThrowable.printStackTrace(localPrintWriter);
					localThrowable = localThrowable.getCause();
					i++;
				}
			}

			Entry<String, String> localEntry = localIterator.next();

			String str3 = localEntry.getKey();

			String str4 = localEntry.getValue();
			localStringBuffer1.append(str3 + "=" + str4 + "\n");

		}
	}

	@Override
	public final void uncaughtException(Thread paramThread, Throwable paramThrowable) {
		// A null throwable skips reporting but still falls through to killing the process.
		if (paramThrowable != null) {
			new CrashToastThread(this).start();
			collectDeviceInfo(this.context);
			saveCrashReport(paramThrowable);
		}

		try {
			// The pause gives the toast thread and file write time to finish before the process is
			// killed.
			Thread.sleep(3000);
		} catch (Exception localException) {
			Log.e(logTag, "error : ", localException);
		}
		android.os.Process.killProcess(android.os.Process.myPid());

		// Runs only if killProcess has not already ended the process.
		System.exit(1);
	}
}
