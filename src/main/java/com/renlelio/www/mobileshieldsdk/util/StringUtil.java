/*
 * Static string helpers: regex checks for which kinds of character a string contains or consists
 * of, joiners that concatenate the values of a JSON object or map in sorted-key order, a converter
 * from an Enterprise object to a Gson JsonObject, and a lookup from the global Variables.AlgFlag
 * to an int. The methods share no state apart from the log tag and never call one another, so each
 * is a standalone call. All three joiners follow one rule: keys are sorted in natural String
 * order, values are joined with no separator, and a null, "null" or "NULL" value becomes an empty
 * string.
 */
package com.renlelio.www.mobileshieldsdk.util;

import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 字符串工具类
 * 
 */
public class StringUtil {
	/**
	 * Log tag used only by EnterABC, EnterNumber and EnterBigABC.
	 */
	private static final String TAG = "StringUtil";

	/**
	 * 验证字符串数组
	 * 
	 * @param data
	 * @return
	 */
	public static boolean checkNull(String... data) {
		// Returns true only when every argument is non-null and non-empty. A string of spaces
		// passes, and a call with no arguments returns true because the loop never runs.
		for (int i = 0; i < data.length; i++) {
			if (data[i] == null || data[i].equals("")) {
				return false;
			}
		}
		return true;
	}

	/** 非空验证 */
	public static boolean isEmpty(String str) {
		// Unlike checkNull, only null and zero length count as empty, so " " gives false.
		return str == null || str.length() == 0;
	}

