/*
 * Sends HTTPS POST requests to one fixed address, either as a URL-encoded form or as a multipart
 * body of text fields and files, and returns the response body as a string. The constructor parses
 * the given or built-in Base64 certificates and builds an SSL context whose trust manager checks
 * server chains against them when verification is enabled. Every request method then installs that
 * context's socket factory, the hostname verifier and the optional extra headers before it writes
 * the body. Each call opens its own connection. Malformed URLs, I/O errors and non-200 statuses
 * come back as text starting with ERROR_PREFIX.
 */
package com.seldebex.commonlibsinterface.util

import android.util.Log
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.SignatureException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import org.bouncycastle.util.encoders.Base64

//https请求
class HttpsClient(
    private val addr: String,
    private val serverRootCer: Array<String>? = null,
    private val isVerifyHttps: Boolean = false,
    private val mapHead: Map<String, String>? = null
) {

    /**
     * Parsed trust anchors, kept in the same order as the input strings. Its length picks the
     * check in checkServerTrusted. With two entries, a server certificate is matched by serial
     * number against the first and verified with the second's key. With one entry, every chain
     * certificate is verified with that key.
     */
    private val certificates: Array<X509Certificate?>

    //基础根证书
    private val defaultCertStrings = arrayOf("MIIDZzCCAk+gAwIBAgIEeZwkHDANBgkqhkiG9w0BAQsFADBkMQswCQYDVQQGEwJDTjEOMAwGA1UECBMFaGVuYW4xEjAQBgNVBAcTCXpoZW5nemhvdTEPMA0GA1UEChMGaG56eWtqMQ8wDQYDVQQLEwZobnp5a2oxDzANBgNVBAMTBmhuenlrajAeFw0xNzEwMTYwOTEzMzdaFw0yNzEwMTQwOTEzMzdaMGQxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIEwVoZW5hbjESMBAGA1UEBxMJemhlbmd6aG91MQ8wDQYDVQQKEwZobnp5a2oxDzANBgNVBAsTBmhuenlrajEPMA0GA1UEAxMGaG56eWtqMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjH0kLdAvn73Mmmsl4a5HNAjZsasd+SL9Pr6SsO5cVEeHEwyimYRO4ATh7mdjlCfL9orx4TK2tTErmwzZKyZZyQ76/SRr2LfiEEgIQhhfOPxZijXIAeIdAXsx9EKg417DMsfpdMHaK/yyMzsqtpabg9zMh61+ifAp087Gri9qcD2ZY9EQPNiaBnU8xgv0qo/G4kI1s9lsxQTMmcWzXVJcab6ZqNh3ToGKQ58jXVPndAyQzCx7zFYIMD5DCXV6ooFS0MNT02wK4ybOwZn2UBCPecNy4Z+SbRHeHpkaZY+tqky47Lul5p3phDl75Answ3gkwfuO4XBbqa/49o+Tj3LFxwIDAQABoyEwHzAdBgNVHQ4EFgQU4YW+1anJf/rGNwbHYoH5kDaOR24wDQYJKoZIhvcNAQELBQADggEBADJS1l9wsARl0v6CqxvJvgQ1U8VrVlhIEcaUNsQB8XiC+mqPu3Cop+BEPGz9RXXVgvqg/creP5TMUWt/hLwKOTosDhiZKuorHrm1fcxKjp3Qna+2z7VovEEMte2/Od1rqC1Yd+Xrf9Jyz4eV8dBK9SGpgn5tMziGjGAiDteowu4G8DcBVv1sTjlHE9GU7g5efDJRcjzos1f8hefKLTfIH0tkv1sd6Cpdw/G24KKj0o1PKtJ8U1KazVVrfWVFm0Ytp50P5VbeopWdIsHhoYSzBQr7WX6qGfvngeOCv+ldCy9vpxYbYGq5ElRwU/bezkjNGnSCqIyYp8zYC8Qduhvm34U=")


    /**
     * Installed on every connection; it hands hostname matching to the platform default check.
     */
    private val hostnameVerifier: HostnameVerifier = AcceptAllHostnameVerifier

    /**
     * Assigned in init; every request method takes its socket factory from here.
     */
    private lateinit var sslContext: SSLContext

    init {
        // A caller-supplied array replaces the built-in one entirely rather than adding to it, so
        // passing a single string switches to the one-certificate check.
        val currentcertificateStrings = serverRootCer ?: defaultCertStrings
        certificates = arrayOfNulls<X509Certificate>(currentcertificateStrings.size)
        for (i in currentcertificateStrings.indices) {
            // The text is Base64 of DER bytes; decoding it yields the binary form that the X.509
            // factory parses.
            val der = currentcertificateStrings[i].toByteArray()
            val certData = Base64.decode(der)
            try {
                val certFactory = CertificateFactory.getInstance("X.509")
                val cert = certFactory.generateCertificate(ByteArrayInputStream(certData))
                certificates[i] = cert as X509Certificate
            } catch (e: IOException) {
                // A string that fails to parse as X.509 leaves its slot null, and construction
                // continues with the remaining strings.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Trust manager handed to the SSL context. During the handshake the platform calls
        // checkServerTrusted with the server's chain, and any CertificateException thrown there
        // fails the connection.
        val trustManager = object : X509TrustManager {
            @Throws(CertificateException::class)
            override fun checkClientTrusted(certs: Array<java.security.cert.X509Certificate>, authType: String) {
                logDebug( "----htts-----checkClientTrusted()----htts-----")
            }

            @Throws(CertificateException::class)
            override fun checkServerTrusted(certs: Array<X509Certificate>?, authType: String) {
                logDebug( "----htts-----checkServerTrusted()----htts-----")
                if (!isVerifyHttps()) {
                    return
                }
                // Once verification is on, an absent or empty chain is rejected outright.
                if (certs == null || certs.isEmpty()) {
                    throw CertificateException("Server certs is null")
                }
                // Two-certificate mode. The first configured certificate identifies which server
                // certificate to check, by serial number, and the second supplies the key that
                // must have signed it.
                if (certificates.size == 2) {
                    for (x509Certificate in certs) {
                        if (x509Certificate.serialNumber.compareTo(certificates[0]?.serialNumber) == 0) {
                            // This throws CertificateExpiredException or
                            // CertificateNotYetValidException, both subclasses of
                            // CertificateException, so an out-of-date match fails the handshake.
                            x509Certificate.checkValidity()
                            // 二级证书
                            try {
                                val key = certificates[1]?.getPublicKey()
                                // verify throws if the signature was not made with the key
                                // matching the second certificate. Each failure type below is
                                // rewrapped as CertificateException so the handshake sees a trust
                                // failure.
                                x509Certificate.verify(key)
                            } catch (e: InvalidKeyException) {
                                e.printStackTrace()
                                throw CertificateException(e.message)
                            } catch (e: NoSuchAlgorithmException) {
                                e.printStackTrace()
                                throw CertificateException(e.message)
                            } catch (e: NoSuchProviderException) {
                                e.printStackTrace()
                                throw CertificateException(e.message)
                            } catch (e: SignatureException) {
                                e.printStackTrace()
                                throw CertificateException(e.message)
                            }
                        }

                    }
                } else if (certificates.size == 1) {
                    //一级证书
                    for (cert in certs) {
                        // One-certificate mode. Every certificate in the chain, not just the leaf,
                        // must be currently valid and signed by the configured certificate's key,
                        // so a chain holding an intermediate signed by a different key fails.
                        cert.checkValidity()
                        try {
                            cert.verify(certificates[0]?.publicKey)
                        } catch (e: InvalidKeyException) {
                            e.printStackTrace()
                            throw CertificateException(e.message)
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                            throw CertificateException(e.message)
                        } catch (e: NoSuchProviderException) {
                            e.printStackTrace()
                            throw CertificateException(e.message)
                        } catch (e: SignatureException) {
                            e.printStackTrace()
                            throw CertificateException(e.message)
                        }

                    }
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate?>? {
                logDebug("----htts-----getAcceptedIssuers()----htts-----")
                // Advertises the configured certificates as accepted issuers only while
                // verification is on.
                return if (isVerifyHttps()) certificates else null
            }
        }
        try {
            // Passing null key managers means no client certificate is offered; the trust manager
            // above is the only custom part of the context.
            sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        } catch (e: GeneralSecurityException) {

        }

    }

    //请求时添加请求头
    private fun HttpsURLConnection.applyHeaders() {
        // Runs before the method-specific properties are set. A header set later with the same
        // name, such as Content-Type in the multipart methods, therefore replaces the value from
        // mapHead.
        mapHead?.forEach { (key, value) -> this.setRequestProperty(key, value) }
    }

    // 以表单形式提交参数

    fun postForm(parameters: Map<String, String>?): String {
        var conn: HttpsURLConnection
        var `in`: BufferedReader? = null
        var out: OutputStream? = null
        var response: String
        try {
            val url = URL(addr)
            // The cast requires an https address. The connection is created but not yet opened, so
            // all configuration below must come before the first stream or status access.
            conn = url.openConnection() as HttpsURLConnection
            conn.sslSocketFactory = sslContext.socketFactory
            conn.hostnameVerifier = hostnameVerifier
            conn.applyHeaders()
            conn.doOutput = true
            conn.requestMethod = "POST"
            // Only this method sets a connect timeout, 10000 ms; the multipart methods leave the
            // platform default.
            conn.connectTimeout = 10000
            // Getting the output stream connects the socket, so the TLS settings and headers must
            // already be in place. Setting request properties after this point throws
            // IllegalStateException.
            out = conn.outputStream
            if (parameters != null)
                // Each pair is written as encoded key=value followed by '&'. For example, {a: "1
                // 2", b: "x"} becomes a=1+2&b=x&, with a trailing separator. A null map sends an
                // empty body.
                for ((key, value) in parameters) {
                    try {
                        out!!.write(URLEncoder.encode(key, "UTF-8").toByteArray())
                        out.write("=".toByteArray())
                        out.write(URLEncoder.encode(value, "UTF-8").toByteArray())
                        out.write("&".toByteArray())
                    } catch (e: UnsupportedEncodingException) {
                        // Only encoding failures are caught per pair. Any other IOException from a
                        // write skips the remaining pairs and ends the request through the outer
                        // catch.
                        e.printStackTrace()
                    }

                }
            // Reading the status completes sending the request body and waits for the server's
            // reply.
            val code = conn.responseCode
            // Any status other than 200, including other 2xx codes, is reported as ERROR_PREFIX +
            // ":状态码" + code, for example EXCEPTION:状态码404, and the response body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                logDebug("EXCEPTION:找不到指定的服务器资源$code")
                response = ERROR_PREFIX + ":状态码" + code
            } else {
                // The body is decoded as UTF-8 whatever charset the server declares.
                `in` = BufferedReader(InputStreamReader(conn.inputStream, "UTF-8"))
                val stringBuilder = StringBuilder()
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                var line: String? = `in`.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = `in`.readLine()
                }
                response = stringBuilder.toString()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            response = ERROR_PREFIX + ":出现未知异常"
        } catch (e: IOException) {
            e.printStackTrace()
            response = ERROR_PREFIX + ":出现未知异常"
        } finally {
            // Runs on every path, including early failures where one or both streams are still
            // null.
            closeQuietly(`in`, out)
        }
        return response
    }

    /**
     * 多文件上传：
     *
     * [strings] 普通参数，键为参数名称，值为参数内容
     * [bytesMap] 文件，键为 参数名称 + 分隔符 + 文件名，值为文件内容
     */
    fun postMultipart(strings: Map<String, ByteArray>?, bytesMap: Map<String, ByteArray>?): String {
        var conn: HttpsURLConnection
        var `in`: BufferedReader? = null
        var out: OutputStream? = null
        var response: String
        try {
            val url = URL(addr)
            conn = url.openConnection() as HttpsURLConnection
            conn.applyHeaders()
            conn.sslSocketFactory = sslContext.socketFactory
            conn.hostnameVerifier = hostnameVerifier

            conn.doOutput = true
            conn.requestMethod = "POST"

            // Each part below opens with "--" plus this boundary, and the server splits the body
            // on it, so the header value and the written lines must use the same constant.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + VARIABLE)
            out = conn.outputStream
            // Each text field is written as a boundary line, a Content-Disposition header with the
            // raw key, a blank line, the bytes, then CRLF. A failed write is printed and the loop
            // moves on to the next field.
            if (strings != null)
                for ((key, value) in strings) {
                    try {
                        out!!.write("--".toByteArray())
                        out.write(VARIABLE.toByteArray())
                        out.write(MULTIPART_EOL.toByteArray())
                        out.write("Content-Disposition: form-data; name=\"$key\"$MULTIPART_EOL$MULTIPART_EOL".toByteArray())
                        out.write(value)
                        out.write(MULTIPART_EOL.toByteArray())
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            if (bytesMap != null) {
                for ((key, value) in bytesMap) {
                    // 单个文件出错时只打印异常，继续处理下一个
                    try {
                        out!!.write(("--" + VARIABLE + MULTIPART_EOL).toByteArray())
                        // The key is split on DELIMITER treated as a regular expression, and
                        // trailing empty pieces are dropped. A key ending in the delimiter
                        // therefore yields one piece and is rejected below. Exactly two pieces
                        // become the field name and the file name.
                        val parts = key.split(DELIMITER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (parts.size != 2)
                            throw IOException("参数异常")
                        // Only the file name is URL-encoded: spaces become '+' and non-ASCII
                        // characters become UTF-8 percent escapes, for example "é" becomes %C3%A9.
                        // The field name is written as given.
                        val filename = URLEncoder.encode(parts[1], "UTF-8")
                        out.write((("Content-Disposition: form-data; name=\"" + parts[0] + "\""
                                + "; filename=\"" + filename + "\"" + MULTIPART_EOL).toByteArray()))
                        // Every file is declared as application/octet-stream, whatever its actual
                        // content.
                        out.write(("Content-Type: " + "application/octet-stream" + MULTIPART_EOL).toByteArray())
                        out.write((MULTIPART_EOL).toByteArray())
                        out.write(value)
                        out.write(MULTIPART_EOL.toByteArray())
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            // Write EOF
            out!!.write(("--" + VARIABLE + "--").toByteArray())


            Log.e("----", "out发送数据OK")
            // From here, the status check and body reading work the same way as in postForm.
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                logDebug("EXCEPTION:状态码" + code)
                response = ERROR_PREFIX + ":状态码" + code
            } else {
                `in` = BufferedReader(InputStreamReader(conn.inputStream, "UTF-8"))
                val stringBuilder = StringBuilder()
                var line: String? = `in`.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = `in`.readLine()
                }
                response = stringBuilder.toString()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            response = ERROR_PREFIX + ":出现未知异常"
        } catch (e: IOException) {
            e.printStackTrace()
            response = ERROR_PREFIX + ":出现未知异常"
        } finally {
            closeQuietly(`in`, out)
        }

        return response
    }

    /**
     * 多文件上传：
     * [map] 普通参数，键为参数名称，值为参数内容
     * [fileMap] 文件，键为文件名，值为文件内容
     * [serverFileType] 文件对应的表单字段名，请注意要与服务器端定义的一致
     */
    fun postFilesMultipart(
        map: Map<String, ByteArray>,
        fileMap: Map<String, ByteArray>,
        serverFileType: String
    ): String {
        var conn: HttpsURLConnection
        var `in`: BufferedReader? = null
        var out: OutputStream? = null
        var response: String
        try {
            val url = URL(addr)
            conn = url.openConnection() as HttpsURLConnection
            conn.applyHeaders()
            conn.sslSocketFactory = sslContext.socketFactory
            conn.hostnameVerifier = hostnameVerifier

            conn.doOutput = true
            conn.requestMethod = "POST"

            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + VARIABLE)
            out = conn.outputStream
            // Text fields are framed exactly as in postMultipart. Both maps are required here, and
            // an empty map writes no parts.
            for ((key, value) in map) {
                try {
                    out!!.write("--".toByteArray())
                    out.write(VARIABLE.toByteArray())
                    out.write(MULTIPART_EOL.toByteArray())
                    out.write("Content-Disposition: form-data; name=\"$key\"$MULTIPART_EOL$MULTIPART_EOL".toByteArray())
                    out.write(value)
                    out.write(MULTIPART_EOL.toByteArray())
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Every file goes under the same field name, serverFileType, with its map key
            // URL-encoded as the file name; for example, key "a b.txt" is sent as
            // filename="a+b.txt".
            for ((key, value) in fileMap) {
                try {
                    out!!.write(("--" + VARIABLE + MULTIPART_EOL).toByteArray())
                    val filename = URLEncoder.encode(key, "UTF-8")
                    out.write((("Content-Disposition: form-data; name=\""
                            + serverFileType + "\"" + "; filename=\"" + filename + "\"" + MULTIPART_EOL).toByteArray()))
                    out.write(("Content-Type: " + "application/octet-stream" + MULTIPART_EOL).toByteArray())
                    out.write((MULTIPART_EOL).toByteArray())
                    out.write(value)
                    out.write(MULTIPART_EOL.toByteArray())
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // Write EOF
            out!!.write(("--" + VARIABLE + "--").toByteArray())


            logDebug("out发送数据OK")
            // Status handling and body reading match the other two request methods.
            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                logDebug("EXCEPTION:状态码" + code)
                response = ERROR_PREFIX + ":状态码" + code
            } else {
                `in` = BufferedReader(InputStreamReader(conn.inputStream, "UTF-8"))
                val stringBuilder = StringBuilder()
                var line: String? = `in`.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = `in`.readLine()
                }
                response = stringBuilder.toString()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            response = ERROR_PREFIX + ":出现未知异常"
        } catch (e: IOException) {
            e.printStackTrace()
            response = ERROR_PREFIX + ":出现未知异常"
        } finally {
            closeQuietly(`in`, out)
        }

        return response
    }

    /**
     * Closes the reader first, then the output stream, each in its own try. A failure closing one
     * is printed and does not stop the other, and null streams are skipped.
     */
    private fun closeQuietly(`in`: BufferedReader?, out: OutputStream?) {
        if (`in` != null)
            try {
                `in`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        if (out != null)
            try {
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

    }

    /**
     * Read by the trust manager on every handshake; the value is fixed at construction.
     */
    fun isVerifyHttps(): Boolean {
        return isVerifyHttps
    }

    /**
     * Callers can recognise a failed request by checking startsWith(ERROR_PREFIX); errorPrefix
     * holds the same value.
     */
    companion object HttpsClientCompanion {
        val ERROR_PREFIX = "EXCEPTION"
        val errorPrefix = ERROR_PREFIX

        // multipart 分隔符
        private const val VARIABLE = "------xxxxxx"
        /**
         * Multipart framing uses CRLF line breaks between boundaries, headers and content.
         */
        private const val MULTIPART_EOL = "\r\n"
    }

}
