/*
 * Stand-in for the Kakao link SDK (stubs/, not the SDK itself): hands a built message to KakaoTalk
 * by an ACTION_VIEW intent.
 */
package com.kakao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getKakaoLink(Context context) {
		return new KakaoLink(context);
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder();
	}

	public void sendMessage(String message, Context context) throws KakaoParameterException {
		Uri uri = Uri.parse("kakaolink://send").buildUpon()
				.appendQueryParameter("appid", this.context.getPackageName())
				.appendQueryParameter("message", message)
				.build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
