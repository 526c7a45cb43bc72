/*
 * Runs a certificate workflow that combines backend HTTP calls with the Signet SDK, and every
 * outcome reaches the caller through a MessageCallback of String to String. Applying posts the
 * user's identity to the server, reads the returned registration code and passes it to the SDK's
 * COORDINATE registration, which yields an msspId. Recovery first asks the backend to change the
 * mobile number and then asks the SDK to retrieve the number by identity. Querying looks up a
 * certificate on this device by user name, checks its state with the SDK and reports the msspId.
 * compareDeviceId confirms with the backend that an msspId belongs to the device id stored on this
 * device.
 */
package com.fentador.qcdzhapp.bjca

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import cn.org.bjca.signet.component.core.activity.SignetCoreApi
import cn.org.bjca.signet.component.core.activity.SignetToolApi
import cn.org.bjca.signet.component.core.bean.results.SignetCommonResult
import cn.org.bjca.signet.component.core.bean.results.UserStateResult
import cn.org.bjca.signet.component.core.callback.CheckStateCallBack
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack
import cn.org.bjca.signet.component.core.enums.IdCardType
import cn.org.bjca.signet.component.core.enums.RegisterType

import com.google.gson.Gson
import com.fentador.qcdzhapp.bean.ApplyBjcaBean
import com.fentador.qcdzhapp.callback.MessageCallback
import com.fentador.qcdzhapp.net.NetUtil
import com.fentador.qcdzhapp.utils.AppUtils
import com.fentador.qcdzhapp.utils.BaseUtil
import com.fentador.qcdzhapp.utils.LogUtil
import com.fentador.qcdzhapp.utils.SystemUtil
import com.fentador.qcdzhapp.utils.ThreadPoolUtil

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.text.equals

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields, so one instance can serve every caller; it is reached through the companion's
 * util.
 */
class BjcaUtil {

