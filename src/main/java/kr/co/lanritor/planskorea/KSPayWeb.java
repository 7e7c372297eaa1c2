/*
 * Hosts the payment flow in a WebView: it loads the URL stored in CommonUtilities.UtilKs_url,
 * shows the product name in the title bar, and routes the links the page opens.
 * Card-authentication and security-app links are sent to other apps, and when the authentication
 * app returns, onActivityResult tells the page to submit. The back key is recorded in gi_keyCode
 * so that onPageStarted can tell a navigation caused by back and close the screen when back
 * reaches the order page.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class KSPayWeb extends Activity {
	WebView browser;
	ImageButton imageButton;
	final Context myApp = this;
	final Activity activity = this;
	/**
	 * Set to 1 only when the authentication app was started, so onActivityResult resubmits the
	 * page only after that launch.
	 */
	int isp_call;
	int gi_count = 0;
	int gi_count2 = 0;
	int gi_count3 = 0;
	int gi_keyCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ks_main);

		openPayForm();
		addListenerOnButton();

	}

	public void set_product_name(String product_name) {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(product_name);

	}

	public void openPayForm() {

		browser = (WebView) findViewById(R.id.webkit);

		browser.getSettings().setJavaScriptEnabled(true);
		browser.getSettings().setSavePassword(false);

		browser.getSettings().setSupportZoom(true);
		browser.getSettings().setBuiltInZoomControls(true);

		browser.setWebViewClient(new KSPayWebViewClient());

		browser.setWebChromeClient(new KSPayWebChromeClient());

		/* Load the initial URL */
		browser.loadUrl(CommonUtilities.UtilKs_url);
		set_product_name(CommonUtilities.UtilNavi_name);
	}

	public void addListenerOnButton() {
		imageButton = (ImageButton) findViewById(R.id.imageButton1);
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d("web addListenerOnButton------>0", "finish : ");
				finish();
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("web onKeyDown------>0", "keyCode : " + keyCode);
		boolean result = false;
		// Recorded before handling so the next onPageStarted can see that its navigation came from
		// back.
		gi_keyCode = keyCode;

		// Back walks the WebView history first; only when there is none does the default handling
		// close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && browser.canGoBack()) {

			Log.d("web onKeyDown------>00", "keyCode : " + keyCode);
			browser.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Shows javascript "alert" calls in a dialog.
	 */
	private class KSPayWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			Log.e("*******", "onJsAlert :" + url);
			Log.e("*******", "onJsAlert :" + url);
			new AlertDialog.Builder(myApp).setTitle("알림").setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming releases the page's JavaScript, which waits until
									// the alert is answered; the dialog cannot be cancelled, so
									// confirm is always reached.
									result.confirm();

								}
							}).setCancelable(false).create().show();

			return true;

		}

		public void onProgressChanged(WebView view, int progress) {
			// WebView reports 0 to 100 while Activity.setProgress expects 0 to 10000, so a
			// progress of 45 becomes 4500.
			activity.setProgress(progress * 100);
		}

	}

	/**
	 * Handles URL loading for the payment pages.
	 */
	private class KSPayWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean rc = true;
			Log.e("ksp*******", "shouldOverrideUrlLoading :" + url + " "
					+ gi_keyCode);

			if (url.indexOf("http://203.0.113.10/mobile/join.php") != -1) {
				// The join page gets the push registration id as an extra deviceuid query
				// parameter and is reloaded in this view.
				String ispush = url + "&deviceuid="
						+ CommonUtilities.registrationId;
				Log.d("shouldOverrideUrlLoading-------------------deviceuid:",
						ispush);
				view.loadUrl(ispush);
			} else if (url.startsWith("ispmobile")) {

				Uri uri = Uri.parse(url);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					isp_call = 1;
					// Started for a result so that onActivityResult runs when the authentication
					// app returns.
					startActivityForResult(intent, 0);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(KSPayWeb.this, "ISP인증 모듈을 설치하시기 바랍니다.",
							Toast.LENGTH_SHORT).show();
					isp_call = 0;
					Intent vintent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"));
					startActivity(vintent);
				}
				// 백신
			} else if (url.contains("market://")
					|| url.endsWith(".apk")
					|| url.contains("http://market.android.com")
					|| url.contains("vguard") || url.contains("v3mobile")
					|| url.contains("ansimclick")
					|| url.contains("smhyundaiansimclick://")
					|| url.contains("smshinhanansimclick://")
					|| url.contains("smshinhancardusim://")
					|| url.contains("hanaansim://")
					|| url.contains("citiansimmobilevaccine://")
					|| url.contains("droidxantivirus")
					|| url.contains("market://details?id=com.shcard.smartpay")
					|| url.contains("shinhan-sr-ansimclick://")
					|| url.contains("lottesmartpay://")
					|| url.contains("http://m.ahnlab.com/kr/site/download")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					// Returning false lets the WebView try the URL itself when no app can open it.
					rc = false;
				}

			} else {
				// Other URLs stay inside this WebView; returning true stops the default load, so
				// the page is not loaded twice.
				view.loadUrl(url);
			}
			return rc;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d("ksp test==onPageStarted>", "url : " + url + " " + gi_keyCode);
			super.onPageStarted(view, url, favicon);

			// A back navigation that lands on the order page carrying a payment parameter ends the
			// payment screen instead of showing that page again.
			if (gi_keyCode == KeyEvent.KEYCODE_BACK
					&& url.indexOf("http://203.0.113.10/mobile/shop_order_test.php?payment=") != -1) {

				view.stopLoading();
				finish();

			}

			if (gi_keyCode == KeyEvent.KEYCODE_BACK
					&& url.indexOf("http://203.0.113.10/mobile/order_info.php?actionType=buy_one") != -1) {

				gi_keyCode = 0;
			}
			gi_keyCode = 0; // a back key counts for the page it brings back only
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("ksp test==onPageFinished>", "url : " + url);
			super.onPageFinished(view, url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("test==onActivityResult>", "resultCode : " + resultCode);

		if (isp_call == 1) {
			// Calls the page's post_submit function to continue the payment after authentication.
			browser.loadUrl("javascript:post_submit()");

		}

	}
}
