/*
 * Carries a certificate holder's identity as nullable string fields and converts them to and from
 * JSON text and a distinguished-name string. The String constructor fills fields from a JSON
 * object and requires userName and cardNum. toString writes every non-null field back under the
 * same key names, so a result with both required keys parses again through that constructor.
 * toX500String uses only cardNum and userName, ignoring the other fields.
 */
package com.seldebex.hnxacasdk.bean

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class UserCertInfo : Serializable {
    var userName: String? = null
    var cardNum: String? = null
    var province: String? = null
    var mobilePhone: String? = null
    var local: String? = null
    var regArea: String? = null
    var regTax: String? = null
    /**
     * extend1 to extend10 are open slots: each is read and written under its own key name, and
     * nothing here gives them a meaning.
     */
    var extend1: String? = null
    var extend2: String? = null
    var extend3: String? = null
    var extend4: String? = null
    var extend5: String? = null
    var extend6: String? = null
    var extend7: String? = null
    var extend8: String? = null
    var extend9: String? = null
    var extend10: String? = null


    /**
     * Leaves every field null; callers fill them through the public properties.
     */
    constructor() {}
    /**
     * Parses in place: the required keys are checked first, then each optional key is copied only
     * when present, so absent keys leave their fields null. Any JSONException, from malformed text
     * or a missing required key, is printed and swallowed, and the object keeps whatever was set
     * before the failure. For example, {"userName":"A"} gives userName A and leaves cardNum and
     * every later field null. Since nothing is thrown, a caller can only see a failed parse by
     * checking for null fields.
     */
    constructor(userCertInfoJson: String) {
        try {
            val userCert = JSONObject(userCertInfoJson)
            // This exception is caught by the catch at the end of the constructor, so a missing
            // key stops parsing there instead of reaching the caller.
            if (!userCert.has("userName")) {
                throw JSONException("userName不能为空")
            }
            userName = userCert.getString("userName")
            if (!userCert.has("cardNum")) {
                throw JSONException("cardNum不能为空")
            }
            cardNum = userCert.getString("cardNum")
            if (userCert.has("province")) {
                province = userCert.getString("province")
            }
            if (userCert.has("mobilePhone")) {
                mobilePhone = userCert.getString("mobilePhone")
            }
            if (userCert.has("local")) {
                local = userCert.getString("local")
            }
            if (userCert.has("regArea")) {
                regArea = userCert.getString("regArea")
            }
            if (userCert.has("regTax")) {
                regTax = userCert.getString("regTax")
            }
            if (userCert.has("extend1")) {
                extend1 = userCert.getString("extend1")
            }
            if (userCert.has("extend2")) {
                extend2 = userCert.getString("extend2")
            }
            if (userCert.has("extend3")) {
                extend3 = userCert.getString("extend3")
            }
            if (userCert.has("extend4")) {
                extend4 = userCert.getString("extend4")
            }
            if (userCert.has("extend5")) {
                extend5 = userCert.getString("extend5")
            }
            if (userCert.has("extend6")) {
                extend6 = userCert.getString("extend6")
            }
            if (userCert.has("extend7")) {
                extend7 = userCert.getString("extend7")
            }
            if (userCert.has("extend8")) {
                extend8 = userCert.getString("extend8")
            }
            if (userCert.has("extend9")) {
                extend9 = userCert.getString("extend9")
            }
            if (userCert.has("extend10")) {
                extend10 = userCert.getString("extend10")
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets just the two fields that the JSON constructor treats as required.
     */
    constructor(userName: String, cardNum: String) : super() {
        this.userName = userName
        this.cardNum = cardNum
    }

    /**
     * Each present part is appended with a trailing comma, and C=CN, is always added last. For
     * cardNum 110 and userName Li the result is CN=110,OU=Li,C=CN, and with both null it is just
     * C=CN,.
     */
    fun toX500String(): String {
        val sbDN: StringBuilder = StringBuilder()
        if (cardNum != null) {
            sbDN.append("CN=$cardNum,")
        }
        if (userName != null) {
            sbDN.append("OU=$userName,")
        }
        sbDN.append("C=CN,")
        return sbDN.toString()
    }

    /**
     * Puts only non-null fields, so null values never appear as keys. Each put has its own try, so
     * an exception on one key is printed and the remaining keys are still written.
     */
    override fun toString(): String {
        val userCert = JSONObject()
        if (userName != null) {
            try {
                userCert.put("userName", userName)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (cardNum != null) {
            try {
                userCert.put("cardNum", cardNum)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (mobilePhone != null) {
            try {
                userCert.put("mobilePhone", mobilePhone)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (province != null) {
            try {
                userCert.put("province", province)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        if (local != null) {
            try {
                userCert.put("local", local)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        if (regArea != null) {
            try {
                userCert.put("regArea", regArea)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        if (regTax != null) {
            try {
                userCert.put("regTax", regTax)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        // The extend slots follow the same pattern, under the key names the JSON constructor
        // reads.
        if (extend1 != null) {
            try {
                userCert.put("extend1", extend1)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend2 != null) {
            try {
                userCert.put("extend2", extend2)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend3 != null) {
            try {
                userCert.put("extend3", extend3)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend4 != null) {
            try {
                userCert.put("extend4", extend4)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend5 != null) {
            try {
                userCert.put("extend5", extend5)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend6 != null) {
            try {
                userCert.put("extend6", extend6)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend7 != null) {
            try {
                userCert.put("extend7", extend7)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend8 != null) {
            try {
                userCert.put("extend8", extend8)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend9 != null) {
            try {
                userCert.put("extend9", extend9)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        if (extend10 != null) {
            try {
                userCert.put("extend10", extend10)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        // An object whose fields are all null serializes to {}.
        return userCert.toString()
    }

}
