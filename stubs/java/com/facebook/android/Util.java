// Stand-in for the old Facebook Android SDK class com.facebook.android.Util (only parseJson is used).
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	/** Parses an answer; an answer that reports an error throws FacebookError, as in the SDK. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		if (response.equals("false"))
			throw new FacebookError("request failed");
		if (response.equals("true"))
			response = "{value : true}";
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			JSONObject error = json.getJSONObject("error");
			throw new FacebookError(error.getString("message"));
		}
		return json;
	}
}
