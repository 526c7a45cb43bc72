/*
 * rotateBitmap returns a rotated copy, and saveBitmap writes toPngBytes output into a directory it
 * creates when missing, reporting success as a Boolean. saveImageToCache builds a timestamped file
 * name under external storage and returns the full path, or an empty string when saving fails.
 */
package com.seldebex.commonlibsinterface.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {

    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    fun saveBitmap(bitmap: Bitmap, parentDic:String, fileName:String):Boolean{
        var fos : FileOutputStream? = null
        try {
            var file = File(parentDic)
            if (!file.exists()) {
                file.mkdirs()
            }
            fos = FileOutputStream(File(file,fileName))
            fos.write(toPngBytes(bitmap))
            return true
        } catch (e:Exception) {
            e.printStackTrace()
        } finally {
            // 关闭失败时视为保存失败
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A return inside finally overrides the earlier return true, so a failed close
                // makes the method return false even after a successful write.
                return false
            }
        }
        return false
    }

    fun saveImageToCache(bitmap: Bitmap):String{
        val parentDic = Environment.getExternalStorageDirectory().toString()+ "/zzCert/imageCache/";
        val filePath = System.currentTimeMillis().toString() + ".jpg"
        if(saveBitmap(bitmap,parentDic,filePath)){
            return parentDic + filePath;
        }else{
            return ""
        }
    }
}
