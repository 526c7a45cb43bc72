/*
 * Shrinks bitmaps and builds QR and overlay images. scaleBitmap re-encodes the image as JPEG and
 * reads only its bounds to pick an inSampleSize aimed at 480x800. It then decodes the subsampled
 * copy and hands it to compressToSize, which lowers JPEG quality in steps until the encoding is
 * small enough. generateQrCode turns a ZXing bit matrix into an ARGB bitmap, and overlayBitmap
 * draws one bitmap scaled and centred over a copy of another.
 */
package com.seldebex.commonlibsinterface.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Returns a bitmap decoded from the last JPEG encoding. The loop's first pass repeats quality 100,
 * then tries 90, 80 and so on down to 10, and it stops after 10 even if the data is still too
 * large.
 */
fun compressToSize(image: Bitmap):Bitmap{
    val baos = ByteArrayOutputStream()
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    var options = 100
    // Integer division in KB means the loop ends once the data is under 52224 bytes: 52223 bytes
    // gives 50, which is not over 50.
    while (baos.toByteArray().size / 1024 > 50) {
        //循环判断如果压缩后图片是否大于50kb,大于继续压缩
        baos.reset()//重置baos即清空baos
        image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        //这里压缩options%，把压缩后的数据存放到baos中
        options -= 10
        if(options<=0){
            break
        }
    }
    val isBm =
        ByteArrayInputStream(baos.toByteArray())//把压缩后的数据baos存放到ByteArrayInputStream
    // The double-bang throws if the bytes cannot be decoded into a bitmap.
    return BitmapFactory.decodeStream(isBm, null, null)!!
}

fun scaleBitmap(image: Bitmap): Bitmap {
    val baos = ByteArrayOutputStream()

    image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    //判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
    if (baos.toByteArray().size / 1024 > 1024) {
        baos.reset() //重置baos即清空baos
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos) //这里压缩50%，把压缩后的数据存放到baos中
    }
    val newOpts = BitmapFactory.Options()
    //开始读入图片，此时把options.inJustDecodeBounds 设回true了
    newOpts.inJustDecodeBounds = true
    //只读取图片尺寸，填充outWidth和outHeight
    BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()), null, newOpts)
    newOpts.inJustDecodeBounds = false
    val w = newOpts.outWidth.toFloat()
    val h = newOpts.outHeight.toFloat()
    //以480*800为目标尺寸计算缩放比
    var wSize = 1
    if (w > h && w > 480f) { //如果宽度大的话根据宽度固定大小缩放
        wSize = (newOpts.outWidth / 480f).toInt()
    } else if (w < h && h > 800f) { //如果高度高的话根据高度固定大小缩放
        wSize = (newOpts.outHeight / 800f).toInt()
    }
    if (wSize <= 0) { //如果发现缩放比小于0，则默认为1，不缩放
        wSize = 1
    }
    // BitmapFactory rounds inSampleSize down to a power of two, so 3 acts as 2.
    newOpts.inSampleSize = wSize //设置缩放比例
    val isBm = ByteArrayInputStream(baos.toByteArray())
    val image2 = BitmapFactory.decodeStream(isBm, null, newOpts)
    //压缩好比例大小后再进行质量压缩
    return compressToSize(image2!!)
}

@Throws(WriterException::class)
fun generateQrCode(str: String):Bitmap{
    val hashtable: MutableMap<EncodeHintType, Any> = HashMap()
    hashtable[EncodeHintType.CHARACTER_SET] = "UTF-8" // 设置字符编码
    hashtable[EncodeHintType.ERROR_CORRECTION] =
        ErrorCorrectionLevel.H //指定纠错等级
    // 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
    val matrix: BitMatrix = MultiFormatWriter().encode(str,
        BarcodeFormat.QR_CODE, 300, 300, hashtable)

    // 二维矩阵转为一维像素数组,也就是一直横着排了
    val width = matrix.width
    val height = matrix.height
    // Pixels start at 0, which is fully transparent, so only set modules become opaque black
    // (0xFF000000) and the background stays see-through.
    val pixels = IntArray(width * height)
    for (y in 0 until height) {
        for (x in 0 until width) {
            if (matrix[x, y]) {
                pixels[y * width + x] = -0x1000000
            }
        }
    }

    // 生成二维码图片的格式，使用ARGB_8888
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Stride equals width because the array is packed row by row as y * width + x.
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap
}

/**
 * 合成图片
 *
 * @param bg 背景图
 * @param fg 前景图
 */
fun overlayBitmap(bg: Bitmap?, fg: Bitmap?): Bitmap? {
    // A missing background yields null, while a missing or zero-sized foreground returns bg itself
    // rather than a copy.
    if (bg == null) {
        return null
    }
    if (fg == null) {
        return bg
    }
    val bgWidth = bg.width
    val bgHeight = bg.height
    val fgWidth = fg.width
    val fgHeight = fg.height
    if (bgWidth == 0 || bgHeight == 0) {
        return null
    } else if (fgWidth == 0 || fgHeight == 0) {
        return bg
    }
    // Scale that makes the foreground one fifth of the background width: bg 1000 wide and fg 100
    // wide gives 1000 / 5 / 100 = 2.0, so fg is drawn 200 wide, with its height scaled by the same
    // factor.
    val ratio = bgWidth * 1f / 5 / fgWidth
    //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
    var newbitmap: Bitmap? = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888)
    try {
        val cv = Canvas(newbitmap!!)

        //draw bg into
        cv.drawBitmap(bg, 0f, 0f, null)
        //draw fg into
        cv.scale(ratio, ratio, (bgWidth/2).toFloat(), (bgHeight/2).toFloat())
        // The canvas is scaled about the background centre, and fg is placed with its centre at
        // that point in unscaled coordinates, so it stays centred after scaling. Integer halving
        // can shift it by a pixel.
        cv.drawBitmap(fg, ((bgWidth - fgWidth)/2).toFloat(), ((bgHeight -fgHeight)/2).toFloat(),
            null)
        //save all clip 保存所有元素
        cv.save(Canvas.ALL_SAVE_FLAG)
        //store
        cv.restore()
    } catch (e: Exception) {
        // Any drawing failure yields null rather than a partly drawn image.
        newbitmap = null
        e.stackTrace
    }
    return newbitmap
}
