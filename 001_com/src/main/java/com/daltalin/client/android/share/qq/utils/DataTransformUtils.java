/*
 * Parses a JSON reply into a Message: the msg text and integer ret come from the top level, and id
 * and integer time come from the nested data object. A null string gives an empty Message.
 * Malformed JSON or a missing key throws JSONException to the caller.
 */
package com.daltalin.client.android.share.qq.utils;

import android.util.Log;

import com.daltalin.client.android.share.qq.beans.Data;
import com.daltalin.client.android.share.qq.beans.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTransformUtils {
	public static Message getJsonMessageReturn(String str) throws JSONException {
		Message msg = new Message();

		if (str != null) {
			JSONObject jsonObject = new JSONObject(str);
			Log.d("", "DataTransformUtils.getJsonMessageReturn = str = " + str);
			msg.setMsg(jsonObject.getString("msg"));
			msg.setRet(jsonObject.getInt("ret"));
			Data data = new Data();
			if (jsonObject.getJSONObject("data") != null) {
				// jsonObject is reused for the nested object, so the reads below come from data
				// and not from the top level.
				jsonObject = jsonObject.getJSONObject("data");
				data.setId(jsonObject.getString("id"));
				data.setTimeStamp(jsonObject.getInt("time"));
			}
			msg.setData(data);
		}
		return msg;
	}
}
