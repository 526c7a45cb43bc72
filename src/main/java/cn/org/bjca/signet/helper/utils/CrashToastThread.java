/*
 * Shows a long toast with a fixed crash message from its own thread, using the crash handler's
 * context.
 */
package cn.org.bjca.signet.helper.utils;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
 private CrashHandler handler;

 CrashToastThread(CrashHandler crashHandler) {
   handler = crashHandler;
 }

 @Override
 public final void run() {
   // Toast needs a Looper on the calling thread, and loop() keeps this thread alive so the toast
   // can display.
   Looper.prepare();
   Toast.makeText(CrashHandler.getContext(handler),
	       "程序异常，下版修复，留意更新。", Toast.LENGTH_LONG).show();
   Looper.loop();
 }
}
