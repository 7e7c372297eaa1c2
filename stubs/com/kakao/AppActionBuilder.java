/*
 * Stand-in for the Kakao link SDK (stubs/, not the SDK itself): the app button's actions per OS.
 */
package com.kakao;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppActionBuilder {

	public enum DEVICE_TYPE {
		PHONE, PAD
	}

	private final JSONArray actions = new JSONArray();

	public AppActionBuilder addActionInfo(JSONObject actionInfo) {
		actions.put(actionInfo);
		return this;
	}

	public JSONArray build() {
		return actions;
	}
}