	/**
	 * 判断字符串是否含有特殊字符
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isSpecialCharacters(String str) {
		// One character class of ASCII and full-width punctuation. find() is true as soon as any
		// single listed character appears anywhere, so "ab#c" gives true, while "a_b" and "a-b"
		// give false because underscore and hyphen are not in the class. str must not be null.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * True if at least one ASCII digit occurs anywhere, e.g. "ab1" is true and "abc" false.
	 */
	public static boolean isSpecialCharacterss(String str) {
		String regEx = "[0123456789]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * True if at least one ASCII letter occurs anywhere; full-width letters do not count.
	 */
	public static boolean isSpecialCharactersss(String str) {
		String regEx = "[abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * matches() needs the whole string to be lowercase ASCII letters, at least one of them, so ""
	 * and "abC" both give false. The result is logged before it is returned.
	 */
	public static boolean EnterABC(String str) {
		Pattern pattern = Pattern.compile("[a-z]+");
		Matcher matcher = pattern.matcher(str);
		LogHelper.i(TAG, matcher.matches() + "1小写字母" + "---");
		return matcher.matches();
	}
	/**
	 * Same whole-string rule for ASCII digits: "0123" is true and "12 3" false.
	 */
	public static boolean EnterNumber(String str){
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher matcher = pattern.matcher(str);
		LogHelper.i(TAG, matcher.matches() + "2数字" + "---");
		return matcher.matches();
	}
	/**
	 * Same whole-string rule for uppercase ASCII letters.
	 */
	public static boolean EnterBigABC(String str){
		Pattern pattern = Pattern.compile("[A-Z]+");
		Matcher matcher = pattern.matcher(str);
		LogHelper.i(TAG, matcher.matches() + "3大写字母" + "---");
		return matcher.matches();
	}


	/**
	 * 验证特殊符号
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkSpecialSymbol(String str) {
		// True when the whole string, at least one character long, uses only ASCII letters and
		// digits, CJK ideographs from U+4E00 to U+9FA5, the listed full-width punctuation and the
		// ASCII space. Any other character, such as "!" or a tab, makes it false.
		String regex = "[a-zA-Z0-9\u4E00-\u9FA5，。“”；：、 ]+$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * Example: {"b":"2","A":"x","a":"1"} sorts to the key order A, a, b and returns "x12", because
	 * uppercase sorts before lowercase.
	 */
	public static String orderByAlphabet(JsonObject json) {
		String origStr = "";
		try {
			// 排序
			Map<String, String> treeMap = new HashMap<String, String>();
			// The Gson object is printed and re-parsed with org.json so its keys can be walked.
			// Every value must be a JSON string: a number, nested object or JSON null fails the
			// cast below, and the catch then returns "".
			JSONObject jsonObject = new JSONObject(json.toString());
			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				String value = (String) jsonObject.get(key);
				treeMap.put(key, value);
			}

			Set<String> keysTree = treeMap.keySet();
			List<String> listUserSoftAllFile = new ArrayList<String>(keysTree);

			Collections.sort(listUserSoftAllFile); // 排序

			for (int i = 0; i < listUserSoftAllFile.size(); i++) {
				String value = treeMap.get(listUserSoftAllFile.get(i));

				if (value == null || value.equals("null")
						|| value.equals("NULL")) {
					value = "";
				}
				origStr = origStr + value;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return origStr;
	}

	/**
	 * 将一个map以字母顺序排序
	 *
	 * @param treeMap
	 * @return String
	 */
	public static String orderByAlphabetUseMap(Map<String, String> treeMap) {
		// Same join over a caller-supplied map, except that the three excluded keys are skipped. A
		// null map ends in the catch and gives "".
		String origStr = "";
		try {
			// 排序
			Set<String> keysTree = treeMap.keySet();
			List<String> listUserSoftAllFile = new ArrayList<String>(keysTree);
			Collections.sort(listUserSoftAllFile); // 排序
			for (int i = 0; i < listUserSoftAllFile.size(); i++) {
				// 排除ResultCode、ResultDesc、Signature参与排序
				if ("ResultCode".equals(listUserSoftAllFile.get(i))
						|| "ResultDesc".equals(listUserSoftAllFile.get(i))
						|| "Signature".equals(listUserSoftAllFile.get(i))) {
					continue;
				}
				// A null value makes toString() throw. The catch then returns only the values
				// already joined for keys that sort before it.
				String value = treeMap.get(listUserSoftAllFile.get(i))
						.toString();
				if (value == null || value.equals("null")
						|| value.equals("NULL")) {
					value = "";
				}
				origStr = origStr + value;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return origStr;
	}

	/**
	 * 将报文中除ResultCode、ResultDesc、Signature外所有元素，以字母顺序排序后拼接成字符串方法，针对initCheck接口
	 *
	 * @param resultStr
	 * @return String
	 */
	public static String orderByAlphabetForInitCheck(String resultStr) {
		// Merges three sources into one map: the response as parsed into NetResultVo, then the
		// entries of a nested UserVo object, then those of EntVo. A later put overwrites an
		// earlier one with the same key, so EntVo wins over UserVo and both win over the top
		// level.
		String origStr = "";
		try {
			// 排序
			Map<String, String> treeMap = new HashMap<String, String>();

			// 把NetResultVo对象里面的元素放入到 treeMap 中
			Gson gson = new Gson();
			// The round trip through NetResultVo keeps only what that class maps, and Gson leaves
			// out null fields by default. Top-level keys the class does not know never reach the
			// join.
			String s = gson.toJson(gson.fromJson(resultStr,
					NetResultVo.class));
			JSONObject jsonObject = new JSONObject(s);
			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				String value = (String) jsonObject.get(key);
				treeMap.put(key, value);
			}

			// 把resultStr里面的元素放入到 treeMap 中
			JSONObject result = new JSONObject(resultStr);
			// UserVo and EntVo must be JSON objects whose values are all strings. Otherwise a cast
			// fails and the catch returns "" with nothing joined.
			if (result.has("UserVo") && result.get("UserVo") != null) {
				JSONObject userVo = (JSONObject) result.get("UserVo");
				if (userVo != null) {
					keys = userVo.keys();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						String value = (String) userVo.get(key);
						treeMap.put(key, value);
					}

				}
			}
			if (result.has("EntVo") && result.get("EntVo") != null) {
				JSONObject EntVo = (JSONObject) result.get("EntVo");
				if (EntVo != null) {
					keys = EntVo.keys();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						String value = (String) EntVo.get(key);
						treeMap.put(key, value);
					}

				}
			}

			Set<String> keysTree = treeMap.keySet();
			List<String> listUserSoftAllFile = new ArrayList<String>(keysTree);
			Collections.sort(listUserSoftAllFile); // 排序

			for (int i = 0; i < listUserSoftAllFile.size(); i++) {
				// 排除ResultCode、ResultDesc、Signature参与排序
				if ("ResultCode".equals(listUserSoftAllFile.get(i))
						|| "ResultDesc".equals(listUserSoftAllFile.get(i))
						|| "Signature".equals(listUserSoftAllFile.get(i))) {
					continue;
				}
				String value = treeMap.get(listUserSoftAllFile.get(i))
						.toString();
				if (value == null || value.equals("null")
						|| value.equals("NULL")) {
					value = "";
				}
				origStr = origStr + value;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return origStr;
	}

	public static JsonObject enterprise2Json(Enterprise enterprise) {
		JsonObject json = new JsonObject();
		// EntName and UserName are always added and URL-encoded, so a space becomes "+" and
		// non-ASCII text becomes %XX escapes.
		json.addProperty("EntName", URLEncoder.encode(enterprise.getEntName()));

		String temp = enterprise.getBusiRegNo();
		// Optional fields are added only when they are not blank after trimming, but the untrimmed
		// value is stored. Some keys are renamed on the way: BusiRegNo becomes EntRegisterNo and
		// EntTaxRegNo becomes EntTaxId.
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("EntRegisterNo", temp);
		}
		temp = enterprise.getEntOrgCode();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("EntOrgCode", temp);
		}
		temp = enterprise.getEntTaxRegNo();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("EntTaxId", temp);
		}
		// EntCreditCode, UserCardType and UserCardNum are added unconditionally and without
		// encoding; addProperty turns a null value into JSON null.
		json.addProperty("EntCreditCode", enterprise.getSocialCreditCode());
		temp = enterprise.getCity();
		if (temp != null && !"".equals(temp.trim())) {
			// City, Province, Address and the user's address, province, city and company are
			// URL-encoded like the name fields; the other optional fields are sent unchanged.
			json.addProperty("City", URLEncoder.encode(temp));
		}
		temp = enterprise.getProvince();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Province", URLEncoder.encode(temp));
		}

		temp = enterprise.getCountryName();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("CountryName", temp);
		}

