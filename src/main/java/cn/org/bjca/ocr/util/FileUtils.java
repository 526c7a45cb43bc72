/*
 * Small file helpers: createDirs builds a directory path one level at a time, and writeBytes
 * writes a byte array to a file.
 */
package cn.org.bjca.ocr.util;

import java.io.File;
import java.io.FileOutputStream;

public final class FileUtils {
    
    /**
     * Splits on '/' and keeps the first piece as a prefix. For "/sdcard/a/b" the pieces are "",
     * sdcard, a and b, so it checks /sdcard, then /sdcard/a, then /sdcard/a/b, and makes each one
     * that is missing.
     */
    public static void createDirs(String path) {
        String rootPath = "";
        String[] dirs = path.split("/");
        for (int num = 1; num < dirs.length; num++) {
            rootPath = String.valueOf(rootPath) + "/" + dirs[num];
            File file = new File(String.valueOf(dirs[0]) + rootPath);
            if (!file.exists()) {
            	file.mkdir();
            }
        }
    }
    
    public static void writeBytes(byte[] bytes, String output) {
        // The parent directory must already exist; any exception is caught and the method returns
        // without telling the caller.
        try {
            File file = new File(output);
            String path = file.getCanonicalPath();
            
            FileOutputStream fileOutputStream = new FileOutputStream(path);  
                
            fileOutputStream.write(bytes);  
            fileOutputStream.close();
        } catch (Exception e) {}
    }
}
