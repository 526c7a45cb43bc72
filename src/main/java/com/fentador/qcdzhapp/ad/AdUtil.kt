/*
 * A singleton client for a hand-signature flow on PDFs. It reads business fields from QR content
 * and sends an SMS code, checks that code, and asks the server for the signing method, the signer,
 * the signature box and the PDF. It then uploads the signed file. Every request joins getUrl()
 * with a fixed endpoint path and hands the work to AppUtils or CommonUtil. Results come back as
 * Handler messages keyed by msg.what and are passed on to a MessageCallback. Because each Handler
 * is built with only a Callback, it binds to the calling thread's Looper, so the methods must be
 * called from a thread that has one.
 */
package com.fentador.qcdzhapp.ad

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.google.gson.Gson
import com.fentador.qcdzhapp.callback.MessageCallback
import com.fentador.qcdzhapp.config.Config
import com.fentador.qcdzhapp.utils.AppUtils
import com.fentador.qcdzhapp.utils.CommonUtil
import com.fentador.qcdzhapp.utils.LogUtil
import com.fentador.qcdzhapp.utils.SystemUtil
import org.json.JSONObject
import java.io.File

/**
 * The private constructor means the companion's instance is the only way to get an object, so
 * serverUrl is shared by every caller.
 */
class AdUtil private constructor(){
    /**服务器地址*/
    var serverUrl:String = ""
    //发送短信
    private val sendMsg = "/appInterface/sendMessages"
    //校验短信验证码
    private val checkMsg = "/appInterface/checkMessages"
    //下载pdf
    private val downLoadPdf = "/appInterface/downloadPDF"
    //签名方式
    private val signWay = "/appInterface/getSingConfig"
    //签名人员信息
    private val signPersions = "/appInterface/getSignPeople"
    //签名位置坐标信息
    private val signPosition = "/appInterface/getSignaturePlace"
    //上传签名后的pdf
    private val pdfUpload = "/appInterface/uploadPdf"

