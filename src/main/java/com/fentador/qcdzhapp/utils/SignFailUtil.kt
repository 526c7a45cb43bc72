/*
 * Uploads failed-signature records to a URL built from the area code. uploadFailInfo joins the new
 * record to any list stored under sign_fail_tag and turns the records into a JSON array string. It
 * posts that string as signatureFailLogs through doVolley, and the Handler callback maps the
 * reply's what value to the caller's success or fail.
 */
package com.fentador.qcdzhapp.utils

import android.os.Handler
import android.os.Message

import com.google.gson.Gson
import com.fentador.qcdzhapp.bean.SignFailBean
import com.fentador.qcdzhapp.bean.SignFailList
import com.fentador.qcdzhapp.callback.MessageCallback

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

/*
 * 模块名：上传签名失败信息
 */
class SignFailUtil(val areaCode: String) {

    /**
     * Built on first access from the areaCode given at construction.
     */
    val url: String by lazy {
        AppUtils.getInstance().getUrl(areaCode, "saveSignFailLog")
    }

    fun uploadFailInfo(bean: SignFailBean, callBack: MessageCallback<String, String>) {
        val list = ArrayList<SignFailBean>()
        val json = SystemUtil.getSharedString("sign_fail_tag")
        if (json != null) {
            val failBeen = Gson().fromJson(json, SignFailList::class.java)
            // Stored records come first and the new one goes last, so two stored records plus one
            // new record give three entries.
            failBeen.data.add(bean)
            list.addAll(failBeen.data)
        } else {
            list.add(bean)
        }
        val jsonArray = JSONArray()
        for (failBean in list) {
            jsonArray.put(failBean)
        }
        //转义字符串
        var jsonArrayString = jsonArray.toString()
        // When an element was written as a quoted string holding an object, these replacements
        // turn it into a nested object, e.g. "{\"a\":1}" becomes {"a":1}.
        jsonArrayString = jsonArrayString.replace("\"{", "{").replace("}\"", "}").replace("\\\"", "\"")
        val param = HashMap<String, String>(1)
        param["signatureFailLogs"] = jsonArrayString
        AppUtils.getInstance().doVolley(url, param, Handler(Handler.Callback { it: Message ->
            LogUtil.e("上传签名失败信息的返回值：" + it.data.getString("varlue"))
            // A what of 1 means success; any other value counts as a failed upload.
            if (it.what != 1) {
                callBack.fail("上传失败")
            } else {
                callBack.success("上传成功")
                LogUtil.e("上传成功")

            }
            // Returning true marks the message as handled by this callback.
            true
        }))
    }
}
