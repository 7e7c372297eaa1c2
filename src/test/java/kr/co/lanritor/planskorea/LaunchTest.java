package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

	/** Job 1: the launcher activity passes the intro and the main screen loads the portal. */
	@Test
	public void launch() {
		Robolectric.buildActivity(Intro.class, new Intent(Intent.ACTION_MAIN)).setup();
		idleFor(3000);
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		String page = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
		System.out.println("screen: " + main.getClass().getSimpleName() + ", page: " + page);
		assertEquals("http://portal.example/m/", page);
	}
}
