/*
 * Loads image Drawables for a configured app from files on external storage and caches them in
 * memory, and resolves resource ids from dotted names. Callers get the shared object through
 * getInstance and call init to set the Context, app id and project folder; getResourcesIdentifier
 * uses that Context, while getResource without init uses an empty app id and the default folder.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class ResManager {
	private Context mContext;
	private String appId = "";
	private String projectName_ = "ExMobi";
	private HashMap<String, Drawable> resources;
	private static ResManager instance;

	public synchronized static ResManager getInstance() {
		if (instance == null) {
			instance = new ResManager();
		}
		return instance;
	}

	public ResManager() {
		resources = new HashMap<String, Drawable>();
	}

	public void init(Context contextImp, String appId, String projectName_) {
		this.mContext = contextImp;
		this.appId = appId;
		this.projectName_ = projectName_;
		Log.i("ResManager", "Init resourcemanager , by testactivity  appid="
				+ this.appId + "projectName = " + this.projectName_);
	}

	public Drawable getResource(String filename) {

		Log.d("ResManager", "Get resource , filename= " + filename
				+ " projectName = " + projectName_);
		Drawable d = null;
		// The key uses the name as passed, so "res:a.png" and "a.png" are cached apart though they
		// resolve to the same file.
		String key = appId + "@" + filename;
		d = resources.get(key);
		if (d == null) {
			String fName = filename;
			if (filename.startsWith("res:")) {
				fName = filename.substring(4);
			}

			// For appId "demo", filename "res:img/a.png" and the default folder name, this yields
			// <external storage>/ExMobi/apps/demo/img/a.png.
			fName = String.format(
					"%s/%s/apps/%s/%s", Environment
							.getExternalStorageDirectory(), projectName_,
					appId, fName);
			File f = new File(fName);
			// Missing files are not cached, so later calls check the disk again.
			if (!f.exists()) {
				return null;
			}
			try {
				d = Drawable.createFromPath(fName);
				resources.put(key, d);
			} catch (Throwable e) {
				Log.e("ResManager", "Can not load resource image " + fName);
				e.printStackTrace();
				return null;
			}
		}
		return d;
	}

	public int getResourcesIdentifier(String resourceName) {
		if (resourceName != null && resourceName.trim().length() > 0) {
			// Needs exactly three dot-separated parts: "R.drawable.icon" becomes
			// getIdentifier("icon", "drawable", package), and the first part is ignored. Any other
			// input returns 0.
			String[] resourceNameInfo_ = resourceName.split("\\.");
			if (resourceNameInfo_ != null && resourceNameInfo_.length == 3) {
				return mContext.getResources().getIdentifier(
						resourceNameInfo_[2], resourceNameInfo_[1],
						mContext.getApplicationInfo().packageName);
			}
		}
		return 0;
	}
}
