/*
 * Exercises the shop list in MainActivity_list. open() puts the category and group into
 * CommonUtilities statics, builds the activity, and polls the adapter until the feed from site()
 * gives the expected number of rows. The phone's position comes from the shadow LocationManager
 * and is sent as a_lat and a_lng in the feed request. The tests read header captions, row fields
 * and click targets back from the views. controller, screen and list are shared by the tests and
 * replaced on every open(). On top of this the tests check the radius filter, the cache and the
 * location listener's lifecycle.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kr.co.lanritor.planskorea.data.FeedItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 16 and 17: the shop list of MainActivity_list and ListListener. */
public class ShopListTest extends AppTest {

	/**
	 * Kept so that a test can drive later lifecycle steps, such as destroy, after setup.
	 */
	ActivityController<MainActivity_list> controller;
	MainActivity_list screen;
	ListView list;

	@Before
	public void here() {
		// Each test starts with a network fix at 37.57, 126.98 and a known address;
		// gpsOnlyWithoutAddress overrides both.
		at(LocationManager.NETWORK_PROVIDER, 37.57, 126.98);
		CommonUtilities.UtilNavi_address = "서울 종로구 관철동";
	}

	/** The phone's last position from an enabled provider. */
	static LocationManager at(String provider, double lat, double lng) {
		// Enables the provider and sets its last known fix. The returned manager lets a test turn
		// other providers off or inspect the registered listeners.
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(provider, true);
		Location loc = new Location(provider);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		shadowOf(lm).setLastKnownLocation(provider, loc);
		return lm;
	}

	/** Opens the list for a category and group and waits for the feed to fill it. */
	void open(String category, String group, int rows) throws Exception {
		site();
		// The activity reads the category and group from these statics when it is created, so they
		// must be set before buildActivity.
		CommonUtilities.UtilKs_categori = category;
		CommonUtilities.UtilKs_url_id = group;
		controller = Robolectric.buildActivity(MainActivity_list.class).setup();
		screen = controller.get();
		list = (ListView) screen.findViewById(R.id.list);
		// Rows arrive only after a background fetch, so the count is polled rather than read once.
		awaitRows(rows);
	}

