/*
 * An Android screen that hosts a WebView, loads the page address held in CommonUtilities and sends
 * special links to outside apps. KSPayWebViewClient routes each clicked link and pushes every
 * finished page URL onto the front of mHistory, which onKeyDown reads to decide whether a key
 * press closes the screen. onKeyDown stores the key code in gi_keyCode; onPageStarted reads it to
 * spot back-key navigations and then clears it. When a card app is launched for a result, isp_call
 * is set, and onActivityResult later calls the page's post_submit script. KSPayWebChromeClient
 * shows script alerts and confirms as native dialogs.
 */
package kr.co.lanritor.planskorea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ZoomWeb_review extends Activity {
	WebView browser;
	ImageButton imageButton;
	/**
	 * Set to 1 just before an ispmobile link is started for a result and back to 0 if no app can
	 * open it; onActivityResult resubmits the page only while it is 1.
	 */
	int isp_call;
	int  gi_count=0;
	int  gi_count2=0;
	int  gi_count3=0;
	/**
	 * Last key seen by onKeyDown; onPageStarted checks it for KEYCODE_BACK and resets it to 0 on
	 * every page start.
	 */
	int  gi_keyCode=0;

	int  gi_tot=0;
	private Handler m_hHandler;
	/**
	 * URLs of finished pages, newest at index 0; it only grows, since nothing shown removes
	 * entries.
	 */
	private List<String> mHistory = new ArrayList<String>();

	private JsResult finalRes1 = null;
	/**
	 * Static, so one dialog is shared by every instance; stopProgressDialog nulls it so the next
	 * start builds a new one for the current activity.
	 */
	private static CustomProgressDialog progressDialog = null;
	
	final Context myApp = this;
	final Activity activity = this;
	
	public void onCreate(Bundle savedInstanceState)

	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.zoom_main_review);
		
		openPayForm();
		addListenerOnButton();

		// Built on the main thread, so runnables posted here from JavaScriptInterface run on the
		// UI thread; message 10 is accepted and ignored.
		m_hHandler = new Handler() {

			@Override

			public void handleMessage(Message msg) {				
				
				switch (msg.what) {	
							
					case 10:						
						break;
					
				}
				
			}

		};
	}

	

	@SuppressLint("SetJavaScriptEnabled")
	public void openPayForm() {
		browser = (WebView) this.findViewById(R.id.webkit);
		browser.getSettings().setJavaScriptEnabled(true); 
		//자동저장암호
		browser.getSettings().setSavePassword(false);

		// add zoom control
		browser.getSettings().setSupportZoom(true);
		browser.getSettings().setBuiltInZoomControls(true);
		
		// Page scripts see this object as window.App; calling App.showToast() closes the screen.
		browser.addJavascriptInterface(new JavaScriptInterface(this),"App");
		browser.setWebViewClient(new KSPayWebViewClient());
		browser.setWebChromeClient(new KSPayWebChromeClient());

		browser.getSettings().setSupportZoom(true);
		browser.getSettings().setUseWideViewPort(true);
		// With the wide viewport on, pages open at 50 percent scale and the user can zoom in with
		// the built-in controls.
		browser.setInitialScale(50);
		browser.loadUrl(CommonUtilities.UtilKs_zoom_url);

		Log.d("web addListenerOnButton------>0", "openPayForm0 : "
				+ CommonUtilities.UtilKs_zoom_url);
		// Anything that is not a URL is sent to a search
		if(CommonUtilities.UtilKs_zoom_url.indexOf("http")!=-1){
			// A value containing "http" anywhere is loaded as it is; any other text becomes a
			// search query, so "shoes" loads the search page with query=shoes.
			browser.loadUrl(CommonUtilities.UtilKs_zoom_url);
		}else{
			browser.loadUrl("http://m.search.naver.com/search.naver?where=m&query="+CommonUtilities.UtilKs_zoom_url);	
		}
				
		Log.d("web addListenerOnButton------>0", "openPayForm1 : "
				+ CommonUtilities.UtilKs_zoom_url);

	}
	public void set_product_name(String product_name){
		TextView title= (TextView) findViewById(R.id.centercaption);
		
		// Pads the title on the left with i_inch + 1 spaces, e.g. a title length of 20 and a
		// 4-character name gives 12 + 1 = 13 spaces; when i_inch is negative the loop never runs
		// and no padding is added.
		int i_inch = CommonUtilities.Util_title_length - product_name.length()*2;

		String s_space="";
		
		for (int i=0;i<= i_inch;i++) {
			s_space+=" ";
    	}	
	    title.setText(s_space+product_name);	 
		
	}
	
	public void addListenerOnButton() {

		imageButton = (ImageButton) findViewById(R.id.imageButton1);

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Log.d("web addListenerOnButton------>0", "finish : ");

				// The close button ends the activity at once, whatever page is showing.
				finish();
			}

		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The newest finished page, or an empty string before any page has finished, which matches
		// none of the checks below.
		String lastUrl = mHistory.isEmpty() ? "" : mHistory.get(0);
		// Kept so onPageStarted for the navigation this key causes can tell that it came from the
		// back key.
		gi_keyCode = keyCode;
		Log.d("web onKeyDown------>0", "keyCode : " + keyCode
				+" "+ lastUrl);
		
		   // Any key on the travel post page closes the screen
		if(lastUrl.indexOf("http://shop.example/mobile/?view=travel_post")!=-1){
			finish(); 
			return true;
		}else if ((keyCode == KeyEvent.KEYCODE_BACK) && browser.canGoBack()) {
			Log.d("web onKeyDown------>00", "keyCode : " + keyCode);
		        browser.goBack();
		        return true;
		        
		   }
		   // If it wasn't the Back key or there's no web page history, bubble up
		   // to the default
		   // system behavior (probably exit the activity)
		   return super.onKeyDown(keyCode, event);
		 
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("test==onActivityResult>", "resultCode : " + resultCode);
		// Resumes the payment page after the card app started by the ispmobile branch returns,
		// whatever the result code.
		if (isp_call == 1) {
			browser.loadUrl("javascript:post_submit()");
		}
	}

	private int getScale() {
		return 200;
	}
	private int getScalex() {
		return 0;
	}

	/**
	 * Two-button dialog: the confirm button sends the task to the background, finishes the
	 * activity and asks ActivityManager to restart the package; the other button and cancelling do
	 * nothing.
	 */
	private void showNormalDialog(String alert_str) {
		CustomAlertDialog.Builder normalDialog = new CustomAlertDialog.Builder(
				ZoomWeb_review.this);

		normalDialog.setTitle("알림");

		normalDialog.setMessage(alert_str);

		normalDialog.setNegativeButton("확인",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						moveTaskToBack(true); // 태스크를 백그라운드로 이동
						finish();

						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
					}
				});

		normalDialog.setPositiveButton("취소", null);
		normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {

			}
		}).setCancelable(true);
		normalDialog.show();

	}
	private void showNormalDialog2(String alert_str) {
		CustomAlertDialog.Builder normalDialog = new CustomAlertDialog.Builder(
				ZoomWeb_review.this);

		normalDialog.setTitle("알림");

		normalDialog.setMessage(alert_str);

		normalDialog.setNegativeButton("예", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

						// API 16 and up opens the NFC settings screen, older versions the wireless
						// settings; NEW_TASK starts it outside this activity's task.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

							// API level 16이상(젤리빈...)

							Intent setnfc = new Intent(

							Settings.ACTION_NFC_SETTINGS);

							setnfc
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							startActivity(setnfc);

						} else {

							// API level 16미만(진저...)
							Intent setnfc = new Intent(

							Settings.ACTION_WIRELESS_SETTINGS);

							setnfc
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							startActivity(setnfc);

						}

					}
				});

		normalDialog.setPositiveButton("아니오", null);

		normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
			}
		}).setCancelable(true);
		normalDialog.show();

	}
	/**
	 * One-button notice that just dismisses; onJsAlert uses it to show page alerts.
	 */
	private void showNormalDialog3(String alert_str) {
		CustomAlertDialog.Builder normalDialog = new CustomAlertDialog.Builder(
				ZoomWeb_review.this);

		normalDialog.setTitle("알림");

		normalDialog.setMessage(alert_str);

		normalDialog.setPositiveButton("확인", null);

		normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
			}
		}).setCancelable(true);
		normalDialog.show();

	}
	
	private void startProgressDialog() {
		// The dialog is created once and reused until stopProgressDialog clears it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(ZoomWeb_review.this);
			progressDialog.setMessage("");

		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


	/**
	 * True when a mobile or Wi-Fi network is connected or connecting; it also writes the result to
	 * CommonUtilities.str_3g and shows a toast when neither is up.
	 */
	@SuppressWarnings("unused")
	private boolean check3G() {
		// 3g 망 연결 체크.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
												Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean is3g = mobile != null && mobile.isConnectedOrConnecting();
		boolean isWifi = wifi != null && wifi.isConnectedOrConnecting();

		if (!is3g && !isWifi) {
			CommonUtilities.str_3g=false;
			Toast.makeText(getApplicationContext(), "셀프스토어 앱 동작시 네트워크에 연결되어 있어야 합니다.",
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			CommonUtilities.str_3g=true;
			return true;
		}
	}
	
	public class JavaScriptInterface {
		private Context mContext;
		JavaScriptInterface(Context c) {
			mContext = c;
		}
		
		/**
		 * Called on the WebView's bridge thread, not the UI thread, so finish() is posted through
		 * m_hHandler.
		 */
		@JavascriptInterface
		public void showToast() {
			
			m_hHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	Log.e("m_hHandler-------------------> :", "0000");
	            	finish();

	            }
	        });
			
		}
		
	
	}

	private class KSPayWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("ksp=======", "shouldOverrideUrlLoading :" + url +" "+ gi_keyCode);
			 boolean check=false;
			 // Rechecked on every link, so a link clicked while offline is neither loaded nor
			 // opened.
			 CommonUtilities.str_3g=check3G();
			 if(CommonUtilities.str_3g==false){
				 // No network: the navigation is swallowed
			 }else{
					// The join page is reloaded with the device registration id added as a
					// deviceuid parameter; returning true stops the WebView from loading the
					// unchanged URL.
					if(url.indexOf("http://203.0.113.10/mobile/join.php")!=-1){
				 		url += "&deviceuid=" +CommonUtilities.registrationId;
						Log.d("shouldOverrideUrlLoading-------------------deviceuid:", url);
						view.loadUrl(url);
				 		return true;
					}
					
					 // 마켓 실행 버튼을 누르면 다운로드 페이지로 이동합니다. 
				  if (url.indexOf("https://play.google.com/store/apps/details?id=") != -1) {
				      // The package name is the text after the first "=", e.g. details?id=com.a.b
				      // gives com.a.b, which is reopened through the market scheme.
				      String[] urls = url.split("=");
					  
					  Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
					  marketLaunch.setData(Uri.parse("market://details?id=" +
					  urls[1] ) );
					  startActivity(  marketLaunch );
					  
					  return true;
				  }else
				  
					if (url.startsWith("tel:")) {
						// Opens the dialer; if no app handles it the link is only logged, and
						// either way the WebView does not load it.
						Intent i = new Intent(Intent.ACTION_DIAL, Uri
								.parse(url));
						try {
							startActivity(i);
						} catch (ActivityNotFoundException e) {
							Log.e("ksp", "no app for " + url);
						}
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
						return true;
						
					} else if (url.startsWith("mailto:")) {
						Intent i = new Intent(Intent.ACTION_SENDTO, Uri
								.parse(url));
						try {
							startActivity(i);
						} catch (ActivityNotFoundException e) {
							Log.e("ksp", "no app for " + url);
						}
						overridePendingTransition(R.anim.fade_in,
								R.anim.fade_out);
						return true;
	
					} else if (url.startsWith("ispmobile")) {
						
						// Started for a result so that onActivityResult runs when the card app
						// returns.
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	
						try {
							isp_call = 1;
	
							startActivityForResult(intent, 0);
						} catch (ActivityNotFoundException e) {
	
							Toast
									.makeText(ZoomWeb_review.this,
											"ISP인증 모듈을 설치하시기 바랍니다.",
											Toast.LENGTH_SHORT).show();
							isp_call = 0;
	
							// With no card app installed, the user is sent to its download page in
							// an outside browser.
							intent = new Intent(
									Intent.ACTION_VIEW,
									Uri
											.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"));
							startActivity(intent);
						}
						return true;
					} else if ((url.contains("market://")) || 
						(url.endsWith(".apk")) ||
						(url.contains("http://market.android.com")) || 
						(url.contains("vguard")) || 
						(url.contains("v3mobile")) || 
						(url.contains("ansimclick")) || 
						(url.contains("smhyundaiansimclick://")) || 
						(url.contains("smshinhanansimclick://")) || 
						(url.contains("smshinhancardusim://")) || 
						(url.contains("hanaansim://")) || 
						(url.contains("citiansimmobilevaccine://")) || 
						(url.contains("droidxantivirus")) || 
						(url.contains("market://details?id=com.shcard.smartpay")) || 
						(url.contains("shinhan-sr-ansimclick://")) || 
						(url.contains("lottesmartpay://")) || 
						(url.contains("http://m.ahnlab.com/kr/site/download")))  {
							
							// For security and card-app links, check is true when an app opened
							// the link, so the WebView skips it; it is false when no app was
							// found, so the WebView loads the URL itself.
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								try {
									check = true;
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
								check = false;
							}
						return check;	
					}else {
						// Every other link is loaded into the same view, so all navigation stays
						// inside this screen.
						view.loadUrl(url);
						return true;
					}
			 }
			 return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			Log.d("ksp test==onPageStarted>", "url ::: " + url +" "+ gi_keyCode);
			// Sets the shared UtilGubun_nm to "2" for any URL containing "travel" or "world",
			// otherwise "1", each time a page starts.
			if(url.indexOf("travel")!=-1 || url.indexOf("world")!=-1){
				CommonUtilities.UtilGubun_nm = "2";
			}else{
				CommonUtilities.UtilGubun_nm = "1";
			}			

			gi_tot++;
			
			super.onPageStarted(view, url, favicon);

			// A back press that lands on the order-test payment page stops that load and closes
			// the screen.
			if (gi_keyCode == KeyEvent.KEYCODE_BACK && url.indexOf("http://203.0.113.10/mobile/shop_order_test.php?payment=")!=-1) {   
				view.stopLoading();
				finish();
			}
			if (gi_keyCode == KeyEvent.KEYCODE_BACK && url.indexOf("http://203.0.113.10/mobile/order_info.php?actionType=buy_one")!=-1) {   
				gi_keyCode=0;
			}
			gi_keyCode = 0; // a back key counts for the page it brings back only
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			Log.d("ksp test==onPageFinished>0", "url : " + url);
			
			Log.d("ksp test==onPageFinished>00", "url : " + url);
			
			// proc.php is never recorded, so onKeyDown sees the page shown before it.
			if(url.indexOf("http://shop.example/mobile/proc.php")==-1)	mHistory.add(0, url);

			super.onPageFinished(view, url);
		}

	}
		
	
	private class KSPayWebChromeClient extends WebChromeClient {

		public void onProgressChanged(WebView view, int progress) {
			// WebView progress runs 0 to 100; the window progress bar runs 0 to 10000, hence the
			// factor of 100.
			activity.setProgress(progress * 100);
		}
		
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			
			Log.e("review*******", "onJsAlert0 :" + url);
			Log.e("review*******", "onJsAlert1 :" + message);
			
			// This one message skips the dialog and goes through onActivityResult with request
			// code 2 instead, so the page is resubmitted if isp_call is 1.
			if(message.equals("이미지 형식의 파일을 선택하십시오.")){
				onActivityResult(2, RESULT_CANCELED, null);
				result.confirm();
			}else{
				// Messages containing any of these fragments are only logged; all others are shown
				// with showNormalDialog3.
				if(  		    
					  message.indexOf("모바일")==-1  
					 && message.indexOf("ERROR")==-1 && message.indexOf("에러 발생")==-1 
					 && message.indexOf("권한 거부")==-1 && message.indexOf("GPS 오류")==-1 
					 && message.indexOf("ZERO_RESULTS")==-1 && message.indexOf("잘못된")==-1 && message.indexOf("로그인된 회원만 리뷰를 작성 하실수 있습니다.")==-1   
					
				){
					showNormalDialog3(message);
					// Every branch confirms at once, so the script continues without waiting for
					// the user to dismiss the dialog.
					result.confirm();
				}else{
					Log.e("onJsAlert=======0>", "---"+message);
				
					result.confirm();
				}
			}
			
			return true;
		}
		
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// Keeps the most recent confirm result on the activity.
			finalRes1=result;
			
			Log.e("onJsConfirm=======**>", "---"+message);
			// Not cancelable, so the JsResult always gets exactly one of confirm or cancel, and
			// the script waits until a button is tapped.
			new AlertDialog.Builder(view.getContext())
			.setTitle("알림")
			.setMessage(message)
			.setPositiveButton(android.R.string.ok,
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
			.setNegativeButton(android.R.string.cancel,
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					})
			.setCancelable(false)
			.show();
			
			return true;
		}
	}
	
}
