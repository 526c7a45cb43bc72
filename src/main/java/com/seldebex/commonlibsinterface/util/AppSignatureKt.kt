/*
 * Checks a client app's key and signing certificate, and adds some standalone helpers.
 * verifyAppKey decrypts a hex app key with SM4, splits it on "-0-", and hashes the package name,
 * version code and second segment with SHA-1. It compares that hash with the first segment. On a
 * match, checkSignature takes the SM3 digest of the package's first signature, stores it in
 * verifyParams and sets verified, so later verifyAppKey calls return true at once. getVerifyParams
 * returns that fragment, which stays empty until a verification succeeds. The other functions
 * check digits, phone numbers and connectivity, read certificate fields and start a pm clear
 * command.
 */
package com.seldebex.commonlibsinterface.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Base64
import android.util.Log
import com.briralia.guomi.spi.Util
import org.bouncycastle.crypto.BlockCipher
import org.bouncycastle.crypto.digests.SHA1Digest
import org.bouncycastle.crypto.digests.SM3Digest
import org.bouncycastle.crypto.engines.SM4Engine
import org.bouncycastle.crypto.params.KeyParameter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.regex.Pattern

/**
 * Process-wide flag set only by checkSignature; once true, verifyAppKey skips every check.
 */
private var verified: Boolean = false
/**
 * Query-string fragment written by checkSignature; empty until a signature has been recorded.
 */
private var verifyParams: String = ""

/**
 * 判断字符串是否全为数字
 * @return 全为数字 true 存在非数字符号 false
 */
fun String.isAllDigits(): Boolean {
    // An empty string has no character to reject, so it returns true.
    var i = 0
    while (i < length) {
        if (!this[i].isDigit())
            return false
        i++
    }
    return true
}

fun isPhoneNumber(phone: String?): Boolean {
    // Optional leading 0, then 1, one character from the class, then nine more digits; for example
    // "13812345678" (11 digits) matches.
    val pattern = Pattern.compile("^0?1[3|4|5|7|8][0-9]\\d{8}$")
    return pattern.matcher(phone).matches()
}

/**
 * 是否联网
 * @param context 上下文
 * @return 是否联网
 */
fun isNetworkConnected(context: Context): Boolean {
    try {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nm = connectivityManager.activeNetworkInfo
        // A null active network info counts as offline, and any exception from the lookup also
        // gives false.
        return nm?.isConnected ?: false
    } catch (ignore: Exception) {
    }

    return false
}

/**
 *  解析 Base64 编码的 X509 证书，返回 field 指定的字段
 *
 */
fun String.getCertificateField(field: Int): String? {
    val bPublicKey = Base64.decode(toByteArray(), Base64.DEFAULT)

    val stream = ByteArrayInputStream(bPublicKey)
    try {
        val factory = CertificateFactory.getInstance("X.509")
        val cert = factory.generateCertificate(stream) as X509Certificate
        stream.close()

        val mapIssuer = HashMap<String, String>()
        // The email OID is mapped to the keyword E. The RFC1779 name is split on ", " and each
        // part on "=", so "CN=Test" stores key CN with value Test. A repeated keyword overwrites
        // the earlier value.
        for (s in cert.issuerX500Principal.getName("RFC1779", mapOf("1.2.840.113549.1.9.1" to "E")).split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            val parts = s.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Parts with no value after the split are skipped.
            if (parts.size < 2) continue
            mapIssuer[parts[0]] = parts[1]
        }
        val mapSubject = HashMap<String, String>()
        for (s in cert.subjectX500Principal.getName("RFC1779", mapOf("1.2.840.113549.1.9.1" to "E")).split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
            val parts = s.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size < 2) continue
            mapSubject[parts[0]] = parts[1]
        }

        // Codes 4 to 10 read the issuer map and 13 to 19 read the same keywords from the subject
        // map. A keyword missing from the name gives null, as does any code outside 1 to 21.
        return when (field) {
            1 //版本号
            -> "" + cert.version
            2//签名序列号
            -> cert.serialNumber.toString()
            3//签名算法
            -> cert.sigAlgOID
            4//国家代码
            -> mapIssuer["C"]
            5//组织
            -> mapIssuer["O"]
            6//部门
            -> mapIssuer["OU"]
            7//省份
            -> mapIssuer["ST"]
            8//通用名
            -> mapIssuer["CN"]
            9//地区
            -> mapIssuer["L"]
            10//邮箱
            -> mapIssuer["E"]
            // Validity dates come back as decimal milliseconds since the epoch.
            11//证书生效日期
            -> cert.notBefore.time.toString()
            12//证书失效日期
            -> cert.notAfter.time.toString()
            13//国家代码
            -> mapSubject["C"]
            14//组织
            -> mapSubject["O"]
            15//部门
            -> mapSubject["OU"]
            16//省份
            -> mapSubject["ST"]
            17//通用名
            -> mapSubject["CN"]
            18//地区
            -> mapSubject["L"]
            19//邮箱
            -> mapSubject["E"]
            20//颁发者信息
            -> cert.issuerX500Principal.getName("RFC1779")
            21//证书拥有者信息
            -> cert.subjectX500Principal.getName("RFC1779")

            else -> null
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: CertificateException) {
        e.printStackTrace()
    }
    return null
}


/**
 * Null-tolerant form of the extension; a null certificate gives null. The JvmName keeps its JVM
 * signature apart from the extension's.
 */
@JvmName("getCertificateFieldOf")
fun getCertificateField(cert: String?, field: Int): String? = cert?.getCertificateField(field)

/**
 * Runs SM4 one block at a time, encrypting when the flag is true and decrypting otherwise. The key
 * must be 16 bytes.
 */
