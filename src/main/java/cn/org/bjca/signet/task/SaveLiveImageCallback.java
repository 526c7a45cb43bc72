/*
 * Writes the images returned by the live face check into a folder under the app's files directory
 * and records where the best face was saved. Each call increments the shared
 * RegisterAuthCodeTask.frameIndex and uses it as the file-name prefix.
 */
package cn.org.bjca.signet.task;

import android.os.Environment;

import cn.org.bjca.ocr.callback.ResultCallback;
import cn.org.bjca.ocr.util.FileUtils;
import cn.org.bjca.signet.CertStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class SaveLiveImageCallback implements ResultCallback {
	private RegisterAuthCodeTask task;
	private final SimpleDateFormat dateFormat;

	SaveLiveImageCallback(RegisterAuthCodeTask task, SimpleDateFormat dateFormat) {
		this.task = task;
		this.dateFormat = dateFormat;
	}

	@Override
	public final void onResult(byte[] bestFace, HashMap<Integer, byte[]> faceImages) {
		// The folder name is the current time formatted as yyMMddHHmm, so every result within the
		// same minute shares one folder, and the prefix keeps its files apart.
		String fileDir = new StringBuilder()
				.append(this.task.context.getFilesDir().getAbsolutePath())
				.append(File.separator)
				.append("cloudwalk")
				.append(File.separator)
				.append(this.dateFormat.format(new Date()))
				.toString();
		FileUtils.createDirs(fileDir);
		// Incremented before use, so the first result in a process is written as 1bestface.jpg.
		++RegisterAuthCodeTask.frameIndex;
		if ((bestFace != null) && (bestFace.length > 0)) {
			FileUtils.writeBytes(bestFace, new StringBuilder().append(fileDir)
					.append("/").append(RegisterAuthCodeTask.frameIndex).append("bestface")
					.append(".jpg").toString());
			// Only the best-face path is recorded in preferences; the other images are written
			// without saving their paths.
			CertStore.putPref(this.task.context, "KEY_LIVE_CHECK_BEST_IMG", new StringBuilder()
					.append(fileDir).append("/").append(RegisterAuthCodeTask.frameIndex)
					.append("bestface").append(".jpg").toString());
		}
		if ((faceImages != null) && (faceImages.size() > 0)) {
			Iterator it = faceImages.entrySet().iterator();
			String name;
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				int key = ((Integer) pairs.getKey()).intValue();
				byte[] value = (byte[]) pairs.getValue();
				name = null;
				// Keys 700 to 705 each give a fixed file name after the prefix; for example, key
				// 704 with index 2 writes 2headleft.jpg.
				switch (key) {
				case 704:
					name = new StringBuilder().append("/")
							.append(RegisterAuthCodeTask.frameIndex).append("headleft.jpg")
							.toString();
					break;
				case 705:
					name = new StringBuilder().append("/")
							.append(RegisterAuthCodeTask.frameIndex).append("headright.jpg")
							.toString();
					break;
				case 702:
					name = new StringBuilder().append("/")
							.append(RegisterAuthCodeTask.frameIndex).append("headup.jpg")
							.toString();
					break;
				case 703:
					name = new StringBuilder().append("/")
							.append(RegisterAuthCodeTask.frameIndex).append("headdown.jpg")
							.toString();
					break;
				case 701:
					name = new StringBuilder().append("/")
							.append(RegisterAuthCodeTask.frameIndex).append("eye.jpg")
							.toString();
					break;
				case 700:
					name = new StringBuilder().append("/")
							.append(RegisterAuthCodeTask.frameIndex).append("mouth.jpg")
							.toString();
				}
				FileUtils.writeBytes(value, new StringBuilder().append(fileDir).append(name)
						.toString());
			}
		}
	}

}
