/*
 * Provides random strings, a PIN transformation and in-place array shuffling, built on
 * java.util.Random and an SM3 digest from Bouncy Castle.
 */
package com.seldebex.commonlibsinterface.util

import android.text.TextUtils
import com.briralia.guomi.spi.Util
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random
import kotlin.text.Charsets

fun randomString(length: Int, seed:Long): String {
    // A fixed seed makes java.util.Random repeat its sequence, so the same length and seed always
    // give the same string.
    val ran = Random(seed)
    val chars =
        "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    val charCount = chars.length
    val sb = StringBuilder()
    for (i in 0 until length) {
        val index = ran.nextInt(charCount)
        sb.append(chars[index])
    }
    return sb.toString()
}

/**
 * Returns text followed by "&&" and the current epoch seconds. A six-digit PIN seeds randomString,
 * so 123456 always yields the same 32 characters before the suffix. Any other input is
 * SM3-digested as UTF-8 and passed to Util.byteToHex. Empty input, or a caught exception, returns
 * the PIN unchanged.
 */
fun hashPin(pinCode:String):String{
    if(pinCode.isNotEmpty()){
        try{
            if(pinCode.length==6 && TextUtils.isDigitsOnly(pinCode)){
                //生成32位随机字符串
                return randomString(32,pinCode.toInt().toLong())+"&&"+System.currentTimeMillis()/1000
            }else{
                val messageDigest =
                    MessageDigest.getInstance("SM3", BouncyCastleProvider())

                val pinBytes: ByteArray = pinCode.toByteArray(Charsets.UTF_8)
                messageDigest.update(pinBytes)
                return Util.byteToHex(messageDigest.digest())+"&&"+System.currentTimeMillis()/1000
            }
        }catch (e:NumberFormatException){
            e.printStackTrace()
        }catch (e:NoSuchAlgorithmException){
            e.printStackTrace()
        }
    }

    return pinCode
}

fun shuffle(ia: IntArray) {
    val rGen = Random()
    var i: Int = ia.size
    var n: Int
    // Walks i from size-1 down to 0, swapping slot i with a random index in 0..i. An empty array
    // skips the loop entirely.
    while (--i >= 0) {
        n = ia[i]
        val otherIndex: Int = rGen.nextInt(i + 1) // 在0..i中随机取一个下标
        ia[i] = ia[otherIndex]
        ia[otherIndex] = n
    }
}
