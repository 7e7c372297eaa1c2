package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 11: ZoomWeb_review. */
public class ZoomWebReviewTest extends AppTest {

	static final String SHOP = "http://shop.example/mobile/";

	ZoomWeb_review screen;
	WebView web;

	void open(String zoomUrl) {
		CommonUtilities.UtilKs_zoom_url = zoomUrl;
		screen = Robolectric.buildActivity(ZoomWeb_review.class).setup().get();
		web = (WebView) screen.findViewById(R.id.webkit);
	}

	@Test
	public void loadsPageOrSearch() {
		open(SHOP + "?view=travel_post&idx=2");
		assertEquals(SHOP + "?view=travel_post&idx=2", loaded(web));
		open("남산타워");
		assertEquals("http://m.search.naver.com/search.naver?where=m&query=남산타워", loaded(web));
	}

	@Test
	public void linkRoutingAndBackKey() {
		CommonUtilities.registrationId = "reg-2";
		open(SHOP + "?view=review&idx=2");
		link(web, "http://203.0.113.10/mobile/join.php?a=1");
		assertEquals("http://203.0.113.10/mobile/join.php?a=1&deviceuid=reg-2", loaded(web));
		link(web, "https://play.google.com/store/apps/details?id=com.shop.app");
		assertEquals("market://details?id=com.shop.app", nextStarted().getDataString());
		link(web, "tel:0311234567");
		assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
		link(web, "lottesmartpay://pay");
		assertEquals("lottesmartpay://pay", nextStarted().getDataString());
		link(web, SHOP + "?view=review&page=2");
		assertEquals(SHOP + "?view=review&page=2", loaded(web));

		shadowOf(web).setCanGoBack(true);
		page(web, SHOP + "?view=review&page=2");
		assertTrue(back(screen));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		page(web, SHOP + "?view=travel_post&idx=2");
		assertTrue(back(screen));
		assertTrue(screen.isFinishing());

		open(SHOP + "?view=review&idx=2");
		offline();
		link(web, SHOP + "?view=review&page=3");
		assertEquals(SHOP + "?view=review&idx=2", loaded(web));
		assertEquals("셀프스토어 앱 동작시 네트워크에 연결되어 있어야 합니다.", toast());

		// on Wi-Fi alone, with no dialer or mail app: the link is dropped
		open(SHOP + "?view=review&idx=2");
		wifiOnly();
		shadowOf(app()).checkActivities(true);
		link(web, "tel:0311234567");
		link(web, "mailto:help@shop.example");
		assertNull(nextStarted());
	}

	@Test
	public void dialogsCloseButtonAndShowToast() {
		open(SHOP + "?view=review&idx=2");
		alert(web, "로그인된 회원만 리뷰를 작성 하실수 있습니다.");
		assertNull(dialog());
		assertTrue(alert(web, "이미지 형식의 파일을 선택하십시오.").confirmed);
		alert(web, "리뷰가 등록되었습니다.");
		assertEquals("리뷰가 등록되었습니다.", dialogMessage());
		Js asked = confirm(web, "삭제할까요?");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(asked.confirmed);

		((ZoomWeb_review.JavaScriptInterface) shadowOf(web).getJavascriptInterface("App")).showToast();
		idle();
		assertTrue(screen.isFinishing());

		open(SHOP + "?view=review&idx=2");
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.imageButton1).performClick();
		assertTrue(screen.isFinishing());
	}
}
