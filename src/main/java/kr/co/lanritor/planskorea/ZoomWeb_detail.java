/*
 * Hosts a zoomable WebView screen for the start address held in CommonUtilities.UtilKs_url and
 * steers its navigation natively. KSPayWebViewClient intercepts every link. It drops links when
 * offline, opens image, review and search pages in other activities, turns share links into JSON
 * lookups followed by share intents, and otherwise loads the URL itself. onPageFinished records
 * visited pages in mHistory, which onKeyDown and the JavaScript-callable showToast use to step
 * back. KSPayWebChromeClient replaces page dialogs and, for file inputs, shows a camera-or-album
 * chooser; onActivityResult shrinks, rotates, saves and registers the chosen image with the media
 * store, then returns it to the page as a content URI. Shared flags in CommonUtilities decide
 * whether closing reports RESULT_OK to the caller.
 */
package kr.co.lanritor.planskorea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoomWeb_detail extends Activity {
	WebView webView;

	final Context myApp = this;
	final Activity activity = this;
	private String g_tag_openFileChooser;

	/**
	 * Visited page addresses, newest first. onPageFinished inserts at index 0 and skips a page
	 * equal to the current head, so index 0 is the page most recently recorded.
	 */
	private List<String> mHistory = new ArrayList<String>();
	/**
	 * Last address recorded by onPageFinished or loaded by showToast; showToast uses it as a
	 * prefix to drop repeat entries.
	 */
	String g_backurl = "";
	/**
	 * Address the screen started on. openPayForm sets it from UtilKs_url, and onPageStarted
	 * replaces it with any list_detail page as that page starts loading. onKeyDown returns here,
	 * and closes the screen when the head of mHistory contains it.
	 */
	String g_url_init = "";
	/**
	 * Review page to fall back to; shouldOverrideUrlLoading sets it from review links and from a
	 * travel_detail start address.
	 */
	String g_url_review = "";
	/**
	 * Counts review_write and comment links followed since the last review page started.
	 * onPageStarted resets it on a review page, and onKeyDown uses a positive count to return to
	 * g_url_review.
	 */
	int gi_url = 0;
	int gi_count = 0;
	int gi_count2 = 0;
	int gi_count3 = 0;

	String strMessage = "";
	private final String imageSrc = "http://dn.api1.kage.kakao.co.kr/14/dn/btqaWmFftyx/tBbQPH764Maw2R6IBhXd6K/o.jpg";
	private final String weblink = "http://www.kakao.com/services/8";
	String strURL = "http://link.kakao.com";
	String strAppId = "com.kakao.android.image";
	String strAppVer = "1.0";
	String strAppName = "셀프스토어";
	String strInstallUrl = "market://details?id=kr.co.lanritor.selfstore";

	String g_area = "";
	String g_title = "";
	String g_desc = "";
	String g_url = "";
	String g_imgurl = "";
	String g_posturl = "";

	/**
	 * Last list array parsed from a share lookup's JSON reply.
	 */
	JSONArray contacts = null;

	private Spinner image, link, text, button;
	private Uri mImageCaptureUri;
	/**
	 * PICK_FROM_CAMERA and FILECHOOSER_RESULTCODE are both 1, so onActivityResult tells them apart
	 * by g_tag_openFileChooser, not by request code.
	 */
	private final static int PICK_FROM_CAMERA = 1;
	private final static int PICK_FROM_FILE = 2;
	/**
	 * Path of the image being handed to the page: first the camera's output file or the picked
	 * file, then the processed copy. onActivityResult clears it after delivering.
	 */
	private String mCameraFilePath;
	private ImageView mImageView;
	/**
	 * Set only when KitKat_3.CHECK is true. It is exposed to page scripts as "KitKat" and receives
	 * the chosen image URI, or null on cancel.
	 */
	private KitKat_3 mKitKat_3;
	/**
	 * Callback answered in onActivityResult. It is filled from mUploadCallback just before use and
	 * set back to null once it has received a value, so each callback is answered once.
	 */
	private ValueCallback<Uri> mUploadMessage;

	private final static int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri> mUploadCallback;
	/**
	 * Shrink factor for the final decode, from 1 to 4. It is chosen from the estimated byte size
	 * of a quarter-scale trial decode.
	 */
	private int gi_size = 0;

	String path = "";

	final Context context = this;
	/**
	 * onJsAlert sets this to 1 for action and error messages, and every page finish resets it to
	 * 0. onPageStarted sets gi_init only while it is not 1.
	 */
	int proc_cnt = 0;
	private static CustomProgressDialog progressDialog = null;
	int gi_init = 0;
	String temp_url = "";
	int gi_back_login = 0;
	/**
	 * Set by onJsAlert on a login-required message. The next intercepted link is then parked in
	 * temp_url and temp_review is reloaded instead, after which the flag drops back to 0.
	 */
	int gi_login = 0;
	/**
	 * Last finished page with a #2 fragment or a review view; it is the return target after a
	 * login prompt.
	 */
	String temp_review = "";

	/**
	 * Created on the main thread in onCreate. JavaScriptInterface posts to it so that history and
	 * WebView work runs there rather than on the thread that delivers bridge calls.
	 */
	private Handler m_hHandler;

	private KakaoLink kakaoLink;
	private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;

	/**
	 * Keys read from each JSON lookup reply: a list array whose entries carry title, desc, url,
	 * imgurl and, for world items, area.
	 */
	private static final String TAG_LIST = "list";
	private static final String TAG_AREA = "area";
	private static final String TAG_SUBJECT = "title";
	private static final String TAG_CONTENT = "desc";
	private static final String TAG_URL = "url";
	private static final String TAG_IMGURL = "imgurl";
	ImageButton imageButton;
	int isp_call;

	/**
	 * Loads the layout, configures and starts the WebView, wires the close button, then creates
	 * the handler. An empty start address makes the activity finish.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings({ "deprecation" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ZoomWeb_detail onCreate------>0", "onCreate :"
				+ CommonUtilities.UtilKs_url + ":onCreate");

		if (CommonUtilities.UtilKs_url.equals("")) {
			Log.e("ZoomWeb_detail onCreate------null>0",
					"onCreate :" + CommonUtilities.UtilKs_url + ":onCreate");
			finish();
		}

		setContentView(R.layout.zoom_main_2);
		openPayForm();
		addListenerOnButton();
		 m_hHandler = new Handler() {
	            public void handleMessage(Message msg) {
	            }
	        };
	}

	/**
	 * Configures the WebView before the first load: JavaScript on, zoom controls, and a wide
	 * viewport at 50 percent initial scale. It also adds the "App" bridge for showToast. When
	 * KitKat_3.CHECK holds, it turns off file access from file URLs, uses software rendering and
	 * adds the "KitKat" bridge. The refresh flag is cleared so that this screen reports a refresh
	 * only if a proc.php page loads later.
	 */
	@SuppressWarnings("deprecation")
	public void openPayForm() {
		webView = (WebView) findViewById(R.id.webkit);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.addJavascriptInterface(new JavaScriptInterface(this), "App");

		if (KitKat_3.CHECK) {
			Log.e("onCreate=======000>", "==KitKat_3.CHECK");
			final WebSettings settings = webView.getSettings();

			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
			mKitKat_3 = new KitKat_3(this, webView);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.addJavascriptInterface(mKitKat_3, "KitKat");

		}

		webView.setWebViewClient(new KSPayWebViewClient());
		webView.setWebChromeClient(new KSPayWebChromeClient());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setInitialScale(50);

		CommonUtilities.UtilGubun_refresh = "";
		g_url_init = CommonUtilities.UtilKs_url;

		Log.e("web openPayForm------>0", "openPayForm : "
				+ CommonUtilities.UtilKs_url);

		webView.loadUrl(CommonUtilities.UtilKs_url);


	}

	

	/**
	 * The close button clears UtilTab. It returns RESULT_OK only when UtilGubun_refresh is "1",
	 * which onPageStarted sets after a proc.php page loads on a world screen, so the caller learns
	 * to refresh.
	 */
	public void addListenerOnButton() {

		imageButton = (ImageButton) findViewById(R.id.imageButton1);
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.d("web addListenerOnButton------>0", "finish : ");

				CommonUtilities.UtilTab = "";

				Log.d("web addListenerOnButton------>0", "UtilGubun_refresh : "
						+ CommonUtilities.UtilGubun_refresh);

				if (CommonUtilities.UtilGubun_refresh.equals("1")) {
					Intent data = new Intent();
					setResult(RESULT_OK, data);
				}

				finish();

			}
 
		});

	}


	/**
	 * Back is handled here only while the WebView has history; otherwise the default back key
	 * closes the activity. The choice rests on mHistory's head. A #1, #2 or #3 fragment reloads
	 * the start page, and a comment page reloads the start address with #2. The start page itself
	 * closes the screen with the refresh result. Review pages are revisited before falling back to
	 * goBack.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("web onKeyDown------>0", "keyCode :!!!!!!!!!!! ");
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			Log.d("web onKeyDown------>00", "keyCode : " + g_url_init);
			

			if (mHistory.get(0).indexOf("#1") != -1
					|| mHistory.get(0).indexOf("#2") != -1
					|| mHistory.get(0).indexOf("#3") != -1) {
				webView.loadUrl(g_url_init);
			} else if (mHistory
					.get(0)
					.indexOf(
							"http://tripapp.example/mobile/?view=comment&travel_idx=") != -1) {
				webView.loadUrl(CommonUtilities.UtilKs_url + "#2");
			} else if (mHistory.get(0).indexOf(g_url_init) != -1) {

				CommonUtilities.UtilTab = "";


				if (CommonUtilities.UtilGubun_refresh.equals("1")) {
					Intent data = new Intent();
					setResult(RESULT_OK, data);
				}

				finish();
			} else if (mHistory.get(0).indexOf(g_url_review) != -1 && gi_url > 0) {
				gi_url = 0;
				webView.loadUrl(g_url_review);
			} else {
				Log.d("web onKeyDown------>00", "mHistory.get(0) : "
						+ mHistory.get(0));
				Log.d("web onKeyDown------>000", "g_url_review : "
						+ g_url_review);
				// Reached with gi_url at 0: a head inside the review page goes to the start page
				// instead of the previous history entry.
				if (mHistory.get(0).indexOf(g_url_review) != -1) {
					gi_url = 0;
					webView.loadUrl(g_url_init);
				} else {
					webView.goBack();
				}
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Object exposed to page scripts as "App"; its single method is called from the page's
	 * JavaScript.
	 */
	public class JavaScriptInterface {
		private Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;

		}

		// Drops the current page from the history and reloads the previous one.
		@JavascriptInterface
		public void showToast() {

			// Runs on the main thread through m_hHandler, because the bridge call arrives on
			// another thread while WebView calls and mHistory changes belong on the main thread.
			m_hHandler.post(new Runnable() {
	            public void run() {
	         

	                Log.e("m_hHandler-------------------> :", "0000");

	    			// With nothing recorded, or with the start page at the head, there is no
	    			// earlier page to return to, so the screen closes.
	    			if ((mHistory.size() == 0)
	    					|| (mHistory.get(0).equals(CommonUtilities.UtilKs_url))) {

	    				finish();
	    			}

	    			

	    			for (int i = 0; i < mHistory.size(); i++) {
	    				Log.e("*mHistory-----i :", String.valueOf(i));
	    				Log.e("*mHistory-----mHistory.get(i) :",
	    						mHistory.get(i));

	    			}

	    			if (mHistory.size() > 0) {
	    			    // Drops the current page; the scan below then removes repeat visits.
	    			    mHistory.remove(0);
	    			}

	    			// g_backurl is the page just dropped, and an entry starting with it is a later
	    			// repeat, so that entry and all entries before it go. Example: [X, Y, X&p, Z]
	    			// with g_backurl X becomes [Y, X&p, Z], then [Z] at i = 1, and Z is loaded.
	    			for (int i = 0; i < mHistory.size(); i++) {

	    				Log.e("&mHistory----->> :", mHistory.get(i));
	    				Log.e("&mHistory----->> :", g_backurl);
	    				if (mHistory.get(i).startsWith(g_backurl)) {
	    					for (int j = 0; j <= i; j++) {
	    						mHistory.remove(0);
	    					}
	    				}

	    			}
	    			for (int i = 0; i < mHistory.size(); i++) {
	    				Log.e("1mHistory-----i :", String.valueOf(i));
	    				Log.e("1mHistory-----mHistory.get(i) :",
	    						mHistory.get(i));

	    			}

	    			// Loads only the new head and remembers it in g_backurl; the break ends the
	    			// loop after the first entry.
	    			for (int i = 0; i < mHistory.size(); i++) {
	    				Log.e("2mHistory-----i :", String.valueOf(i));
	    				Log.e("2mHistory-----mHistory.get(i) :",
	    						mHistory.get(i));
	    				webView.loadUrl(mHistory.get(i));
	    				g_backurl = mHistory.get(i);

	    				break;
	    			}

	    			for (int i = 0; i < mHistory.size(); i++) {
	    				Log.e("9mHistory-----i :", String.valueOf(i));
	    				Log.e("9mHistory-----mHistory.get(i) :",
	    						mHistory.get(i));

	    			}
	            	
	            }
	        });

		}
	}

	/**
	 * Intercepts link loads and tracks page starts and finishes, keeping the flags and history
	 * that the rest of the activity reads.
	 */
	private class KSPayWebViewClient extends WebViewClient {

		/**
		 * Returning true keeps the WebView from loading the URL itself, so every branch that
		 * should stay on this screen calls view.loadUrl. The only false return is the pending
		 * UtilKakao_url branch. Checks run in order: no network drops the link, then a pending
		 * login return, then fixed page patterns, then the catch-all block that sorts share links
		 * and external targets.
		 */
		@SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("ksp*******.......", "shouldOverrideUrlLoading ....gi_login:"
					+ gi_login);

			
			Log.e("ksp*******네이버 정보", "shouldOverrideUrlLoading ....url:" + url);
			Log.e("ksp*******네이버 정보", "shouldOverrideUrlLoading ....temp_review:" + temp_review);


			// check3G also shows a toast when offline; the link is then ignored.
			CommonUtilities.str_3g = check3G();
			if (CommonUtilities.str_3g == false) {
				return true;
			} else if (gi_login == 1) {
				temp_url = url;
				gi_login = 0;
				if(temp_review !=""){
					view.loadUrl(temp_review);
				}
			} else if (url
					.indexOf("http://tripapp.example/mobile/?view=travel_detail") != -1
					&& url.indexOf("&travel_name=") != -1) {
				// Splitting on "=" puts the travel name in the fourth piece. For
				// ...?view=travel_detail&travel_idx=7&travel_name=Seoul the pieces are "...?view",
				// "travel_detail&travel_idx", "7&travel_name" and "Seoul", and the name becomes
				// the query of the search address opened in ZoomWeb.
				String[] imsi2 = url.split("=");
				CommonUtilities.UtilKs_zoom_url = "http://m.search.naver.com/search.naver?where=m&query="+ imsi2[3];

				Intent intent = new Intent(ZoomWeb_detail.this, ZoomWeb.class);
				intent.putExtra("url", CommonUtilities.UtilKs_zoom_url);

				startActivity(intent);
				overridePendingTransition(
						R.anim.fade_in, R.anim.fade_out);
			} else if (url.indexOf("http://tripapp.example/mobile/login.php") != -1
					&& CommonUtilities.UtilKs_url.indexOf("world") != -1) {


				
				// On a world screen a login link reloads the start address instead.
				view.loadUrl(CommonUtilities.UtilKs_url);
				
			}
			else if (url.indexOf("http://tripapp.example/mobile/?view=travel_post") != -1 ) {
				Log.e("kspp*******", "shouldOverrideUrlLoading :"
						+ url);
				// ZoomWeb_review reads the address from UtilKs_zoom_url; unlike the ZoomWeb
				// launches, no extra is attached.
				CommonUtilities.UtilKs_zoom_url = url;
				Intent intent = new Intent(ZoomWeb_detail.this,
						ZoomWeb_review.class);

				startActivity(intent);
				overridePendingTransition(
						R.anim.fade_in, R.anim.fade_out);
			}else if (url.indexOf("http://tripapp.example/mobile/?view=world_img") != -1 ) {
				Log.e("kspp*******", "shouldOverrideUrlLoading :"
						+ url);
				CommonUtilities.UtilKs_zoom_url = url;
				Intent intent = new Intent(ZoomWeb_detail.this,
						ZoomWeb.class);
				intent.putExtra("url", CommonUtilities.UtilKs_zoom_url);

				startActivity(intent);
				overridePendingTransition(
						R.anim.fade_in, R.anim.fade_out);
			} else if(url.indexOf("http://tripapp.example/mobile/?view=travel") != -1
					&& CommonUtilities.UtilTab.equals("3")){
				Log.e("kspp*******", "shouldOverrideUrlLoading :"
						+ url);
				// While UtilTab is "3", any travel page link is redirected to the travel_write
				// page.
				view.loadUrl("http://tripapp.example/mobile/?view=travel_write");
				
			} else if (url.startsWith("tel:")) {
				// Dial links open the dialer with the number filled in; with no dialer, the error
				// is only logged.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("tel", "no dialer for " + url);
				}
				overridePendingTransition(
						R.anim.fade_in, R.anim.fade_out);
			} else {

				// Catch-all block: the counter and the review target are updated before the URL is
				// dispatched below.
				if (url.indexOf("?view=review_write&") != -1
						|| url.indexOf("?view=comment&") != -1) {
					gi_url++;
				}

				if (url.indexOf("?view=review&") != -1) {
					g_url_review = url;
				}


				// A travel_detail start address overrides any review link seen, so back and login
				// returns go to the start page there.
				if (CommonUtilities.UtilKs_url.indexOf("?view=travel_detail&") != -1) {
					g_url_review = CommonUtilities.UtilKs_url;
					Log.e("ksp^^^^^^^^^", "shouldOverrideUrlLoading :"
							+ CommonUtilities.UtilKs_url);
				}


				if (url.indexOf("http://tripapp.example/mobile/login.php") != -1) {

					// Login links are stopped and the review page is reloaded. A notice is shown
					// first unless the start address contains g_url_review.
					view.stopLoading();

					if (CommonUtilities.UtilKs_url.indexOf(g_url_review) == -1) {
						showNormalDialog3("로그인된 회원만 리뷰를 작성 하실수 있습니다.");
					}

					view.loadUrl(g_url_review);
					
				}else if (url.indexOf("http://tripapp.example/mobile/image.php?review_img=") != -1) {

						CommonUtilities.UtilKs_zoom_url = url;

						Intent intent = new Intent(ZoomWeb_detail.this,
								ZoomWeb.class);
						intent.putExtra("url", CommonUtilities.UtilKs_zoom_url);

						startActivity(intent);
						overridePendingTransition(
								R.anim.fade_in, R.anim.fade_out);
				

				} else if (url.indexOf("&line") != -1) {

					// Intro and unspecified travel pages share fixed promotional text. Any other
					// page is looked up as JSON and shared once per list entry.
					if (url.indexOf("http://tripapp.example/mobile/?view=intro") != -1
							|| url.indexOf("http://tripapp.example/mobile/?view=travel&travel_idx=&") != -1) {
						String url_imsi = "http://tripapp.example/mobile";
						strMessage = "셀프스토어(selfstore)" + " - 라인 친구추천"
								+ "\n"
								+ "- 일상의 지친 당신을 위한 나만의 라이프 스타일 !!"
								+ "\n"
								+ "일상탈출을 꿈꾸는 당신,"
								+ "\n"
								+ "어디론가 훌쩍 여행을 가고싶을때,"
								+ "\n"
								+ "여행지서 맛집을 찾고싶을땐 바로 이 어플 ^^"
								+ "\n\n" + "셀프스토어 앱을 소개합니다.";

						g_title = "셀프스토어";
						g_desc = strMessage + "\n\n" + url_imsi;
						app_line_execute();

					} else {
						// The second "&" piece is the item's key and is sent as the lookup query;
						// for world_idx pages the fourth piece is used instead. Example:
						// ...?view=travel_detail&travel_idx=7&line gives travel_idx=7 and the
						// lookup address .../json/json.php?travel_idx=7.
						String[] imsi = url.split("&");
						g_title = imsi[1];
						String[] imsi1 = g_title.split("&title");
						g_title = imsi1[0];

						if (url.indexOf("world_idx") != -1) {
							g_title = imsi[3];
						}

						g_posturl = "http://tripapp.example/json/json" + ".php"
								+ "?" + g_title;

						Log.e("ksp....json", "shouldOverrideUrlLoading :"
								+ g_posturl);

						JSONParser jParser = new JSONParser();

						// The lookup runs inside this callback, and the reply's list array drives
						// the loop; a missing list key ends in the JSONException catch.
						JSONObject json = jParser.getJSONFromUrl(g_posturl);
						try {
							contacts = json.getJSONArray(TAG_LIST);

							for (int i = 0; i < contacts.length(); i++) {
								JSONObject c = contacts.getJSONObject(i);

								g_title = c.getString(TAG_SUBJECT);
								g_desc = c.getString(TAG_CONTENT);
								g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
								g_imgurl = c.getString(TAG_IMGURL);

								if (url.indexOf("world_idx") != -1) {
									g_area = c.getString(TAG_AREA);
								}

								// The image folder and message layout depend on the page kind
								// (world, list_detail or travel), and the store link ends each
								// message.
								if (url.indexOf("world_idx") != -1) {
									g_imgurl = "http://tripapp.example/wb_data/world/"
											+ g_imgurl;
									g_desc = "지역 : " + g_area + "\n" + "여행지명 : "
											+ g_title + "\n" + g_desc + "\n"
											+ g_url;
								} else if (url
										.indexOf("http://tripapp.example/mobile/?view=list_detail") != -1) {
									g_imgurl = "http://tripapp.example/mobile/data/images/"
											+ g_imgurl;
									g_desc = "업체명 : " + g_title + "\n" + g_desc
											+ "\n" + g_url;
								} else {
									g_imgurl = "http://tripapp.example/wb_data/travel/"
											+ g_imgurl;
									g_desc = "여행 추천지 : " + g_title + "\n"
											+ g_desc + "\n" + g_url;
								}

								Log.d("shouldOverride==>", "url0 : " + g_title);
								Log.d("shouldOverride==>", "url1 : " + g_desc);
								Log.d("shouldOverride==>", "url2 : " + g_url);
								Log.d("shouldOverride==>", "url3 : " + g_imgurl);

								// One share intent is started per list entry.
								app_line_execute();


							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}


				} else if (url.indexOf("&kakaostory") != -1) {

					if (url.indexOf("http://tripapp.example/mobile/?view=intro") != -1
							|| url.indexOf("http://tripapp.example/mobile/?view=travel&travel_idx=&") != -1) {
						String url_imsi = "http://tripapp.example/mobile";
						strMessage = "셀프스토어(selfstore)" + " - 카카오스토리 추천"
								+ "\n"
								+ "- 일상의 지친 당신을 위한 나만의 라이프 스타일 !!"
								+ "\n"
								+ "일상탈출을 꿈꾸는 당신,"
								+ "\n"
								+ "어디론가 훌쩍 여행을 가고싶을때,"
								+ "\n"
								+ "여행지서 맛집을 찾고싶을땐 바로 이 어플 ^^"
								+ "\n\n" + "셀프스토어 앱을 소개합니다.";

						try {
							g_title = "셀프스토어(selfstore)";
							g_desc = strMessage + "\n\n" + url_imsi;
							g_imgurl = "http://tripapp.example/mobile/data/images/intro.png";
							// The story post uses g_title, g_desc and g_imgurl as just set; a
							// failed package-info lookup is only logged.
							sendPostingLink();
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

					} else {
						String[] imsi = url.split("&");
						g_title = imsi[1];

						String[] imsi1 = g_title.split("&title");
						g_title = imsi1[0];

						if (url.indexOf("world_idx") != -1) {
							g_title = imsi[3];
						}
						g_posturl = "http://tripapp.example/json/json" + ".php"
								+ "?" + g_title;

						Log.e("ksp....json", "shouldOverrideUrlLoading :"
								+ g_posturl);

						JSONParser jParser = new JSONParser();

						JSONObject json = jParser.getJSONFromUrl(g_posturl);
						try {
							contacts = json.getJSONArray(TAG_LIST);

							for (int i = 0; i < contacts.length(); i++) {
								JSONObject c = contacts.getJSONObject(i);

								g_title = c.getString(TAG_SUBJECT);
								g_desc = c.getString(TAG_CONTENT);
								g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
								g_imgurl = c.getString(TAG_IMGURL);

								if (url.indexOf("world_idx") != -1) {
									g_area = c.getString(TAG_AREA);
								}

								if (url.indexOf("world_idx") != -1) {
									g_imgurl = "http://tripapp.example/wb_data/world/"
											+ g_imgurl;
									g_desc = "지역 : " + g_area + "\n" + "여행지명 : "
											+ g_title + "\n" + g_desc + "\n"
											+ g_url;
								} else if (url
										.indexOf("http://tripapp.example/mobile/?view=list_detail") != -1) {
									g_imgurl = "http://tripapp.example/mobile/data/images/"
											+ g_imgurl;
									g_desc = "업체명 : " + g_title + "\n" + g_desc
											+ "\n" + g_url;
								} else {
									g_imgurl = "http://tripapp.example/wb_data/travel/"
											+ g_imgurl;
									g_desc = "여행 추천지 : " + g_title + "\n"
											+ g_desc + "\n" + g_url;
								}

								Log.d("shouldOverride==>", "url0 : " + g_title);
								Log.d("shouldOverride==>", "url1 : " + g_desc);
								Log.d("shouldOverride==>", "url2 : " + g_url);
								Log.d("shouldOverride==>", "url3 : " + g_imgurl);

								try {
									sendPostingLink();
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else if (url.indexOf("&kakaotalk") != -1) {

					if (url.indexOf("http://tripapp.example/mobile/?view=intro") != -1
							|| url.indexOf("http://tripapp.example/mobile/?view=travel&travel_idx=&") != -1) {
						String url_imsi = "http://tripapp.example/mobile";
						strMessage = "셀프스토어(selfstore)" + " - 카카오톡 친구추천"
								+ "\n"
								+ "- 일상의 지친 당신을 위한 나만의 라이프 스타일 !!"
								+ "\n"
								+ "일상탈출을 꿈꾸는 당신,"
								+ "\n"
								+ "어디론가 훌쩍 여행을 가고싶을때,"
								+ "\n"
								+ "여행지서 맛집을 찾고싶을땐 바로 이 어플 ^^"
								+ "\n\n" + "셀프스토어 앱을 소개합니다.";

						// The intro share passes the site address as the app button's parameter;
						// the image is whatever g_imgurl holds at this point.
						kakao(url_imsi);

					} else {
						String[] imsi = url.split("&");
						g_title = imsi[1];

						String[] imsi1 = g_title.split("&title");
						g_title = imsi1[0];

						if (url.indexOf("world_idx") != -1) {
							g_title = imsi[3];
						}
						g_posturl = "http://tripapp.example/json/json" + ".php"
								+ "?" + g_title;

						Log.e("ksp....json", "shouldOverrideUrlLoading :"
								+ g_posturl);

						JSONParser jParser = new JSONParser();

						JSONObject json = jParser.getJSONFromUrl(g_posturl);
						try {
							contacts = json.getJSONArray(TAG_LIST);

							for (int i = 0; i < contacts.length(); i++) {
								JSONObject c = contacts.getJSONObject(i);

								g_title = c.getString(TAG_SUBJECT);
								g_desc = c.getString(TAG_CONTENT);
								// Here the url comes from the JSON entry and is appended to a
								// fixed page address, so the app button opens that item.
								g_url = c.getString(TAG_URL);
								g_imgurl = c.getString(TAG_IMGURL);

								if (url.indexOf("world_idx") != -1) {
									g_area = c.getString(TAG_AREA);
								}

								// Removes a fixed label from the description before it is placed
								// under the title lines.
								g_desc = g_desc.replace("홈페이지 :", "");

								if (url.indexOf("world_idx") != -1) {
									g_url = "http://tripapp.example/mobile/?view=world_detail&category_up_idx=2&category_idx"
											+ g_url;
									g_imgurl = "http://tripapp.example/wb_data/world/"
											+ g_imgurl;
									strMessage = "지역 : " + g_area + "\n"
											+ "여행지명 : " + g_title + "\n"
											+ g_desc;
								} else if (url
										.indexOf("http://tripapp.example/mobile/?view=list_detail") != -1) {
									g_url = "http://tripapp.example/mobile/?view=list_detail"
											+ g_url + "&title=y";
									g_imgurl = "http://tripapp.example/mobile/data/images/"
											+ g_imgurl;
									strMessage = "업체명 : " + g_title + "\n"
											+ g_desc;
								} else {
									g_url = "http://tripapp.example/mobile/?view=travel_detail"
											+ g_url;
									g_imgurl = "http://tripapp.example/wb_data/travel/"
											+ g_imgurl;
									strMessage = "- 여행 추천지 : " + g_title + "\n"
											+ g_desc;
								}

								Log.d("shouldOverride==>", "url0 : " + g_title);
								Log.d("shouldOverride==>", "url1 : " + g_desc);
								Log.d("shouldOverride==>1", "url2 : " + g_url);
								Log.d("shouldOverride==>", "url3 : " + g_imgurl);

								// Every KakaoTalk message starts with a line holding the bracketed
								// app name.
								strMessage = "[셀프스토어]" + "\n" + strMessage;

								sendKakaoTalkLink();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else if (url.indexOf("facebook") != -1) {

					// Any link containing facebook shares the fixed promotional text, followed by
					// the store address, through app_facebook_execute.
					if (url.indexOf("facebook") != -1) {
						String url_imsi = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
						strMessage = "[셀프스토어]" + "\n"
								+ "일상의 지친 당신을 위한 나만의" + "\n"
								+ "라이프 스타일 !!" + "\n" + "일상탈출을 꿈꾸는 당신," + "\n"
								+ "어디론가 훌쩍 여행을 가고싶을때," + "\n" + "여행지서 맛집을 찾고싶을땐 바로^^"
								+ "\n" + "이 어플 셀프스토어 앱을 소개합니다.";

						g_title = "셀프스토어";
						g_desc = strMessage + "\n" + url_imsi;

						app_facebook_execute();

					} else {
						String[] imsi = url.split("&");
						g_title = imsi[1];
						imsi = g_title.split("&title");
						g_title = imsi[0];

						g_posturl = "http://tripapp.example/json/json" + ".php"
								+ "?" + g_title;

						JSONParser jParser = new JSONParser();

						JSONObject json = jParser.getJSONFromUrl(g_posturl);
						try {
							contacts = json.getJSONArray(TAG_LIST);

							for (int i = 0; i < contacts.length(); i++) {
								JSONObject c = contacts.getJSONObject(i);

								g_title = c.getString(TAG_SUBJECT);
								g_desc = c.getString(TAG_CONTENT);
								g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
								g_imgurl = c.getString(TAG_IMGURL);

								if (url.indexOf("http://tripapp.example/mobile/?view=list_detail") != -1) {
									g_url = "http://tripapp.example/mobile/?view=list_detail"
											+ g_url + "&title=y";
									g_imgurl = "http://tripapp.example/mobile/data/images/"
											+ g_imgurl;
									g_desc = "업체명 : " + g_title + "\n" + g_desc
											+ "\n\n" + g_url;
								} else {
									g_url = "http://tripapp.example/mobile/?view=travel_detail"
											+ g_url;
									g_imgurl = "http://tripapp.example/wb_data/travel/"
											+ g_imgurl;
									g_desc = "- 여행 추천지 : " + g_title + "\n\n"
											+ g_desc + "\n\n" + g_url;
								}

								Log.d("shouldOverride==>", "url0 : " + g_title);
								Log.d("shouldOverride==>", "url1 : " + g_desc);
								Log.d("shouldOverride==>", "url2 : " + g_url);
								Log.d("shouldOverride==>", "url3 : " + g_imgurl);

								app_line_execute();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else if (url.indexOf("twitter") != -1) {

					// Any link containing twitter shares the fixed promotional text, followed by
					// the store address, through app_twitter_execute.
					if (url.indexOf("twitter") != -1) {
						String url_imsi = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
						strMessage = "[셀프스토어]" + "\n"
								+ "일상의 지친 당신을 위한 나만의" + "\n"
								+ "라이프 스타일 !!" + "\n" + "일상탈출을 꿈꾸는 당신," + "\n"
								+ "어디론가 훌쩍 여행을 가고싶을때," + "\n" + "여행지서 맛집을 찾고싶을땐 바로^^"
								+ "\n" + "이 어플 셀프스토어 앱을 소개합니다.";

						g_title = "셀프스토어";
						g_desc = strMessage + "\n" + url_imsi;

						app_twitter_execute();

					} else {
						String[] imsi = url.split("&");
						g_title = imsi[1];
						imsi = g_title.split("&title");
						g_title = imsi[0];

						g_posturl = "http://tripapp.example/json/json" + ".php"
								+ "?" + g_title;

						JSONParser jParser = new JSONParser();

						JSONObject json = jParser.getJSONFromUrl(g_posturl);
						try {
							contacts = json.getJSONArray(TAG_LIST);

							for (int i = 0; i < contacts.length(); i++) {
								JSONObject c = contacts.getJSONObject(i);

								g_title = c.getString(TAG_SUBJECT);
								g_desc = c.getString(TAG_CONTENT);
								g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
								g_imgurl = c.getString(TAG_IMGURL);

								if (url.indexOf("http://tripapp.example/mobile/?view=list_detail") != -1) {
									g_url = "http://tripapp.example/mobile/?view=list_detail"
											+ g_url + "&title=y";
									g_imgurl = "http://tripapp.example/mobile/data/images/"
											+ g_imgurl;
									g_desc = "업체명 : " + g_title + "\n" + g_desc
											+ "\n\n" + g_url;
								} else {
									g_url = "http://tripapp.example/mobile/?view=travel_detail"
											+ g_url;
									g_imgurl = "http://tripapp.example/wb_data/travel/"
											+ g_imgurl;
									g_desc = "- 여행 추천지 : " + g_title + "\n\n"
											+ g_desc + "\n\n" + g_url;
								}

								Log.d("shouldOverride==>", "url0 : " + g_title);
								Log.d("shouldOverride==>", "url1 : " + g_desc);
								Log.d("shouldOverride==>", "url2 : " + g_url);
								Log.d("shouldOverride==>", "url3 : " + g_imgurl);

								app_line_execute();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else if (CommonUtilities.UtilKakao_url != null && CommonUtilities.UtilKakao_url != "") {

					// A pending address left in UtilKakao_url is loaded once and cleared;
					// returning false also hands the clicked link back to the WebView.
					String strUrlx = CommonUtilities.UtilKakao_url;
					CommonUtilities.UtilKakao_url = "";
					view.loadUrl(strUrlx);
					return false;
				} else if (url.indexOf("http://tripapp.example/mobile/login.php?googlereview=y") != -1) {

					Intent hintent = new Intent();
					hintent.setAction(Intent.ACTION_VIEW);
					hintent.setData(Uri
							.parse("market://details?id=kr.co.lanritor.selfstore"));
					startActivity(hintent);
				} else if (url
						.indexOf("https://play.google.com/store/apps/details?id=") != -1) {
					// For a Play Store link, the text after the first "=" is taken as the package
					// id: details?id=a.b.c gives a.b.c, which is opened through a market: URI.
					String[] imsi = url.split("=");
					g_title = imsi[1];

					Intent hintent = new Intent();
					hintent.setAction(Intent.ACTION_VIEW);
					hintent.setData(Uri.parse("market://details?id=" + g_title));
					startActivity(hintent);
				}
				
				
				else if (url.indexOf("http://tripapp.example/mobile/image.php?review_img=") != -1) {

						CommonUtilities.UtilKs_url = url;

						Intent intent = new Intent(ZoomWeb_detail.this,
								ZoomWeb.class);

						startActivity(intent);
						overridePendingTransition(
								R.anim.fade_in, R.anim.fade_out);
			

				}

				else if (url.endsWith(".mp4") || url.indexOf(".mp4") != -1
						|| url.indexOf("/movie/") != -1) {
					// Video links, meaning any .mp4 or /movie/ address, go to an external player
					// as video/mp4.
					Intent i = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					i.setDataAndType(uri, "video/mp4");
					startActivity(i);
				} else {
					Log.e("ksppp*******", "shouldOverrideUrlLoading :" + url);

					// Everything else loads in this WebView, which is needed because the method
					// returns true.
					view.loadUrl(url);

				}
			}

			return true;
		}

		/**
		 * Sets shared flags from the address of each page as it starts. These are the refresh flag
		 * for proc.php under a world screen, UtilGubun_nm from the section named in the address,
		 * the review and list_detail markers, and gi_init.
		 */
		@SuppressWarnings("deprecation")
		public void onPageStarted(WebView view, String url, Bitmap favicon) {



			Log.d("ksp test==onPageStarted>", "url : " + url);
			Log.d("ksp test==onPageStarted>", "proc_cnt : " + proc_cnt);


			if (CommonUtilities.UtilKs_url.indexOf("world") != -1
					&& url.indexOf("http://tripapp.example/mobile/proc.php") != -1) {
				CommonUtilities.UtilGubun_refresh = "1";
			}


			// travel is tested first, so an address containing both travel and world gets "2".
			if (url.indexOf("travel") != -1) {
				CommonUtilities.UtilGubun_nm = "2";
			} else if (url.indexOf("world") != -1) {
				CommonUtilities.UtilGubun_nm = "3";
			} else {
				CommonUtilities.UtilGubun_nm = "1";
			}

			if (url.indexOf("?view=review&") != -1) {
				gi_url = 0;
			}

			// A list_detail page becomes the new start page for onKeyDown and for location checks.
			if (url.indexOf("?view=list_detail&") != -1) {
				g_url_init = url;

			}

			// proc_cnt is 1 only between an action or error alert and the next page finish, so
			// gi_init is set for any other page that is not proc.php.
			if (proc_cnt != 1
					&& url.indexOf("http://tripapp.example/mobile/proc.php") == -1) {
				gi_init = 1;

			}


			super.onPageStarted(view, url, favicon);

		}

		/**
		 * Records each finished page in mHistory unless it equals the current head, so reloads do
		 * not stack entries. Share and sort suffixes are cut off first, so the back path reloads
		 * the plain page. Example: ...travel_idx=7&kakaotalk is stored as ...travel_idx=7.
		 */
		@SuppressWarnings("deprecation")
		public void onPageFinished(WebView view, String url) {

			Log.d("ksp test==onPageFinished>", "url : " + url);

			// Ends the window in which onPageStarted leaves gi_init alone.
			proc_cnt = 0;

			if ((mHistory.size() == 0) || !(mHistory.get(0).equals(url))) {

				g_title = url;
				if (url.indexOf("&searchorder") != -1
						|| url.indexOf("&kakaotalk") != -1
						|| url.indexOf("&kakaostory") != -1
						|| url.indexOf("&line") != -1) {
					if (url.indexOf("&searchorder") != -1) {
						String[] imsi = url.split("&searchorder");
						g_title = imsi[0];
					} else if (url.indexOf("&kakaotalk") != -1) {
						String[] imsi = url.split("&kakaotalk");
						g_title = imsi[0];
					} else if (url.indexOf("&kakaostory") != -1) {
						String[] imsi = url.split("&kakaostory");
						g_title = imsi[0];
					} else if (url.indexOf("&line") != -1) {
						String[] imsi = url.split("&line");
						g_title = imsi[0];
					}
				} else {

					g_title = url;
				}


				if (url.indexOf("#2") != -1 ||  url.indexOf("?view=review&") != -1) {
					temp_review = url;
				}

				

				// Write, proc.php and comment pages are never recorded, so back navigation skips
				// them.
				if (url.indexOf("http://tripapp.example/mobile/?view=review_write") == -1
						&& url.indexOf("http://tripapp.example/mobile/proc.php") == -1
						&& url.indexOf("http://tripapp.example/mobile/?view=comment&travel_idx=") == -1) {

					mHistory.add(0, g_title);
					g_backurl = g_title;
				}

			}


			super.onPageFinished(view, url);

			
		}
	}

	/**
	 * Replaces page alerts and confirms with app dialogs, forwards progress, answers location
	 * requests and routes file inputs to the image chooser.
	 */
	private class KSPayWebChromeClient extends WebChromeClient {

		/**
		 * The OK label sits on the negative button and confirms, and the cancel label on the
		 * positive button cancels. The dialog is not cancelable, so one of the two always settles
		 * the script's result. Returning true tells the WebView the prompt is handled.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {

			Log.e("onJsConfirm=======**>", "---" + message);

			new CustomAlertDialog.Builder(view.getContext())
					.setTitle("알림")
					.setMessage(message)
					.setNegativeButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
										}
							})
					.setPositiveButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									result.cancel();

								}
							}).setCancelable(false).show();

			return true;
		}

		/**
		 * Every branch confirms the result at once, so page script continues without waiting for
		 * the app dialog. Returning true suppresses the WebView's own alert.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			Log.e("detail*******", "onJsAlert0 :" + url);
			Log.e("detail*******", "onJsAlert1 :" + message);

			// This fixed message comes for a non-image file; it runs the cancel path of
			// onActivityResult so the pending upload callback receives null.
			if (message
					.equals("이미지 형식의 파일을 선택하십시오.")) {

				onActivityResult(PICK_FROM_FILE, RESULT_CANCELED, null);
				result.confirm();
			} else {
				
				// Action words in the message mark a submit, so the next page start leaves gi_init
				// alone.
				if (message.indexOf("수정") != -1
						|| message.indexOf("삭제") != -1
						|| message.indexOf("등록") != -1
						|| message.indexOf("신청") != -1
						|| message.indexOf("로그인") != -1) {
					proc_cnt = 1;
				}

				// Error and location-failure messages are confirmed silently, with no dialog.
				if (message.indexOf("모바일") != -1 || message.indexOf("ERROR") != -1
						|| message.indexOf("에러 발생") != -1 
						|| message.indexOf("권한 거부") != -1
						|| message.indexOf("GPS 오류") != -1
						|| message.indexOf("ZERO_RESULTS") != -1
						|| message.indexOf("잘못된") != -1) {
					Log.e("onJsAlert=======0>", "---" + message);

					proc_cnt = 1;
					result.confirm();

				} else if (message.equals("로그인후 이용가능합니다.") || message.equals("로그인된 회원만 리뷰를 작성 하실수 있습니다.") || message.equals("로그인된 회원만 여행후기를 작성 하실수 있습니다.")) {

					// For one of the three login-required messages, the next link is redirected to
					// temp_review, and the Yes answer in showNormalDialog5 closes the screen with
					// a result.
					gi_login = 1;
					gi_back_login = 1;
					showNormalDialog5(message);
					result.confirm();

				} else {
					showNormalDialog3(message);
					result.confirm();
				}

			}

			return true;
		}

		/**
		 * WebView progress runs from 0 to 100 while Activity.setProgress expects 0 to 10000, so 45
		 * becomes 4500.
		 */
		@Override
		public void onProgressChanged(WebView view, int progress) {
			activity.setProgress(progress * 100);
		}

		/**
		 * The host check runs on every request and the grant is not retained. A start address
		 * without a host compares as the text "null", and an origin without a host never matches.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			Log.e("onGeolocationPermissionsShowPrompt=======0>", "---" + origin);
			// only the site this screen was opened for gets the location, not the pages its links lead to
			callback.invoke(origin, String.valueOf(Uri.parse(g_url_init).getHost()).equals(Uri.parse(origin).getHost()), false);

		}

		/**
		 * All three overloads do the same work. Each marks the upload with tag "2" so
		 * onActivityResult takes the image path, keeps the page callback, and shows the
		 * camera-or-album dialog.
		 */
		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			g_tag_openFileChooser = "2";
			mUploadCallback = uploadMsg;
			job_image_select();

		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {

			g_tag_openFileChooser = "2";
			mUploadCallback = uploadMsg;
			job_image_select();
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			g_tag_openFileChooser = "2";
			mUploadCallback = uploadMsg;
			job_image_select();

		}

	}

	/**
	 * File URIs give their path directly; other URIs are looked up in the media store's DATA
	 * column, taking the first row.
	 */
	public String getPath(Uri uri) {
		String path;
		if ("file".equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}

		return path;
	}

	/**
	 * Turns a camera or album result into a content URI for the page. Unless the tag is "1", the
	 * image is shrunk, rotated and written as a JPEG. It is then inserted into the media store,
	 * its row id is read back, and EXTERNAL_CONTENT_URI/id is handed to mKitKat_3 or to the page
	 * callback. Failures and cancels go through the PICK_FROM_FILE cancel path, which delivers
	 * null so the file input is released.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// With tag "1", the result's URI is handed to mUploadMessage unchanged, or null when there
		// is no data or the result is not OK.
		if (g_tag_openFileChooser == "1") {
			Log.e("web onActivityResult_g_tag_openFileChooser", "1");
			if (requestCode == FILECHOOSER_RESULTCODE) {
				if (null == mUploadMessage)
					return;
				Uri result = data == null || resultCode != RESULT_OK ? null : data
						.getData();

				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		} else {

			if (requestCode == PICK_FROM_FILE) {

				if (KitKat_3.CHECK) {
					Log.e("KitKat_3 requestCode=======requestCode>", "=="
							+ requestCode);
					Log.e("KitKat_3 requestCode=======resultCode>", "=="
							+ resultCode);
					if (resultCode != RESULT_OK) {
						mKitKat_3.onReceiveValue(null);
						return;
					}

				} 
				
				else {
					// Takes over the callback saved by openFileChooser; with none pending there is
					// nothing to answer.
					mUploadMessage = mUploadCallback;
					if (mUploadMessage == null)
						return;
					Uri result = null;
					// On a cancel the ternary always yields null, so the page receives null and
					// the callback is released.
					if (resultCode == RESULT_CANCELED) {
						result = data == null || resultCode != RESULT_OK ? null
								: data.getData();
						mUploadMessage.onReceiveValue(result);
						mUploadMessage = null;
						return;
					}
					
				}

				// An accepted pick supplies its URI, which is resolved to a file path for
				// decoding.
				Uri selectedImageUri = data.getData();
				mCameraFilePath = getPath(selectedImageUri);
			}

			else {

				if (resultCode != RESULT_OK) { // no photo was taken
					// The camera's cancel reuses the PICK_FROM_FILE cancel path, so the same
					// callback is answered with null.
					onActivityResult(PICK_FROM_FILE, RESULT_CANCELED, null);
					return;
				}
				Log.e("web onActivityResult.................................",
						"resultCode : " + resultCode);
				try {

					// The camera wrote to the file named in job_image_select, so its path is read
					// back from mImageCaptureUri.
					mCameraFilePath = mImageCaptureUri.getPath();
					Log.d("mCameraFilePath=", "" + mCameraFilePath);
				} catch (Exception e) {
				}
			}

			if (KitKat_3.CHECK == true && mCameraFilePath == null) {
				Toast.makeText(this, "갤러리에서 이미지를 업로드 해 주세요", Toast.LENGTH_SHORT)
						.show();
				mKitKat_3.onReceiveValue(null);
				return;
			} else {

				Log.e("web onActivityResult.................................",
						"resultCode : " + resultCode);

				if (resultCode != RESULT_CANCELED) {
					try {
						// A quarter-scale trial decode estimates memory at 4 bytes per pixel to
						// pick the final shrink factor. Example: a 4000×3000 photo decodes to
						// 1000×750, so size is 3,000,000, gi_size is 2, and the final decode is
						// about 2000×1500.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						Bitmap b = BitmapFactory.decodeFile(mCameraFilePath,
								options);
						int size = b.getHeight() * b.getWidth() * 4;
						if (size < 1500000) {
							gi_size = 1;
						} else if ((size >= 1500000)
								&& (size < 15000000)) {
							gi_size = 2;
						} else if ((size >= 15000000)
								&& (size < 55000000)) {
							gi_size = 3;
						} else if ((size >= 55000000)) {
							gi_size = 4;
						}

						Log.e("size---- ++++>11", String.valueOf(size));
						Log.e("gi_size---- ++++>11", String.valueOf(gi_size));
					} catch (Exception e) {
						Log.i("PHOTO", e.toString());
					}


					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = gi_size;
					Bitmap picture = BitmapFactory.decodeFile(mCameraFilePath,
							options);
					if (picture == null) { // not an image that can be read
						Toast.makeText(this, "갤러리에서 이미지를 업로드 해 주세요", Toast.LENGTH_SHORT).show();
						onActivityResult(PICK_FROM_FILE, RESULT_CANCELED, null);
						return;
					}
					int sizex = picture.getHeight() * picture.getWidth();

					Log.e("web onActivityResult.................................",
							"gi_size : " + gi_size);
					Log.e("web onActivityResult.................................",
							"sizex : " + sizex);


					// The EXIF orientation of the source file is applied to the pixels, because
					// the JPEG written below carries no EXIF of its own.
					try {
						ExifInterface exif = new ExifInterface(mCameraFilePath);
						int exifOrientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						int exifDegree = exifOrientationToDegrees(exifOrientation);
						Log.e("exifDegree---- ++++>11",
								String.valueOf(exifDegree));
						picture = rotate(picture, exifDegree);
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (requestCode == PICK_FROM_FILE) { // the picked photo stays as it is: its copy goes to the app's folder
						File copyDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "셀프스토어");
						copyDir.mkdirs();
						mCameraFilePath = new File(copyDir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
					}
					// A camera file is overwritten in place with the shrunk, rotated image; a
					// picked image goes to the new copy path set above.
					SaveBitmapToFileCache(picture, mCameraFilePath);


				}



				Log.e("mCameraFilePath---- ++++>22", mCameraFilePath);
				File cameraFile = new File(mCameraFilePath);

				Uri s_uri = Uri.fromFile(cameraFile);

				// The file is inserted into the media store by path, then queried back by the same
				// path to learn its _ID, which forms the content URI handed to the page.
				ContentResolver cr = getContentResolver();
				ContentValues contentValues = new ContentValues();
				contentValues.put(MediaStore.Images.Media.DATA, s_uri.getPath());
				contentValues.put(MediaStore.Images.Media.IS_PRIVATE, 0);
				cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						contentValues);

				String[] projection = new String[] { MediaStore.Images.Media._ID,
						MediaStore.Images.Media.DATA, };
				String selectionClause = MediaStore.Images.Media.DATA + " = ?";
				String[] selectionArgs = new String[] { s_uri.getPath(), };
				String sortOrder = "";


				Cursor mCursor = getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, selectionClause, selectionArgs, sortOrder);


				// With no matching row, nothing is delivered.
				if (mCursor == null || mCursor.getCount() < 1) {
					if (mCursor != null)
						mCursor.close();
				} else {

					mCursor.moveToFirst();
					int id = mCursor.getInt(mCursor
							.getColumnIndex(MediaStore.Images.Media._ID));

					String s_intent_path = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
							.toString() + "/" + id;
					Log.e(".mUploadMessage---- ++++>s_intent_path22",
							String.valueOf(s_intent_path));
					Log.e(".mUploadMessage---- ++++>mUploadMessage22",
							String.valueOf(mUploadMessage));

					// On the non-KitKat path the progress dialog is dismissed and the saved page
					// callback is used; without one there is no callback to answer.
					if (KitKat_3.CHECK == false) {
						mUploadMessage = mUploadCallback;
						Log.e("!키캣....mUploadMessage---- ++++>22",
								String.valueOf(mUploadMessage));
						stopProgressDialog();

						if (mUploadMessage == null) {
							mCursor.close();
							return;
						}
					}


					Uri intent_data = Uri.parse(s_intent_path);



					if (KitKat_3.CHECK == true) {
						Log.e("키캣...intent_data---- ++++>22",
								String.valueOf(intent_data));
						mKitKat_3.onReceiveValue(intent_data);
					} else {
						mUploadMessage.onReceiveValue(intent_data);
						mUploadMessage = null;
					}

					// An empty file, such as a capture that wrote nothing, has its media row
					// removed after the URI was delivered.
					if (cameraFile.length() == 0) {
						context.getContentResolver().delete(intent_data, null,
								null);
					}

					// Clears the path so the next selection starts fresh.
					mCameraFilePath = null;
					mCursor.close();
				}


			}
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100, creating the file if absent and overwriting it
	 * otherwise. Errors are only logged, and the stream is closed in every case.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;

		try {

			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else {

			return null;
		}
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees for rotate: ROTATE_90 gives 90,
	 * ROTATE_180 gives 180 and ROTATE_270 gives 270. Normal, mirrored and unknown values give 0.
	 */
	@SuppressWarnings("deprecation")
	public int exifOrientationToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		}

		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		}

		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		} else {
			return 0;
		}

	}

	/**
	 * Returns the input unchanged for 0 degrees or a null bitmap. When a rotated copy is made the
	 * original is recycled, so callers must use only the returned bitmap. If memory runs out, the
	 * original is returned unrotated.
	 */
	public Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees != 0 && bitmap != null) {

			Matrix m = new Matrix();
			m.setRotate(degrees, (float) bitmap.getWidth() / 4,
					(float) bitmap.getHeight() / 4);

			try {
				Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), m, true);
				if (bitmap != converted) {
					bitmap.recycle();
					bitmap = converted;
				}
			} catch (OutOfMemoryError ex) {

			}
		}
		return bitmap;
	}

	/**
	 * Shows the camera-or-album choice that answers a page file input; both actions end in
	 * onActivityResult.
	 */
	void job_image_select() {
		final CharSequence[] items = { "사진 촬영", "앨범 선택" };
		final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.select_dialog_item, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("작업을 선택하세요.!");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {

					// The camera writes straight to a timestamped JPEG in a folder under the
					// public DCIM directory, named via EXTRA_OUTPUT, so onActivityResult reads the
					// full-size file rather than a thumbnail.
					File externalDataDir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					File cameraDataDir = new File(
							externalDataDir.getAbsolutePath() + File.separator
									+ "셀프스토어");


					cameraDataDir.mkdirs();

					mCameraFilePath = cameraDataDir.getAbsolutePath()
							+ File.separator + System.currentTimeMillis()
							+ ".jpg";

					File file = new File(mCameraFilePath);
					mImageCaptureUri = Uri.fromFile(file);
					Log.e("KakaoLink=======0>", file + "---" + file);

					Log.e("KakaoLink=======0>", mImageCaptureUri + "---"
							+ mImageCaptureUri);

					try {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								mImageCaptureUri);
						startActivityForResult(intent, PICK_FROM_CAMERA);

					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.cancel();

				} else {
					Intent intent = new Intent();
					intent.setType("image/*");
					// On the KitKat_3 path the gallery is opened with ACTION_PICK, elsewhere with
					// ACTION_GET_CONTENT; both return with PICK_FROM_FILE.
					intent.setAction(KitKat_3.CHECK ? Intent.ACTION_PICK
							: Intent.ACTION_GET_CONTENT);

					startActivityForResult(Intent.createChooser(intent,
							"작업을 실행할 때 사용할 애플리케이션"), PICK_FROM_FILE);

				}
			}
		});

		// Back closes the dialog on key-up and runs the cancel path so the page callback gets
		// null. The key is consumed on both down and up, so it does not reach the activity.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK)
					return false;
				if (event.getAction() == KeyEvent.ACTION_UP) {
					dialog.dismiss();
					onActivityResult(PICK_FROM_FILE, RESULT_CANCELED, null);
				}
				return true;
			}
		});
		// setCancelable(false) blocks outside touches and the default back cancel, leaving the key
		// listener above as the only way out without a choice.
		if (KitKat_3.CHECK == true) {
			builder.setCancelable(false);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private int getScale() {
		return 200;
	}

	private int getScalex() {
		double val = 50;
		int width = 0;
		val = width / val;
		val = val * 100d;
		return (int) val;
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("");
		}

		progressDialog.show();
	}

	/**
	 * Dismisses and drops the dialog. The field is static, so a later start builds a new one.
	 */
	public void stopProgressDialog() {

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;

		}
	}


	/**
	 * A mobile or Wi-Fi network counts as available when connected or connecting. The answer is
	 * also stored in CommonUtilities.str_3g, and being offline shows a toast.
	 */
	private boolean check3G() {



		final ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		final NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		final boolean is3g = mobile != null && mobile.isConnectedOrConnecting();
		final boolean isWifi = wifi != null && wifi.isConnectedOrConnecting();
		if (!is3g && !isWifi) {

			CommonUtilities.str_3g = false;
			Toast.makeText(getApplicationContext(),
					"셀프스토어 앱 동작시 네트워크에 연결되어 있어야 합니다.", Toast.LENGTH_SHORT)
					.show();
		} else {
			CommonUtilities.str_3g = true;
		}
		return CommonUtilities.str_3g;

	}

	/**
	 * Sends the current strMessage and g_imgurl as a KakaoTalk link, with url as the app button's
	 * parameter.
	 */
	public void kakao(String url  ){
		g_url = url;
		sendKakaoTalkLink();
    }

	/**
	 * Posts g_title, g_desc and g_imgurl through StoryLink when its intent is available, and
	 * otherwise shows a toast. The Hashtable rejects null values, so these fields must be
	 * non-null; they start as empty strings. The version-name lookup for the app's own package is
	 * what can throw NameNotFoundException.
	 */
	public void sendPostingLink() throws PackageManager.NameNotFoundException {

		Map<String, Object> urlInfoAndroid = new Hashtable<String, Object>(1);
		urlInfoAndroid.put("title", g_title);
		urlInfoAndroid.put("desc", g_desc);
		urlInfoAndroid.put("imageurl", new String[] { g_imgurl });
		urlInfoAndroid.put("type", "article");

		final StoryLink storyLink = StoryLink
				.getLink(getApplicationContext());

		if (!storyLink.isAvailableIntent()) {

			Toast.makeText(
					getApplicationContext(),
					"카카오스토리가 설치되어 있지 않습니다.!!", Toast.LENGTH_SHORT)
					.show();

		}

		else {
			storyLink.openKakaoLink(this, g_desc,
					getPackageName(),
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
					"셀프스토어",
					"UTF-8", urlInfoAndroid);
		
		}

	}

	/**
	 * Searches the installed packages for the named one. When found, it sends g_title as subject
	 * and g_desc as text in a plain-text ACTION_SEND restricted to that package; otherwise a toast
	 * reports it missing. app_facebook_execute and app_twitter_execute follow the same pattern for
	 * their packages.
	 */
	public void app_line_execute() {

		PackageManager pkgMgr = getPackageManager();
		List<PackageInfo> appinfo = pkgMgr.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		boolean notInstalled = true;
		for (int i = 0; i < appinfo.size(); i++) {
			PackageInfo pi = appinfo.get(i);
			if (pi.packageName.equals("jp.naver.line.android")) {
				notInstalled = false;

				Log.d("app_line_execute==>", "g_desc : " + g_desc);



				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, g_title);
				intent.putExtra(Intent.EXTRA_TEXT, g_desc);
				intent.setPackage("jp.naver.line.android");
				startActivity(intent);


			}
		}

		if (notInstalled == true) {
			Toast.makeText(getApplicationContext(),
					"라인이 설치되어 있지 않습니다.!!", Toast.LENGTH_SHORT).show();

		}

	}

	public void app_facebook_execute() {

		List<PackageInfo> appinfo = getPackageManager()
				.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		boolean notInstalled = true;
		for (int i = 0; i < appinfo.size(); i++) {
			PackageInfo pi = appinfo.get(i);
			if (pi.packageName.equals("com.facebook.katana")) {
				notInstalled = false;

				Log.d("app_line_execute==>", "g_desc : " + g_desc);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, g_title);
				intent.putExtra(Intent.EXTRA_TEXT, g_desc);
				intent.setPackage("com.facebook.katana");
				startActivity(intent);

			}
		}

		if (notInstalled == true) {
			Toast.makeText(getApplicationContext(),
					"페이스북이 설치되어 있지 않습니다.!!", Toast.LENGTH_SHORT).show();

		}

	}

	public void app_twitter_execute() {

		List<PackageInfo> appinfo = getPackageManager()
				.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		boolean notInstalled = true;
		for (int i = 0; i < appinfo.size(); i++) {
			PackageInfo pi = appinfo.get(i);
			if (pi.packageName.equals("com.twitter.android")) {
				notInstalled = false;

				Log.d("app_line_execute==>", "g_desc : " + g_desc);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, g_title);
				intent.putExtra(Intent.EXTRA_TEXT, g_desc);
				intent.setPackage("com.twitter.android");
				startActivity(intent);

			}
		}

		if (notInstalled == true) {
			Toast.makeText(getApplicationContext(), "트위터가 설치되어 있지 않습니다.!!",
					Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Builds a KakaoTalk message from strMessage, g_imgurl at 512 by 450, and an app button whose
	 * Android execute parameter is g_url, then sends it. Parameter errors are logged and nothing
	 * is sent.
	 */
	@SuppressWarnings({ "unused" })
	private void sendKakaoTalkLink() {

		try {
			kakaoLink = KakaoLink.getKakaoLink(getApplicationContext()); 
			kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

		kakaoTalkLinkMessageBuilder.addText(strMessage);
        kakaoTalkLinkMessageBuilder.addImage( g_imgurl, 512, 450);
        
        kakaoTalkLinkMessageBuilder.addAppButton("앱으로 이동", new AppActionBuilder()
        .addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder().setExecuteParam(g_url).setMarketParam("referrer=kakaotalklink").build())
        .addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder(AppActionBuilder.DEVICE_TYPE.PHONE).setExecuteParam("execparamkey1=1111").build())
        .build());
		
		
			kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), this);
		} catch (KakaoParameterException e) {
			e.printStackTrace();
		}

	    }

	private void showNormalDialog(String msg) {
		final CustomAlertDialog.Builder normalDialog = new CustomAlertDialog.Builder(
				ZoomWeb_detail.this);
		normalDialog.setTitle("알림");
		normalDialog.setMessage(msg);
		normalDialog.setNegativeButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						moveTaskToBack(true);

						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());

					}
				});
		normalDialog.setPositiveButton("취소", null);
		normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
			}
		}).setCancelable(true);

		normalDialog.show();
	}

	/**
	 * Yes on a login-required message closes the screen. onJsAlert sets gi_back_login to 1 just
	 * before calling this, so the close always reports RESULT_OK and marks UtilGubun_refresh as
	 * "2". No only dismisses, leaving gi_login set so the next link returns to temp_review.
	 */
	private void showNormalDialog5(final String msg) {

		final CustomAlertDialog.Builder normalDialog = new CustomAlertDialog.Builder(
				ZoomWeb_detail.this);
		normalDialog.setTitle("알림");
		normalDialog.setMessage(msg);
		normalDialog.setNegativeButton("예",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

								if (msg
										.equals("로그인후 이용가능합니다.")
										|| msg.equals("로그인된 회원만 리뷰를 작성 하실수 있습니다.")
										|| msg.equals("로그인된 회원만 여행후기를 작성 하실수 있습니다.")) {
									
									
									if (CommonUtilities.UtilGubun_refresh
											.equals("1")
											|| gi_back_login == 1) {

										Intent data = new Intent();
										setResult(RESULT_OK, data);
										
										CommonUtilities.UtilGubun_refresh = "2";


										Log.e("onClick=======0>", "showNormalDialog5 :" + CommonUtilities.UtilGubun_refresh);

									}

									finish();

								}

					}
				});
		normalDialog.setPositiveButton("아니오", null);
		normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
			}
		}).setCancelable(true);

		normalDialog.show();
	}

	private void showNormalDialog2(String msg) {
		final CustomAlertDialog.Builder normalDialog = new CustomAlertDialog.Builder(
				ZoomWeb_detail.this);
		normalDialog.setTitle("알림");
		normalDialog.setMessage(msg);
		normalDialog.setNegativeButton("예",
				new DialogInterface.OnClickListener() {
					@SuppressLint("InlinedApi")
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							Intent setnfc = new Intent(
									Settings.ACTION_NFC_SETTINGS);
							setnfc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(setnfc);
						} else {
							Intent setnfc = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
							setnfc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(setnfc);
						}


					}
				});
		normalDialog.setPositiveButton("아니오", null);
		normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
			}
		}).setCancelable(true);

		normalDialog.show();
	}

	/**
	 * Plain information dialog with one confirm button and no action.
	 */
	private void showNormalDialog3(String msg) {
		final CustomAlertDialog.Builder normalDialog = new CustomAlertDialog.Builder(
				ZoomWeb_detail.this);
		normalDialog.setTitle("알림");
		normalDialog.setMessage(msg);
		normalDialog.setPositiveButton("확인", null);
		normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
			}
		}).setCancelable(true);

		normalDialog.show();
	}

}
