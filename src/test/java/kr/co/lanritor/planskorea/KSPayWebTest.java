/*
 * Drives the payment screen through the two CommonUtilities fields it reads at start, with open()
 * setting them before setup. It checks how the screen routes links, handles the card app's result,
 * shows alerts and responds to the back key. Each link is passed to the WebView client as the page
 * would hand it over.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 12: KSPayWeb, the payment page, started by intent with UtilKs_url and UtilNavi_name. */
public class KSPayWebTest extends AppTest {

	static final String PAY = "http://203.0.113.10/mobile/";

	KSPayWeb screen;
	WebView web;

	void open() {
		// Set before buildActivity because the screen reads them during setup; AppTest resets them
		// before the next test.
		CommonUtilities.UtilKs_url = PAY + "order_info.php?actionType=buy_one&item=5";
		CommonUtilities.UtilNavi_name = "결제하기";
		screen = Robolectric.buildActivity(KSPayWeb.class).setup().get();
		web = (WebView) screen.findViewById(R.id.webkit);
	}

	@Test
	public void paymentPage() {
		open();
		assertEquals(PAY + "order_info.php?actionType=buy_one&item=5", loaded(web));
		assertEquals("결제하기", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());

		CommonUtilities.registrationId = "reg-3";
		link(web, PAY + "join.php?m=1");
		// Join pages get the registration id appended as deviceuid, so the field is set before the
		// link.
		assertEquals(PAY + "join.php?m=1&deviceuid=reg-3", loaded(web));
		link(web, "smshinhanansimclick://pay");
		assertEquals("smshinhanansimclick://pay", nextStarted().getDataString());

		// From here, a start that no activity answers throws ActivityNotFoundException. This is
		// how the screen finds the ispmobile app absent while the answered installer page still
		// opens.
		shadowOf(app()).checkActivities(true);
		answer(new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp")));
		link(web, "ispmobile://pay?o=1");
		assertEquals("ISP인증 모듈을 설치하시기 바랍니다.", toast());
		assertEquals("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", nextStarted().getDataString());
		// a card app that is not there leaves the page to the WebView
		assertFalse(client(web).shouldOverrideUrlLoading(web, "citiansimmobilevaccine://run"));
		// Once the ispmobile scheme resolves, the screen starts it for a result, and a RESULT_OK
		// answer makes it run post_submit in the page.
		answer(new Intent(Intent.ACTION_VIEW, Uri.parse("ispmobile://pay?o=1")));
		link(web, "ispmobile://pay?o=1");
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("javascript:post_submit()", loaded(web));

		// The page's alert becomes a native dialog, and its positive button confirms the JsResult.
		Js ok = alert(web, "결제가 완료되었습니다.");
		assertEquals("결제가 완료되었습니다.", dialogMessage());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(ok.confirmed);
	}

	@Test
	public void backKeyAndCloseButton() {
		open();
		shadowOf(web).setCanGoBack(true);
		assertTrue(back(screen));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// The screen closes only when a payment-page start comes straight after a back press.
		// Here, and after the next back, another page start comes between them, so it stays open.
		client(web).onPageStarted(web, PAY + "order_info.php?actionType=buy_one&item=5", null);
		client(web).onPageStarted(web, PAY + "shop_order_test.php?payment=card", null);
		assertFalse(screen.isFinishing());
		back(screen);
		client(web).onPageStarted(web, PAY + "cart.php", null);
		client(web).onPageStarted(web, PAY + "shop_order_test.php?payment=card", null);
		assertFalse(screen.isFinishing());
		// back on the way to the payment page closes the screen
		back(screen);
		client(web).onPageStarted(web, PAY + "shop_order_test.php?payment=card", null);
		assertTrue(screen.isFinishing());

		open();
		// The title bar's close button finishes the screen whatever page is showing.
		screen.findViewById(R.id.imageButton1).performClick();
		assertTrue(screen.isFinishing());
	}
}
