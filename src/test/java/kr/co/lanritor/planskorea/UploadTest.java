/*
 * Tests the photo-upload bridges that pages call through the "KitKat" JavaScript interface.
 * openFileChooser shows a dialog with camera as item 0 and album as item 1. The activity result
 * becomes a file path, which the bridge reports by loading a javascript: URL that calls
 * KitKatValueCallback.onReceiveValue. The page then sets files, values, an action and a target,
 * and submits; the bridge loads onUploadComplete with the target. MediaStoreProvider is registered
 * before each test so that media content URIs resolve to paths. The server's JSON reply, read
 * through getResult, shows the fields, file sizes and cookie that arrived.
 */
package kr.co.lanritor.planskorea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 8: photo upload through the KitKat bridge (MainActivity) and KitKat_3 (ZoomWeb_detail). */
public class UploadTest extends AppTest {

	/** Android's media store, as far as the app uses it: rows of _ID and DATA. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * A row's id is its list position plus one, so a path inserted twice gets two ids.
		 */
		final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			// Returns the table uri with the new id appended; the third insert, for example, gives
			// .../3.
			return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
			for (int id = 1; id <= paths.size(); id++) {
				String path = paths.get(id - 1);
				// With selection args a row matches when its path equals args[0]; without them it
				// matches when the uri's last segment equals the id. A row inserted with empty
				// values is therefore found by id with a null DATA, which the last test relies on.
				if (args != null ? path.equals(args[0]) : uri.getLastPathSegment().equals(String.valueOf(id))) {
					cursor.addRow(new Object[] { id, path });
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void mediaStore() {
		// Registered before each test so that the app's content resolver reaches this provider
		// under MediaStore.AUTHORITY.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	static File photo(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Writes a real 40x30 JPEG, so the app has an image it can decode and resize.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	static String received(String path) throws Exception {
		// Spaces are sent as %20 rather than URLEncoder's "+"; "seoul photo.jpg", for example,
		// becomes seoul%20photo.jpg.
		return "javascript:KitKatValueCallback.onReceiveValue('" + URLEncoder.encode(path, "UTF-8").replace("+", "%20") + "')";
	}

	/** The path the page was last told of. */
	static String receivedPath(WebView web) throws Exception {
		String url = loaded(web);
		// Takes the text between the first "('" and the last "')" and decodes it;
		// onReceiveValue('a%20b') gives "a b".
		return URLDecoder.decode(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")), "UTF-8");
	}

	/** Other keys leave the photo choice open; back, once released, and a cancelled camera give the page no file. */
	static void cancelsGiveNoFile(Activity screen, WebView web, Runnable chooser) throws Exception {
		String page = loaded(web);
		chooser.run();
		idle();
		AlertDialog choice = dialog();
		// Volume up, and a back press that is only down, must leave the dialog open and the page
		// unchanged; releasing back then closes the dialog and reports an empty path.
		choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(choice.isShowing());
		assertEquals(page, loaded(web));
		choice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(choice.isShowing());
		assertEquals(received(""), loaded(web));
		chooser.run();
		idle();
		shadowOf(dialog()).clickOnItem(0);
		// Item 0 starts the camera, and cancelling its result also reports an empty path.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(received(""), loaded(web));
	}

	/** Idles the main looper until the page is told the upload is complete. */
	static void awaitUpload(WebView web, String target) throws Exception {
		// The upload reports back through the main looper, so this polls up to 500 times, 50 ms
		// apart (about 25 s), idling each time.
		for (int i = 0; i < 500 && !loaded(web).startsWith("javascript:KitKatValueCallback.onUploadComplete"); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("javascript:KitKatValueCallback.onUploadComplete('" + target + "')", loaded(web));
	}

	/** MainActivity: the page gets a resized copy of the picked photo, which stays as it was; the form uploads it. */
	@Test
	public void albumPhotoUploadedWithForm() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = (WebView) main.findViewById(R.id.webview);
		KitKat bridge = (KitKat) shadowOf(web).getJavascriptInterface("KitKat");
		// The method reference runs the same cancel checks against this screen's bridge.
		cancelsGiveNoFile(main, web, bridge::openFileChooser);

		bridge.openFileChooser();
		idle();
		shadowOf(dialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// The album choice is wrapped in a chooser intent whose EXTRA_INTENT is an ACTION_PICK.
		assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		File file = photo(new File(app().getCacheDir(), "album/seoul photo.jpg"));
		byte[] original = Files.readAllBytes(file.toPath());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		File copy = new File(receivedPath(web));
		assertTrue(copy.length() > 0);
		// The reported path differs from the picked file, and the picked file's bytes are
		// unchanged, so the page gets a new file and the picked photo is left alone.
		assertFalse(copy.equals(file));
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));

		String action = "http://127.0.0.1:" + site().port() + "/mobile/review_upload.php";
		// The session cookie set for the action URL must reach the upload; the result's cookie
		// field checks this.
		CookieManager.getInstance().setCookie(action, "PHPSESSID=abc123");
		bridge.setFile("photo", copy.getPath());
		bridge.setValue("title", "서울 여행");
		bridge.setValue("memo", "two");
		bridge.setAction(action);
		bridge.setTarget("review");
		bridge.submitForm();
		awaitUpload(web, "review");

		JSONObject result = new JSONObject(bridge.getResult());
		assertEquals("서울 여행", result.getJSONObject("fields").getString("title"));
		assertEquals("two", result.getJSONObject("fields").getString("memo"));
		assertEquals(copy.length(), result.getJSONObject("files").getJSONObject("photo").getLong("size"));
		assertTrue(result.getString("cookie").contains("PHPSESSID=abc123"));
	}

	/** ZoomWeb_detail: cancels give the page no file; a camera photo is previewed alone; a picked photo stays as it was. */
	@Test
	public void cameraPhotoPreviewedAlone() throws Exception {
		CommonUtilities.UtilKs_url = "http://tripapp.example/mobile/?view=travel_write";
		ZoomWeb_detail detail = Robolectric.buildActivity(ZoomWeb_detail.class).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.webkit);
		KitKat_3 bridge = (KitKat_3) shadowOf(web).getJavascriptInterface("KitKat");

		// a cancelled pick tells the page there is no file
		bridge.openFileChooser();
		idle();
		shadowOf(dialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// On this screen a cancelled album pick also reports an empty path, before the shared
		// cancel checks run.
		assertEquals(received(""), loaded(web));
		cancelsGiveNoFile(detail, web, bridge::openFileChooser);

		bridge.openFileChooser();
		idle();
		shadowOf(dialog()).clickOnItem(0);
		ShadowActivity.IntentForResult shot = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The test writes the photo where the capture intent's EXTRA_OUTPUT points, as a camera
		// app would, and returns OK with no data; the bridge reports that same path.
		File file = photo(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(detail).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertEquals(received(file.getPath()), loaded(web));

		File other = photo(new File(app().getCacheDir(), "other.jpg"));
		bridge.setFile("photo", file.getPath());
		bridge.setFile("other", other.getPath());
		// getFile("other") returns null after the second setFile, and the preview below sends only
		// photo.
		assertEquals(null, bridge.getFile("other"));
		bridge.setValue("mode", "preview");
		bridge.setAction("http://127.0.0.1:" + site().port() + "/mobile/preview.php");
		bridge.setTarget("thumb");
		// submitPreview sends only the named file, along with the values that were set.
		bridge.submitPreview("photo");
		awaitUpload(web, "thumb");

		JSONObject result = new JSONObject(bridge.getResult());
		assertEquals("preview", result.getJSONObject("fields").getString("mode"));
		assertTrue(result.getJSONObject("files").has("photo"));
		assertFalse(result.getJSONObject("files").has("other"));

		// a picked photo stays as it was; an item with no path gives the page no file
		File album = photo(new File(app().getCacheDir(), "album/busan.jpg"));
		byte[] original = Files.readAllBytes(album.toPath());
		bridge.openFileChooser();
		idle();
		shadowOf(dialog()).clickOnItem(1);
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(album)));
		assertTrue(new File(receivedPath(web)).length() > 0);
		assertArrayEquals(original, Files.readAllBytes(album.toPath()));

		// A row inserted with no DATA has no path, so reporting its uri gives the page an empty
		// path.
		bridge.onReceiveValue(app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()));
		assertEquals(received(""), loaded(web));
	}
}
