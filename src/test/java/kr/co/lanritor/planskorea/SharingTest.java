/*
 * Checks what leaves the app when a page link asks to share. Links on the WebViews of MainActivity
 * and ZoomWeb_detail carry the share target as a bare query key, and each test inspects the next
 * started intent. Item pages fetch their text as JSON from the local site() server, so the tests
 * also check the request log and the behaviour with the server stopped; intro pages share fixed
 * text. install() and answer() make a target package or a view intent resolvable; without them a
 * toast says the app is missing.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: sharing pages to other apps from MainActivity and ZoomWeb_detail. */
public class SharingTest extends AppTest {

	/**
	 * Page bases for the links: PORTAL is the site of MainActivity's WebView, and TRIP is the
	 * start URL given to ZoomWeb_detail.
	 */
	static final String PORTAL = "http://portal.example/m/";
	static final String TRIP = "http://tripapp.example/mobile/";

	WebView portal() {
		return (WebView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.webview);
	}

	WebView detail() {
		// ZoomWeb_detail reads its start URL from this static field, so the field must be set
		// before the activity is built.
		CommonUtilities.UtilKs_url = TRIP + "?view=travel_detail&travel_idx=7";
		return (WebView) Robolectric.buildActivity(ZoomWeb_detail.class).setup().get().findViewById(R.id.webkit);
	}

	/**
	 * A kakaolink share carries the whole message as JSON in the "message" query parameter; this
	 * checks the scheme and parses that parameter.
	 */
	static JSONObject kakaoMessage(Intent sent) throws Exception {
		Uri uri = sent.getData();
		assertEquals("kakaolink", uri.getScheme());
		return new JSONObject(uri.getQueryParameter("message"));
	}

	@Test
	public void itemToLineFromJson() throws Exception {
		site();
		install("jp.naver.line.android");
		link(portal(), PORTAL + "?view=travel_detail&travel_idx=7&line");
		Intent sent = nextStarted();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("jp.naver.line.android", sent.getPackage());
		assertEquals("경복궁", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("- 여행 추천지 : 경복궁\n\n조선 왕조의 법궁"));
		// The item text comes from a single GET that uses the travel_idx from the link; index 0
		// shows it was the first request the server saw.
		assertEquals("GET /json/json.php?travel_idx=7", site().requests().get(0));
	}

	@Test
	public void itemToKakaoTalkFromJson() throws Exception {
		site();
		link(portal(), PORTAL + "?view=list_detail&id=101&kakaotalk");
		JSONObject message = kakaoMessage(nextStarted());
		// The shared text ends with a page URL rebuilt from view and id plus title=y, not the
		// clicked link with its share key.
		assertEquals("업체명 : 종로 족발\n30년 전통\n\n" + PORTAL + "?view=list_detail&id=101&title=y", message.getString("text"));
	}

	@Test
	public void introToAppsAndNotInstalled() throws Exception {
		WebView web = portal();
		link(web, PORTAL + "?view=intro&facebook");
		assertEquals("페이스북이 설치되어 있지 않습니다.!!", toast());
		install("com.twitter.android");
		link(web, PORTAL + "?view=intro&twitter");
		Intent sent = nextStarted();
		assertEquals("com.twitter.android", sent.getPackage());
		assertEquals("Real Korea", sent.getStringExtra(Intent.EXTRA_SUBJECT));

		link(web, PORTAL + "?view=intro&kakaostory");
		assertEquals("카카오스토리가 설치되어 있지 않습니다.!!", toast());
		answer(new Intent(Intent.ACTION_VIEW, Uri.parse("storylink://posting")));
		link(web, PORTAL + "?view=intro&kakaostory");
		Uri story = nextStarted().getData();
		assertEquals("storylink", story.getScheme());
		assertTrue(story.getQueryParameter("post").startsWith("[Real Korea]"));
		JSONObject info = new JSONObject(story.getQueryParameter("urlinfo"));
		// For intro shares the image URL is the portal base with images/google.png appended.
		assertEquals(PORTAL + "images/google.png", info.getJSONArray("imageurl").getString(0));

		link(web, PORTAL + "?view=intro&kakaotalk");
		assertTrue(kakaoMessage(nextStarted()).getString("text").startsWith("[Real Korea]"));
	}

	@Test
	public void detailIntroToKakaoTalk() throws Exception {
		link(detail(), TRIP + "?view=intro&kakaotalk");
		JSONObject message = kakaoMessage(nextStarted());
		assertTrue(message.getString("text").startsWith("셀프스토어(selfstore) - 카카오톡 친구추천"));
		JSONObject android = message.getJSONObject("button").getJSONArray("actions").getJSONObject(0);
		// executeparam is TRIP without its trailing slash.
		assertEquals("http://tripapp.example/mobile", android.getString("executeparam"));
	}

	@Test
	public void detailWorldItemToStory() throws Exception {
		site();
		answer(new Intent(Intent.ACTION_VIEW, Uri.parse("storylink://posting")));
		link(detail(), TRIP + "?view=world_detail&category_up_idx=2&category_idx=5&world_idx=3&kakaostory");
		Uri story = nextStarted().getData();
		// The post text is built from region, name and description fields taken from the world
		// item's JSON.
		assertTrue(story.getQueryParameter("post").startsWith("지역 : 프랑스\n여행지명 : 에펠탑\n파리의 탑"));
		assertEquals("http://tripapp.example/wb_data/world/eiffel.jpg",
				new JSONObject(story.getQueryParameter("urlinfo")).getJSONArray("imageurl").getString(0));
	}

	@Test
	public void itemWhileSiteDownSharesNothing() throws Exception {
		// With the server stopped the JSON fetch fails, so neither screen starts a share intent,
		// even though the target package is installed.
		site().stop();
		install("jp.naver.line.android");
		link(detail(), TRIP + "?view=travel_detail&travel_idx=7&line");
		link(portal(), PORTAL + "?view=travel_detail&travel_idx=7&line");
		assertNull(nextStarted());
	}

}
