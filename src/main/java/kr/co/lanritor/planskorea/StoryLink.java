package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts to KakaoStory: hands the post and its url info to the KakaoStory app by an ACTION_VIEW intent.
 */
public class StoryLink {

	private static final String STORYLINK_URI = "storylink://posting";

	private final Context context;

	private StoryLink(Context context) {
		this.context = context;
	}

	public static StoryLink getLink(Context context) {
		return new StoryLink(context);
	}

	/** Whether an installed app answers the posting intent. */
	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORYLINK_URI));
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public void openKakaoLink(Activity activity, String post, String appId, String appVer,
			String appName, String encoding, Map<String, Object> urlInfo) {
		// appendQueryParameter percent-encodes each value, so the JSON's braces and quotes survive
		// inside the URI.
		Uri uri = Uri.parse(STORYLINK_URI).buildUpon()
				.appendQueryParameter("post", post)
				.appendQueryParameter("appid", appId)
				.appendQueryParameter("appver", appVer)
				.appendQueryParameter("apiver", "1.0")
				.appendQueryParameter("appname", appName)
				.appendQueryParameter("encoding", encoding)
				.appendQueryParameter("urlinfo", new JSONObject(urlInfo).toString())
				.build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