fun ByteArray.sm4Crypt(boolean: Boolean, key: ByteArray): ByteArray {
    val output = ByteArrayOutputStream()
    val bis = ByteArrayInputStream(this)//用这个byte数组直接初始化输入流
    val cipher: BlockCipher = SM4Engine()
    val buffer = ByteArray(cipher.blockSize)
    var len = -1

    cipher.init(boolean, KeyParameter(key))
    //对字节数组按块处理
    while (bis.read(buffer).also { len = it } != -1) {
        // A short last block is filled with 0x03 bytes, so a 20-byte input becomes two blocks and
        // 32 output bytes.
        if (len < cipher.blockSize) {//不足一个块补充字节
            for (i in len until buffer.size) {
                buffer[i] = 0x03
            }
        }

        // The engine reads a copy of the block and writes the result back into buffer, which is
        // then appended whole.
        cipher.processBlock(buffer.copyOfRange(0, buffer.size + 0), 0, buffer, 0)
        //把处理后的字节加入输出流
        output.write(buffer, 0, buffer.size)
    }
    val deByteArray = output.toByteArray()
    // Encryption keeps the padding; decryption strips every trailing 0x03 byte.
    if (boolean) return deByteArray
    var end = deByteArray.size
    while (end > 0 && deByteArray[end - 1] == 0x03.toByte()) end--
    return deByteArray.copyOfRange(0, end)
}

/**
 * Returns the 32-byte SM3 digest of the whole array.
 */
fun ByteArray.sm3Hash(): ByteArray {
    val digest = SM3Digest()
    digest.update(this, 0, this.size)
    val result = ByteArray(digest.digestSize)
    digest.doFinal(result, 0)
    return result
}

/**
 * Returns the 20-byte SHA-1 digest of the whole array.
 */
fun ByteArray.sha1Hash(): ByteArray {
    val digest = SHA1Digest()
    digest.update(this, 0, this.size)
    val result = ByteArray(digest.digestSize)
    digest.doFinal(result, 0)
    return result
}

/**
 * 用 SM4 解密 appKey，校验其中的哈希值，并记录包名对应的签名摘要
 * @param thirdAppKey 第三方app的密钥
 * @param clientPackageName 第三方app的包名
 */
@Throws(Throwable::class)
fun verifyAppKey(context: Context, thirdAppKey: String, clientPackageName: String, thirdVersionCode: Int): Boolean {
    // After one success, every later call returns true whatever key or package is passed.
    if (verified) return true
    try {
        val encodedappkey = Util.hexToByte(thirdAppKey)//十六进制解码
        val byteaeskey = "changemeplease00".toByteArray()
        // The plaintext needs at least three "-0-" separated segments. Otherwise the index access
        // below throws, is caught, and the call returns false.
        val buff = encodedappkey.sm4Crypt(false, byteaeskey)//解密
        val appSecrteAndPackageName = String(buff)
        //第三方应用的appkey的hash值
        val thirdappkey = appSecrteAndPackageName.split("-0-")[0]
        //appKey 中的第二段，用来和包名、版本号拼接后做 SHA1 校验
        val thirdPackageNameFromAppKey = appSecrteAndPackageName.split("-0-")[1]

        // The third segment sets ServerConfig.serverMode before the hash check, so it is applied
        // even when the key is then rejected.
        ServerConfig.serverMode = appSecrteAndPackageName.split("-0-")[2]

        //将包名、版本号和上面的第二段拼接后做 SHA1，与 appKey 中的哈希值比较
        val thisappkey = "$clientPackageName-0-$thirdVersionCode-0-$thirdPackageNameFromAppKey"
        val magickey = thisappkey.toByteArray()
        val hashmagicbyte = magickey.sha1Hash()
        val hashmagickeystring = Util.byteToHex(hashmagicbyte)
        logDebug("appkey:$hashmagickeystring")
        if (hashmagickeystring != thirdappkey) return false//key错误
        else
            return checkSignature(context, clientPackageName)//验证签名
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

fun getVerifyParams(): String {
    return verifyParams
}

/**
 * 计算包名对应签名的 SM3 摘要，并记录到校验参数中
 */
private fun checkSignature(context: Context, pkgname: String): Boolean {
    //首先获取该包名的签名字节信息
    val packagesign = getPackageSignature(context, pkgname)
    //签名字节的 SM3 摘要
    var hashbytes: ByteArray? = null
    try {
        // A package that is not installed gives null, so !! throws NullPointerException.
        // verifyAppKey's catch turns that into false.
        hashbytes = packagesign!!.sm3Hash()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    if (hashbytes == null) return false
    val hashstring = Util.byteToHex(hashbytes)
    Log.e("第三方app签名证书：", "--------第三方app签名证书：$hashstring")

    // Begins with & so it can follow other query parameters; each success overwrites the earlier
    // value.
    verifyParams = "&app_user_package=$pkgname&developer_pub_hash=$hashstring"
    verified = true
    return true
}

/**
 * 根据包名获取签名信息
 */
private fun getPackageSignature(context: Context, packageName: String): ByteArray? {
    val packageManager = context.packageManager
    // Scans every installed package with its signatures and returns the first signature of the one
    // whose name matches.
    @SuppressLint("PackageManagerGetSignatures") val packs = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES)
    for (info in packs) {
        if (info.packageName == packageName) {
            return info.signatures!![0].toByteArray()
        }
    }
    return null
}

/**
 * True only means the process started; its exit status and output are never read.
 */
fun clearPackageData(packageName: String): Boolean {
    return execCommand("pm clear $packageName") != null
}

/**
 * Returns null when exec throws IOException.
 */
private fun execCommand(cmd: String): Process? {
    var stdoutProcess: Process? = null
    try {
        stdoutProcess = Runtime.getRuntime().exec(cmd)
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return stdoutProcess
}
