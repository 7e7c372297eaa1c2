package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 9: ZoomWeb, the reservation, inquiry and image screen. */
public class ZoomWebTest extends AppTest {

	static final String PORTAL = "http://portal.example/m/";

	ZoomWeb screen;
	WebView web;

	void open(Intent intent) {
		screen = Robolectric.buildActivity(ZoomWeb.class, intent).setup().get();
		web = (WebView) screen.findViewById(R.id.webkit);
	}

	@Test
	public void loadsThePageItsCallerHanded() {
		CommonUtilities.UtilKs_url = PORTAL + "eng_inquiry.php?id=2";
		open(null);
		assertEquals(PORTAL + "eng_inquiry.php?id=2", loaded(web));
		assertEquals("INQUIRY", ((TextView) screen.findViewById(R.id.centercaption)).getText().toString().trim());

		// ZoomWeb_detail hands its page by the intent, and keeps its own UtilKs_url
		CommonUtilities.UtilKs_url = "http://tripapp.example/mobile/?view=travel_detail&travel_idx=7";
		open(new Intent().putExtra("url", "http://tripapp.example/mobile/?view=world_img&idx=1"));
		assertEquals("http://tripapp.example/mobile/?view=world_img&idx=1", loaded(web));
	}

	@Test
	public void buttonsAndResults() {
		CommonUtilities.UtilKs_url = PORTAL + "reservation_check.php";
		open(null);
		shadowOf(web).pushEntryToHistory(PORTAL + "a");
		shadowOf(web).pushEntryToHistory(PORTAL + "b");
		screen.findViewById(R.id.tool_Back).performClick();
		screen.findViewById(R.id.tool_Forward).performClick();
		screen.findViewById(R.id.tool_Refresh).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.tool_Home).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("2", CommonUtilities.UtilGubun_refresh);

		open(null);
		screen.findViewById(R.id.imageButton1).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("1", CommonUtilities.UtilGubun_refresh);

		// the back key on a completed reservation closes with a refresh
		open(null);
		page(web, PORTAL + "reservation_check.php");
		assertTrue(back(screen));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// the back key closes the payment page it goes back to, and no later one
		String payment = "http://203.0.113.20/mobile/shop_order_test.php?payment=card";
		open(null);
		shadowOf(web).setCanGoBack(true);
		page(web, PORTAL + "a");
		back(screen);
		client(web).onPageStarted(web, PORTAL + "b", null);
		client(web).onPageStarted(web, payment, null);
		assertFalse(screen.isFinishing());
		back(screen);
		client(web).onPageStarted(web, payment, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linkRouting() {
		CommonUtilities.UtilKs_url = PORTAL + "reservation.php";
		CommonUtilities.registrationId = "reg-1";
		open(null);
		link(web, "http://203.0.113.20/mobile/join.php?step=1");
		assertEquals("http://203.0.113.20/mobile/join.php?step=1&deviceuid=reg-1", loaded(web));
		link(web, "tel:0212345678");
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		link(web, "mailto:help@portal.example");
		assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
		link(web, "hanaansim://card?pay=1");
		assertEquals("hanaansim://card?pay=1", nextStarted().getDataString());

		// ISP: without its app, the download page; with it, post_submit() on return
		shadowOf(app()).checkActivities(true);
		link(web, "tel:0212345678");
		link(web, "mailto:help@portal.example");
		assertNull(nextStarted());
		answer(new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp")));
		link(web, "ispmobile://pay?id=9");
		assertEquals("ISP인증 모듈을 설치하시기 바랍니다.", toast());
		assertEquals("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", nextStarted().getDataString());
		answer(new Intent(Intent.ACTION_VIEW, Uri.parse("ispmobile://pay?id=9")));
		link(web, "ispmobile://pay?id=9");
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("javascript:post_submit()", loaded(web));

		link(web, PORTAL + "inquiry.php");
		assertEquals(PORTAL + "inquiry.php", loaded(web));
		alert(web, "예약되었습니다.");
		assertEquals("예약되었습니다.", dialogMessage());
	}
}
