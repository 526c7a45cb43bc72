/*
 * getScreenSize reads the display metrics into a Point and logs them with density; toPngBytes
 * encodes a Bitmap as PNG in memory for ImageSaver.
 */
package com.seldebex.commonlibsinterface.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.Log
import java.io.ByteArrayOutputStream

private val TAG = "Kestrel"

fun getScreenSize(context: Context): Point {
    val metric = context.resources.displayMetrics
    val width = metric.widthPixels // 屏幕宽度（像素）
    val height = metric.heightPixels // 屏幕高度（像素）
    Log.i(TAG, "Screen---Width = $width Height = $height densityDpi = " + metric.densityDpi)
    return Point(width, height)
}


fun toPngBytes(bitmap: Bitmap):ByteArray{
    val baos = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    return baos.toByteArray()
}
