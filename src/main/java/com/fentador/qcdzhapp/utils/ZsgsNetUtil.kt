/*
 * Creates one shared Retrofit client for ZsgsApiService and builds signed request fields. The
 * first read of service runs initService. That sets up an OkHttp client with body logging and a
 * path-rewriting interceptor, aimed at the server chosen for GsConfig.AREA. getRequestMap returns
 * a HashMap that fits the service methods' @FieldMap parameters, with a sign field computed over
 * the other fields.
 */
package com.fentador.qcdzhapp.utils

import com.fentador.qcdzhapp.config.GsConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

class ZsgsNetUtil {
    companion object {
        @JvmStatic
        val service:ZsgsApiService by lazy {
            initService()
        }

        private fun initService(): ZsgsApiService {
            var logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                LogUtil.e(message)
            })
            // BODY level writes the full request and response bodies through LogUtil.e, signed
            // fields included.
            logging.level = HttpLoggingInterceptor.Level.BODY
            // Interceptors run in the order they are added, so the logger sees the URL before
            // RootNameIntercept strips %2F from it.
            val build = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(RootNameIntercept()).build()
            val baseUrl = AppUtils.getInstance().getAppserver(GsConfig.AREA)
            val retrofit = Retrofit.Builder()
                .client(build)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(ZsgsApiService::class.java)
        }


        fun getRequestMap(api:String): HashMap<String, String> {
            val map = HashMap<String, String>(4)
            map["api"] = api
            map["version"] = "1"
            map["time"] = System.currentTimeMillis().toString()
            val keys = ArrayList(map.keys)
            // Sorting the keys gives a fixed order (api, time, version), so the signed text does
            // not depend on HashMap iteration order.
            keys.sort()
            val sign = StringBuilder()
            for (i in 0 until map.size) {
                val key = keys.get(i)
                val value = map.get(key)
                sign.append(key).append("=").append(value)
                // The separator goes only between pairs, so the text never ends with a trailing &.
                if (i != map.size - 1) {
                    sign.append("&")
                }
            }
            // The stored key is appended with no added separator, so the default's leading &
            // serves as one.
            val passKey =
                SystemUtil.getSharedString("detailInfoPassKey", "&obrilio")
            // Signature is the MD5 of the sorted query string with the pass key appended, e.g.
            // "api=x&time=1700000000000&version=1&obrilio"; "sign" is added after signing so it is
            // never part of the signed text.
            map["sign"] = EncodeUtil.md5Encryption("${sign}$passKey")
            return map
        }
    }


    // Removes encoded slashes that the {root} path parameter leaves in the URL path
    class RootNameIntercept : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
            var encodedPath = request.url().encodedPath()
            // Each %2F is dropped, not decoded, so a root of "a/b" sent as "a%2Fb" becomes the
            // single segment "ab".
            encodedPath = encodedPath.replace("%2F", "")
            val url = request.url()
            val newUrl = url.newBuilder().encodedPath(encodedPath).build()
            // Only the URL changes; newBuilder keeps the original method, headers and body.
            val build = builder.url(newUrl).build()
            return chain.proceed(build)
        }
    }

}