	void awaitRows(int rows) throws Exception {
		// Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper so the adapter's
		// update can run. The final assert reports the last count seen if it never matched.
		for (int i = 0; i < 500 && list.getAdapter().getCount() != rows; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(rows, list.getAdapter().getCount());
	}

	View row(int position) {
		// Asks the adapter for a fresh row with no view to recycle, so the fields show the
		// adapter's binding for that position alone.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void feedFillsRows() throws Exception {
		open("1", "2", 2);
		assertTrue(site().requests().get(0).startsWith(
				"GET /mobile/classes/json.php?cid=1&id=2&select=1&type=shop_list&a_lat=37.57&a_lng=126.98"));
		assertEquals("족발", text(screen.getWindow().getDecorView(), R.id.title_name));
		assertEquals("현위치", text(screen.getWindow().getDecorView(), R.id.address_t));
		assertEquals("서울 종로구 관철동", text(screen.getWindow().getDecorView(), R.id.centercaption));
		assertEquals("(반경3Km이내 업소만 노출)", text(screen.getWindow().getDecorView(), R.id.centercaption_right));

		View first = row(0);
		assertEquals("종로 족발", text(first, R.id.tv_name));
		assertEquals("1.2Km", text(first, R.id.distance));
		assertEquals("종로구", text(first, R.id.delivery_area));
		assertEquals("11:00-22:00", text(first, R.id.hours));
		// The website text keeps a trailing space; for the second row's empty fields the adapter
		// shows a placeholder instead.
		assertEquals("http://jokbal.example ", text(first, R.id.internet));
		assertEquals("추천", text(first, R.id.chu_txt));
		View second = row(1);
		assertEquals("미입력", text(second, R.id.delivery_area));
		assertEquals("미입력", text(second, R.id.internet));
		assertEquals("친절", text(second, R.id.chu_txt));

		// A row click sets UtilKs_url to the shop's detail page and starts ZoomWeb_detail. The tel
		// and geo buttons below use the second row's own values.
		list.performItemClick(first, 0, 0);
		assertEquals(ZoomWeb_detail.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("http://shops.example/mobile/?view=list_detail&id=101", CommonUtilities.UtilKs_url);
		second.findViewById(R.id.details_tel).performClick();
		assertEquals("tel:050-222-2222", nextStarted().getDataString());
		second.findViewById(R.id.details_geo).performClick();
		assertEquals(ZoomWeb_detail.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("http://shop-map.example/mobile/eachmap.php?id=102", CommonUtilities.UtilKs_url);

		// the same feed again comes from the cache
		open("1", "2", 2);
		// feedRequests counts only shop_list requests, so a single request after two opens with
		// the same category, group and filter proves the second open came from the cache.
		assertEquals(1, feedRequests());

		screen.findViewById(R.id.imageButton1).performClick();
		assertTrue(screen.isFinishing());
	}

	int feedRequests() throws Exception {
		int n = 0;
		for (String r : site().requests()) {
			// Other kinds of request on the same server are skipped, so only feed fetches are
			// counted.
			n += r.contains("type=shop_list") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void filterReloadsWithChosenRadius() throws Exception {
		open("1", "2", 2);
		screen.findViewById(R.id.top_select).performClick();
		// Item 2 of the filter dialog stores select "3", widens the radius caption and fetches
		// again, which gives a third row.
		shadowOf(dialog()).clickOnItem(2);
		awaitRows(3);
		assertEquals("3", CommonUtilities.UtilKs_select);
		assertEquals("(반경5Km이내 업소만 노출)", text(screen.getWindow().getDecorView(), R.id.centercaption_right));
		assertEquals("신촌 족발", text(row(2), R.id.tv_name));
	}

	/** Only GPS on and no address for the place: the GPS position, an empty address line, one location listener, gone on close. */
	@Test
	public void gpsOnlyWithoutAddress() throws Exception {
		LocationManager lm = at(LocationManager.GPS_PROVIDER, 35.1, 129.04);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		CommonUtilities.UtilNavi_address = "";
		open("1", "2", 2);
		assertTrue(site().requests().get(0).contains("&a_lat=35.1&a_lng=129.04"));
		assertEquals("", text(screen.getWindow().getDecorView(), R.id.centercaption));

		screen.findViewById(R.id.top_select).performClick();
		shadowOf(dialog()).clickOnItem(2);
		awaitRows(3);
		// The HashSet collapses repeated registrations of the same listener. The reload may
		// therefore register one listener again but must not add a second one, and destroy must
		// remove it.
		assertEquals(1, new HashSet<LocationListener>(shadowOf(lm).getLocationUpdateListeners()).size());
		controller.destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void categoryFieldsAndBadges() throws Exception {
		// Category 13 rows reuse the delivery_area and hours views for other values, and the
		// caption shows a different radius.
		open("13", "13", 1);
		View row = row(0);
		assertEquals("한정식, 비빔밥", text(row, R.id.delivery_area));
		assertEquals("50석", text(row, R.id.hours));
		assertEquals("한식", text(screen.getWindow().getDecorView(), R.id.title_name));
		assertEquals("(반경50Km이내 업소만 노출)", text(screen.getWindow().getDecorView(), R.id.centercaption_right));
	}

	@Test
	public void emptyFeedOffersRegistration() throws Exception {
		open("1", "3", 0);
		// The empty-list text may be set after the count reaches zero, so it is polled as well.
		for (int i = 0; i < 500 && text(screen.getWindow().getDecorView(), R.id.end_text).isEmpty(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("등록된 업소가 없습니다.", text(screen.getWindow().getDecorView(), R.id.end_text));
		ImageButton register = (ImageButton) screen.findViewById(R.id.imageButton9);
		// getCreatedFromResId confirms that the register button shows reg_button.
		assertEquals(R.drawable.reg_button, shadowOf(register.getDrawable()).getCreatedFromResId());
		register.performClick();
		assertEquals(ZoomWeb_detail.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("http://shops.example/mobile/?view=register", CommonUtilities.UtilKs_url);
	}

	@Test
	public void listListenerOpensShopSite() {
		List<FeedItem> items = new ArrayList<FeedItem>();
		for (String url : new String[] { "http://jokbal.example", "http://hansik.example" }) {
			FeedItem item = new FeedItem();
			item.setM_url(url);
			items.add(item);
		}
		// The activity is only created, not set up, which is enough for ListListener to start an
		// intent from it.
		MainActivity_list activity = Robolectric.buildActivity(MainActivity_list.class).get();
		// Position 1 picks the second item, so the view intent opens that item's m_url; the parent
		// and view are passed as null, and the listener uses only the position.
		new ListListener(items, activity).onItemClick(null, null, 1, 1);
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://hansik.example", open.getDataString());
	}
}