    /**
     * Succeeds only after the SDK registration in apply succeeds, and then delivers the msspId.
     * Either of the two repeat codes fails with the fixed text "找回", so the caller can tell that
     * case apart from other errors. Any other returnCode is turned into a message from the
     * bjca_status_code.json asset.
     */
    fun applyBjcaCert(server: String, context: Context, name: String, cerNo: String, phone: String, tag:String, callback: MessageCallback<String, String>) {
        val url = "$server/addUserForBjca.action"
        // The initial capacity matches the three parameters put below.
        val map: HashMap<String, String> = HashMap(3)
        map["name"] = name
        map["paperNumber"] = cerNo
        map["phone"] = phone
        LogUtil.e("请求地址：$url，参数：$map")
        NetUtil.util.post(context, url, map, tag, object :MessageCallback<String,NetUtil.NetworkError>{
            override fun success(result: String) {
                LogUtil.e("获取注册码返回：$result")
                try {
                    //注册成功对返回码进行判断
                    val body = JSONObject(result)
                    val success = body.optBoolean("succss",false)
                    // The reply counts as failed only when neither the boolean read on the line
                    // above nor the string form of "success" is true. In that case the server's
                    // msg is used, or a default text when msg is absent.
                    if (!success && !TextUtils.equals("true",body.optString("success","false"))){
                        callback.fail(body.optString("msg","获取注册信息失败，请稍后再试"))
                        return
                    }
                    val objJson = body.optString("obj")
                    // If obj is missing, Gson returns null here and reading returnCode throws. The
                    // outer catch then reports the generic registration failure.
                    val bean = Gson().fromJson<ApplyBjcaBean>(objJson, ApplyBjcaBean::class.java)
                    when (bean.returnCode) {
                        BjcaConatnt.APPLY_SUCCESS_CODE -> {
                            if (!bean.userQrCode.isBlank()){
                                apply(context,bean.userQrCode, callback)
                            }else{
                                callback.fail("获取注册码为空")
                            }
                        }
                        BjcaConatnt.APPLY_REPEAT1, BjcaConatnt.APPLY_REPEAT2 -> {//已经注册，找回手机序列号重新申请证书
                            callback.fail("找回")
                        }
                        else -> {
                            var msg: String
                            try {
                                // Uses returnCode as a key into the asset's JSON object. A code
                                // that has no entry gets the "undefined error" default, and an
                                // asset that cannot be parsed gets the data-error text.
                                msg = JSONObject(BaseUtil.getInstance().getAssetResourceStr("bjca_status_code.json")).optString(bean.returnCode, "未定义错误，证书申请失败")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                msg = "数据异常，证书申请失败"
                            }
                            callback.fail(msg!!)
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    callback.fail("获取注册码失败")
                }
            }

            override fun fail(error: NetUtil.NetworkError) {
                LogUtil.e("获取注册码失败返回：${error.msg}")
                callback.fail(error.msg)
            }

        })
    }

    /**
     * Registers the certificate from the server-issued QR code in COORDINATE mode. A null SDK
     * result counts as failure, and success passes msspID on to the caller.
     */
    private fun apply(context: Context, userQrCode: String,callback: MessageCallback<String, String>) {
        SignetCoreApi.useCoreFunc(object : SignetBaseCallBack(context, userQrCode, RegisterType.COORDINATE) {
            override fun onBJCommonResult(result: SignetCommonResult?) {
                result ?: run {
                    callback.fail("证书申请失败")
                    return
                }
                if (BjcaConatnt.SUCCESS_CODE == result.errCode) {
                    callback.success(result.msspID)
                } else {
                    callback.fail(result.errMsg)
                }
            }
        })
    }
    /**
     * The SDK call runs only when the backend reply has success true. The phone number goes only
     * to the backend, while the SDK GETNUM call receives the name, the document number and the
     * IdCardType. On success the SDK's succData is the result.
     */
    fun findbackBjca(
        mContext: Context,
        server: String,
        name: String,
        cerNo: String,
        type: IdCardType,
        phone: String,
        callback: MessageCallback<String, String>
    ) {
        val url = "$server/changeMobileByBjca.action"
        val map = HashMap<String, String>(3)
        map["name"] = name
        map["phone"] = phone
        map["paperNumber"] = cerNo
        LogUtil.e("请求ur：:$url，参数：$map")
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, such as the main thread.
        AppUtils.getInstance().doVolley(url, map,object : Handler() {
            override fun handleMessage(msg: Message) {
                // The response arrives under the "value" key of the message data. An empty value
                // fails before any parsing is tried.
                if (msg == null || TextUtils.isEmpty(msg.data.getString("value"))) {
                    setResult(false,"修改认证信息失败", callback)
                    return
                }
                // 获取认证信息结果
                if (msg != null) {
                    val response = msg.data.getString("value")
                    LogUtil.e("修改手机结果：$response")
                    // JSONObject throws on a non-JSON body; that is caught here and reported as a
                    // failure through the callback.
                    val stateResult = try { JSONObject(response) } catch (e: JSONException) { setResult(false,"修改认证信息失败", callback); return }

                    if (stateResult.optBoolean("success",false)) {
                        // Only SUCCESS_CODE counts as success. A null result is reported as the
                        // phone not being registered.
                        SignetCoreApi.useCoreFunc(object : SignetBaseCallBack(mContext, name,RegisterType.GETNUM,cerNo, type) {
                            override fun onBJCommonResult(result: SignetCommonResult?) {
                                if(result == null){
                                    setResult(false,"手机未注册", callback)
                                }
                                else if (BjcaConatnt.SUCCESS_CODE != result.errCode) {
                                    setResult(false,result.errMsg, callback)
                                } else {
                                    setResult(true,result.succData, callback)
                                }
                            }
                        })
                    }else{
                        setResult(false,"修改认证机信息失败", callback)
                    }
                }
            }
        })
    }
    /**
     * Works like the overload above, except that the URL comes from AppUtils under the key
     * xgsjhm_bj and the phone is sent as "mobile" instead of "phone".
     */
    fun findbackBjca(
        mContext: Context,
        name: String,
        cerNo: String,
        type: IdCardType,
        phone: String,
        callback: MessageCallback<String, String>
    ) {
        val url = AppUtils.getInstance().getUrl("xgsjhm_bj")
        val map = HashMap<String, String>(3)
        map["name"] = name
        map["mobile"] = phone
        map["paperNumber"] = cerNo
        LogUtil.e("请求ur：:$url，参数：$map")
        AppUtils.getInstance().doVolley(url, map,object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg == null || TextUtils.isEmpty(msg.data.getString("value"))) {
                    setResult(false, "修改认证信息失败",callback)
                    return
                }
                // 获取认证信息结果
                if (msg != null) {
                    val response = msg.data.getString("value")
                    LogUtil.e("修改手机结果：$response")
                    val stateResult = try { JSONObject(response) } catch (e: JSONException) { setResult(false,"修改认证信息失败", callback); return }

                    if (stateResult.optBoolean("success",false)) {
                        SignetCoreApi.useCoreFunc(object : SignetBaseCallBack(mContext, name,RegisterType.GETNUM,cerNo, type) {
                            override fun onBJCommonResult(result: SignetCommonResult?) {
                                if(result == null){
                                    setResult(false,"手机未注册", callback)
                                }
                                else if (BjcaConatnt.SUCCESS_CODE != result.errCode) {
                                    setResult(false,result.errMsg, callback)
                                } else {
                                    setResult(true,result.succData, callback)
                                }
                            }
                        })
                    }else{
                        setResult(false,"修改认证机信息失败", callback)
                    }
                }
            }
        })
    }

    /**
     * The user list is read at once on the calling thread, but it is handled 2 seconds later on a
     * scheduled pool thread. Callbacks from this method therefore never run on the caller's
     * thread.
     */
    fun queryBjca(context: Context,  name: String, callback: MessageCallback<String, String>) {
        val result = SignetToolApi.getUserList(context)
        ThreadPoolUtil.newScheduledThreadPool().schedule(Runnable {
            if (result == null) {//没证书
                callback.fail(BjcaConatnt.NO_CERT)
            } else {
                val userListMap = result.userListMap
                if (userListMap != null && userListMap.size > 0) {
                    var msspid: String? = null
                    var realName: String
                    // Goes through the map, whose keys are msspIds and whose values are user
                    // names. The first name that matches while ignoring case wins, so with
                    // duplicate names the map's iteration order decides which msspId is chosen.
                    for ((key, value) in userListMap) {
                        realName = value
                        LogUtil.e("key：$key，value：$value")
                        if (name.equals(realName, ignoreCase = true)) {//找到证书
                            msspid = key
                            break
                        }
                    }
                    if (msspid == null) {//本设备没证书
                        setResult(false, BjcaConatnt.NO_CERT, callback)
                    } else {//本设备有证书，校验证书状态
                        checkUseful(context,msspid,callback)
                    }
                } else {
                    // A null map and an empty map both report NO_CERT, the same as when no name
                    // matches.
                    setResult(false, BjcaConatnt.NO_CERT, callback)
                }
            }
        }, 2, TimeUnit.SECONDS)
    }

    /**
     * Asks the SDK for the key state of msspId. A null result is reported as HAVE_CERT_NOTUSEFUL,
     * and a failed check passes on the SDK's errMsg.
     */
    private fun checkUseful(context: Context, msspId: String, callback: MessageCallback<String, String>) {
        SignetCoreApi.useCoreFunc(object : CheckStateCallBack(context, msspId) {
            override fun onCheckKeyStateResult(stateResult: UserStateResult?) {
                if (stateResult == null) {
                    setResult(false, BjcaConatnt.HAVE_CERT_NOTUSEFUL, callback)
                } else if (BjcaConatnt.SUCCESS_CODE == stateResult.errCode) {//校验成功，判断证书是否可用
                    // Only SDK_HAVE_USEFUL yields success, and its payload is the msspId. Any
                    // other state code is passed to fail as the message, so callers can compare it
                    // with the BjcaConatnt state values.
                    if (stateResult.userStateCode == BjcaConatnt.SDK_HAVE_USEFUL) {//证书可用，返回msspId
                        setResult(true,msspId,callback)
                    } else {//"本设备有证书,但证书不可用"
                        setResult(false,stateResult.userStateCode,callback)
                    }
                } else {//校验失败
                    setResult(false,stateResult.errMsg,callback)
                }
            }
        })
    }
    /**
     * Succeeds with the server's device id only when the backend knows this msspId and its stored
     * device id equals the one saved locally.
     */
    fun compareDeviceId(server:String,context:Context,msspId:String,tag:String,callback:MessageCallback<String,String>){
        val url = "$server/queryMssgUserMobile.action"
        val map = HashMap<String, String>()
        map["msspId"] = msspId
        LogUtil.e("对比北京CA请求url:$url，参数：$map")
        NetUtil.util.post(context, url, map, tag, object :MessageCallback<String,NetUtil.NetworkError>{
            override fun success(result: String) {
                try {
                    val body = JSONObject(result)
                    val success = body.optBoolean("success",false)
                    // A missing or false success flag uses the server's message, falling back to a
                    // text that tells the user to apply for a certificate.
                    if (!success){
                        callback.fail(body.optString("message","未注册，请申请证书"))
                        return
                    }
                    // The local value is read from shared preferences under device_id. A mismatch
                    // with the server's obj is reported with the same "not registered" text as an
                    // unknown msspId.
                    val device_id = SystemUtil.getSharedString("device_id")
                    val deviceId = body.optString("obj", "")
                    if (TextUtils.equals(device_id, deviceId)) {
                        callback.success(deviceId)
                    } else {
                        callback.fail("未注册，请申请证书")
                    }

                }catch (e:Exception){
                    LogUtil.e("对比北京CA失败，${e.message}")
                    callback.fail("对比北京CA失败")
                }
            }
            override fun fail(error: NetUtil.NetworkError) {
                LogUtil.e("对比北京CA， 请求后台错误${error.msg}")
                // The network error text is only logged, and the caller gets a fixed message.
                callback.fail("对比北京CA失败，请求后台失败")
            }
        })
    }
    /**
     * Sends msg to success when success is true and to fail otherwise. Exactly one of the
     * callback's methods is called for each call.
     */
    internal fun setResult(success: Boolean, msg: String,callback: MessageCallback<String,String>) {
        if (success) callback.success(msg) else callback.fail(msg)
    }
    companion object {
        /**
         * Builds the single shared instance on first access, with synchronized initialization so
         * that concurrent first calls still get the same object.
         */
        val util: BjcaUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BjcaUtil()
        }
    }
}
