/*
 * Checks the Mobile_fax screen with the fax app installed and with it absent. When it is
 * installed, the screen posts a count to the site once and starts the fax app by ACTION_SEND for a
 * result. On the fax app's answer, the screen either sends a picked image onward or closes. When
 * it is absent, the screen opens the store page for the fax app.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 13: the mobile-fax hand-off. */
public class MobileFaxTest extends AppTest {

	static final String FAX_APP = "com.dho.mobilefax";

	@Test
	public void countedThenHandedToFaxApp() throws Exception {
		ComponentName fax = new ComponentName(FAX_APP, FAX_APP + ".Main");
		// The fax package gets a launcher activity, which is what the screen needs to find it
		// installed.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(fax);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(fax, launcher);
		// The fax host points at the local server, so the count request is recorded in
		// site().requests().
		CommonUtilities.UtilFax_host = "http://127.0.0.1:" + site().port();
		CommonUtilities.Utiltel_no = "01012345678";

		ActivityController<Mobile_fax> controller = Robolectric.buildActivity(Mobile_fax.class).setup();
		Mobile_fax screen = controller.get();
		assertEquals("모바일팩스가 설치 되어 있습니다.", ((TextView) screen.findViewById(R.id.hello)).getText().toString());
		// The count goes as a POST with tel_id taken from Utiltel_no and a fixed app_id in the
		// query.
		assertEquals("POST /mobile/mobilefax_cnt.php?tel_id=01012345678&app_id=selfstore", site().requests().get(0));
		ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
		assertEquals(FAX_APP, sent.intent.getPackage());
		assertEquals("mpoint", sent.intent.getStringExtra("customerCode"));
		assertNotNull(sent.intent.getParcelableExtra("customerIcon"));
		// back from the fax app, neither counted nor handed again
		controller.pause().stop().restart().resume();
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
		assertEquals(1, site().requests().size());

		// an image picked there is sent; a cancel closes the screen
		Uri image = Uri.parse("content://media/external/images/media/4");
		shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(image));
		// The picked image URI is passed on in a new start for a result.
		assertEquals(image, shadowOf(screen).getNextStartedActivityForResult().intent.getData());
		shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void notInstalledOpensMarket() {
		// No fax package is registered in this test, so the screen falls back to the store.
		Mobile_fax screen = Robolectric.buildActivity(Mobile_fax.class).setup().get();
		assertEquals("market://details?id=" + FAX_APP,
				shadowOf(screen).getNextStartedActivityForResult().intent.getDataString());
	}
}
