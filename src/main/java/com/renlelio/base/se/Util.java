/*
 * Static helpers that convert between hexadecimal text, byte arrays and UTF-8 strings, plus small
 * string utilities and a check of the trailing status bytes of a hex-encoded device response.
 * getErrorCode builds on HexStringToBytes. The getHexString overloads write two lowercase digits
 * per byte, a form that HexStringToBytes can read back because it uppercases its input first. No
 * method keeps any state.
 */
package com.renlelio.base.se;

public class Util {
	/***
	 * <p>
	 * <b>功能：</b><br>
	 * 将16进制的字符串转换为二进制的byte数组.
	 * <p>
	 * 
	 * @param s
	 *            : 需要转换的字符串.
	 * @return 返回二进制的byte数组.
	 */
	public static byte[] HexStringToBytes(String s) {
		byte[] buf = null;
		// Uppercasing lets the arithmetic below treat a-f the same as A-F; a null s throws
		// NullPointerException here.
		s = s.toUpperCase();
		// If a double quote appears after the first character, the text after it is kept and the
		// last character is dropped; a quote at index 0 is left in place.
		int k = s.indexOf('"');
		if (k > 0) {
			s = s.substring(k + 1, s.length() - 1);
		}
		// Size rounds down, so an odd-length string loses its last character.
		int size = s.length() / 2;
		buf = new byte[size];
		for (int i = 0; i < size; i++) {
			char c = s.charAt(i * 2);
			char d = s.charAt(i * 2 + 1);
			// Subtracting 0x30 maps '0'-'9' to 0-9 and 'A'-'F' to 17-22, and the minus 7 brings
			// those to 10-15; for "1F" this gives 1*16+15 = 31, which is 0x1F.
			byte a = (byte) (c - 0x30);
			a = a > 9 ? (byte) (a - 7) : a;
			byte b = (byte) (d - 0x30);
			b = b > 9 ? (byte) (b - 7) : b;
			buf[i] = (byte) (a * 16 + b);
		}
		return buf;
	}

	/***
	 * <p>
	 * <b>功能：</b><br>
	 * 二进制转换成字符串.
	 * <p>
	 * 
	 * @param buffers
	 *            :需要转换的二进制数组.
	 * @param start
	 *            : 二进制数组的起始位置.
	 * @return 返回二进制数组转换后的16进制字符串.
	 */
	public static String getHexString(byte[] buffers, int start) {
		String string = "";
		for (int i = start; i < buffers.length; i++) {
			// Adding 0x100 forces three hex digits, so substring(1) keeps two digits including any
			// leading zero: byte 0x0A gives 10+256 = 266, which is "10a", then "0a".
			string += (Integer.toString(((int) buffers[i] & 0xff) + 0x100, 16))
					.substring(1);
		}
		return string;
	}

	/***
	 * <p>
	 * <b>功能：</b><br>
	 * 二进制转换成字符串.
	 * <p>
	 * 
	 * @param buffers
	 *            :需要转换的二进制数组.
	 * @param start
	 *            : 二进制数组的起始位置.
	 * @param length
	 *            : 二进制数组的转换长度.
	 * @return 返回二进制数组转换后的16进制字符串.
	 */
	public static String getHexString(byte[] buffers, int start, int length) {
		String string = "";
		// Reads buffers[start] through buffers[start+length-1]; a range past the end throws
		// ArrayIndexOutOfBoundsException.
		for (int i = start; i < start + length; i++) {
			string += (Integer.toString(((int) buffers[i] & 0xff) + 0x100, 16))
					.substring(1);
		}
		return string;
	}

	/***
	 * <p>
	 * <b>功能：</b><br>
	 * 16进制字符串转换为UTF-8字符串.
	 * <p>
	 * 
	 * @param s
	 *            : 需要转换的16进制字符串.
	 * @return 返回16进制字符串转换后的字符串.
	 */
	public static String toStringHex(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				// A pair that fails to parse is logged and leaves that byte as 0, and the loop
				// goes on to the next pair.
				baKeyword[i] = (byte) (0xff & Integer.parseInt(
						s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If decoding fails, s still holds the hex input, so the input is returned unchanged.
		try {
			s = new String(baKeyword, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

	/**
	 * <p>
	 * 说明：反转字符串
	 */
	public static String reverseSort(String input) {
		String output = "";
		for (int i = input.length() - 1; i > -1; i--) {
			output += String.valueOf(input.charAt(i));
		}
		return output;
	}

	/**
	 * 判断对象(字符串)是否为空 true 为空，false不为空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNull(String obj) {
		if (obj == null || obj.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * 说明：整数 转换成 十六进制字符串，
	 * 
	 * <p>
	 * 功能：如果不足2位，前面补0。大于等于2位，返回本身
	 * 
	 * @param b 需要转换的整数
	 * @return 返回转换的字符串
	 */
	public static String intToHexString(int b) {
		// Only 0 to 15 get a leading zero; values above 0xFF come back with more than two digits.
		if (b > 0XF) {
			return Integer.toHexString(b);
		} else {
			return "0" + Integer.toHexString(b);
		}
	}

	/**
	 * <p>
	 * 说明：根据返回的状态字判断指令是否执行成功
	 * 
	 * @param string 16进制返回数据
	 * @return 0 表示没错误，-1 表示有错误
	 */
	public static int getErrorCode(String string) {
		byte[] dataByte = Util.HexStringToBytes(string);
		// Only the second-to-last byte is compared with 0x90, and a response shorter than two
		// bytes makes this index throw. The string checks below match only when the whole response
		// is exactly that four-digit code, and they only log, so every path that is not a success
		// returns -1.
		if (dataByte[dataByte.length - 2] == (byte) 0x90) {
			return 0;
		} else if (string.equalsIgnoreCase("6908")) {
			LogHelper.d("GetErrorCode", "6908,应用被锁定");
		} else if (string.equalsIgnoreCase("6909")) {
			LogHelper.d("GetErrorCode", "6909,应用状态不满足");
		} else if (string.equalsIgnoreCase("6700")) {
			LogHelper.d("GetErrorCode", "6700,指令长度有误");
		} else if (string.equalsIgnoreCase("6985")) {
			LogHelper.d("GetErrorCode", "6985,使用条件不满足");
		} else if (string.equalsIgnoreCase("6A82")) {
			LogHelper.d("GetErrorCode", "6A82,未找到相应文件");
		} else if (string.equalsIgnoreCase("6982")) {
			LogHelper.d("GetErrorCode", "6982,应用安全状态不满足");
		} else if (string.equalsIgnoreCase("63C2")) {
			LogHelper.d("GetErrorCode", "6C02,pin码剩余尝试次数还剩两次");
		} else if (string.equalsIgnoreCase("63C1")) {
			LogHelper.d("GetErrorCode", "6C01,pin码剩余尝试次数还剩一次");
		} else if (string.equalsIgnoreCase("63C0")) {
			LogHelper.d("GetErrorCode", "6C00,pin码剩余尝试次数还剩0次，应用被锁");
		} else if (string.equalsIgnoreCase("6A80")) {
			LogHelper.d("GetErrorCode", "6A80,数据错误");
		} else {
			LogHelper.d("GetErrorCode", string + ",未知错误");
		}
		return -1;
	}

}
