/*
 * Stand-in for the Kakao link SDK (stubs/, not the SDK itself): what the app button runs on one OS.
 */
package com.kakao;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActionInfoBuilder {

	private final JSONObject info = new JSONObject();

	private AppActionInfoBuilder(String os, AppActionBuilder.DEVICE_TYPE deviceType) {
		put("os", os);
		if (deviceType != null) {
			put("devicetype", deviceType.name().toLowerCase());
		}
	}

	public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
		return new AppActionInfoBuilder("android", null);
	}

	public static AppActionInfoBuilder createiOSActionInfoBuilder(AppActionBuilder.DEVICE_TYPE deviceType) {
		return new AppActionInfoBuilder("ios", deviceType);
	}

	public AppActionInfoBuilder setExecuteParam(String executeParam) {
		put("executeparam", executeParam);
		return this;
	}

	public AppActionInfoBuilder setMarketParam(String marketParam) {
		put("marketparam", marketParam);
		return this;
	}

	public JSONObject build() {
		return info;
	}

	private void put(String key, String value) {
		try {
			info.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
