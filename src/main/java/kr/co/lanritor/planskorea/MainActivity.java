/*
 * Hosts the portal's mobile site in one WebView and connects it to the device.
 * ProxyWebViewClient.shouldOverrideUrlLoading intercepts every link: share links go to KakaoTalk,
 * KakaoStory or other installed apps, detail links open ZoomWeb screens with request code 9,
 * phone, mail, video and outside links go to other apps, and only portal pages are loaded in
 * place. onPageFinished keeps mHistory, a newest-first list of visited URLs, which the back key,
 * the bottom bar and the JavaScript "App" bridge read to decide where to go. File uploads run from
 * CustomWebChromeClient.openFileChooser through job_image_select into onActivityResult, which
 * scales, rotates and saves the picture, registers it with MediaStore and returns its content URI
 * to the stored callback. State moves through CommonUtilities static fields and instance flags
 * that one callback sets and a later one reads, so the order of callbacks matters.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private final static String TAG = "Something";
	/**
	 * Camera request code. It equals FILECHOOSER_RESULTCODE, so onActivityResult tells the two
	 * apart only through g_tag_openFileChooser.
	 */
	private static final int PICK_FROM_CAMERA 		= 1 ;   // 카메라 촬영으로 사진 가져오기
	private static final int PICK_FROM_FILE 		= 2 ;    // 앨범에서 이미지 가져오기
	
	/**
	 * JSON keys read from each object of the "list" array that the share branches of
	 * shouldOverrideUrlLoading fetch.
	 */
	private static final String TAG_SUBJECT = "title";
    private static final String TAG_CONTENT = "desc";
    private static final String TAG_URL = "url";
    private static final String TAG_IMGURL = "imgurl";
    private static final String TAG_LIST = "list";

	private Spinner text, link, image, button;
	private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;
	private KitKat mKitKat;
	private ImageView mImageView;
	LocationManager locManager;
	
	/**
	 * Home page URL. onCreate appends "?telno=" and the phone number, locationProviders and
	 * doTimerTask append further query parameters, and the Home button loads whatever has been
	 * built so far.
	 */
	private String strUrl = "http://portal.example/m/";
	/**
	 * Loaded as the first page in onCreate. Unlike strUrl, nothing appends to it.
	 */
	private String strUrl_list = "http://portal.example/m/";
	
	/**
	 * Text body of the next KakaoTalk message. shouldOverrideUrlLoading fills it before each
	 * sendKakaoTalkLink call.
	 */
	String strMessage = "";
	String strURL = "http://link.kakao.com";
	String strAppId = "com.kakao.android.image";
	String strAppVer = "1.0";
	String strAppName = "Real Korea";
	String strInstallUrl = "market://details?id=kr.co.lanritor.selfstore";

	private KakaoLink kakaoLink;
	String path = "";

	final Context context = this;
	/**
	 * Share payload. onPageFinished sets g_title to the current URL with its share markers
	 * removed, and the share branches overwrite all four fields before calling sendPostingLink or
	 * an app_*_execute method.
	 */
	String g_title = "";
	String g_desc = "";
	String g_url = "";
	String g_imgurl = "";
	String g_posturl = "";
	JSONArray contacts = null;
	private String g_back = "N";
	private int i_temp = 0;

	private boolean mFlag = false;
	private Handler mHandler;

	/**
	 * URL most recently pushed onto mHistory. showToast uses it as a prefix to trim history
	 * entries, then sets it to the page it loads.
	 */
	String g_backurl = "";
	/**
	 * onCreate declares a local with the same name, so only locationProviders writes this field.
	 */
	String s_join_telnum = "";

	/**
	 * Set to 1 by onJsAlert when an alert mentions edit, delete, register, apply, sign-up or
	 * login, and by its silent branch. onPageFinished resets it to 0, and onPageStarted reads it.
	 */
	int proc_cnt = 0;
	/**
	 * Set to 1 by onJsConfirm for the delete confirmation. onJsAlert then shows a following alert
	 * that mentions deletion, and resets the flag to 0.
	 */
	int proccess_cnt = 0;
	/**
	 * Set when the world_write page is requested. The next back key reloads the newest history
	 * entry instead of going back, then clears the flag.
	 */
	int gi_write = 0;
	/**
	 * Page to open after the login prompt. showNormalDialog5 loads it when the user agrees, and
	 * shouldOverrideUrlLoading records the intercepted URL here while gi_login is 1.
	 */
	String gi_url = "";
	/**
	 * Scroll offset saved before a ZoomWeb screen opens. onPageFinished restores it when refresh
	 * mode is "1".
	 */
	int gi_getScrollY = 0;
	/**
	 * Set to 1 when an alert says login is required. The next intercepted URL is then only stored
	 * in gi_url and not followed, and the flag is cleared.
	 */
	int gi_login = 0;

	/**
	 * t with handler runs doTimerTask's retries, and t2 with handler2 runs doTimer_process. Timer
	 * tasks run on a background thread, so each posts its work through the handler to the main
	 * thread.
	 */
	final Handler handler = new Handler();
	Timer t = new Timer();
	/**
	 * Number of attempts doTimerTask has made while waiting for the registration id. It is reset
	 * to 0 when the start page loads.
	 */
	int i_count = 0;
	final Handler handler2 = new Handler();
	Timer t2 = new Timer();
	/**
	 * Guard for doTimer_process: 0 lets it show the progress dialog and sets it to 1, and
	 * stopScan2 resets it to 0.
	 */
	private int i_cnt = 0;

	TimerTask scanTask;
	TimerTask scanTask2;

	private final String imageSrc = "http://dn.api1.kage.kakao.co.kr/14/dn/btqaWmFftyx/tBbQPH764Maw2R6IBhXd6K/o.jpg";
	private final String weblink = "http://www.kakao.com/services/8";
	String strLanguage = "";
	/**
	 * Set to 1 by the Back button. onPageStarted uses it to send a processing or return page back
	 * to the portal root, and clears it otherwise.
	 */
	int gi_exit = 0;

	private ProgressDialog mSpinner;
	private WebView webView;

	// UI Handler
	private Handler m_hHandler;

	/**
	 * Visited URLs, newest first. Index 0 is the page shown now, and consecutive duplicates are
	 * never stored.
	 */
	private List<String> mHistory = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.main);
		initialize();
		
		/********************************************************************************
		 * initialize the view and webview
		 ********************************************************************************/
		
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is required because portal pages call the "App" bridge and raise alerts and
		// confirms that CustomWebChromeClient turns into native dialogs.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		// Exposes JavaScriptInterface to the page as window.App. Its showToast method is the
		// page-driven back navigation over mHistory.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "App");

		// When KitKat.CHECK is true, upload results go to mKitKat.onReceiveValue instead of
		// mUploadCallback. The WebView also gets file URL access and software rendering here.
		if (KitKat.CHECK) {
			Log.e("onCreate=======000>", "==KitKat.CHECK");
			WebSettings settings = webView.getSettings();
			settings.setAllowFileAccessFromFileURLs(true);
			settings.setAllowUniversalAccessFromFileURLs(true);
			mKitKat = new KitKat(this, webView);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.addJavascriptInterface(mKitKat, "KitKat");
		}

		webView.setWebViewClient(new ProxyWebViewClient());
		webView.setWebChromeClient(new CustomWebChromeClient());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		// With a wide viewport, pages start at 50 percent scale and can be zoomed with the
		// built-in controls.
		webView.setInitialScale(50);

		// Read at once, so it is empty until the background registration started by initialize has
		// finished. doTimerTask polls the same CommonUtilities field.
		CommonUtilities.registrationId = GCMRegistrar.getRegistrationId(this);
		Log.d("regId---->", "regId ::::::: " + CommonUtilities.registrationId);

		// A number starting with +82 gets a leading 0 in place of the country code, e.g.
		// +821012345678 becomes 01012345678. Other numbers are kept as returned.
		String s_join_telnum = null;
		TelephonyManager telManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		if(telManager.getLine1Number() != null) {
			if(telManager.getLine1Number().startsWith("+82")){
				s_join_telnum = "0" + telManager.getLine1Number().substring(3);
			}else {
				s_join_telnum = telManager.getLine1Number();
			}
		}

		// strUrl gets the phone number here, but the first page loaded is strUrl_list. strUrl is
		// used later by the Home button and doTimerTask.
		strUrl = strUrl + "?telno="+s_join_telnum;
		CommonUtilities.Utiltel_no = s_join_telnum;
		Locale systemLocale = getResources().getConfiguration().locale;

		String strDisplayCountry = systemLocale.getDisplayCountry();
		String strCountry = systemLocale.getCountry();
		strLanguage = systemLocale.getLanguage();
		Log.e("test==>", "strDisplayCountry : " + strDisplayCountry);   //국가명
		Log.e("test==>", "strCountry : " + strCountry);					//국가코드
		Log.e("test==>", "strUrl : " + strLanguage);						//언어
		// Language code that exitPopup, the dialogs and check3G test for "zh" or "ko", with
		// English as the fallback.
		CommonUtilities.UtilKs_language = strLanguage;
		Log.e("test==>", "strUrl : " + strUrl);

		// Start in section "1". onPageStarted changes it as the URL changes.
		CommonUtilities.UtilGubun_nm = "1";
		webView.loadUrl(strUrl_list);
		// Bottom Bar Click Event
		findViewById(R.id.tool_Home).setOnClickListener(mGlobal_OnClickListener);
		findViewById(R.id.tool_Back).setOnClickListener(mGlobal_OnClickListener);
		findViewById(R.id.tool_Forward).setOnClickListener(mGlobal_OnClickListener);
		findViewById(R.id.tool_Refresh).setOnClickListener(mGlobal_OnClickListener);

		// UI Handler
		m_hHandler = new Handler() {
			// Handler with an empty body. Messages posted to it do nothing, but showToast uses it
			// to reach the main thread.
			@Override
			public void handleMessage(Message msg) {
			}
		};

		// A message with what == 0 clears mFlag. Any other message is ignored.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				if(msg.what == 0) 
					mFlag = false;
			}
		};
	}

	@Override
	protected void onDestroy() {
		// the timers' threads end with the screen
		t.cancel();
		t2.cancel();
		super.onDestroy();
	}
	
	private int getScale(){
        return 400;
    }
    
    /**
     * Logs a Base64 SHA digest of each signing certificate, one line per signature. Any failure,
     * such as an unknown package name, is logged and ignored.
     */
    private void getAppKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.d("Hash key", keyHash);
			}
		} catch (Exception e) {
			Log.e("name not found", e.toString());
		}
	}

    /*******************************************************************
     * UTIL checking url
     *
     * @param url - URL
     *******************************************************************/
    private void urlCheck(String url){
    	Log.d("test==>urlCheck", "url : " + url);
    	if(url.equals("http://portal.example/m/") || url.equals("http://portal.example/m/?view=near") || url.equals("http://portal.example/m/?view=register") || url.equals("http://portal.example/m/login.php") || url.equals("http://catalog.example")) {
    	}
    }

    /**
     * True only for the http scheme on the portal host, compared without case. https links and
     * other hosts fail this test, so shouldOverrideUrlLoading hands them to an outside app.
     */
    private boolean isPortalUrl(String url) {
    	Uri uri = Uri.parse(url);
    	return "http".equalsIgnoreCase(uri.getScheme()) && "portal.example".equalsIgnoreCase(uri.getHost());
    }
    
    // using tab buttons
    private void setTab(int v) {
    	// Every tab is enabled first, then the one at index v is disabled to mark it as current. A
    	// value outside 0..4 leaves all five enabled.
    	btn_1.setEnabled(true);
    	btn_2.setEnabled(true);
    	btn_3.setEnabled(true);
    	btn_4.setEnabled(true);
    	btn_5.setEnabled(true);
    	
    	switch(v){
	    	case 0:
	    		btn_1.setEnabled(false); break;
	    	case 1:
	    		btn_2.setEnabled(false); break;
	    	case 2:
	    		btn_3.setEnabled(false); break;
	    	case 3:
	    		btn_4.setEnabled(false); break;
	    	case 4:
	    		btn_5.setEnabled(false); break;
    	}
    }
    
    private Button btn_1, btn_2, btn_3, btn_4, btn_5;
    
    // Bottom bar OnClick Event******************************************************
    final View.OnClickListener mGlobal_OnClickListener = new View.OnClickListener() {
        // Back sets gi_exit before goBack so that onPageStarted can redirect processing pages.
        // Home loads strUrl. Forward is refused while the newest history entry is a reservation,
        // view or inquiry page. Refresh reloads the current page.
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.tool_Back: {
                	gi_exit = 1;
                	Log.e("reg_chk----22>>", "tool_Back : " + (mHistory.isEmpty() ? "" : mHistory.get(0)));
                	webView.goBack();
                    break;
                }
                case R.id.tool_Home: {
                	Log.e("reg_chk----11>>", "tool_Home : " );
                	webView.loadUrl(strUrl);
                    break;
                }
                case R.id.tool_Forward: {
                	Log.e("reg_chk----22>>", "tool_Forward : ");
                	String current = mHistory.isEmpty() ? "" : mHistory.get(0);
                	Log.e("tool_Forward-------------------mytwoo :", current);
                	if((current.indexOf("reservation.php") == -1) && (current.indexOf("_view.php") == -1) && (current.indexOf("_inquiry.php") == -1)) {
                		webView.goForward();
                	}
                    break;
                }
                case R.id.tool_Refresh: {
                	Log.e("reg_chk----22>>", "tool_Back : ");
                	webView.reload();
                    break;
                }
            }
        }
    };

    /**
     * Logs the provider of every fix, but logs coordinates only for fixes from the network
     * provider. GPS fixes are logged by provider name only.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("00위치=====>>>>", "str==== : ");
            Log.d("00위치=====>>>>", "str==== : " + location.getProvider());
            Log.d("00위치=====>>>>", "str==== : gps");
            if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                location.getAccuracy();
                Log.d("위치=====>>>>", "str==== : " + String.valueOf(longitude));
                Log.d("위치=====>>>>", "str==== : " + String.valueOf(latitude));
            }
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * Adds one menu item, id 1, labelled "exit". onOptionsItemSelected maps that id to exitPopup.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 1, Menu.NONE, "종료").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id other than 1 returns false, so the menu event is not consumed.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1:
                exitPopup();
                return true;
            default:
                return false;
        }
    }
    
    // Post to KakaoStory******************************************************
	public void sendPostingLink() throws PackageManager.NameNotFoundException {

	    // 아래 Key ["title"]["desc"]["imageurl"]["type"]으로 보낼 데이터를 구성합니다.
	    Map<String, Object> urlInfoAndroid = new Hashtable<String, Object>(1);
	    // Builds the KakaoStory post from g_title, g_desc and g_imgurl under the keys the existing
	    // comment lists. The image URL is wrapped in a one-element array. When StoryLink finds no
	    // app for its intent, only a toast is shown. The app's version name comes from the package
	    // manager, which is why this method declares NameNotFoundException and callers catch it.
	    urlInfoAndroid.put("title", g_title);
	    urlInfoAndroid.put("desc", g_desc);
	    urlInfoAndroid.put("imageurl", new String[]{g_imgurl});
	    urlInfoAndroid.put("type", "article");

        StoryLink storyLink = StoryLink.getLink(getApplicationContext());

        if(!storyLink.isAvailableIntent()) {
            Toast toast = Toast.makeText(getApplicationContext(), "카카오스토리가 설치되어 있지 않습니다.!!", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            storyLink.openKakaoLink(this,
                                g_desc,
                                getPackageName(),
                                getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                                "Real Korea",
                                "UTF-8",
                                urlInfoAndroid);
        }
	}
    
    // Share via LINE******************************************************
    public void app_line_execute(){
    	// Scans every installed package and sends a plain-text ACTION_SEND with g_title as subject
    	// and g_desc as text to each one that matches. The local i_cnt hides the field of the same
    	// name: it starts at 1 and drops to 0 on a match, so a toast appears only when no package
    	// matched.
    	List<PackageInfo> appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
        int i_cnt=1;
        for(int i=0;i<appinfo.size();i++){
            PackageInfo pi = appinfo.get(i);
            if(pi.packageName.equals("jp.naver.line.android")){
                i_cnt = 0;
                Log.d("app_line_execute==>", "g_desc : " + g_desc);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, g_title);
                intent.putExtra(Intent.EXTRA_TEXT, g_desc);
                
                intent.setPackage("jp.naver.line.android");

                startActivity(intent);
            }
        }
        if(i_cnt == 1){
            Toast toast = Toast.makeText(getApplicationContext(), "라인이 설치되어 있지 않습니다.!!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    // Share via Facebook******************************************************
    public void app_facebook_execute(){
    	// Same scan-and-send as app_line_execute, with a different target package and
    	// not-installed message.
    	List<PackageInfo> appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
        int i_cnt=1;
        for(int i=0;i<appinfo.size();i++){
            PackageInfo pi = appinfo.get(i);
            if(pi.packageName.equals("com.facebook.katana")){
                i_cnt = 0;
                Log.d("app_line_execute==>", "g_desc : " + g_desc);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, g_title);
                intent.putExtra(Intent.EXTRA_TEXT, g_desc);
                
                intent.setPackage("com.facebook.katana");

                startActivity(intent);
            }
        }
        if(i_cnt == 1){
            Toast toast = Toast.makeText(getApplicationContext(), "페이스북이 설치되어 있지 않습니다.!!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    public void app_twitter_execute(){
    	// Same scan-and-send as app_line_execute, with a different target package and
    	// not-installed message.
    	List<PackageInfo> appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
        int i_cnt=1;
        for(int i=0;i<appinfo.size();i++){
            PackageInfo pi = appinfo.get(i);
            if(pi.packageName.equals("com.twitter.android")){
                i_cnt = 0;
                Log.d("app_line_execute==>", "g_desc : " + g_desc);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, g_title);
                intent.putExtra(Intent.EXTRA_TEXT, g_desc);
                
                intent.setPackage("com.twitter.android");

                startActivity(intent);
            }
        }
        if(i_cnt == 1){
            Toast toast = Toast.makeText(getApplicationContext(), "트위터가 설치되어 있지 않습니다.!!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    
    /***************************************************************************
     * Key event
     * 하드웨어 back버튼 구현
     ***************************************************************************/
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back key order: a pending write page reloads the newest history entry; a history of at
    	// most one entry, or the home or root page on top, opens the exit dialog; otherwise the
    	// WebView goes back when it can. Any other key, or a back key with nothing to go back to,
    	// goes to the superclass.
    	Log.e("onKeyDown-------------------mytwoo :", mHistory.isEmpty() ? "" : mHistory.get(0));
    	Log.e("onKeyDown-------------------mytwoo :", String.valueOf(mHistory.size()));
    	
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
        	if(gi_write == 1) {
        		webView.loadUrl(mHistory.get(0));
        		gi_write = 0;
        		return true;
        	} else {
            	if((mHistory.size() <= 1) || (mHistory.get(0).indexOf("http://portal.example/m/?telno") != -1) || (mHistory.get(0).equals("http://portal.example/m/"))) {
            		exitPopup();
            		return true;
            	} else {
            		Log.e("onKeyDown-------------------canGoBack :", mHistory.get(0));
            		if (webView.canGoBack()) {
		            	webView.goBack(); 
		            	// Returns false here rather than true after going back.
		            	return false;
					}
            	}
        	}
        } 
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * A file URI gives its path directly. Any other URI is queried for the MediaStore DATA column,
     * so it must resolve to a row that has that column, or getColumnIndexOrThrow throws.
     */
    public String getPath(Uri uri) {
        String path = "";
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }
    
    /**
     * Callback that receives the picked file's URI. It is nulled after each delivery so a result
     * is delivered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File URI given to the camera as EXTRA_OUTPUT. The camera result reads its path back from
     * here.
     */
    private Uri mImageCaptureUri;
    /**
     * Path of the image being processed. It is cleared after the content URI has been delivered.
     */
    private String mCameraFilePath;
    private final static int FILECHOOSER_RESULTCODE=1;
    /**
     * openFileChooser sets this to "2". onActivityResult compares it with "1" to pick the
     * direct-handoff branch.
     */
    private String g_tag_openFileChooser;
    
	 /**
	  * Request code 9 returns from ZoomWeb or ZoomWeb_detail, and
	  * CommonUtilities.UtilGubun_refresh chooses what happens next: "1" goes back two pages, and
	  * "2" also loads the portal root afterwards. Every other request code is an upload: it finds
	  * the image file, shrinks and rotates it, saves it, registers it in MediaStore and hands the
	  * content URI to the waiting callback.
	  */
	 @Override   
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 Log.e("onActivityResult------------------->> :", String.valueOf(requestCode));
		 Log.e("onActivityResult------------------->> :", String.valueOf(resultCode));
		 Log.e("onActivityResult------------------->> :", CommonUtilities.UtilGubun_refresh);
		 Log.e("onActivityResult------------------->> :", CommonUtilities.UtilGubun_refresh);

		 if(requestCode == 9) {
			 if(CommonUtilities.UtilGubun_refresh.equals("1")) {
				 webView.goBack();
				 webView.goBack();
			 } else if(CommonUtilities.UtilGubun_refresh.equals("2")) {
				 webView.goBack();
				 webView.goBack();
				 webView.loadUrl("http://portal.example/m/");
			 }
		 } else {
			 if(g_tag_openFileChooser == "1") {
				 Log.e("web onActivityResult_g_tag_openFileChooser", "1");
				 // Passes the picker's URI straight through. A missing intent or a non-OK result
				 // delivers null, and the callback is released afterwards.
				 if(requestCode==FILECHOOSER_RESULTCODE) {
					 if (null == mUploadMessage) return;
					 Uri result=data==null || resultCode != RESULT_OK?null:data.getData();
					 mUploadMessage.onReceiveValue(result);
					 mUploadMessage=null;
				 }
			 } else {
				 Uri s_uri = null;
				 // Every request code other than PICK_FROM_FILE is treated as a camera result.
				 if (requestCode != PICK_FROM_FILE)
				 {
					 if (resultCode != RESULT_OK) { // no photo was taken
						 // Calling again as a cancelled file pick reuses that branch's cancel
						 // handling, which answers the web callback with null.
						 onActivityResult(PICK_FROM_FILE, Activity.RESULT_CANCELED, null);
						 return;
					 }
					 Log.e("web onActivityResult.................................", "resultCode : " + resultCode);
					 try {
						 // The camera returns no data intent when EXTRA_OUTPUT is set, so the path
						 // comes from the URI prepared in job_image_select.
						 mCameraFilePath = mImageCaptureUri.getPath();
						 Log.d("mCameraFilePath=", "" + mCameraFilePath);
					 } catch (final Exception e) {}
				 }else if (requestCode == PICK_FROM_FILE) {
					 if(KitKat.CHECK) {
						 Log.e("KitKat requestCode=======requestCode>", "==" + requestCode);
						 Log.e("KitKat requestCode=======resultCode>", "==" + resultCode);
						 // A cancelled pick on KitKat is answered with null right away, so the
						 // page is not left waiting.
						 if(resultCode != Activity.RESULT_OK){
							 mKitKat.onReceiveValue(null);
							 return;
						 }
					 }else {
						 // mUploadMessage is refilled from mUploadCallback, which openFileChooser
						 // set. Inside this cancel check resultCode is RESULT_CANCELED, so result
						 // is always null.
						 mUploadMessage = mUploadCallback;
						 if (null == mUploadMessage)
							 return;
						 if (resultCode == RESULT_CANCELED) {
							 Uri result = data == null || resultCode != RESULT_OK ? null
									 : data.getData();
							 mUploadMessage.onReceiveValue(result);
							 mUploadMessage = null;
							 return;
						 }
					 }
					 Uri selectedImageUri = data.getData();
					 // Resolves the picked content URI to a file path through getPath.
					 mCameraFilePath = getPath(selectedImageUri);
				 }

				 // On KitKat, a picked item with no file path cannot be read. The user is asked to
				 // upload from the gallery, and the callback gets null.
				 if(KitKat.CHECK && (mCameraFilePath == null)) {
					 Toast.makeText(this, "갤러리에서 이미지를 업로드 해 주세요", Toast.LENGTH_SHORT).show();
					 mKitKat.onReceiveValue(null);
				 }else {
					 Log.e("web onActivityResult.................................", "resultCode : " + resultCode);
					 if (resultCode != RESULT_CANCELED) {
						 try {
							 // First decode at 1/4 scale, only to estimate memory use: height *
							 // width * 4 bytes per pixel sets gi_size between 1 and 4. Example: a
							 // 4000x3000 photo decodes to 1000x750, 1000 * 750 * 4 = 3,000,000,
							 // which is at least 2,000,000, so gi_size is 4 and the real decode
							 // below is also 1000x750.
							 BitmapFactory.Options options = new BitmapFactory.Options();
							 options.inSampleSize = 4;
							 Bitmap b = BitmapFactory.decodeFile(mCameraFilePath, options);

							 int size = b.getHeight()*b.getWidth()*4;
							 if(size < 100000) {
								 gi_size = 1;
							 } else if((size >= 100000) && (size < 500000)) {
								 gi_size = 2;
							 } else if((size >= 500000) && (size < 2000000)) {
								 gi_size = 3;
							 } else if(size >= 2000000) {
								 gi_size = 4;
							 }
							 Log.e("size---- ++++>11", String.valueOf(size));
							 Log.e("gi_size---- ++++>11", String.valueOf(gi_size));
						 } catch (Exception e) {
							 // If the first decode fails, gi_size keeps the value from the
							 // previous upload (0 at first, which BitmapFactory treats as 1).
							 Log.i("PHOTO", e.toString());
						 }

						 BitmapFactory.Options options = new BitmapFactory.Options();
						 options.inSampleSize = gi_size;

						 Bitmap bitmap = BitmapFactory.decodeFile(mCameraFilePath, options);
						 // Reached when the file cannot be decoded as an image. The cancel branch
						 // is reused so the web page still gets an answer.
						 if (bitmap == null) { // not an image that can be read
							 Toast.makeText(this, "갤러리에서 이미지를 업로드 해 주세요", Toast.LENGTH_SHORT).show();
							 onActivityResult(PICK_FROM_FILE, Activity.RESULT_CANCELED, null);
							 return;
						 }
						 int sizex = bitmap.getHeight()*bitmap.getWidth();
						 Log.e("web onActivityResult.................................", "gi_size : " + gi_size);
						 Log.e("web onActivityResult.................................", "sizex : " + sizex);
						 int exifDegree = 0;

						 // The EXIF orientation is read from the source file. An IOException
						 // leaves the bitmap unrotated.
						 try {
							 ExifInterface exif = new ExifInterface(mCameraFilePath);
							 int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
							 exifDegree = exifOrientationToDegrees(exifOrientation);
							 Log.e("exifDegree---- ++++>11", String.valueOf(exifDegree));
							 bitmap = rotate(bitmap, exifDegree);
						 } catch (IOException e) {
							 e.printStackTrace();
						 }

						 if (requestCode == PICK_FROM_FILE) { // the picked photo stays as it is: its copy goes to the app's folder
							 File copyDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Real Korea");
							 copyDir.mkdirs();
							 // The copy gets a millisecond timestamp name in the DCIM "Real Korea"
							 // folder, the same folder the camera writes to.
							 mCameraFilePath = new File(copyDir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
						 }
						 // For a camera shot this overwrites the captured file with the scaled,
						 // rotated JPEG. For a picked image it writes the new copy.
						 SaveBitmapToFileCache(bitmap, mCameraFilePath);
					 }

					 Log.e("mCameraFilePath---- ++++>22", mCameraFilePath);
					 File cameraFile = new File(mCameraFilePath);
					 s_uri = Uri.fromFile(cameraFile);

					 // Inserts a MediaStore row for the file, then queries it back by path to get
					 // its _ID. The delivered URI is the images collection URI plus "/" and that
					 // id, e.g. id 42 gives ".../42".
					 ContentResolver cr = getContentResolver();
					 ContentValues values = new ContentValues();

					 values.put(MediaStore.Images.Media.DATA, s_uri.getPath());

					 values.put(MediaStore.Images.Media.IS_PRIVATE, 0);

					 cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

					 String[] projection = {
							 MediaStore.Images.Media._ID,
							 MediaStore.Images.Media.DATA
					 };

					 // Does the ID already exist?
					 String selectionClause = MediaStore.Images.Media.DATA + " = ?";
					 String[] selectionArgs = {s_uri.getPath()};
					 Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selectionClause, selectionArgs, "");
					 // When no row matches the path, the cursor is closed and no URI is delivered
					 // on this path.
					 if (mCursor != null && mCursor.getCount() >= 1) {
						 mCursor.moveToFirst();
						 int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
						 String s_intent_path = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id;
						 Uri intent_data;
						 Log.e(".mUploadMessage---- ++++>s_intent_path22", String.valueOf(s_intent_path));
						 Log.e(".mUploadMessage---- ++++>mUploadMessage22", String.valueOf(mUploadMessage));

						 // Off KitKat the callback is taken from mUploadCallback again. If none is
						 // set, the cursor is closed and nothing is delivered.
						 if(!KitKat.CHECK) {
							 mUploadMessage = mUploadCallback;

							 Log.e("!키캣...mUploadMessage---- ++++>22", String.valueOf(mUploadMessage));
							 if (null == mUploadMessage) {
								 mCursor.close();
								 return;
							 }
						 }
						 intent_data=Uri.parse(s_intent_path);
						 if(KitKat.CHECK){
							 Log.e("키캣...intent_data---- ++++>22", String.valueOf(intent_data));
							 mKitKat.onReceiveValue(intent_data);
						 }else {
							 mUploadMessage.onReceiveValue(intent_data);
							 mUploadMessage = null;
						 }
						 // A zero-length file yields an empty image, so its new MediaStore row is
						 // deleted after the URI has been delivered.
						 if(cameraFile.length() == 0) {
							 context.getContentResolver().delete(intent_data,null,null);
						 }
						 // Cleared so a later result cannot pick up this path again.
						 mCameraFilePath = null;
						 mCursor.close();
					 } else if (mCursor != null) {
						 mCursor.close();
					 }
				 }
			 }
		 }
	 }
	 
	 /**
	  * Writes the bitmap as JPEG at quality 100, creating the file if it does not exist. Errors
	  * are only printed, and the stream is closed in finally whether or not compress succeeded.
	  */
	 private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

			File fileCacheItem = new File(strFilePath);
			OutputStream out = null;

			try
			 {
			 fileCacheItem.createNewFile();
			 out = new FileOutputStream(fileCacheItem);
			  
			 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			 } 
			 catch (Exception e) 
			 {
			 e.printStackTrace();
			 }
			 finally
			 {
			 try 
			 {
			 if (out != null) {
			 out.close();
			 }
			 } 
			 catch (IOException e) 
			 {
			 e.printStackTrace();
			 }
			 }
	}
	
	/**
	 * Like getPath, but without the file-scheme shortcut, and returns null when the query gives no
	 * cursor.
	 */
	public String getRealPathFromURI(Uri contentUri)
    {
            String res = null;
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            if(cursor!=null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    res = cursor.getString(column_index);
            }
            return res;
    }
	
	/**
     * 사진의 회전정보를 확인하여, degree 각도를 int 로 리턴하는 함수
     */
    public int exifOrientationToDegrees(int exifOrientation) {
        // Only the three pure rotation tags map to degrees. Normal, flipped, transposed and
        // unknown orientations all give 0, so those images are left unrotated.
        if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
    
    /**
     * 회전 정보에 맞도록 사진을 회전한다.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        // Nothing changes for 0 degrees or a null bitmap. For 90 or 270 degrees width and height
        // swap, e.g. 1000x750 becomes 750x1000. The source is recycled only when a new bitmap was
        // returned, and on OutOfMemoryError the unrotated bitmap is returned.
        if(degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) bitmap.getWidth() / 4, (float) bitmap.getHeight() / 4);
            try {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
                if(bitmap != converted) {
                    bitmap.recycle();
                    bitmap = converted;
                }
            } catch(OutOfMemoryError ex) {

            }
        }
        return bitmap;
    }
    
    // Sample size used when decoding the selected image
    int gi_size = 0;
    /**
     * Runs on the thread started by initialize. It registers with GCM only when no registration id
     * is stored; otherwise it does nothing.
     */
    class InitializationRunnable implements Runnable {
		 
		@Override
		public void run() {
			if (GCMRegistrar.getRegistrationId(MainActivity.this).equals("")) {
				GCMRegistrar.register(MainActivity.this, CommonUtilities.GCMSenderId);
			}
		}
 
	}
 
	/**
	 * Set by every openFileChooser overload. The non-KitKat result path copies it into
	 * mUploadMessage before delivering.
	 */
	private ValueCallback<Uri> mUploadCallback;

	 /**
	  * Offers camera or album. The camera option makes a timestamped file in the DCIM "Real Korea"
	  * folder and passes its URI as EXTRA_OUTPUT with request PICK_FROM_CAMERA. The album option
	  * uses ACTION_PICK on KitKat and ACTION_GET_CONTENT otherwise, with request PICK_FROM_FILE.
	  * Either way the result comes back to onActivityResult.
	  */
	 void job_image_select() {
 
		 final String [] items = new String [] {"사진 촬영", "앨범 선택"};
		 ArrayAdapter<String> adapter = new ArrayAdapter<String> ( this, android.R.layout.select_dialog_item, items);
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("작업을 선택하세요.!");
		 builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					
					if (item == 0)
					{ // 사진찍기 클릭
						// 촬영 후 이미지 가져옴
						File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
						File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "Real Korea");
						cameraDataDir.mkdirs();

						mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
						File file = new File(mCameraFilePath);

						mImageCaptureUri = Uri.fromFile(file);
						Log.e("KakaoLink=======0>", file + "---" + file);
						Log.e("KakaoLink=======0>", mImageCaptureUri + "---" +  mImageCaptureUri);
						
						try {
							Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							i.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
							startActivityForResult(i,PICK_FROM_CAMERA);

						} catch (Exception e)
						{
							e.printStackTrace();
						}

						dialog.cancel();
					}else
					{ // 앨범에서 선택
						Intent intent = new Intent();
						intent.setType("image/*");
						if (KitKat.CHECK) {
							intent.setAction(Intent.ACTION_PICK);
						}else{
							intent.setAction(Intent.ACTION_GET_CONTENT);
						}
						startActivityForResult(
								Intent.createChooser(intent, "작업을 실행할 때 사용할 애플리케이션"),
								PICK_FROM_FILE);
					}
				}
			});

			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// The back key closes the dialog on key-up and sends a cancelled result, so a
					// pending web upload callback is answered with null. The key-down is consumed
					// as well, so the dialog's default back handling never runs.
					if (keyCode != KeyEvent.KEYCODE_BACK) return false;
					if (event.getAction() == KeyEvent.ACTION_UP) {
						dialog.dismiss();
						onActivityResult(PICK_FROM_FILE,Activity.RESULT_CANCELED,null);
					}
					return true;
				}
			});
			if(KitKat.CHECK){
				// On KitKat the dialog cannot be cancelled by an outside touch, so it closes only
				// by choosing an item or through the back-key handler, both of which answer the
				// upload.
				builder.setCancelable(false);
			}
 
			AlertDialog dialog = builder.create();
			dialog.show();
	}
	
	/**
     * Starts the initialization thread
     */
    private void initialize() {
        // Called first in onCreate, so GCM registration runs in parallel with the WebView setup.
        InitializationRunnable init = new InitializationRunnable();
         
        new Thread(init).start();
    }
    
    
    /**************************************************************************
     * Show dialog
     **************************************************************************/
    
    private void exitPopup() {
	    // Picks the quit question by the stored language code: "zh", "ko", or English for any
	    // other value.
	    if(CommonUtilities.UtilKs_language.equals("zh")) {
	    	showNormalDialogx("您確定要退出嗎？");
		} else if(CommonUtilities.UtilKs_language.equals("ko")) {
			showNormalDialogx("종료하시겠습니까?");
		} else {
			showNormalDialogx("Are you sure you want to quit?");
		}
	}
    
    /**
     * Confirm moves the task to the back, finishes the activity and calls restartPackage on its
     * own package. The cancel button has no listener and only dismisses.
     */
    private void showNormalDialog(String msg){
       	
        CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(this);
 
        builder.setTitle("Message");

        builder.setMessage(msg);
 
        builder.setNegativeButton("Confirm", new DialogInterface.OnClickListener() {  
			
			@Override
			public void onClick(DialogInterface dialog, int which) {  
				moveTaskToBack(true);
				finish();   
                // Kill App
				ActivityManager am=(ActivityManager)getSystemService(ACTIVITY_SERVICE); 
				String packageName = getPackageName(); 
				am.restartPackage(packageName); 
			}
		});
				
        builder.setPositiveButton("취소", null);  
                          
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCancelable(true);
 
        builder.show();
   }

    /**
     * Three-button quit dialog labelled by language. Exit moves the task back, finishes and
     * restarts the package. Review does the same and also opens this app's store page. Cancel only
     * dismisses.
     */
    private void showNormalDialogx(String msg){

        CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(this);
		String end_txt;
		String review_txt;
		String cancle_txt;
        if(CommonUtilities.UtilKs_language.equals("zh")) {
			builder.setTitle("通知");
			end_txt = "終止";
			review_txt = "回顧";
			cancle_txt = "取消";
		} else if(CommonUtilities.UtilKs_language.equals("ko")) {
			builder.setTitle("알림");
			end_txt = "종료";
			review_txt = "리뷰";
			cancle_txt = "취소";
		} else {
			builder.setTitle("Message");
			end_txt = "Exit";
			review_txt = "Review";
			cancle_txt = "Cancel";
		}
        builder.setMessage(msg);

        builder.setNegativeButton(end_txt, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
				moveTaskToBack(true);
				finish();
				// Kill App
				ActivityManager am=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
				String packageName = getPackageName();
				am.restartPackage(packageName);
			}
		});

		builder.setNeutralButton(review_txt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				moveTaskToBack(true);
				finish();
				// Kill App
				ActivityManager am=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
				String packageName = getPackageName();
				am.restartPackage(packageName);

				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse("market://details?id=kr.co.lanritor.planskorea"));
				startActivity(marketLaunch);
			}
		});

        builder.setPositiveButton(cancle_txt, null);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCancelable(true);

        builder.show();
    }

    /**
     * "Yes" opens the NFC settings on Android 4.1 and later, and the wireless settings before
     * that. NEW_TASK is set on both intents.
     */
    private void showNormalDialog2(String msg){  // nfc
      	
        CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(this);

        builder.setTitle("Message");

        builder.setMessage(msg);
 
        builder.setNegativeButton("예", new DialogInterface.OnClickListener() {  
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {  

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// Version 4.1

					Intent setnfc = new Intent(Settings.ACTION_NFC_SETTINGS);
					setnfc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(setnfc);
			
				}else{

					Intent setnfc = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					setnfc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(setnfc);
				}
			}
		});
				
        builder.setPositiveButton("아니오", null);  
                          
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCancelable(true);
 
        builder.show();
   }

    /**
     * One-button notice with title and button text chosen by language. The message is shown as
     * given.
     */
    private void showNormalDialog3(String msg){
       	
        CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(this);
        if(CommonUtilities.UtilKs_language.equals("zh")) {
			builder.setTitle("通知");
			builder.setPositiveButton("確認", null);
		} else if(CommonUtilities.UtilKs_language.equals("ko")) {
			builder.setTitle("알림");
			builder.setPositiveButton("확인", null);
		} else {
			builder.setTitle("Message");
			builder.setPositiveButton("Confirm", null);
		}
        builder.setMessage(msg);
                          
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCancelable(true);
 
        builder.show();
   }

    /**
     * "Yes" loads gi_url and clears gi_login only when msg is one of the three login-required
     * texts. The refresh mode is cleared as soon as the dialog is shown, whatever the user
     * chooses.
     */
    private void showNormalDialog5(final String msg){
       	
        CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage(msg);
 
        builder.setNegativeButton("예", new DialogInterface.OnClickListener() {  
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {  
				if((msg.equals("로그인후 이용가능합니다.")) || (msg.equals("로그인후 이용 가능합니다.")) || (msg.equals("로그인된 회원만 리뷰를 작성 하실수 있습니다."))) {
					webView.loadUrl(gi_url);
					gi_login = 0;
				}
			}
		});
				
        builder.setPositiveButton("아니오", null);  

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCancelable(true);
 
        builder.show();
        CommonUtilities.UtilGubun_refresh = "";
   }
    
    /**
     * Both branches open the location source settings, so the SDK check has no effect on what is
     * shown.
     */
    private void showNormalDialog4(String msg){
       	
        CustomAlertDialog.Builder builder=new CustomAlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage(msg);
 
        builder.setNegativeButton("예", new DialogInterface.OnClickListener() {  
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {  
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// Version 4.1
					// gps functions.
					Intent callGPSSettingIntent = new
					Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(callGPSSettingIntent);
			
				}else{
					// gps functions.
					Intent callGPSSettingIntent = new
					Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(callGPSSettingIntent);
				}
			}
		});
				
        builder.setPositiveButton("아니오", null);  

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCancelable(true);
 
        builder.show();
   }
    
	/**
	 * Creates the dialog only when none exists and shows it. Repeated calls, such as doTimerTask's
	 * retries, reuse the same one.
	 */
	private void startProgressDialog(){
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("");
		}
		progressDialog.show();
 
	}
 
	/**
	 * Nulls the reference after dismissing, so the next start builds a new dialog. The field is
	 * static, so all instances share one dialog.
	 */
	public void stopProgressDialog(){
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog =null;
		}
	}
	private static CustomProgressDialog progressDialog = null;

    /**
     * Registers mLocationListener with the network and GPS providers at 1000 ms and 1 m, then
     * removes it before this method returns.
     */
    private void registerLocationUpdates() {
        LocationManager mLM = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mLM.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, mLocationListener);
        mLM.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener);
        Log.d("위치=====>>>>", "str==== : -----------------");
        Log.d("위치=====>>>>", "str==== : -----------------" + mLM);
        mLM.removeUpdates(mLocationListener);
    }

    /**
     * locManager must already be non-null. For each enabled provider a do-nothing listener is
     * registered every 2000 ms, and the last known network location is read. A fix sets
     * UtilNavi_loc to "?lat=..&lng=.." and saves both values in "prefloc"; without a fix the saved
     * values or the built-in defaults are used. Then strUrl gets the location and "&telno=" plus
     * the number. With no enabled providers, UtilNavi_loc keeps its earlier value.
     */
    public void locationProviders() {
        Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        List<String> pvdGroup = locManager.getProviders(true);
        StringBuilder str = new StringBuilder("");
        for (String pvder : pvdGroup) {
            str.append("위치 공급자 ");
            locManager.requestLocationUpdates(pvder, 2000, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {}

                @Override
                public void onProviderDisabled(String provider) {}

                @Override
                public void onProviderEnabled(String provider) {}

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}
            });
            str.append(":").append(pvder).append("\n");
            Location loc = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            LocationManager systemService = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (loc != null) {
                Log.d("위치=====>>>>", "str==== : " + CommonUtilities.UtilNavi_loc);
                double lat = loc.getLatitude();
                double lng = loc.getLongitude();
                str.append("&lat=").append(lat).append("&lng=").append(lng + "\n");
                CommonUtilities.UtilNavi_loc = String.valueOf(lat);
                // Example: lat 37.5 and lng 127.0 give "?lat=37.5&lng=127.0".
                CommonUtilities.UtilNavi_loc = "?lat=" + CommonUtilities.UtilNavi_loc + "&lng=" + String.valueOf(lng);
                // remember the last known position
                SharedPreferences.Editor editor = getSharedPreferences("prefloc", MODE_PRIVATE).edit();
                editor.putString("lat", String.valueOf(lat));
                editor.putString("lng", String.valueOf(lng));
                editor.commit();
                continue;
            }
            // fall back to the stored position or a default one
            SharedPreferences pref = getSharedPreferences("prefloc", MODE_PRIVATE);
            String s_lat = pref.getString("lat", "");
            String s_lng = pref.getString("lng", "");
            if (s_lat == "") {
                s_lat = "37.555587";
                s_lng = "126.9578023";
            }
            CommonUtilities.UtilNavi_loc = "?lat=" + s_lat + "&lng=" + s_lng;
            str.append("위치를 찾을 수 없음");
        }
        Log.d("위치=====>>>>", "str==== : " + CommonUtilities.UtilNavi_loc);
        strUrl = strUrl + CommonUtilities.UtilNavi_loc;
        String str1 = null;
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String str2 = telManager.getNetworkOperatorName();
        Log.d("전화 : ", "통신사 : " + str2);
        if (telManager.getLine1Number() != null) {
            if (telManager.getLine1Number().startsWith("+82")) {
                str1 = "0" + telManager.getLine1Number().substring(3);
            } else {
                str1 = telManager.getLine1Number();
            }
        }
        s_join_telnum = str1;
        strUrl = strUrl + "&telno=" + s_join_telnum;
        // An empty UtilNavi_loc replaces strUrl with the portal root plus only "?telno=" and the
        // number.
        if (CommonUtilities.UtilNavi_loc.length() == 0) {
            strUrl = "http://portal.example/m/?telno=" + s_join_telnum;
        }
    }
    
     private class CustomWebChromeClient extends WebChromeClient{
         public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        	g_tag_openFileChooser = "2";
            mUploadCallback = uploadMsg;
            job_image_select();
         }

         public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        	g_tag_openFileChooser = "2";
            mUploadCallback = uploadMsg;
            job_image_select();
         }

         public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        	g_tag_openFileChooser = "2";
            mUploadCallback = uploadMsg;
            job_image_select();
         }
         
        /**
         * Always returns true and always confirms the result, so the WebView never shows its own
         * alert. The image-type alert is treated as a cancelled pick. Two language-confirmation
         * texts only set UtilKs_language_tag. Error-like texts stop the progress dialog silently.
         * Everything else becomes a native dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
        	Log.e("onJsAlert=======**>", "---" + message);
			Log.e("onJsAlert=======**>", "---proccess_cnt : " + proccess_cnt);

			if(message.equals("이미지 형식의 파일을 선택하십시오.")) {
				onActivityResult(PICK_FROM_FILE,Activity.RESULT_CANCELED,null);
				result.confirm();
			} else {

				//contents 처리용 변수
				if(message.indexOf("수정") != -1) {
					proc_cnt = 1;
				} else if(message.indexOf("삭제") != -1) {
					proc_cnt = 1;
				} else if(message.indexOf("등록") != -1) {
					proc_cnt = 1;
				} else if(message.indexOf("신청") != -1) {
					proc_cnt = 1;
				} else if(message.indexOf("회원가입") != -1) {
					proc_cnt = 1;
				} else if(message.indexOf("로그인") != -1) {
					proc_cnt = 1;
				}

				if (message.indexOf("输入完毕") != -1) {
					Toast.makeText(getApplicationContext(), "输入完毕", Toast.LENGTH_SHORT).show();
					CommonUtilities.UtilKs_language_tag = "1";
					result.confirm();
				} else if(message.indexOf("Has been registered") != -1) {
					Toast.makeText(getApplicationContext(), "Has been registered.", Toast.LENGTH_SHORT).show();
					CommonUtilities.UtilKs_language_tag = "2";
					result.confirm();
				} else if((message.indexOf("모바일") == -1) && (message.indexOf("ERROR") == -1) && (message.indexOf("에러 발생") == -1) && (message.indexOf("권한 거부") == -1) && (message.indexOf("GPS 오류") == -1) && (message.indexOf("ZERO_RESULTS") == -1) && (message.indexOf("잘못된") == -1) && (message.indexOf("삭제") == -1 || proccess_cnt != 0)){
					proccess_cnt =0;
					// A login-required text saves the login page in gi_url and sets gi_login, so
					// showNormalDialog5 can open that page.
					if((message.equals("로그인후 이용가능합니다.")) || (message.equals("로그인후 이용 가능합니다.")) || (message.equals("로그인된 회원만 리뷰를 작성 하실수 있습니다."))) {
						gi_login = 1;
						gi_url = "http://portal.example/m/login.php";
						Log.e("onJsAlert=======>>>>>>**>", "---proccess_cnt : " + proccess_cnt);
						showNormalDialog5(message);
					} else {
						showNormalDialog3(message);
					}

					result.confirm();

				} else {
					Log.e("onJsAlert=======0>", "---" + message);
					stopProgressDialog();
					proc_cnt = 1;
					result.confirm();
				}
			}
        	return true;
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            Log.e("onGeolocationPermissionsShowPrompt=======0>", "---" + origin);
            // Grants geolocation to every origin that asks, without storing the grant, so it is
            // asked again next time.
            callback.invoke(origin, true, false);
        }
        
        /**
         * Custom dialog where OK is the negative button and Cancel the positive one. It cannot be
         * cancelled, so the JsResult is always answered by one of the two buttons.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
        {
            Log.e("onJsConfirm=======**>", "---" + message);
            if(message.indexOf("정말 삭제하시겠습니까?") != -1) {
            	proccess_cnt = 1;
            }
            new CustomAlertDialog.Builder(view.getContext())
            .setTitle("Message")
            .setMessage(message)
            .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            })
            .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            })
            .setCancelable(false)
            .show();
            return true;
         }
        
     }

	/**************************************************************************
     * Javascript interface
     * 자바스크립트 연동용 객체 선언
     **************************************************************************/
    public class JavaScriptInterface
     {
         /**
          * Context passed in by onCreate, which is the activity itself.
          */
         private Context mContext;

         /**************************************************************************
          * construct
          *
          * @param c parent context
          **************************************************************************/
         JavaScriptInterface(Context c)
         {
             mContext = c;
         }

         /**************************************************************************
          * showToast
          *
          * description : 자바스크립트를 통한 함수 호출이 있다
          **************************************************************************/
         @JavascriptInterface   
         public void showToast()
         {
             // JavaScript calls arrive on a background thread. Posting to m_hHandler moves the
             // work to the main thread, where the WebView may be used. Nothing happens when
             // check3G reports no network.
             m_hHandler.post(new Runnable()
             {
                 @Override
                 public void run()
                 {
                	 
                	 CommonUtilities.str_3g = check3G();
                	
                     if(CommonUtilities.str_3g)
                     {
                    	 Log.e("m_hHandler-------------------> :", "0000");
                    	 for(int i = 0; i < mHistory.size(); i++){
                    		 Log.e("*mHistory-----i :", String.valueOf(i));
                    		 Log.e("*mHistory-----mHistory.get(i) :", mHistory.get(i));
                    	 }
                    	 
                    	 if(mHistory.size() > 0){
                    		 // Drops the current page, then removes every leading run of entries
                    		 // up to one that starts with g_backurl. Example: [C, Cx, A] with
                    		 // g_backurl C becomes [Cx, A], then Cx starts with C so one entry is
                    		 // removed, giving [A]; A is loaded and becomes g_backurl.
                    		 mHistory.remove(0);
                    	 }
                    	 
                    	 for(int i = 0; i < mHistory.size(); i++){
                    		 Log.e("&mHistory----->> :", mHistory.get(i));
                    		 Log.e("&mHistory----->> :", g_backurl);
                    		 if(mHistory.get(i).startsWith(g_backurl)) {
                    			 for(int j = 0; j <= i; j++){
                    				 mHistory.remove(0);
                    			 }
                    		 }
                    		 
                    	 }
                    	 
                    	 for(int i = 0; i < mHistory.size(); i++){
                    		 Log.e("1mHistory-----i :", String.valueOf(i));
                    		 Log.e("1mHistory-----mHistory.get(i) :", mHistory.get(i));
                    	 }
                    	 
                    	 for(int i = 0; i < mHistory.size(); i++){
                    		 Log.e("2mHistory-----i :", String.valueOf(i));
                    		 Log.e("2mHistory-----mHistory.get(i) :", mHistory.get(i));
                    		 // The loop stops after its first pass, so only the newest remaining
                    		 // entry is loaded. An empty history loads nothing.
                    		 webView.loadUrl(mHistory.get(i));
                    		 g_backurl = mHistory.get(i);
                    		 break;
                    	 }
                    	 
                    	 for(int i = 0; i < mHistory.size(); i++){
                    		 Log.e("9mHistory-----i :", String.valueOf(i));
                    		 Log.e("9mHistory-----mHistory.get(i) :", mHistory.get(i));
                    	 }
                    	 
                         return;
                     }
                 }
             });
         }
     }

    /**************************************************************************
     * check for internet
     *
     * @return true if internet exists, false if nonexistent
     **************************************************************************/
     private boolean check3G()
     {
    	 // Online means a mobile or Wi-Fi network is connected or connecting. The method also
    	 // writes CommonUtilities.str_3g itself and shows a language-matched toast when offline.
    	 boolean isMobileConnected = false;
    	 boolean isWifiConnected = false;
         ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
         NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         isMobileConnected = mobile != null && mobile.isConnectedOrConnecting();
         isWifiConnected = wifi != null && wifi.isConnectedOrConnecting();
         if(isMobileConnected || isWifiConnected) {
        	 CommonUtilities.str_3g = true;
         } else {
        	 CommonUtilities.str_3g = false;
        	 if(CommonUtilities.UtilKs_language.equals("zh")) {
        		 Toast.makeText(getApplicationContext(), "沒有連接到網絡.", Toast.LENGTH_SHORT).show();
			 } else if(CommonUtilities.UtilKs_language.equals("ko")) {
        		 Toast.makeText(getApplicationContext(), "네트워크에 연결되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
        	 } else {
        		 Toast.makeText(getApplicationContext(), "Not connected to the network.", Toast.LENGTH_SHORT).show();
        	 }
         }
         
         return isMobileConnected || isWifiConnected;
     }

     /**
      * Shows the progress dialog once per cycle, guarded by i_cnt, and schedules stopScan2 on t2
      * after 2000 ms; both SDK branches use the same delay. Each call replaces scanTask2, so
      * stopScan2 acts on the newest task.
      */
     public void doTimer_process() {
         scanTask2 = new TimerTask() {
             @Override
             public void run() {
                 handler2.post(new Runnable() {
                     @Override
                     public void run() {
                         stopScan2();
                     }
                 });
             }
         };
         if (i_cnt == 0) {
             i_cnt++;
             startProgressDialog();
         }
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
             t2.schedule(scanTask2, 2000);
         } else {
             t2.schedule(scanTask2, 2000);
         }
     }

     public void stopScan2() {
         // A null scanTask2 means the cycle has already ended, so a second call does nothing.
         if (scanTask2 != null) {
             stopProgressDialog();
             Log.e("stopScan2=======99999>", "---");
             i_cnt = 0;
             scanTask2.cancel();
             scanTask2 = null;
         }
     }

     // Waits for the GCM registration id (up to 6 tries) before loading the start page
     public void doTimerTask() {
         // Each attempt schedules a new one-shot task. While the id is empty the task reschedules
         // itself, until i_count reaches 6. Example: the id is still empty on the 6th tick, so the
         // page loads with an empty deviceuid. The tick is 1000 ms above API 10 and 1500 ms
         // otherwise. Every call appends the device parameters to strUrl again.
         scanTask = new TimerTask() {
             @Override
             public void run() {
                 handler.post(new Runnable() {
                     @Override
                     public void run() {
                         i_count++;
                         if (CommonUtilities.registrationId.equals("") && i_count < 6) {
                             doTimerTask();
                         } else {
                             i_count = 0;
                             strUrl = strUrl + "&deviceuid=" + CommonUtilities.registrationId + "&device=android";
                             Log.d("2regId---->", "regId ::::::: " + strUrl);
                             stopProgressDialog();
                             webView.loadUrl(strUrl);
                         }
                     }
                 });
             }
         };
         startProgressDialog();
         Log.d("1regId=====>", "regId ::::::: " + strUrl);
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
             t.schedule(scanTask, 1000);
         } else {
             t.schedule(scanTask, 1500);
         }
     }
     
     private class ProxyWebViewClient extends WebViewClient {
         
         /**
          * Cancelling stops the load of any page whose certificate has an error, so such pages
          * never show.
          */
         @Override
         public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
           handler.cancel();
         } 

    	 @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) 
         {
			 Log.d("onPageStarted==>0", "gi_exit :============================ " + gi_exit);
			 Log.d("onPageStarted==>0", "url2 :============================ " + url);
			 // Back sets gi_exit. The first page start after it clears the flag, unless that URL
			 // is a proc_register or return.php page; in that case the portal root is loaded
			 // instead.
			 if((gi_exit == 1) &&((url.indexOf("proc_register") != -1)|| (url.indexOf("return.php") != -1))) {
				webView.loadUrl("http://portal.example/m/");
			 } else {
				 gi_exit = 0;
			 }

			if((gi_exit == 1) &&((url.indexOf("inquiry.php") != -1)|| (url.indexOf("reservation.php") != -1))) {
				webView.loadUrl("http://portal.example/m/");
			 } else {
				gi_exit = 0;
			 }
        	 
        	 // Paired with hideLoading in onPageFinished, so the loading indicator covers each
        	 // page load.
        	 CDialog.showLoading(MainActivity.this);
        	 
        	 // 1 - 전체
			 // 2 - 여행지
			 // 3 - 커뮤니티
        	Log.d("onPageStarted==>0", "url2 :============================ " + url);
        	// URLs containing "proc" keep the current section. The checks run in order, so a URL
        	// with both "proc" and "travel" stays in its section.
        	if(url.indexOf("proc") != -1) {

			} else if(url.indexOf("travel") != -1){
        		CommonUtilities.UtilGubun_nm = "2";
        	}else if(url.indexOf("world") != -1){
        		CommonUtilities.UtilGubun_nm = "3";
        	}else {
        		CommonUtilities.UtilGubun_nm = "1";
        	}
			if(proc_cnt == 0) {
				if((url.indexOf("world") == -1) && (!"http://portal.example/m/?view=near".equals(url)) && (url.indexOf("http://portal.example/m/?view=list") == -1)) {
				    if (url.indexOf("http://portal.example/m/?view=travel_sub&category_idx") == -1) {
					}
				}
			}
		     super.onPageStarted(view, url, favicon);
         }
         
         @Override
         public void onPageFinished(WebView view, String url) 
         {

        	// Resets proc_cnt at the end of every page, so onJsAlert's marking lasts only until
        	// the next page finishes.
        	CDialog.hideLoading();

        	proc_cnt = 0;
        	
        	urlCheck(url);
        	Log.e("onPageFinished----------------------------------1>>", url);
        	 
        	// A URL is stored only when it differs from the newest entry, so reloads add nothing.
        	// Share markers and everything after them are removed:
        	// "?view=travel_detail&travel_idx=3&kakaotalk=y" is stored as
        	// "?view=travel_detail&travel_idx=3".
        	if(mHistory.size() == 0 || !mHistory.get(0).equals(url)) {
                /**************************************************************************
                 * strip the kakaostory & kakaotalk & line & searchorder parameters
                 **************************************************************************/

                g_title = url;

                if((url.indexOf("&searchorder") != -1) || (url.indexOf("&kakaotalk") != -1) ||  (url.indexOf("&kakaostory") != -1) || (url.indexOf("&line") != -1)) {
                	if(url.indexOf("&searchorder") != -1) {
                		String[] kakaotalk_msg = url.split("&searchorder");
                        g_title = kakaotalk_msg[0];
                	} else if(url.indexOf("&kakaotalk") != -1) {
	                	String[] kakaotalk_msg = url.split("&kakaotalk");
	                    g_title = kakaotalk_msg[0];
	                } else if(url.indexOf("&kakaostory") != -1) {
	                	String[] kakaotalk_msg = url.split("&kakaostory");
	                    g_title = kakaotalk_msg[0];
	                } else if(url.indexOf("&line") != -1) {
	                	String[] kakaotalk_msg = url.split("&line");
	                    g_title = kakaotalk_msg[0];
	                }
                } else {
                	g_title = url;
                }

                // Portal pages under the "/m/pro" prefix are not stored, so back navigation over
                // mHistory never returns to them.
                if(url.indexOf("http://portal.example/m/pro") != -1) {
                	Log.d("onPageStarted==>00", "제외............. :============================ " + url);
                }else {
                	Log.d("onPageStarted==>00", "포함............. :============================ " + url);
                	mHistory.add(0, g_title);
                    g_backurl =  g_title;
                }
            }

        	// A pending UtilKakao_url opens ZoomWeb_detail with request code 9 once, then is
        	// cleared. The scroll offset is saved first so refresh mode "1" can restore it.
        	if(CommonUtilities.UtilKakao_url != null) {
        		CommonUtilities.UtilKs_url = CommonUtilities.UtilKakao_url;

        		Intent intent = new Intent(MainActivity.this, ZoomWeb_detail.class);
        		gi_getScrollY = webView.getScrollY();
        		startActivityForResult(intent,9);
        		CommonUtilities.UtilKakao_url = null;
        	}

        	// Restores the scroll offset saved before the detail screen opened, then clears the
        	// mode so it is restored once.
        	if(CommonUtilities.UtilGubun_refresh == "1") {
        		webView.scrollTo(0, gi_getScrollY);
        		CommonUtilities.UtilGubun_refresh = "";
        	}
        	
            Log.e("onPageFinished----------------------------------9>>", url);
        	 super.onPageFinished(view, url);

         }

         /*********************************************************************
          * shouldOverrideUrlLoading
          *********************************************************************/
		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url)
		 {
			 // Always returns true, so the WebView never follows a link by itself, and portal
			 // pages are loaded explicitly with view.loadUrl. Checks run in order: list and map
			 // pages on KitKat+ with GPS off show the location dialog; a pending login records the
			 // URL; offline drops it; then detail screens, share markers and other schemes are
			 // dispatched.
			 Log.e("shouldOverrideUrlLoading---------------------------------->>1", url);

			 if(((url.indexOf("view=list") != -1) || (url.indexOf("view=near") != -1) || (url.indexOf("eachmap.php") != -1) || (url.indexOf("view=travel_sub") != -1)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					 && !((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				 /*GPS OFF*/
				 showNormalDialog4("위치 검색을 비사용중이십니다. 위치설정으로 이동하시겠습니까?");
			 }else {

				 // Remembers the world list page in gi_url, so the login prompt can return to it.
				 if(url.indexOf("http://portal.example/m/?view=world_list") != -1) {
					 gi_url = url;
				 }
				 if(gi_login == 1) {
					 gi_url = url;
					 gi_login = 0;
				 } else {
					 Log.e("shouldOverrideUrlLoading---------------------------------->>", url);
					 CommonUtilities.str_3g = check3G();
					 if(CommonUtilities.str_3g) {

						 if(url.indexOf("http://portal.example/m/?view=world_write") != -1) {
							 gi_write = 1;
						 }

						 // Reservation-check and inquiry-completed pages open in ZoomWeb with
						 // request code 9. onActivityResult then steps back, or goes home,
						 // depending on the refresh mode.
						 if((url.indexOf("reservation_check.php") != -1) || (url.indexOf("inquiry_completed.php") != -1)) {
							 CommonUtilities.UtilKs_url = url;

							 Intent intent = new Intent(MainActivity.this, ZoomWeb.class);
							 webView.getScrollX();
							 gi_getScrollY = webView.getScrollY();
							 Log.e("shouldOverrideUrlLoading----------------------------------getScrollX>>", String.valueOf(webView.getScrollX()));
							 Log.e("shouldOverrideUrlLoading----------------------------------getScrollY>>", String.valueOf(webView.getScrollY()));
							 startActivityForResult(intent,9);

							 overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						 } else if (url.indexOf("&line") != -1) {   // 라인으로 공유
							 // The intro page, or a travel page with an empty travel_idx, shares
							 // fixed promotional text and needs no lookup.
							 if((url.indexOf("http://portal.example/m/?view=intro") != -1) || (url.indexOf("http://portal.example/m/?view=travel&travel_idx=&") != -1)) {
								 String url_imsi = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
								 strMessage = "[Real Korea]\n일상의 지친 당신을 위한 나만의\n라이프 스타일 !!\n일상탈출을 꿈꾸는 당신,\n어디론가 훌쩍 여행을 가고싶을때,\n여행지서 맛집을 찾고싶을땐 바로^^\n이 어플 Real Korea 앱을 소개합니다.";
								 g_title = "트립노트";
								 g_desc = strMessage + "\n" + url_imsi;
								 app_line_execute();
							 } else {
								 // The second "&" piece of the URL is the lookup query. Example:
								 // "?view=list_detail&list_idx=7&line=y" gives "list_idx=7". The
								 // "&title" split then changes nothing, because no "&" is left in
								 // it.
								 String[] kakaotalk_msg = url.split("&");
								 g_title = kakaotalk_msg[1];
								 String[] kakaotalk_msg1 = g_title.split("&title");
								 g_title = kakaotalk_msg1[0];
								 g_posturl = "http://catalog.example/json/json.php?" + g_title;

								 JSONParser jParser = new JSONParser();
								 JSONObject json = jParser.getJSONFromUrl(g_posturl);

								 try {
									 contacts = json.getJSONArray(TAG_LIST);

									 // looping over the list
									 for(int i = 0; i < contacts.length();i++) {
										 JSONObject c = contacts.getJSONObject(i);

										 // Storing each json items in variable
										 g_title = c.getString(TAG_SUBJECT);
										 g_desc = c.getString(TAG_CONTENT);

										 g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
										 g_imgurl = c.getString(TAG_IMGURL);

										 if(url.indexOf("http://portal.example/m/?view=list_detail") != -1){
											 g_url = "http://portal.example/m/?view=list_detail" + g_url + "&title=y";
											 g_imgurl = "http://portal.example/m/data/images/" + g_imgurl;
											 g_desc = "업체명 : " + g_title + "\n" + g_desc + "\n\n" + g_url;
										 }else {
											 g_url = "http://portal.example/m/?view=travel_detail" + g_url;
											 g_imgurl = "http://catalog.example/wb_data/travel/" + g_imgurl;
											 g_desc = "- 여행 추천지 : " + g_title + "\n\n" + g_desc + "\n\n" + g_url;
										 }

										 Log.d("shouldOverride==>", "url0 : " + g_title);
										 Log.d("shouldOverride==>", "url1 : " + g_desc);
										 Log.d("shouldOverride==>", "url2 : " + g_url);
										 Log.d("shouldOverride==>", "url3 : " + g_imgurl);
										 app_line_execute();
									 }
									 return true;

								 } catch (JSONException e) {
									 e.printStackTrace();
								 }
							 }
						 } else if(url.indexOf("&kakaostory") != -1) {  // 카카오스토리로 공유

							 // Same promotional case as for the other share, but KakaoStory also
							 // needs an image, so a fixed one is set in g_imgurl.
							 if((url.indexOf("http://portal.example/m/?view=intro") != -1) || (url.indexOf("http://portal.example/m/?view=travel&travel_idx=&") != -1)) {
								 String url_imsi = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
								 strMessage = "[Real Korea]\n일상의 지친 당신을 위한 나만의\n라이프 스타일 !!\n일상탈출을 꿈꾸는 당신,\n어디론가 훌쩍 여행을 가고싶을때,\n여행지서 맛집을 찾고싶을땐 바로^^\n이 어플 Real Korea 앱을 소개합니다.";
								 try {
									 g_title = "Real Korea";
									 g_desc = strMessage + "\n" + url_imsi;
									 g_imgurl = "http://portal.example/m/images/google.png";
									 sendPostingLink();
								 } catch (PackageManager.NameNotFoundException e) {
									 e.printStackTrace();
								 }

							 } else {

								 String[] kakaotalk_msg = url.split("&");
								 g_title = kakaotalk_msg[1];
								 String[] kakaotalk_msg1 = g_title.split("&title");
								 g_title = kakaotalk_msg1[0];
								 g_posturl = "http://catalog.example/json/json.php?" + g_title;

								 JSONParser jParser = new JSONParser();
								 JSONObject json = jParser.getJSONFromUrl(g_posturl);

								 try {
									 contacts = json.getJSONArray(TAG_LIST);

									 // looping over the list
									 for(int i = 0; i < contacts.length();i++) {
										 JSONObject c = contacts.getJSONObject(i);

										 // Storing each json items in variable
										 g_title = c.getString(TAG_SUBJECT);
										 g_desc = c.getString(TAG_CONTENT);

										 g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
										 g_imgurl = c.getString(TAG_IMGURL);

										 if(url.indexOf("http://portal.example/m/?view=list_detail") != -1){
											 g_url = "http://portal.example/m/?view=list_detail" + g_url + "&title=y";
											 g_imgurl = "http://portal.example/m/data/images/" + g_imgurl;
											 g_desc = "업체명 : " + g_title + "\n" + g_desc + "\n\n" + g_url;
										 }else {
											 g_url = "http://portal.example/m/?view=travel_detail" + g_url;
											 g_imgurl = "http://catalog.example/wb_data/travel/" + g_imgurl;
											 g_desc = "- 여행 추천지 : " + g_title + "\n\n" + g_desc + "\n\n" + g_url;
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
									 return true;

								 } catch (JSONException e) {
									 e.printStackTrace();
								 }
							 }

						 } else if(url.indexOf("&kakaotalk") != -1){   // 카카오톡으로 공유

							 // KakaoTalk reads its text from strMessage rather than g_desc. In
							 // this branch the link also comes from each entry's "url" value
							 // instead of the store link.
							 if((url.indexOf("http://portal.example/m/?view=intro") != -1) || (url.indexOf("http://portal.example/m/?view=travel&travel_idx=&") != -1)) {
								 strMessage = "[Real Korea]\n일상의 지친 당신을 위한 나만의\n라이프 스타일 !!\n일상탈출을 꿈꾸는 당신,\n어디론가 훌쩍 여행을 가고싶을때,\n여행지서 맛집을 찾고싶을땐 바로^^\n이 어플 Real Korea 앱을 소개합니다.";
								 sendKakaoTalkLink();
							 } else {

								 String[] kakaotalk_msg = url.split("&");
								 g_title = kakaotalk_msg[1];
								 String[] kakaotalk_msg1 = g_title.split("&title");
								 g_title = kakaotalk_msg1[0];
								 g_posturl = "http://catalog.example/json/json.php?" + g_title;

								 JSONParser jParser = new JSONParser();
								 JSONObject json = jParser.getJSONFromUrl(g_posturl);

								 try {
									 contacts = json.getJSONArray(TAG_LIST);

									 // looping over the list
									 for(int i = 0; i < contacts.length();i++) {
										 JSONObject c = contacts.getJSONObject(i);

										 // Storing each json items in variable
										 g_title = c.getString(TAG_SUBJECT);
										 g_desc = c.getString(TAG_CONTENT);
										 g_url = c.getString(TAG_URL);
										 g_imgurl = c.getString(TAG_IMGURL);

										 Log.d("shouldOverride==>0", "url2 : " + g_url);
										 Log.d("shouldOverride==>0", "url3 : " + g_imgurl);

										 if(url.indexOf("http://portal.example/m/?view=list_detail") != -1){
											 g_url = "http://portal.example/m/?view=list_detail" + g_url + "&title=y";
											 g_imgurl = "http://portal.example/m/data/images/" + g_imgurl;
											 strMessage = "업체명 : " + g_title + "\n" + g_desc + "\n\n" + g_url;
										 }else {
											 g_url = "http://portal.example/m/?view=travel_detail" + g_url;
											 g_imgurl = "http://catalog.example/wb_data/travel/" + g_imgurl;
											 strMessage = "- 여행 추천지 : " + g_title + "\n\n" + g_desc + "\n\n" + g_url;
										 }

										 Log.d("shouldOverride==>", "url0 : " + g_title);
										 Log.d("shouldOverride==>", "url1 : " + g_desc);
										 Log.d("shouldOverride==>1", "url2 : " + g_url);
										 Log.d("shouldOverride==>", "url3 : " + g_imgurl);
										 sendKakaoTalkLink();
									 }

									 return true;
								 } catch (JSONException e) {
									 e.printStackTrace();
								 }
							 }

						 } else {
							 Log.e("shouldOverrideUrlLoading---------------------------------->>", url);
							 // Any URL containing "facebook" shares the fixed promotional text
							 // through app_facebook_execute.
							 if(url.indexOf("facebook") != -1) {
								 if(url.indexOf("facebook") != -1) {
									 String url_imsi = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
									 strMessage = "[Real Korea]\n일상의 지친 당신을 위한 나만의\n라이프 스타일 !!\n일상탈출을 꿈꾸는 당신,\n어디론가 훌쩍 여행을 가고싶을때,\n여행지서 맛집을 찾고싶을땐 바로^^\n이 어플 Real Korea 앱을 소개합니다.";
									 g_title = "Real Korea";
									 g_desc = strMessage + "\n" + url_imsi;
									 app_facebook_execute();
								 } else {

									 String[] kakaotalk_msg = url.split("&");
									 g_title = kakaotalk_msg[1];
									 String[] kakaotalk_msg1 = g_title.split("&title");
									 g_title = kakaotalk_msg1[0];
									 g_posturl = "http://catalog.example/json/json.php?" + g_title;

									 JSONParser jParser = new JSONParser();
									 JSONObject json = jParser.getJSONFromUrl(g_posturl);

									 try {
										 contacts = json.getJSONArray(TAG_LIST);

										 // looping over the list
										 for(int i = 0; i < contacts.length();i++) {
											 JSONObject c = contacts.getJSONObject(i);

											 // Storing each json items in variable
											 g_title = c.getString(TAG_SUBJECT);
											 g_desc = c.getString(TAG_CONTENT);

											 g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
											 g_imgurl = c.getString(TAG_IMGURL);

											 if(url.indexOf("http://portal.example/m/?view=list_detail") != -1){
												 g_url = "http://portal.example/m/?view=list_detail" + g_url + "&title=y";
												 g_imgurl = "http://portal.example/m/data/images/" + g_imgurl;
												 g_desc = "업체명 : " + g_title + "\n" + g_desc + "\n\n" + g_url;
											 }else {
												 g_url = "http://portal.example/m/?view=travel_detail" + g_url;
												 g_imgurl = "http://catalog.example/wb_data/travel/" + g_imgurl;
												 g_desc = "- 여행 추천지 : " + g_title + "\n\n" + g_desc + "\n\n" + g_url;
											 }

											 Log.d("shouldOverride==>", "url0 : " + g_title);
											 Log.d("shouldOverride==>", "url1 : " + g_desc);
											 Log.d("shouldOverride==>", "url2 : " + g_url);
											 Log.d("shouldOverride==>", "url3 : " + g_imgurl);
											 app_line_execute();
										 }
										 return true;

									 } catch (JSONException e) {
										 e.printStackTrace();
									 }
								 }
							 }
							 else if(url.indexOf("twitter") != -1) {
								 // Any URL containing "twitter" shares the fixed promotional text
								 // through app_twitter_execute.
								 if(url.indexOf("twitter") != -1) {
									 String url_imsi = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
									 strMessage = "[Real Korea]\n일상의 지친 당신을 위한 나만의\n라이프 스타일 !!\n일상탈출을 꿈꾸는 당신,\n어디론가 훌쩍 여행을 가고싶을때,\n여행지서 맛집을 찾고싶을땐 바로^^\n이 어플 Real Korea 앱을 소개합니다.";
									 g_title = "Real Korea";
									 g_desc = strMessage + "\n" + url_imsi;
									 app_twitter_execute();
								 } else {

									 String[] kakaotalk_msg = url.split("&");
									 g_title = kakaotalk_msg[1];
									 String[] kakaotalk_msg1 = g_title.split("&title");
									 g_title = kakaotalk_msg1[0];
									 g_posturl = "http://catalog.example/json/json.php?" + g_title;

									 JSONParser jParser = new JSONParser();
									 JSONObject json = jParser.getJSONFromUrl(g_posturl);

									 try {
										 contacts = json.getJSONArray(TAG_LIST);

										 // looping over the list
										 for(int i = 0; i < contacts.length();i++) {
											 JSONObject c = contacts.getJSONObject(i);

											 // Storing each json items in variable
											 g_title = c.getString(TAG_SUBJECT);
											 g_desc = c.getString(TAG_CONTENT);

											 g_url = "http://market.android.com/details?id=kr.co.lanritor.selfstore";
											 g_imgurl = c.getString(TAG_IMGURL);

											 if(url.indexOf("http://portal.example/m/?view=list_detail") != -1){
												 g_url = "http://portal.example/m/?view=list_detail" + g_url + "&title=y";
												 g_imgurl = "http://portal.example/m/data/images/" + g_imgurl;
												 g_desc = "업체명 : " + g_title + "\n" + g_desc + "\n\n" + g_url;
											 }else {
												 g_url = "http://portal.example/m/?view=travel_detail" + g_url;
												 g_imgurl = "http://catalog.example/wb_data/travel/" + g_imgurl;
												 g_desc = "- 여행 추천지 : " + g_title + "\n\n" + g_desc + "\n\n" + g_url;
											 }

											 Log.d("shouldOverride==>", "url0 : " + g_title);
											 Log.d("shouldOverride==>", "url1 : " + g_desc);
											 Log.d("shouldOverride==>", "url2 : " + g_url);
											 Log.d("shouldOverride==>", "url3 : " + g_imgurl);
											 app_line_execute();
										 }
										 return true;

									 } catch (JSONException e) {
										 e.printStackTrace();
									 }
								 }
							 }
							 else {

								if(CommonUtilities.UtilKakao_url != null) {
									Log.d("shouldOverride==>0", "url2 :============================ " + url);
									Log.d("shouldOverride==>0", "url2 :============================ " + CommonUtilities.UtilKakao_url);
								}

								// The login page with the google-review flag opens a store page in
								// an outside app instead of loading in the WebView.
								if(url.indexOf("http://portal.example/m/login.php?googlereview=y") != -1){
									Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
									marketLaunch.setData(Uri.parse("market://details?id=kr.co.lanritor.selfstore"));
									startActivity(marketLaunch);
								}
								else if(url.indexOf("https://play.google.com/store/apps/details?id=") != -1){
									// One store link opens Mobile_fax with the URL saved in
									// UtilNavi_url. Any other store link is turned into a market
									// intent using the piece after the first "=", e.g.
									// "details?id=com.example.app" gives "com.example.app".
									if(url.indexOf("https://play.google.com/store/apps/details?id=com.dho.mobilefax") != -1) {
										CommonUtilities.UtilNavi_url = url;

										Log.d("mobilefax9====================mobilefax>>", "url : " + url);
										startActivity(new Intent(MainActivity.this, Mobile_fax.class));
									} else {
										String[] kakaotalk_msg = url.split("=");
										g_title = kakaotalk_msg[1];
										Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
										marketLaunch.setData(Uri.parse("market://details?id="+g_title));
										startActivity(marketLaunch);
									}
								}
								else if(url.indexOf("http://portal.example/m/push_management.php?view=push") != -1){
									startActivity(new Intent(MainActivity.this, QuickPrefsActivity.class));
									overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								}
								else if(url.indexOf("http://portal.example/m/image.php?review_img=") != -1){
									CommonUtilities.UtilKs_url = url;
									startActivity(new Intent(MainActivity.this, ZoomWeb.class));
									overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								}
								else if((url.indexOf("http://portal.example/m/?view=travel_detail") != -1) && (url.indexOf("&travel_name=") != -1)) {
									// Takes the fourth "=" piece as the name. Example:
									// "?view=travel_detail&travel_idx=5&travel_name=X" splits into
									// "?view", "travel_detail&travel_idx", "5&travel_name", "X",
									// giving "X". This works only when travel_name is the third
									// parameter.
									String[] travel_msg = url.split("=");
									String travel_name = travel_msg[3];
									CommonUtilities.UtilKs_url = "http://m.search.naver.com/search.naver?where=m&query=" + travel_name;
									startActivity(new Intent(MainActivity.this, ZoomWeb.class));
									overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
								}
								else if (url.endsWith(".mp4") || (url.indexOf(".mp4") != -1) || (url.indexOf("/movie/") != -1)) {
									// play the video in an external player
									Intent i = new Intent(Intent.ACTION_VIEW);
									Uri uri = Uri.parse(url);
									i.setDataAndType(uri, "video/mp4");
									startActivity(i);
								}

								/*************************************************************************
								 * Code for tel & emails and urls
								 *************************************************************************/
								else if (url.startsWith("tel:")) {
									// ACTION_DIAL opens the dialer with the number filled in and
									// does not place the call. A device without a dialer only
									// logs.
									Intent i = new Intent(Intent.ACTION_DIAL, Uri
											.parse(url));
									try {
										startActivity(i);
									} catch (ActivityNotFoundException e) {
										Log.e("tel", "no dialer for " + url);
									}
									overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
								} else if (url.startsWith("mailto:")) {
									Intent i = new Intent(Intent.ACTION_SENDTO, Uri
											.parse(url));
									try {
										startActivity(i);
									} catch (ActivityNotFoundException e) {
										Log.e("mailto", "no mail app for " + url);
									}
									overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
								} else {
									// Portal pages load in place, other http or https links open
									// in an outside app, and any other scheme is dropped.
									if (isPortalUrl(url)) {
										view.loadUrl(url);
									} else if ((url.indexOf("http://") != -1) || (url.indexOf("https://") != -1)) {
										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
										startActivity(i);
									}
								}
							 }
						 }
					 }
				 }
			 }
			 // Every branch reaches this return, including the dropped and handled ones.
			 return true;
		 }
	 }

	    /**
	     * A new builder is made on every call, so each message starts empty. The message is
	     * strMessage, a fixed image at 512x250 and an app button carrying Android execute and
	     * market-referrer parameters plus an iOS phone parameter.
	     */
	    private void sendKakaoTalkLink() {
	    	try {
	    		kakaoLink = KakaoLink.getKakaoLink(getApplicationContext());
	    		kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    	}

	    	try {
	    		// 메세지 구성
	    		kakaoTalkLinkMessageBuilder.addText(strMessage);
	    		kakaoTalkLinkMessageBuilder.addImage("http://portal.example/m/images/google.png", 512, 250);
	    		
	    		kakaoTalkLinkMessageBuilder.addAppButton("앱으로 이동",

	    				new AppActionBuilder()
	    				.addActionInfo(AppActionInfoBuilder
	    						.createAndroidActionInfoBuilder()
	    						.setExecuteParam("http://portal.example/m")
	    						.setMarketParam("referrer=kakaotalklink")
	    						.build())
	    						.addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder(AppActionBuilder
	    								.DEVICE_TYPE.PHONE).setExecuteParam("execparamkey1=1111")
	    								.build()).build());

	    		kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), this);
	    	}catch (KakaoParameterException e) {
	    		e.printStackTrace();
	    	}
	    }

}
