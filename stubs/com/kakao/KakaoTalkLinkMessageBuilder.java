/*
 * Stand-in for the Kakao link SDK (stubs/, not the SDK itself): builds a KakaoTalk link message
 * (text, image, app button) as JSON.
 */
package com.kakao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoTalkLinkMessageBuilder {

	private final JSONObject message = new JSONObject();

	KakaoTalkLinkMessageBuilder() {
	}

	public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
		require(text, "text");
		return put("text", text);
	}

	public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
		JSONObject image = new JSONObject();
		try {
			image.put("src", src).put("width", width).put("height", height);
		} catch (JSONException e) {
			throw new KakaoParameterException(e.getMessage());
		}
		return put("image", image);
	}

	public KakaoTalkLinkMessageBuilder addAppButton(String text, JSONArray actions) throws KakaoParameterException {
		require(text, "button text");
		JSONObject button = new JSONObject();
		try {
			button.put("text", text).put("actions", actions);
		} catch (JSONException e) {
			throw new KakaoParameterException(e.getMessage());
		}
		return put("button", button);
	}

	public String build() throws KakaoParameterException {
		if (!message.has("text") && !message.has("image")) {
			throw new KakaoParameterException("a message needs a text or an image");
		}
		return message.toString();
	}

	private static void require(String value, String name) throws KakaoParameterException {
		if (value == null || value.length() == 0) {
			throw new KakaoParameterException(name + " is empty");
		}
	}

	private KakaoTalkLinkMessageBuilder put(String key, Object value) throws KakaoParameterException {
		try {
			message.put(key, value);
		} catch (JSONException e) {
			throw new KakaoParameterException(e.getMessage());
		}
		return this;
	}
}
