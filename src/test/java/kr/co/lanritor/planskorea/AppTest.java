/*
 * Base for the app's Robolectric tests: before each test it restores every mutable static field of
 * CommonUtilities to the value it held when first seen, so one test's settings don't leak into the
 * next. Tests that need the site call site(), which starts a local server and routes HTTP through
 * it as a proxy; both are torn down after the test. The static helpers drive screens as the
 * WebView and the user would, and they run the main looper after each step so posted work is done
 * before asserts.
 */
package kr.co.lanritor.planskorea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sitestub.SiteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up of the app's tests: CommonUtilities back to its defaults before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Captured once per JVM, by the first test that runs, so later tests restore the untouched
	 * values instead of ones an earlier test changed.
	 */
	private static Map<Field, Object> defaults;

	@Before
	public void resetCommonUtilities() throws Exception {
		if (defaults == null) {
			defaults = new HashMap<Field, Object>();
			for (Field f : CommonUtilities.class.getDeclaredFields()) {
				// Static finals can't be written back through Field.set, so only changeable fields
				// are snapshotted.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					defaults.put(f, f.get(null));
				}
			}
		}
		for (Map.Entry<Field, Object> e : defaults.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
	}

	/**
	 * JUnit makes a new instance for each test, so stopSite only ever stops the server this test
	 * started.
	 */
	private SiteServer site;

	/** The site's stand-in on 127.0.0.1; host names reach it through the JVM's HTTP proxy setting. */
	SiteServer site() throws Exception {
		if (site == null) {
			site = SiteServer.start(0);
			// HttpURLConnection sends plain-HTTP requests to the proxy these properties name, so
			// URLs with any host name reach the local server.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(site.port()));
		}
		return site;
	}

	@After
	public void stopSite() {
		if (site != null) {
			site.stop();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	static void answer(Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "other.app";
		info.activityInfo.name = "other.app.Main";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** A device without a mobile radio, on Wi-Fi. */
	static void wifiOnly() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null entry makes the mobile type report no NetworkInfo at all, as on a device without
		// that radio.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static String loaded(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	static WebViewClient client(WebView view) {
		return shadowOf(view).getWebViewClient();
	}

	static WebChromeClient chrome(WebView view) {
		return shadowOf(view).getWebChromeClient();
	}

	/** A page's link as the WebView hands it to the screen's client. */
	static boolean link(WebView view, String url) {
		// True means the screen took the URL itself instead of letting the WebView load it.
		boolean handled = client(view).shouldOverrideUrlLoading(view, url);
		idle();
		return handled;
	}

	/** A page load as the WebView reports it. */
	static void page(WebView view, String url) {
		client(view).onPageStarted(view, url, null);
		client(view).onPageFinished(view, url);
		idle();
	}

	/** The answer a page gets to an alert or confirm: null while none. */
	static class Js {
		Boolean confirmed;
		/**
		 * JsResult reports confirm() or cancel() to this listener, and getResult is true after
		 * confirm and false after cancel. confirmed stays null until the page gets its answer.
		 */
		final JsResult result = new JsResult(r -> confirmed = r.getResult());
	}

	static Js alert(WebView view, String message) {
		Js js = new Js();
		chrome(view).onJsAlert(view, view.getUrl(), message, js.result);
		idle();
		return js;
	}

	static Js confirm(WebView view, String message) {
		Js js = new Js();
		chrome(view).onJsConfirm(view, view.getUrl(), message, js.result);
		idle();
		return js;
	}

	static boolean back(Activity screen) {
		// Calls onKeyDown directly, so the return value is the screen's own answer: true when it
		// consumed the back press.
		return screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void idle() {
		// Runs every task due now on the main looper without moving the clock, so delayed posts
		// need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		// Advances the looper clock and runs what falls due. For example, a post delayed 3000 ms
		// stays pending after idleFor(2900) and runs on a following idleFor(100).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Intent nextStarted() {
		// Removes and returns the oldest recorded start, so repeated calls walk the queue; returns
		// null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The latest message dialog shown (the loading indicator left aside), or null. */
	static AlertDialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks back from the newest dialog. ProgressDialog is itself an AlertDialog, so the
		// loading indicator has to be excluded explicitly.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void click(AlertDialog dialog, int which) {
		Button b = dialog.getButton(which);
		b.performClick();
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
