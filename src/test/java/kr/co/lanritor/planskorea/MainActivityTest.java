/*
 * Exercises the main portal screen through its WebView client, chrome client, bottom bar, menu,
 * back key and JavaScript interface. Before each test the phone gets a line number and GPS is
 * turned on, because the screen reads both. Each test then feeds links and page events as the
 * WebView would and reads back loaded URLs, started intents, dialogs and toasts. Page loads go
 * through page() because the screen keeps its own record of visited pages alongside the WebView's.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTest {

	static final String START = "http://portal.example/m/";

	ActivityController<MainActivity> controller;
	MainActivity main;
	WebView web;

	@Before
	public void startMain() {
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// Home appends this number in local form: +821012345678 becomes telno=01012345678, as
		// portalBrowsing asserts.
		shadowOf(tm).setLine1Number("+821012345678");
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		web = (WebView) main.findViewById(R.id.webview);
	}

	/** Job 3: start page, bottom bar and the history that the back key follows. */
	@Test
	public void portalBrowsing() {
		assertEquals(START, loaded(web));
		// The page() calls fill the screen's own page record, while pushEntryToHistory gives the
		// shadow WebView a list to move back and forward through.
		page(web, START);
		page(web, START + "?view=travel");
		shadowOf(web).pushEntryToHistory(START);
		shadowOf(web).pushEntryToHistory(START + "?view=travel");
		main.findViewById(R.id.tool_Home).performClick();
		assertEquals(START + "?telno=01012345678", loaded(web));
		main.findViewById(R.id.tool_Back).performClick();
		main.findViewById(R.id.tool_Forward).performClick();
		main.findViewById(R.id.tool_Refresh).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// Forward is refused on reservation and inquiry pages
		page(web, START + "reservation.php?id=1");
		main.findViewById(R.id.tool_Forward).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
	}

	/** Back key: back on an inner page, quit dialog on the start page, the written page after world_write. */
	@Test
	public void backKeyRules() {
		page(web, START);
		page(web, START + "?view=travel");
		shadowOf(web).setCanGoBack(true);
		// With an inner page current and history to go back to, the key goes back without any
		// dialog.
		back(main);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertNull(dialog());

		// A start URL carrying telno still counts as the start page, so back asks to quit instead
		// of going back.
		page(web, START + "?telno=01012345678");
		assertTrue(back(main));
		assertEquals("Are you sure you want to quit?", dialogMessage());

		// After a link to world_write, the next back press reloads the world_list page that
		// followed it rather than going back, leaving the goBack count at 1.
		link(web, START + "?view=world_write");
		page(web, START + "?view=world_list");
		assertTrue(back(main));
		assertEquals(START + "?view=world_list", loaded(web));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	/** Job 3: back before the first page or menu item 1 asks to quit; Review opens the market page and closes, Cancel keeps the app. */
	@Test
	public void quitDialog() {
		main.findViewById(R.id.tool_Back).performClick();
		main.findViewById(R.id.tool_Forward).performClick();
		assertTrue(back(main));
		assertEquals("Are you sure you want to quit?", dialogMessage());
		// The positive button is the Cancel choice and leaves the app running; the neutral one is
		// Review.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		main.onOptionsItemSelected(new RoboMenuItem(1));
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(main.isFinishing());
		main.onOptionsItemSelected(new RoboMenuItem(1));
		click(dialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(main.isFinishing());
		assertEquals("market://details?id=kr.co.lanritor.planskorea", nextStarted().getDataString());
	}

	/** Job 4: each kind of link goes where the site means it to. */
	@Test
	public void linkRouting() {
		// Portal pages are loaded in place by the screen itself, so the client answers true and
		// nothing is started.
		assertTrue(link(web, START + "?view=travel"));
		assertEquals(START + "?view=travel", loaded(web));
		assertNull(nextStarted());

		link(web, "https://www.example.org/page");
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.org/page", browser.getDataString());

		link(web, "tel:0212345678");
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		link(web, "mailto:a@b.example");
		assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
		link(web, START + "movie/clip.mp4");
		assertEquals("video/mp4", nextStarted().getType());
		// Store links become market: URIs for the same package id. The exception is the fax app's
		// id, which opens the Mobile_fax screen instead.
		link(web, "https://play.google.com/store/apps/details?id=com.other.app");
		assertEquals("market://details?id=com.other.app", nextStarted().getDataString());
		link(web, "https://play.google.com/store/apps/details?id=com.dho.mobilefax");
		assertEquals(Mobile_fax.class.getName(), nextStarted().getComponent().getClassName());
		// googlereview=y sends the user to the store page of a fixed package, not this app's.
		link(web, START + "login.php?googlereview=y");
		assertEquals("market://details?id=kr.co.lanritor.selfstore", nextStarted().getDataString());
		link(web, START + "push_management.php?view=push");
		assertEquals(QuickPrefsActivity.class.getName(), nextStarted().getComponent().getClassName());
		// ZoomWeb reads its URL from CommonUtilities.UtilKs_url, which the link sets before
		// starting it.
		link(web, START + "image.php?review_img=5");
		assertEquals(ZoomWeb.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(START + "image.php?review_img=5", CommonUtilities.UtilKs_url);
		// A travel_detail link with travel_name opens ZoomWeb on a web search for that name, so
		// the started intent is built to see what it loads.
		link(web, START + "?view=travel_detail&travel_idx=7&travel_name=gyeongbokgung");
		ZoomWeb search = Robolectric.buildActivity(ZoomWeb.class, nextStarted()).setup().get();
		assertEquals("http://m.search.naver.com/search.naver?where=m&query=gyeongbokgung", loaded((WebView) search.findViewById(R.id.webkit)));

		// a device with no mobile radio follows links; one with no dialer or mail app drops them
		wifiOnly();
		link(web, START + "?view=world");
		assertEquals(START + "?view=world", loaded(web));
		// From here, starting tel: and mailto: intents that nothing answers fails inside the
		// screen, so no start is recorded.
		shadowOf(app()).checkActivities(true);
		link(web, "tel:0212345678");
		link(web, "mailto:a@b.example");
		assertNull(nextStarted());
	}

	/** Job 4: reservation results open ZoomWeb for result 9; the page is refreshed as the result says. */
	@Test
	public void reservationResult() {
		shadowOf(web).setCanGoBack(true);
		String check = START + "reservation_check.php?id=3";
		link(web, check);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(9, started.requestCode);
		assertEquals(ZoomWeb.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(check, CommonUtilities.UtilKs_url);

		// UtilGubun_refresh picks the refresh. With "1" the result brings goBack to 2; with "2" it
		// brings it to 4 and reloads the start page.
		CommonUtilities.UtilGubun_refresh = "1";
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		assertEquals(2, shadowOf(web).getGoBackInvocations());

		link(web, START + "inquiry_completed.php");
		started = shadowOf(main).getNextStartedActivityForResult();
		CommonUtilities.UtilGubun_refresh = "2";
		// Loading inquiry.php first proves the start page seen below was loaded by the result
		// handling, not left over.
		web.loadUrl(START + "inquiry.php");
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		assertEquals(4, shadowOf(web).getGoBackInvocations());
		assertEquals(START, loaded(web));
	}

	/** Job 4: location pages with GPS off ask to open the location settings; no network only toasts. */
	@Test
	public void gpsOffAndNoNetwork() {
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With GPS off the location page isn't loaded and a dialog offers the settings; its
		// negative button is the one that opens them.
		link(web, START + "?view=near");
		assertEquals(START, loaded(web));
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

		// Offline, both the page link and the tel: link are dropped with a toast, so no page loads
		// and no activity starts.
		offline();
		link(web, START + "?view=travel");
		link(web, "tel:0212345678");
		assertEquals("Not connected to the network.", toast());
		assertEquals(START, loaded(web));
		assertNull(nextStarted());
	}

	/** Job 6: which alerts show, which are swallowed, and the login dialog that leads to the login page. */
	@Test
	public void pageDialogs() {
		// Some alerts are confirmed at once and never shown, so the page isn't blocked; "ERROR
		// 500" is one of them.
		Js swallowed = alert(web, "ERROR 500");
		assertTrue(swallowed.confirmed);
		assertNull(dialog());

		alert(web, "저장되었습니다.");
		assertEquals("저장되었습니다.", dialogMessage());

		alert(web, "로그인후 이용가능합니다.");
		assertEquals("로그인후 이용가능합니다.", dialogMessage());
		// the page's move to its login page waits for the answer
		link(web, START + "login.php?return=review");
		assertEquals(START, loaded(web));
		// This dialog's negative button is the one that goes on to the held login URL.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(START + "login.php?return=review", loaded(web));

		Js asked = confirm(web, "정말 삭제하시겠습니까?");
		assertNull(asked.confirmed);
		// Here too the negative button confirms, so confirmed becomes true.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(asked.confirmed);
		// after that confirm, the delete alert is shown rather than swallowed
		alert(web, "삭제되었습니다.");
		assertEquals("삭제되었습니다.", dialogMessage());

		boolean[] granted = new boolean[1];
		chrome(web).onGeolocationPermissionsShowPrompt("http://portal.example",
				(origin, allow, retain) -> granted[0] = allow);
		assertTrue(granted[0]);
	}

	/** Job 6: the "choose an image file" alert cancels the pick and tells the page. */
	@Test
	public void imageAlertCancelsPick() {
		// The alert is confirmed without a dialog, and the page's file callback gets an empty
		// value so its pick ends.
		assertTrue(alert(web, "이미지 형식의 파일을 선택하십시오.").confirmed);
		assertEquals("javascript:KitKatValueCallback.onReceiveValue('')", loaded(web));
	}

	/** Job 7: App.showToast() goes back one page in the kept history. */
	@Test
	public void showToastGoesBack() {
		page(web, START);
		page(web, START + "?view=travel");
		page(web, START + "?view=world");
		((MainActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("App")).showToast();
		idle();
		assertEquals(START + "?view=travel", loaded(web));
	}
}
