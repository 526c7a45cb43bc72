/*
 * Waits one second after being started, then shows the tip as a long toast if the top task's top
 * activity belongs to a package other than the requested one. isStart lets only the first start
 * command schedule the check. Later commands only replace tip and packName, which the pending
 * check reads when it runs.
 */
package com.renlelio.www.mobileshieldsdk.activity.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import java.util.List;

/**
 * 延时检查前台应用是否为指定包名，不是时弹出提示信息
 */
public class AlarmService extends Service {

	boolean isStart = false;
	Handler handler = new Handler();
	String tip;
	String packName;

	//前台应用包名与指定包名不一致时，提示相应内容
	Runnable alarmRunnable = new Runnable() {
		@Override
		public void run() {
			String actText = null;
			ActivityManager am = (ActivityManager) getSystemService(Context
					.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			// With no task information there is nothing to compare, so no toast is shown.
			if (tasks == null || tasks.isEmpty()) {
				return;
			}
			ActivityManager.RunningTaskInfo task = tasks.get(0);
			actText = task.topActivity.getShortClassName();
			actText = task.topActivity.getClassName();
			// Only this last assignment, the package name, is compared below.
			actText = task.topActivity.getPackageName();
			if (!packName.equals(actText)) {
				Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_LONG).show();
			}

		}
	};


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		tip = intent.getStringExtra("tip");
		packName = intent.getStringExtra("packageName");

		if (isStart == false) {
			isStart = true;
			handler.postDelayed(alarmRunnable, 1000);
			// Stop is requested right after posting; the check stays queued on the Handler.
			stopSelf();
		}
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}


}
