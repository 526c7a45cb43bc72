/*
 * Static helpers for bytes, hex, Base64 and text: hex string to bytes and back, slicing and
 * joining byte arrays, reading a whole file into memory, a Base64-to-text decoder, phone-number
 * and colour format checks, a substring counter and a timestamp reformatter. Only StringDecode is
 * an instance method, reached through the lazily created shared instance from getInstance. The
 * public static counter is the only shared state, and countStr adds to it on every match.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.util.Base64;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	static Util instance = null;

	public static int counter = 0;

	public Util() {

	}

	public static Util getInstance() {
		if (null == instance)
			instance = new Util();
		return instance;
	}

	public String StringDecode(String base64String) throws Exception {
		// The string's bytes in the platform charset are read back in 1024-byte chunks and decoded
		// as UTF-8. For Base64 text, which is ASCII, this yields the same characters.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				base64String.getBytes());
		StringBuffer stringBuffer = new StringBuffer();
		byte b[] = new byte[1024];
		int byteLen = -1;

		while ((byteLen = byteArrayInputStream.read(b)) != -1) {
			stringBuffer.append(new String(b, 0, byteLen, "UTF-8"));
		}
		byteArrayInputStream.close();

		// 0: default flags
		byte[] decoder = Base64.decode(stringBuffer.toString(), 0);

		// Invalid Base64 throws IllegalArgumentException; the decoded bytes become text in the
		// platform default charset.
		return new String(decoder);
	}

	public static byte[] HexStringToBytes(String hexString) {

		hexString = hexString.toUpperCase();

		// A quote after the first character cuts the string to what lies between that quote and
		// the last character, e.g. X"0A1B" becomes 0A1B. A quote at index 0 is left in place.
		int index = hexString.indexOf('\"');
		if (index > 0) {
			hexString = hexString.substring(index + 1, hexString.length() - 1);
		}
		// Two characters make one byte; an odd trailing character is ignored, so "ABC" yields one
		// byte.
		int length = hexString.length() / 2;
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++) {
			// Subtracting '0' gives 0-9 for digits and 17-22 for A-F, and the extra 7 brings
			// letters down to 10-15. For example, "7F" is 7*16+15 = 127, and "FF" is 255, stored
			// as -1. Other characters are not rejected and give meaningless values.
			byte hb = (byte) (hexString.charAt(i * 2) - 0X30);
			if (hb > 0X09) {
				hb -= 0X07;
			}
			byte lb = (byte) (hexString.charAt(i * 2 + 1) - 0X30);
			if (lb > 0X09) {
				lb -= 0X07;
			}
			b[i] = (byte) (hb * 0X10 + lb);
		}
		return b;
	}


	/**
	 * Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero: 0x0A becomes
	 * 266, which is "10a", then "0a". Output is lowercase and runs from index to the end.
	 */
	public static String getHexString(byte[] b, int index) {
		String hex = "";
		for (int iloop = index; iloop < b.length; iloop++)
			hex += Integer.toString((b[iloop] & 0xff) + 0x100, 16).substring(1);
		return hex;
	}

	/**
	 * Reads size bytes starting at index; a range past the end of b throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getHexString(byte[] b, int index, int size) {
		String hex = "";
		for (int iloop = index; iloop < index + size; iloop++)
			hex += Integer.toString((b[iloop] & 0xff) + 0x100, 16).substring(1);
		return hex;
	}

	/**
	 * Needs exactly 11 characters: a three-character prefix from 130-139, 145, 147, 150-153,
	 * 155-159, 180, 182, 185-189, 176 or 177, then eight digits. So 13800000000 is true and
	 * 17000000000 false.
	 */
	public static boolean isMobileNO(String mobiles) {

		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles
					.matches("^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,2,5-9])|(17[6,7]))\\d{8}$");
	}

	public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
		// The result holds bt1 followed by bt2; neither may be null.
		byte[] bt3 = new byte[bt1.length + bt2.length];
		System.arraycopy(bt1, 0, bt3, 0, bt1.length);
		System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
		return bt3;
	}

	/**
	 * Parses the time in the default time zone, adds 8 hours and reformats. A time part of 120000
	 * becomes 20:00:00, and 200000 rolls over to 04:00:00 on the following day; unparsable input
	 * throws ParseException.
	 */
	public static String changeTime(String time) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = sdf.parse(time);

		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(d.getTime());
		cal.add(Calendar.HOUR, 8);

		return sdf2.format(cal.getTime());
	}

	public static int countStr(String text, String part) {
		// Counts non-overlapping occurrences from the left, e.g. "aaaa" with "aa" gives 2.
		if (text.indexOf(part) == -1) {
			return 0;
		} else if (text.indexOf(part) != -1) {
			// The static counter is never reset and keeps a running total across calls; the
			// result counts only this string. An empty part recurses until the stack overflows.
			counter++;
			return 1 + countStr(text.substring(text.indexOf(part) + part.length()), part);
		}
		return 0;
	}

	public static boolean isColorValue(String color) {
		// Checks for a colour literal, # followed by six or three hex digits.
		Pattern p = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
		Matcher m = p.matcher(color);

		return m.matches();
	}

	/**
	 * Reads the whole file in 1024-byte chunks. Any IOException, including a missing file, is
	 * printed and null is returned, so callers must check for null.
	 */
	public static byte[] File2Bytes(File file) {
		int byte_size = 1024;
		byte[] b = new byte[byte_size];

		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(
					byte_size);

			for (int length; (length = fileInputStream.read(b)) != -1;) {
				outputStream.write(b, 0, length);
			}

			fileInputStream.close();
			outputStream.close();

			return outputStream.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] subBytes(byte[] src, int begin, int count) {

		// Copies src[begin] through src[begin+count-1]. A range past the end of src throws
		// ArrayIndexOutOfBoundsException, and a negative count throws NegativeArraySizeException.
		byte[] bs = new byte[count];
		for (int i = begin; i < begin + count; i++)
			bs[i - begin] = src[i];
		return bs;

	}

}
