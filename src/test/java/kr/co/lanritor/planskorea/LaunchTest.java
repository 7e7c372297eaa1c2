/*
 * Starts the app as the system would, from the manifest: through the launcher intent, and through
 * a browsable deep link resolved to its activity. Robolectric records activity starts without
 * running them. Each test therefore advances the looper clock to fire the intro's delayed start,
 * builds the started main screen itself, and checks what that screen loads or opens next.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

public class LaunchTest extends AppTest {

	/** Job 1: the manifest's launcher activity passes the intro and the main screen loads the portal. */
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// Builds whatever class the manifest names, so the later assert on Intro checks the
		// manifest rather than assuming it.
		Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup();
		// Nothing is started at 2900 ms but the main screen is by 3000 ms, which pins the intro's
		// delay between the two.
		idleFor(2900);
		assertNull(nextStarted());
		idleFor(100);
		Intent next = nextStarted();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		String page = loaded((WebView) main.findViewById(R.id.webview));
		System.out.println("launcher: " + launcher.getComponent().getShortClassName()
				+ ", screen: " + next.getComponent().getShortClassName() + ", page: " + page);
		assertEquals(Intro.class.getName(), launcher.getComponent().getClassName());
		assertEquals("http://portal.example/m/", page);
	}

	/** Job 1 without a network: the Korean notice, whose button closes the app; no main screen. On Wi-Fi alone: the main screen. */
	@Test
	@Config(qualifiers = "ko")
	public void noNetworkOrWifiOnly() {
		offline();
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		assertEquals("네트워크에 연결되어 있지 않습니다.", dialogMessage());
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(intro.isFinishing());
		// The full delay passes after the notice has closed the intro, and still no start is
		// recorded.
		idleFor(3000);
		assertNull(nextStarted());

		// With no mobile entry and Wi-Fi connected, the intro counts the device as online.
		wifiOnly();
		Robolectric.buildActivity(Intro.class).setup();
		idleFor(3000);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** Job 2: a KakaoTalk link opens its page in ZoomWeb_detail once the main screen's first page is done. */
	@Test
	@SuppressWarnings("unchecked")
	public void deepLink() throws Exception {
		String page = "http://tripapp.example/mobile/?view=travel_detail&travel_idx=7";
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kakao0://kakaolink?" + page)).addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolved through the package manager, so the test uses whichever activity the manifest's
		// intent filter declares for this link.
		ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
		Robolectric.buildActivity((Class<Activity>) Class.forName(handler.activityInfo.name), link).setup();
		idleFor(3000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
		WebView web = (WebView) main.findViewById(R.id.webview);
		// Starts for a result are queued app-wide, so the intro's own start of this screen comes
		// out first and has to be taken before the detail start.
		assertEquals(MainActivity.class.getName(), // the intro's start of this screen
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		page(web, "http://portal.example/m/");
		ShadowActivity.IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ZoomWeb_detail.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(9, detail.requestCode);
		ZoomWeb_detail screen = Robolectric.buildActivity(ZoomWeb_detail.class, detail.intent).setup().get();
		assertEquals(page, loaded((WebView) screen.findViewById(R.id.webkit)));
		// only the first page opens it
		page(web, "http://portal.example/m/?view=travel");
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}
}
