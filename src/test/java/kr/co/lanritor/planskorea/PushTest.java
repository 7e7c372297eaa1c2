/*
 * Drives push registration and push messages end to end under Robolectric. runStarted polls for
 * the service that the GCM receiver started, builds and starts GCMIntentService, and waits until
 * the service stops itself. deliver broadcasts a RECEIVE intent to the app's package and then
 * calls runStarted. The tests then read the shadow NotificationManager, the latest wake lock and
 * the next started activity. The app and the tests share static CommonUtilities fields and the
 * "preflogin" preferences, so each test sets these before it acts.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

/** Jobs 14 and 15: the push setting and push messages through GCMIntentService. */
public class PushTest extends AppTest {

	/** Runs the service that the GCM library's receiver started, as Android would, until it is done. */
	static void runStarted() throws Exception {
		// The receiver may start the service from another thread, so this polls up to 500 times,
		// 20 ms apart (about 10 s), with no sleep on the first pass. If nothing appears, started
		// stays null and the next line throws instead of asserting.
		Intent started = null;
		for (int i = 0; i < 500 && started == null; i++) {
			Thread.sleep(i == 0 ? 0 : 20);
			idle();
			started = shadowOf(app()).getNextStartedService();
		}
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// startCommand passes flags 0 and start id 1. The service counts as finished only once it
		// stops itself, and the loop below waits about 10 s for that.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1).get();
		for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(20);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		// The last idle lets work that the service posted to the main looper run before callers
		// assert, such as notifications and started activities.
		idle();
	}

	/** The push service's broadcast of a message to the app's package. */
	static void deliver(Intent intent) throws Exception {
		// setPackage limits the broadcast to this app's receivers, as a delivery from the push
		// service would be.
		app().sendBroadcast(intent.setPackage(app().getPackageName()));
		runStarted();
	}

	/**
	 * title and url are fixed, so messages differ only by msg; the duplicate check below depends
	 * on equal msg values.
	 */
	static Intent message(String msg) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", "셀프스토어").putExtra("msg", msg).putExtra("url", "http://portal.example/m/");
	}

	static int notifications() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications().size();
	}

	@Test
	public void registrationGivesDeviceId() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		runStarted();
		String id = GCMRegistrar.getRegistrationId(app());
		assertFalse(id.isEmpty());
		assertEquals(id, CommonUtilities.registrationId);
		// with an id kept, the next start reads it and asks for none
		CommonUtilities.registrationId = "";
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(id, CommonUtilities.registrationId);
		Thread.sleep(200);
		idle();
		// The 200 ms wait and the idle give any registration time to start; null shows that no
		// service was started.
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void messageNotifiesWakesAndShows() throws Exception {
		deliver(message("주말 세일"));
		assertEquals(1, notifications());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Intent shown = nextStarted();
		assertEquals(showMsg.class.getName(), shown.getComponent().getClassName());
		assertEquals("주말 세일", shown.getStringExtra("msg"));

		showMsg screen = Robolectric.buildActivity(showMsg.class, shown).setup().get();
		assertEquals("주말 세일", dialogMessage());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());

		// the same message again is shown once; a new one is shown
		deliver(message("주말 세일"));
		// An equal msg leaves the count at 1, and a different msg raises it to 2.
		assertEquals(1, notifications());
		deliver(message("새 여행지"));
		assertEquals(2, notifications());
		// the screen is woken for a while, not for good
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// 10001 ms of idle looper time is enough for the wake lock to be released.
		idleFor(10001);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void pushSettingTurnsMessagesOff() throws Exception {
		QuickPrefsActivity prefs = Robolectric.buildActivity(QuickPrefsActivity.class).setup().get();
		CheckBoxPreference check = (CheckBoxPreference) prefs.findPreference("push_check");
		assertTrue(check.isChecked());
		// Each click toggles the box and stores "N" or "Y" under "push" in "preflogin". The
		// service still runs with the setting off, as deliver asserts, but it posts no
		// notification.
		check.performClick(prefs.getPreferenceScreen());
		assertEquals("N", app().getSharedPreferences("preflogin", 0).getString("push", ""));

		deliver(message("꺼진 알림"));
		assertEquals(0, notifications());

		check.performClick(prefs.getPreferenceScreen());
		assertEquals("Y", app().getSharedPreferences("preflogin", 0).getString("push", ""));
		deliver(message("켜진 알림"));
		assertEquals(1, notifications());
	}
}
