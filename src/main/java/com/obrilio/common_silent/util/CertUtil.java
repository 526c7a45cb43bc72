/*
 * Converts a Bitmap to Base64 text and parses a response body into a string map. The body is read
 * first as a flat JSON object and, if that fails to parse, as key=value pairs joined by '&'.
 */
package com.obrilio.common_silent.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CertUtil {
	/**
	 * 将Bitmap转换成Base64字符串
	 */
	public static String bitmapToBase64(Bitmap bit) {
		// Stays null when bit is null or writing fails.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bit != null) {
				baos = new ByteArrayOutputStream();
				bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				// Base64.DEFAULT breaks the output into lines.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将响应报文转换为Map
	 * @param result    待转换MAP的报文
	 */
	public static HashMap<String, String> contentToMap(String result) {
		// Removes every space, including spaces inside values.
		String temp = result.replace(" ","");
		HashMap<String, String> retMap = new HashMap<String, String>();
		try {
			new JSONObject(temp);

			// Example: {"a":"1","b":"2"} loses its braces and splits into "a":"1" and "b":"2",
			// which yield a→1 and b→2 with the quotes stripped.
			temp = temp.substring(1, temp.length() - 1);
			String[] temps = temp.split(",");
			for (String string : temps) {
				String[] s = string.split(":");
				retMap.put(s[0].replace("\"", "").replace("\uFEFF", "").trim(), s[1].replace("\"", "").replace("\uFEFF", "").trim());
			}
		} catch (JSONException e) {
			e.printStackTrace();

			//去除头
			if(temp.startsWith("{")){
				temp = temp.substring(1);
			}

			//去除尾
			if(temp.endsWith("}")){
				temp =temp.substring(0, temp.length() - 1);
			}

			// Example: a=1&b=&c=x=y yields a→1 and c→x=y, since each pair is split at its first
			// '=' only, and skips b because '=' ends it.
			String temps[] = temp.split("&");
			for (String string : temps) {
				if (string.indexOf("=") == string.length() - 1) {
					continue;
				} else {
					String keys[] = string.split("=", 2);
					retMap.put(keys[0].replace("\uFEFF","").trim(), keys[1].replace("\uFEFF","").trim());
				}
			}
		}
		return retMap;
	}
}
