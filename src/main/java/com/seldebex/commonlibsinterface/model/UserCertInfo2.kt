/*
 * Holds a personal certificate holder's details as strings that default to empty, and converts
 * them between three forms: a JSON string read by the string constructor, JSON written by
 * toString, and an X.500-style subject from toX500String. toString writes only non-empty fields,
 * while the parser requires userName and cardNum, so an object with either one empty does not
 * survive a round trip through JSON. Parse errors are printed and swallowed, so construction never
 * fails. Callers get whatever fields were set before the error.
 */
package com.seldebex.commonlibsinterface.model

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * 证书个人用户信息
 */
class UserCertInfo2 : Serializable {
    /** 姓名  **/
    var userName : String = ""
    /** 身份证 **/
    var cardNum : String = ""
    /** 手机号  **/
    var mobilePhone : String = ""
    /** 省份  **/
    var province : String = ""
    /** 地址信息  **/
    var local : String = ""
    /**
     * Like every field except userName and cardNum, this is copied to and from JSON but never
     * reaches toX500String.
     */
    var regArea : String = ""
    var regTax : String = ""
    /**  扩展项1  **/
    var extend1 : String = ""
    /**  扩展2  **/
    var extend2 : String = ""
    /**  扩展3  **/
    var extend3 : String = ""
    /**    扩展4 **/
    var extend4 : String = ""
    /**    扩展5 **/
    var extend5 : String = ""
    /**    扩展6 **/
    var extend6 : String = ""
    /**    扩展7 **/
    var extend7 : String = ""
    /**    扩展8 **/
    var extend8 : String = ""
    /**    扩展9 **/
    var extend9 : String = ""
    /**    扩展10 **/
    var extend10 : String = ""

    /**
     * The no-argument form leaves every field as the empty string, which toString treats as
     * absent.
     */
    constructor (){}

    /**
     * 根据个人证书信息转换成的json，创建个人证书信息对象
     * @param userCertInfoJson  个人证书信息转换成的json
     */
    constructor(userCertInfoJson: String) {
        // Any JSONException below, including the two thrown for missing keys, lands in the catch,
        // so the object is still built, with partial data.
        try {
            // Malformed text fails here, before any field is set, leaving all fields empty.
            val jsonObject = JSONObject(userCertInfoJson)
            if (jsonObject.has("userName")){
                userName = jsonObject.getString("userName")
            }else {
                // Thrown when the key is absent. Because cardNum is read after this, a missing
                // userName also leaves cardNum and every optional field empty, even if they are
                // present in the input.
                throw JSONException("userName不能为空")
            }
            // Same rule for cardNum: the fields after this point are only read when both required
            // keys exist.
            if (jsonObject.has("cardNum")){
                cardNum = jsonObject.getString("cardNum")
            }else {
                throw JSONException("cardNum不能为空")
            }
            // Optional keys: an absent key keeps the empty default instead of failing.
            if (jsonObject.has("province")){
                province = jsonObject.getString("province")
            }
            if (jsonObject.has("mobilePhone")){
                mobilePhone = jsonObject.getString("mobilePhone")
            }
            if (jsonObject.has("local")){
                local = jsonObject.getString("local")
            }
            if (jsonObject.has("regArea")){
                regArea = jsonObject.getString("regArea")
            }
            if (jsonObject.has("regTax")){
                regTax = jsonObject.getString("regTax")
            }
            if (jsonObject.has("extend1")){
                extend1 = jsonObject.getString("extend1")
            }
            if (jsonObject.has("extend2")){
                extend2 = jsonObject.getString("extend2")
            }
            if (jsonObject.has("extend3")){
                extend3 = jsonObject.getString("extend3")
            }
            if (jsonObject.has("extend4")){
                extend4 = jsonObject.getString("extend4")
            }
            if (jsonObject.has("extend5")){
                extend5 = jsonObject.getString("extend5")
            }
            if (jsonObject.has("extend6")){
                extend6 = jsonObject.getString("extend6")
            }
            if (jsonObject.has("extend7")){
                extend7 = jsonObject.getString("extend7")
            }
            if (jsonObject.has("extend8")){
                extend8 = jsonObject.getString("extend8")
            }
            if (jsonObject.has("extend9")){
                extend9 = jsonObject.getString("extend9")
            }
            if (jsonObject.has("extend10")){
                extend10 = jsonObject.getString("extend10")
            }
        }catch (e : JSONException){
            // Only prints the trace, so the caller cannot tell a failed parse from input whose
            // fields really were empty.
            e.printStackTrace()
        }
    }

    /**
     * 构造证书个人用户信息
     * @param userName          姓名
     * @param cardNum           身份证号码
     */
    constructor(userName: String, cardNum: String) {
        // Sets just the two required fields; the rest stay empty.
        this.userName = userName;
        this.cardNum = cardNum;
    }

    /**
     * 个人证书信息转换成X500的value值
     * @return 个人证书信息X500
     */
    fun toX500String(): String {
        // Builds comma-terminated parts in the order CN, OU, C. For cardNum "123" and userName
        // "Li" the result is "CN=123,OU=Li,C=CN,".
        val stringBuilder = StringBuilder();
            // The identity number becomes CN, and an empty one drops the CN part entirely.
            if (cardNum.isNotEmpty()) {
                stringBuilder.append("CN=" + cardNum + ",")
            }
            // The name goes into OU and is likewise skipped when empty.
            if (userName.isNotEmpty()) {
                stringBuilder.append("OU=" + userName + ",")
            }
            // Country is fixed and appended even when both fields are empty, giving just "C=CN,".
            stringBuilder.append("C=CN,")
        return stringBuilder.toString()
    }

    /**
     * 证书个人用户信息转换成Json
     * @return 证书个人用户信息json
     */
    override fun toString(): String {
        // Each field is added only when non-empty, so empty values are left out instead of being
        // written as "".
        val jsonObject = JSONObject()
        if (userName.isNotEmpty()){
            try {
                jsonObject.put("userName",userName)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (cardNum.isNotEmpty()){
            try {
                jsonObject.put("cardNum",cardNum)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (mobilePhone.isNotEmpty()){
            try {
                jsonObject.put("mobilePhone",mobilePhone)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (province.isNotEmpty()){
            try {
                jsonObject.put("province",province)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (local.isNotEmpty()){
            try {
                jsonObject.put("local",local)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (regArea.isNotEmpty()){
            try {
                jsonObject.put("regArea",regArea)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (regTax.isNotEmpty()){
            try {
                jsonObject.put("regTax",regTax)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend1.isNotEmpty()){
            try {
                jsonObject.put("extend1",extend1)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend2.isNotEmpty()){
            try {
                jsonObject.put("extend2",extend2)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend3.isNotEmpty()){
            try {
                jsonObject.put("extend3",extend3)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend4.isNotEmpty()){
            try {
                jsonObject.put("extend4",extend4)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend5.isNotEmpty()){
            try {
                jsonObject.put("extend5",extend5)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend6.isNotEmpty()){
            try {
                jsonObject.put("extend6",extend6)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend7.isNotEmpty()){
            try {
                jsonObject.put("extend7",extend7)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend8.isNotEmpty()){
            try {
                jsonObject.put("extend8",extend8)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend9.isNotEmpty()){
            try {
                jsonObject.put("extend9",extend9)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        if (extend10.isNotEmpty()){
            try {
                jsonObject.put("extend10",extend10)
            }catch (e : JSONException){
                e.printStackTrace()
            }
        }
        // For an object built with no arguments this yields "{}". The string constructor parses
        // that without error but then stops at the missing userName, leaving all fields empty.
        return jsonObject.toString()
    }
}