		temp = enterprise.getEmail();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Email", temp);
		}

		temp = enterprise.getPhoneNumber();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("PhoneNumber", temp);
		}
		temp = enterprise.getFax();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Fax", temp);
		}
		temp = enterprise.getZip();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Zip", temp);
		}
		temp = enterprise.getAddress();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Address", URLEncoder.encode(temp));
		}
		json.addProperty("UserName", URLEncoder.encode(enterprise.getUserName()));
		json.addProperty("UserCardType", enterprise.getUserCardType());
		json.addProperty("UserCardNum", enterprise.getUserCardNum());
		temp = enterprise.getUserGender();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserGender", temp);
		}
		temp = enterprise.getUserMobile();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserMobile", temp);
		}
		temp = enterprise.getUserAddress();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserAddress", URLEncoder.encode(temp));
		}
		temp = enterprise.getUserZip();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserZip", temp);
		}
		temp = enterprise.getUserEmail();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserEmail", temp);
		}
		temp = enterprise.getUserProvince();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserProvince", URLEncoder.encode(temp));
		}
		temp = enterprise.getUserCity();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserCity", URLEncoder.encode(temp));
		}
		temp = enterprise.getUserCompany();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("UserCompany", URLEncoder.encode(temp));
		}
		temp = enterprise.getExtend1();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Extend1", temp);
		}
		temp = enterprise.getExtend2();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Extend2", temp);
		}
		temp = enterprise.getExtend3();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Extend3", temp);
		}
		temp = enterprise.getExtend4();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Extend4", temp);
		}
		temp = enterprise.getExtend5();
		if (temp != null && !"".equals(temp.trim())) {
			json.addProperty("Extend5", temp);
		}

		return json;
	}

	/**
	 * 判断getAlgorithm是SM2还是RSA
	 */

	public static int getAlgorithm() {
		// Maps Variables.AlgFlag: "01" gives 101, "02" gives 103, and any other value, null
		// included, gives 0.
		int signID = 0;
		if ("01".equals(Variables.AlgFlag)) {
			signID=101;
		} else if ("02".equals(Variables.AlgFlag)) {
			signID=103;
		}
		return signID;
	}

}
