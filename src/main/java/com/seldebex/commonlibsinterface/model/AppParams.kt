/*
 * Holds the parameters a caller hands to the library: app key, device name, PIN, package name,
 * user name and business number, all defaulting to empty strings. An instance can be built empty,
 * from explicit values, or parsed from a JSON string. toString writes the non-empty fields back as
 * JSON that the JSON constructor reads again, so the two round-trip. toStrings builds a fixed
 * positional array instead, adding getVerifyParams() to the key and ServerConfig.serverCode in
 * place of businessNo.
 */
package com.seldebex.commonlibsinterface.model

import com.seldebex.commonlibsinterface.util.ServerConfig
import com.seldebex.commonlibsinterface.util.getVerifyParams
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

class AppParams : Serializable {
    /** 标志应用的密钥  */
    var thirdAppKey = ""
    /** 设备的唯一识别号  */
    var deviceName = ""
    /** PIN码  */
    var pin = ""
    /** 使用第三方UI则不使用当前属性，用户包名  */
    var thirdAppSupperPackageName = ""
    /** 用户名称  */
    var thirdAppUserName = ""
    /** 业务功能号  */
    var businessNo = ""

    constructor()
    constructor(
        thirdAppKey: String,
        deviceName: String,
        pin: String,
        thirdAppSupperPackageName: String,
        thirdAppUserName: String,
        businessNo: String,
    ) {
        this.thirdAppKey = thirdAppKey
        this.deviceName = deviceName
        this.thirdAppSupperPackageName = thirdAppSupperPackageName
        this.thirdAppUserName = thirdAppUserName
        if (businessNo.isNotEmpty()) {
            this.businessNo = businessNo
        }
        if (pin.isNotEmpty()) {
            this.pin = pin
        }
    }

    /**
     * Only keys present in the JSON overwrite a field, so "{\"pin\":\"1234\"}" sets just pin. On a
     * JSONException the stack trace is printed and no exception leaves the constructor. Fields
     * read before the failure keep their values and the rest stay empty.
     */
    constructor(jsonParams: String) {
        try {
            val jsonObject = JSONObject(jsonParams)
            if (jsonObject.has("thirdAppKey")) thirdAppKey =
                jsonObject.getString("thirdAppKey")
            if (jsonObject.has("deviceName")) deviceName =
                jsonObject.getString("deviceName")
            if (jsonObject.has("thirdAppSupperPackageName")) thirdAppSupperPackageName =
                jsonObject.getString("thirdAppSupperPackageName")
            if (jsonObject.has("thirdAppUserName")) thirdAppUserName =
                jsonObject.getString("thirdAppUserName")
            if (jsonObject.has("pin")) pin = jsonObject.getString("pin")
            if (jsonObject.has("businessNo")) businessNo =
                jsonObject.getString("businessNo")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 转换成string
     */
    override fun toString(): String {
        // Empty fields are left out, so an instance with only pin "1" gives {"pin":"1"} and a
        // fully empty one gives "{}".
        val jsonObject = JSONObject()
        try {
            if (thirdAppKey.isNotEmpty()) jsonObject.put(
                "thirdAppKey",
                thirdAppKey
            )
            if (deviceName.isNotEmpty()) jsonObject.put("deviceName", deviceName)
            if (pin.isNotEmpty()) jsonObject.put("pin", pin)
            if (thirdAppSupperPackageName.isNotEmpty()) jsonObject.put(
                "thirdAppSupperPackageName",
                thirdAppSupperPackageName
            )
            if (thirdAppUserName.isNotEmpty()) jsonObject.put(
                "thirdAppUserName",
                thirdAppUserName
            )
            if (businessNo.isNotEmpty()) jsonObject.put("businessNo", businessNo)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * Consumers read this array by position: 0 key plus verify suffix, 1 device, 2 pin, 3 package,
     * 4 user, 5 server code; businessNo is not included.
     */
    fun toStrings(): Array<String> {
        return arrayOf(
            (thirdAppKey + getVerifyParams()),
            deviceName,
            pin,
            thirdAppSupperPackageName,
            thirdAppUserName,
            ServerConfig.serverCode
        )
    }
}
