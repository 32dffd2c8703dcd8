/*
 * Static helpers that turn a stream into a string or byte array, test a string against numeric or
 * letters-only patterns, and read a JSON field as text; each catches its own failures and returns
 * a fallback instead of throwing.
 */
package com.daltalin.client.android.thread;

import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
	/**
	 * Every line gets a trailing "\n", including the last, and "\r\n" endings come out as "\n";
	 * after a read error the partial text is returned, and the stream is closed either way.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static boolean isNumeric(String str) {
		boolean is = false;
		try {
			// Matches "12", "-12.", "12.5" and ".5"; an empty string, a plus sign or an exponent
			// fails, and a null input is logged and yields false.
			Pattern pattern = Pattern.compile("^-?([0-9]+\\.?[0-9]*|\\.[0-9]+)$");
			Matcher isNum = pattern.matcher(str);
			is = isNum.matches();
		} catch (Exception ex) {
			ExceptionUtils.printErrorLog(ex, StringUtils.class.getName());
		}

		return is;

	}

	public static boolean isLetter(String str) {
		boolean is = false;
		try {
			// The star allows zero letters, so an empty string returns true, while any digit,
			// space or non-ASCII letter gives false.
			Pattern pattern = Pattern.compile("^[a-zA-Z]*");
			Matcher isNum = pattern.matcher(str);
			is = isNum.matches();
		} catch (Exception ex) {
			ExceptionUtils.printErrorLog(ex, StringUtils.class.getName());
		}

		return is;

	}

	/**
	 * An absent key, a JSON null and an unreadable value all return "", so callers cannot tell
	 * them apart from a real empty string.
	 */
	public static String getJsonValue(JSONObject json, String key) {
		try {
			if (json.has(key)) {
				if (!json.isNull(key)) {
					try {
						return json.getString(key);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, StringUtils.class.getName());
		}
		return "";
	}

	public static byte[] inputStreamToByte(InputStream iStrm) throws IOException {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			// Reads one byte per call until -1; on any failure it logs and returns null rather
			// than throwing.
			while ((ch = iStrm.read()) != -1)
				bytestream.write(ch);
			byte imgdata[] = bytestream.toByteArray();
			bytestream.close();
			return imgdata;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, StringUtils.class.getName());
			return null;
		}

	}
}
