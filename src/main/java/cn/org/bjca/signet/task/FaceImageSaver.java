/*
 * Saves the face images delivered to the OCR library's result callback into app storage. Each
 * onResult call builds a folder under the files directory made of cloudwalk and then the formatted
 * current date, and increments the shared counter on ActiveDeviceTask. It then writes the best
 * face and each action image, using that counter as a file-name prefix. The best face path is also
 * saved as a preference.
 */
package cn.org.bjca.signet.task;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.org.bjca.ocr.callback.ResultCallback;
import cn.org.bjca.ocr.util.FileUtils;
import cn.org.bjca.signet.CertStore;

final class FaceImageSaver
  implements ResultCallback
{
  /**
   * Its pattern sets the folder grouping: calls whose formatted date is the same write into one
   * folder.
   */
  private final SimpleDateFormat dateFormat;
  private ActiveDeviceTask host;
  
  FaceImageSaver(ActiveDeviceTask task, SimpleDateFormat format)
  {
    host = task;
    dateFormat = format;
  }
  
  @Override
  public final void onResult(byte[] bestFace, HashMap<Integer, byte[]> actionImages)
  {
    String dir = 
    
      host.context.getFilesDir().getAbsolutePath() + File.separator + "cloudwalk" + File.separator + dateFormat.format(new Date());
    FileUtils.createDirs(dir);
    // Incremented once per call and before any write, so all files from one call share a prefix;
    // for example, counter 3 gives 3bestface.jpg and 3eye.jpg.
    ActiveDeviceTask.counter += 1;
    if ((bestFace != null) && (bestFace.length > 0)) {
      
      FileUtils.writeBytes(bestFace, dir + "/" + ActiveDeviceTask.counter + 
        "bestface.jpg");

        // Written only when a non-empty best face arrives; otherwise the previously stored path is
        // kept.
        CertStore.putPref(host.context, "KEY_LIVE_CHECK_BEST_IMG", dir + "/" + ActiveDeviceTask.counter + 
        "bestface.jpg");
    }
    if ((actionImages != null) && (actionImages.size() > 0)) {
      
      for (Map.Entry<Integer, byte[]> entry : actionImages.entrySet())
      {
        int action = entry.getKey().intValue();
        byte[] image = entry.getValue();
        String fileName = null;
        // Each action code from 700 to 705 selects one file-name suffix.
        switch (action)
        {
        case 700: 
          fileName = "/" + ActiveDeviceTask.counter + "mouth.jpg";
          break;
        case 701: 
          fileName = "/" + ActiveDeviceTask.counter + "eye.jpg";
          break;
        case 702: 
          fileName = "/" + ActiveDeviceTask.counter + "headup.jpg";
          break;
        case 703: 
          fileName = "/" + ActiveDeviceTask.counter + "headdown.jpg";
          break;
        case 704: 
          fileName = "/" + ActiveDeviceTask.counter + "headleft.jpg";
          break;
        case 705: 
          fileName = "/" + ActiveDeviceTask.counter + "headright.jpg";
        }
        FileUtils.writeBytes(image, dir + fileName);
      }
    }
  }
}