    /**
     * Sets the default server address; getUrl uses it only when no address is stored locally.
     */
    init {
        if (TextUtils.equals("001", Config.AREA)){
        }
        serverUrl = "http://192.168.16.36:8080"
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates exactly one instance even when several threads touch it first
         * at the same time.
         */
        val instance: AdUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdUtil() }
    }

    /**优先使用本地保存的服务器地址*/
    fun getUrl():String{
        // Any non-null stored value is returned as is, without further checks.
        val url = SystemUtil.getSharedString("ad_server_url")
        if (url != null){
            return url
        }
        return serverUrl
    }

    /**解析二维码内容，业务数据齐全时向其中的手机号发送短信验证码，成功后回调该手机号*/
    fun qrCodeHandSignPrepare(content: String, callback: MessageCallback<String, String>){
        // All six fields must be present and non-empty before an SMS is sent, even though only
        // phoneNumber is used here.
        val map = AppUtils.getInstance().contentToMap(content)
        val userName = map["userName"]
        val cerNo = map["cerNo"]
        val busiId = map["busiId"]
        val phoneNumber: String? = map["phoneNumber"]
        val area = map["area"]
        val apptype = map["apptype"]
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(cerNo) || TextUtils.isEmpty(busiId) || TextUtils.isEmpty(phoneNumber)
            || TextUtils.isEmpty(area) || TextUtils.isEmpty(apptype)){
            callback.fail("业务数据缺失")
            return
        }
        phoneNumber?.let {
            CommonUtil.getInstance().sendMessagePhone(it,null,null,null,null,object :MessageCallback<String,String>{
                override fun success(obj: String?) {
                    // Passes the phone number on, not the server reply, so the caller can feed it
                    // to checkPhoneCode.
                    callback.success(it)
                }
                override fun fail(msg: String?) {
                    callback.fail(msg)
                }
            })
        }
    }

    /**校验验证码*/
    fun checkPhoneCode(phone: String, code:String, callback:MessageCallback<String,String>){
        // The callback gets fixed success and failure texts, so any detail from checkCode is
        // dropped.
        CommonUtil.getInstance().checkCode(phone,code,object :MessageCallback<String,String>{
            override fun success(obj: String?) {
                callback.success("短信验证成功")
            }
            override fun fail(obj: String?) {
                callback.fail("短信验证失败")
            }
        })
    }

    /**获取签名人员*/
    fun getSignPersion(busiId: String, apptype: String, companyId: String, cerNo: String, callback:MessageCallback<SignPersions.AllsignBean, String>){
        // cerNo is not sent to the server; it is only matched locally against each returned
        // signer's cerno.
        val map = HashMap<String,String?>(3)
        map["busiId"] = busiId
        map["apptype"] = apptype
        map["companyId"] = companyId
        LogUtil.e("签名人员请求参数：$map")
        AppUtils.getInstance().doVolley(getUrl() + signPersions,map,Handler(object :Handler.Callback{
            override fun handleMessage(msg: Message): Boolean {
                // For doVolley, what == 1 means success, with the response body under "value".
                if (msg.what != 1) {
                    callback.fail("获取签名人员信息失败")
                } else {
                    val response = msg.data.getString("value")
                    val signPersions = Gson().fromJson(response, SignPersions::class.java)
                    LogUtil.e("签名人员信息：$response")
                    // The reply counts as a success only when its result field is the string "1".
                    if (TextUtils.equals("1",signPersions.result)){
                        // forEach is inline, so return true leaves handleMessage itself; the first
                        // matching signer wins and the failure below is skipped.
                        signPersions.allsign.forEach {
                            if (TextUtils.equals(cerNo,it.cerno)){
                                callback.success(it)
                                return true
                            }
                        }
                        // Reached when no entry matches, including when allsign is empty.
                        callback.fail("当前人员不要签名列表中")
                    } else {
                        callback.fail(signPersions.msg)
                    }
                }
                return true
            }
        }))
        }


    /**获取签名方式*/
    fun getSignWag(callback:MessageCallback<String,String>){
        AppUtils.getInstance().doVolley(getUrl() + signWay,null,Handler(object:Handler.Callback{
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what != 1) {
                    callback.fail("获取签名方式失败")
                } else {
                    val response = msg.data.getString("value")
                    val jsonObject = JSONObject(response)
                    if (TextUtils.equals("1",jsonObject.optString("result"))){
                        // When relSigns is absent, the fixed default string is returned as the
                        // signing method.
                        callback.success(jsonObject.optString("relSigns","3_4"))
                    } else {
                        callback.fail(jsonObject.optString("msg","获取签名方式失败"))
                    }
                }
                return true
            }
        }))
    }

    /**下载pdf*/
    fun downLoadPdf(busiId: String?, apptype: String?, callback:MessageCallback<String,String>){
        // Both parameters are interpolated into the query, so a null argument becomes the literal
        // text "null".
        val url = "${getUrl()}${downLoadPdf}?busiId=$busiId&apptype=$apptype"
        LogUtil.e("pdf下载地址：$url")
        // The current millisecond timestamp is used as the local file name.
        AppUtils.getInstance().downLoadFile(System.currentTimeMillis().toString(),url,Handler(object:Handler.Callback{
            override fun handleMessage(msg: Message): Boolean {
                // downLoadFile uses its own codes: 0 means finished with the path under "path", 1
                // is progress, and 2 is failure; any other value is ignored.
                when(msg.what){
                    0 ->{
                        val path = msg.data.getString("path")
                        callback.success(path)
                    }
                    1 ->{
                        LogUtil.e("下载进度："+msg.data.getString("progress")!!)
                    }
                    2 ->{
                        LogUtil.e("下载失败："+msg.data.getString("value"))
                        callback.fail("文件下载失败")
                    }
                }
                return true
            }
        }))
    }

    /**获取签名位置坐标*/
    fun getSignPosition(cerNo: String, busiId: String, apptype: String, flag: String, callback: MessageCallback<SignPosition, String>){
        val map = HashMap<String,String?>(4)
        map["busiId"] = busiId
        map["apptype"] = apptype
        map["flag"] = flag
        map["cerNo"] = cerNo
        AppUtils.getInstance().doVolley(getUrl() + signPosition,map,Handler(object:Handler.Callback{
            override fun handleMessage(msg: Message): Boolean {
                if (msg.what != 1) {
                    callback.fail("获取签名位置失败")
                } else {
                    val response = msg.data.getString("value")
                    val jsonObject = JSONObject(response)
                    val result = jsonObject.optString("result")
                    if (result == "1") {
                        val x0 = jsonObject.optInt("x0", 0)
                        val y0 = jsonObject.optInt("y0", 0)
                        val x1 = jsonObject.optInt("x1", 0)
                        val y1 = jsonObject.optInt("y1", 0)
                        val pagenum = jsonObject.optInt("pagenum", 0)
                        // A missing coordinate defaults to 0, so any zero corner rejects the box.
                        // For example, x0=10, y0=20, x1=0, y1=40 fails. pagenum may still be 0.
                        if (x0 == 0 || y0 == 0 || x1 == 0 || y1 == 0){
                            callback.fail("获取签名位置无效")
                        } else {
                        val signPosition = SignPosition(x0, y0, x1, y1, pagenum)
                        callback.success(signPosition)
                        }
                    } else {
                        callback.fail(jsonObject.optString("msg","获取签名位置失败"))
                    }
                }
                return true
            }
        }))
    }

    /**上传签名后的pdf*/
    fun uploadPdf(context: Context,busiId: String,apptype: String,filePath: String,callback:MessageCallback<String,String>){
        val url = getUrl() + pdfUpload
        // Only busiId and apptype go with the file; the file itself is sent under the field name
        // "uploadfile".
        val map = HashMap<String,String?>(2)
        map["busiId"] = busiId
        map["apptype"] = apptype
        val list = ArrayList<File>()
        list.add(File(filePath))
        AppUtils.getInstance().upLoadFile(context,url,list,map,"uploadfile", Handler(object :Handler.Callback{
            override fun handleMessage(msg: Message): Boolean {
                // upLoadFile's codes differ from downLoadFile's: 1 means success, 2 is a float
                // progress, and 3 is failure.
                when(msg.what){
                    1 ->{
                        LogUtil.e("上传成功，"+msg.data.getString("value"))
                        callback.success("PDF上传成功")
                    }
                    2 ->{
                        LogUtil.e("上传进度："+msg.data.getFloat("progress"))
                    }
                    3 ->{
                        LogUtil.e("上传失败："+msg.data.getString("value"))
                        callback.fail("PDF上传失败")
                    }
                }
                return true
            }
        }))
    }

}
