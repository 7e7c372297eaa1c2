/*
 * Checks ZoomWeb_detail's link routing, login redirects, back key, close button and JavaScript
 * dialogs. open() sets the start URL in CommonUtilities, clears UtilKakao_url, builds the activity
 * and keeps its WebView. link() hands a URL to the WebView's client; the tests then read the next
 * started intent, the loaded URL or CommonUtilities fields. offline() and wifiOnly() change how
 * later links in the same test are handled.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 10: ZoomWeb_detail, the detail pages. */
public class ZoomWebDetailTest extends AppTest {

	static final String TRIP = "http://tripapp.example/mobile/";
	static final String DETAIL = TRIP + "?view=travel_detail&travel_idx=7";

	ZoomWeb_detail screen;
	WebView web;

	void open(String url) {
		CommonUtilities.UtilKs_url = url;
		CommonUtilities.UtilKakao_url = null; // as Intro leaves it without a KakaoTalk link
		screen = Robolectric.buildActivity(ZoomWeb_detail.class).setup().get();
		web = (WebView) screen.findViewById(R.id.webkit);
	}

	@Test
	public void emptyUrlCloses() {
		// An empty start URL finishes the screen at once; a real URL is loaded and the screen
		// stays open.
		open("");
		assertTrue(screen.isFinishing());
		open(DETAIL);
		assertEquals(DETAIL, loaded(web));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void linkRouting() {
		open(DETAIL);
		link(web, DETAIL + "&travel_name=gyeongbokgung");
		Intent search = nextStarted();
		assertEquals(ZoomWeb.class.getName(), search.getComponent().getClassName());
		// A detail link with travel_name opens ZoomWeb on a search URL that uses the name as its
		// query.
		assertEquals("http://m.search.naver.com/search.naver?where=m&query=gyeongbokgung", search.getStringExtra("url"));
		link(web, TRIP + "?view=world_img&idx=4");
		ZoomWeb zoom = Robolectric.buildActivity(ZoomWeb.class, nextStarted()).setup().get();
		assertEquals(TRIP + "?view=world_img&idx=4", loaded((WebView) zoom.findViewById(R.id.webkit)));
		link(web, TRIP + "image.php?review_img=9");
		assertEquals(TRIP + "image.php?review_img=9", nextStarted().getStringExtra("url"));
		// The review image opens in ZoomWeb without changing UtilKs_url, which still holds the
		// detail page.
		assertEquals(DETAIL, CommonUtilities.UtilKs_url);
		link(web, TRIP + "?view=travel_post&idx=2");
		assertEquals(ZoomWeb_review.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(TRIP + "?view=travel_post&idx=2", CommonUtilities.UtilKs_zoom_url);

		link(web, "tel:0512345678");
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		link(web, "https://play.google.com/store/apps/details?id=com.trip.guide");
		assertEquals("market://details?id=com.trip.guide", nextStarted().getDataString());
		link(web, TRIP + "movie/tour.mp4");
		assertEquals("video/mp4", nextStarted().getType());
		link(web, TRIP + "?view=review&travel_idx=7");
		assertEquals(TRIP + "?view=review&travel_idx=7", loaded(web));

		CommonUtilities.UtilTab = "3";
		link(web, TRIP + "?view=travel&tab=3");
		// With UtilTab at "3", a travel link with tab=3 loads the write page instead.
		assertEquals(TRIP + "?view=travel_write", loaded(web));

		offline();
		// When offline, the link is consumed (true), a toast is shown and the page stays where it
		// was.
		assertTrue(client(web).shouldOverrideUrlLoading(web, TRIP + "?view=travel"));
		assertEquals("셀프스토어 앱 동작시 네트워크에 연결되어 있어야 합니다.", toast());
		assertEquals(TRIP + "?view=travel_write", loaded(web));

		// a device with no mobile radio follows links; one with no dialer drops the number
		wifiOnly();
		link(web, TRIP + "?view=review&travel_idx=8");
		assertEquals(TRIP + "?view=review&travel_idx=8", loaded(web));
		shadowOf(app()).checkActivities(true);
		link(web, "tel:0512345678");
		// checkActivities(true) makes startActivity require a handler; with no dialer, nothing is
		// started.
		assertNull(nextStarted());
	}

	@Test
	public void loginRedirects() {
		open(TRIP + "?view=world_detail&world_idx=3");
		link(web, TRIP + "login.php");
		assertEquals(TRIP + "?view=world_detail&world_idx=3", loaded(web));

		// a review page of a travel detail goes back to the review instead of the login page
		open(DETAIL);
		link(web, TRIP + "login.php?from=review");
		assertEquals(DETAIL, loaded(web));
		// The login redirect itself shows no dialog.
		assertNull(dialog());

		alert(web, "로그인된 회원만 리뷰를 작성 하실수 있습니다.");
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The negative button of the members-only alert finishes the screen with RESULT_OK and
		// sets UtilGubun_refresh to "2".
		assertEquals("2", CommonUtilities.UtilGubun_refresh);
	}

	@Test
	public void backKeyAndCloseButton() {
		open(DETAIL);
		shadowOf(web).setCanGoBack(true);
		page(web, DETAIL);
		page(web, DETAIL + "#2");
		back(screen);
		assertEquals(DETAIL, loaded(web));
		link(web, TRIP + "?view=list");
		page(web, TRIP + "?view=list");
		back(screen);
		// The first back reloads DETAIL from the anchor page without calling goBack. From the list
		// page, back calls goBack once. On DETAIL itself, back finishes the screen.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		page(web, DETAIL);
		assertTrue(back(screen));
		assertTrue(screen.isFinishing());

		open(DETAIL);
		CommonUtilities.UtilGubun_refresh = "1";
		screen.findViewById(R.id.imageButton1).performClick();
		assertTrue(screen.isFinishing());
		// With UtilGubun_refresh at "1", the close button finishes the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void pageDialogsAndShowToast() {
		open(DETAIL);
		alert(web, "ZERO_RESULTS");
		// A "ZERO_RESULTS" alert is dropped without any dialog.
		assertNull(dialog());
		alert(web, "등록되었습니다.");
		assertEquals("등록되었습니다.", dialogMessage());
		Js asked = confirm(web, "삭제하시겠습니까?");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// The confirm dialog's positive button still leaves the JsResult cancelled.
		assertTrue(shadowOf(asked.result).wasCancelled());
		// The JsResult of this alert ends up confirmed.
		assertTrue(alert(web, "이미지 형식의 파일을 선택하십시오.").confirmed);

		// the site the screen opened gets the location; a site its links lead to does not
		boolean[] granted = new boolean[2];
		// Location access is granted to the origin of the site the screen opened and refused to
		// any other origin.
		chrome(web).onGeolocationPermissionsShowPrompt("http://tripapp.example", (origin, allow, retain) -> granted[0] = allow);
		chrome(web).onGeolocationPermissionsShowPrompt("http://www.example.org", (origin, allow, retain) -> granted[1] = allow);
		assertTrue(granted[0]);
		assertFalse(granted[1]);

		page(web, DETAIL);
		page(web, TRIP + "?view=review&travel_idx=7");
		page(web, TRIP + "?view=review_list&travel_idx=7");
		((ZoomWeb_detail.JavaScriptInterface) shadowOf(web).getJavascriptInterface("App")).showToast();
		idle();
		// After showToast and an idle, the WebView is back on the review page loaded before
		// review_list, and the screen stays open.
		assertEquals(TRIP + "?view=review&travel_idx=7", loaded(web));
		assertFalse(screen.isFinishing());
	}
}
