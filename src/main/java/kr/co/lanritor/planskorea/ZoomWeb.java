/*
 * Hosts a zoomable WebView for reservation, inquiry and payment pages, sends phone, mail, store
 * and app links out to other apps, and closes itself with RESULT_OK when certain pages or buttons
 * are reached. onKeyDown and the back toolbar button set gi_keyCode and gi_exit; onPageStarted
 * reads them for the next page and then clears them, so a back navigation that lands on a
 * registration or return page also closes the screen. onPageFinished records each finished URL at
 * the front of mHistory, which onKeyDown reads as the current page. Exits store a marker in
 * CommonUtilities.UtilGubun_refresh, and page starts store a category in UtilGubun_nm.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.ArrayList;
import java.util.List;

public class ZoomWeb extends Activity {
    final Context myApp = this;
    /**
     * Used by the chrome client to report load progress on this activity.
     */
    final Activity activity = this;
  WebView browser;
  ImageButton imageButton;
  /**
   * Set to 1 just before an ISP app is launched for a result and to 0 when none is installed;
   * onActivityResult checks it.
   */
  int isp_call; 
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_main);
     		    		
     	openPayForm();
     	addListenerOnButton();
   }

 public void openPayForm(){
	
        browser = (WebView) findViewById(R.id.webkit);
        
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setSavePassword(false);
        
        browser.getSettings().setSupportZoom(true);
        browser.getSettings().setBuiltInZoomControls(true);
        
        browser.setWebViewClient(new KSPayWebViewClient());
        browser.setWebChromeClient(new KSPayWebChromeClient());
		
		browser.getSettings().setSupportZoom(true);
		browser.getSettings().setUseWideViewPort(true);
		// A wide viewport plus an initial scale of 50 percent shows the page zoomed out at first.
		browser.setInitialScale(50);

		String s_url = getIntent().getStringExtra("url");
		// A url extra from the starting intent wins; without one, the shared default URL is
		// loaded.
		browser.loadUrl(s_url != null ? s_url : CommonUtilities.UtilKs_url);
				
		// The title is chosen from the shared default URL even when the url extra was loaded; if
		// none of the four markers matches, the layout's title stays.
		if ( CommonUtilities.UtilKs_url.indexOf("chi_reservation") != -1 ) 
		{
			set_product_name("立即预订");
		}
		else if ( CommonUtilities.UtilKs_url.indexOf("chi_inquiry") != -1 ) 
		{
			set_product_name("在线留言");
		}		
		else if ( CommonUtilities.UtilKs_url.indexOf("eng_reservation") != -1 ) 
		{
			set_product_name("RESERVATION");
		}
		else if ( CommonUtilities.UtilKs_url.indexOf("eng_inquiry") != -1 ) 
		{
			set_product_name("INQUIRY");
		}	
		
		  findViewById(R.id.tool_Home).setOnClickListener(mGlobal_OnClickListener);
	      findViewById(R.id.tool_Back).setOnClickListener(mGlobal_OnClickListener);
	      findViewById(R.id.tool_Forward).setOnClickListener(mGlobal_OnClickListener);
	      findViewById(R.id.tool_Refresh).setOnClickListener(mGlobal_OnClickListener);
 
 }

 public void set_product_name(String s_go_name ) 
 {
   	TextView title = (TextView) findViewById(R.id.centercaption);
	int i_inch=0;
	int i_sblank=0;
	String s_space = "";
	
	  // pad the title with leading spaces to center it
	  i_inch = CommonUtilities.Util_title_length - s_go_name.length() * 2;
	  // Each character of the name counts twice against Util_title_length. With a length of 20 and
	  // INQUIRY, i_inch is 20 - 14 = 6 and the loop adds 7 spaces, while a negative i_inch adds
	  // none.
	  for(i_sblank=0; i_sblank<=i_inch; i_sblank++) 
	  {
			s_space = s_space + " ";
	  }                                    
   	 title.setText(s_space + s_go_name);
		
 }


public void addListenerOnButton() {
		 
		imageButton = (ImageButton) findViewById(R.id.imageButton1); 
		imageButton.setOnClickListener(new View.OnClickListener() {
		
 
		@Override
		public void onClick(View arg0) 
		{
			Log.d("web"+" addListenerOnButton------>0", "finish : ");
			 
			// The marker is set just before it is tested, so the result is always RESULT_OK with
			// an empty intent.
			CommonUtilities.UtilGubun_refresh = "1";
			
			 if(CommonUtilities.UtilGubun_refresh.equals("1")) 
			 {
				 Intent data = new Intent(); 
				 setResult(RESULT_OK, data); 
			 }
			 finish();
						
	   		}		       
		});	
	}    

  final View.OnClickListener mGlobal_OnClickListener = new View.OnClickListener() {
	    public void onClick(final View v) {
	        switch (v.getId()) {
	            case R.id.tool_Home:
	            Log.e("reg_chk----11>>","tool_Home : ");
	            
				// Home exits with marker 2 instead of the 1 used by the other exits, so the two
				// leave different values in the shared field.
				CommonUtilities.UtilGubun_refresh = "2";
							
				 if(CommonUtilities.UtilGubun_refresh.equals("2")) 
				 {
					 Intent data = new Intent(); 
					 setResult(RESULT_OK, data); 
				 }
				
				 finish();
	                break;

	            case R.id.tool_Back:
	                Log.e("reg_chk----22>>","tool_Back : ");
	            
	            	// Marks the next page start as back-driven, so onPageStarted can close the
	            	// screen if it is a registration or return page.
	            	gi_exit = 1;
	            	if (browser.canGoBack()) 
	            	{
	            		browser.goBack();
	            	} 
	            	else 
	            	{
	        			// With no history left, Back leaves the screen the same way the close
	        			// button does.
	        			CommonUtilities.UtilGubun_refresh = "1";
	        			
	        			 if(CommonUtilities.UtilGubun_refresh.equals("1")) 
	        			 {
	        				 Intent data = new Intent(); 
	        				 setResult(RESULT_OK, data); 
	        			 }
	        			 finish();
	            	}	               				
	                
	                break;

	            case R.id.tool_Forward:
	            	Log.e("reg_chk----22>>","tool_Back : ");
	            	
	            	browser.goForward();
	                
	                break;

	            case R.id.tool_Refresh:
	            	Log.e("reg_chk----22>>","tool_Back : ");
	            	
	                browser.reload();
	                
	                break;
	            
	            default:
	                break;
	        }            
	    };
	}; 
	  

	public boolean onKeyDown(int keyCode, KeyEvent event){
  		// Index 0 holds the most recently finished URL. Before any page finishes an empty string
  		// is used, so the completion-page checks fail.
  		String currentUrl = mHistory.isEmpty() ? "" : mHistory.get(0);
  		Log.d("web"+" onKeyDown------>0", "keyCode : "+keyCode+" "+currentUrl);
  		boolean ret = false;
  		
  		// Kept so onPageStarted can tell that the page now loading was caused by this key; it is
  		// reset there.
  		gi_keyCode = keyCode; 
  		
  		// Set for every key, not only back.
  		gi_exit = 1;
  		
  			// Back on the reservation check or inquiry completed page closes the screen instead of
  			// returning to the form.
  			if (keyCode == KeyEvent.KEYCODE_BACK && (currentUrl.indexOf("reservation_check.php") != -1 || currentUrl.indexOf("inquiry_completed") != -1)) 
  			{
  				CommonUtilities.UtilGubun_refresh = "1";
  				
  			 	if(CommonUtilities.UtilGubun_refresh.equals("1")) 
  				{
  					 Intent data = new Intent(); 
  					 setResult(RESULT_OK, data); 
  				}

  			 	ret = true;
  			 		
  			 	finish();
  			 	
  			}
  			else  			 
  			{
		  		// Otherwise back walks the WebView history and the key is consumed; at the first
		  		// page, or for other keys, the default activity handling runs.
		  		if ((keyCode == KeyEvent.KEYCODE_BACK) && browser.canGoBack()) 
		  		{	
		  			Log.d("web"+" onKeyDown------>00", "keyCode : "+keyCode);
		  					 
		  			browser.goBack();
		  			
		  			ret = true;
		  		} 
		  		else		  			
		  		{
		  	  		ret = super.onKeyDown(keyCode, event);
		  		}
  			}
  		
  		return ret;
  	}// end. onKeyDown
    /**
     * Grows by one entry per finished page, newest first.
     */
    private List<String> mHistory = new ArrayList<String>();
    private class KSPayWebViewClient extends WebViewClient {
 		
    	@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	String ispush1;
        	
        	boolean ret = true;
        	Log.e("ksp"+"*******", "shouldOverrideUrlLoading :"+url+" "+gi_keyCode);
        	
            // The result is stored in the shared field as well as used here.
            CommonUtilities.str_3g = check3G();     
           
            // When neither mobile nor wifi is up, check3G shows a dialog and nothing is loaded;
            // ret stays true, so the WebView does not load the URL either.
            if(CommonUtilities.str_3g) {
            
            	// 링크
            	if(url.startsWith("http://203.0.113.20/mobile/join.php")) 
            	{
               		// The registration id is appended as deviceuid and the page is loaded again;
               		// the suffix starts with &, so it adds to the existing query string.
               		ispush1 = url+"&deviceuid="+CommonUtilities.registrationId;  
               		
               		Log.d("shouldOverrideUrlLoading"+"-------------------"+"deviceuid:",ispush1);
               		view.loadUrl(ispush1);
            	} 
            	else if (url.startsWith("tel:")) // 전화
            	{
            		Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                	// A missing dialer or mail app is only logged, and the transition animation
                	// runs either way.
                	try {
                		startActivity(i);
                	} catch (ActivityNotFoundException e) {
                		Log.e("ksp", "no app for " + url);
                	}
                	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } 
            	else if (url.startsWith("mailto:")) // mailto
            	{
            		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                	try {
                		startActivity(i);
                	} catch (ActivityNotFoundException e) {
                		Log.e("ksp", "no app for " + url);
                	}
                	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } 
            	else if (url.startsWith("ispmobile")) 
                {
                	Uri uri = Uri.parse(url);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			try {
        				// Set before the launch so onActivityResult runs the page's post_submit
        				// script when the ISP app returns.
        				isp_call = 1;
                                        startActivityForResult(intent, 0);
                                } 
        			catch (ActivityNotFoundException e1) {
        				// Without the ISP app, a notice is shown, the flag is cleared and a
        				// download page is opened in the browser.
        				Toast.makeText(ZoomWeb.this, "ISP인증 모듈을 설치하시기 바랍니다.", Toast.LENGTH_SHORT).show();
        				isp_call = 0;
        				Intent intent1 = new Intent(Intent.ACTION_VIEW,  //다운로드 페이지
        			        					Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"));
        			            
        				startActivity(intent1);
        			}
        		} 
            	else if (url.contains("market://") 
        				|| url.endsWith(".apk")
        				|| url.contains("http://market.android.com")
        				|| url.contains("vguard")
        				|| url.contains("v3mobile")
        				|| url.contains("ansimclick")
        				|| url.contains("smhyundaiansimclick://")	//현대카드, 현대카드 안심클릭
        				|| url.contains("smshinhanansimclick://") 	//신한카드, 신한카드 안심클릭
        				|| url.contains("smshinhancardusim://")
        				|| url.contains("hanaansim://") 			//하나SK카드
        				|| url.contains("citiansimmobilevaccine://")
        				|| url.contains("droidxantivirus")
        				|| url.contains("market://details?id=com.shcard.smartpay")
        				|| url.contains("shinhan-sr-ansimclick://")
        				|| url.contains("lottesmartpay://")
        				|| url.contains("http://m.ahnlab.com/kr/site/download")
        				)
            	{
            		// Store links, apk files and card or security app schemes go to whatever app
            		// handles them. If none does, ret becomes false and the WebView tries to load
            		// the URL itself.
            		Uri uri = Uri.parse(url);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			
        			try {
        				startActivity(intent);
        			} 
        			catch (ActivityNotFoundException e1) {
        				ret = false;
        			}
                } 
                else 
                {
                	// Other URLs load in this WebView, and returning true cancels the original
                	// navigation.
                	view.loadUrl(url);
                }
            
            } // check3G
            return ret;
        }

    	@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	
        	Log.d("ksp"+" test==onPageStarted>", "url : "+url+" "+gi_keyCode);
        	
        	Log.d("ksp"+" test==onPageStarted>", "url : "+gi_exit+" "+gi_exit);
        	// Only the first page start after a back action can trigger this close; any other
        	// start clears gi_exit.
        	if (gi_exit == 1 && (url.indexOf("proc_register") != -1 || url.indexOf("return.php") != -1)) 
        	{
				CommonUtilities.UtilGubun_refresh = "1";
				
			 	if(CommonUtilities.UtilGubun_refresh.equals("1")) 
				 {
					 Intent data = new Intent(); 
					 setResult(RESULT_OK, data); 
				 }	
			 	
			 	finish();
        	}
        	else
        	{
        		gi_exit = 0;
        	}

        	// The first two substrings map to category 2, world to 3 and everything else to 1. The
        	// first match wins, so a URL containing both travel and world gets 2.
        	if (url.indexOf("travel") != -1 || url.indexOf("naver") != -1)
        	{
        		CommonUtilities.UtilGubun_nm = "2";
        		
        	} 
        	else if (url.indexOf("world") != -1)
        	{
        		CommonUtilities.UtilGubun_nm = "3";
        	}
        	else
        	{
        		CommonUtilities.UtilGubun_nm = "1";
        	}
        		
        	// The back-key checks below run after the super call; finish or stopLoading there ends
        	// this page load.
        	super.onPageStarted(view, url, favicon);
	    	// back key on the payment page closes the screen
			if (gi_keyCode == KeyEvent.KEYCODE_BACK && url.indexOf("http://203.0.113.20/mobile/shop_order_test.php?payment=") != -1) 
			{
				view.stopLoading();       
				finish();
			}
			if (gi_keyCode == KeyEvent.KEYCODE_BACK && url.indexOf("http://203.0.113.20/mobile/order_info.php?actionType=buy_one") != -1) 
			{
				gi_keyCode = 0;
			}
			gi_keyCode = 0; // a back key counts for the page it brings back only
        	
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
        	Log.d("ksp"+" test==onPageFinished>", "url : "+url);
           
            // Inserting at 0 keeps the newest URL first for onKeyDown.
            mHistory.add(0, url);
            
            super.onPageFinished(view, url);
        }
        
    }

    private class KSPayWebChromeClient extends WebChromeClient{
       public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    	   
    	   	Log.e("onJsAlert"+"=======**>", "---"+message);
        
        	// The alert is shown in a custom dialog but confirmed at once, so the page script
        	// continues without waiting for the user.
        	showNormalDialog3(message);

    	   result.confirm();
            return true;
       }
       public void onProgressChanged(WebView view, int progress) {
           // WebView reports progress from 0 to 100 while Activity.setProgress takes 0 to 10000,
           // so 50 becomes 5000.
           activity.setProgress(progress * 100);
       }
    }
    private int getScale(){
   	 return 200;
   }
   private int getScalex(){
   	 return 0;
   }
     /**
      * gi_exit and gi_keyCode carry key state from onKeyDown and the back button into
      * onPageStarted.
      */
     int gi_count, gi_count2, gi_count3, gi_exit, gi_keyCode;
     
	 /**
	  * Shows a page message with its title and button text in Chinese, Korean or English according
	  * to UtilKs_language; the button and cancel only close the dialog.
	  */
	 private void showNormalDialog3 ( String msg ) /* 알림창 */
	 { 
		 CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(ZoomWeb.this); 
		 String Yes = null;
		 
		 if ( CommonUtilities.UtilKs_language.equals("zh") )	 {
			 builder.setTitle("通知"); 
			 Yes = "確認";
		 }
		 else if ( CommonUtilities.UtilKs_language.equals("ko") ) {
			 builder.setTitle("알림"); 
			 Yes = "확인";
		 }
		 else {
			 builder.setTitle("Message"); 
			 Yes = "Confirm";
		 }

		 builder.setMessage(msg); 

		 if ( CommonUtilities.UtilKs_language.equals("zh") )	 {
			 builder.setPositiveButton("確認", null); 
		 }
		 else {
			 builder.setPositiveButton(Yes, null); 
		 }
		 
		  
		 builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			 @Override
			 public void onCancel(DialogInterface arg0) {

			 }
		 }).setCancelable(true); 
		 
		 builder.show(); 
	 }
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		 
		Log.e("test"+"==onActivityResult>", "resultCode : "+resultCode);
        // super is not called; the result code is ignored, and only the ISP flag decides whether
        // post_submit runs in the page.
        if (isp_call == 1) {
        		browser.loadUrl("javascript:post_submit()");   
        		
    	}		
	}
	 
	 /**
	  * Static, so one dialog is shared; stopProgressDialog nulls it so the next start builds a new
	  * one for the current activity.
	  */
	 private static CustomProgressDialog progressDialog = null;
  
    private void startProgressDialog()
	{
		if (progressDialog == null)
		{
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("");        
        }
	   
		progressDialog.show();
	}
	
	public void stopProgressDialog() 
	{
		if (progressDialog != null) 
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	

	/**
	 * Returns true when mobile or wifi is connected or connecting. Otherwise it shows a localized
	 * notice and returns false at once, without waiting for the dialog.
	 */
	private boolean check3G()
    {
    	boolean rs_rtn = false;
    	
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isConnectMobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		boolean isConnectWifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
	      
		if(!isConnectMobile && !isConnectWifi)
        {
        	String Yes = null;
        	
        	CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this); 
            
        	if ( CommonUtilities.UtilKs_language.equals("zh") )	
        	{
        		builder.setTitle("通知"); 
        		Yes = "確認";
        		builder.setMessage("沒有連接到網絡."); 
			}
        	else if ( CommonUtilities.UtilKs_language.equals("ko") )
        	{ 
        		builder.setTitle("알림"); 
        		Yes = "확인";
        		builder.setMessage("네트워크에 연결되어 있지 않습니다."); 
        	}
        	else
        	{ 
        		builder.setTitle("Message"); 
        		Yes = "Confirm";
        		builder.setMessage("Not connected to the network."); 
        	}
        	
            builder.setNegativeButton(Yes,
                          new DialogInterface.OnClickListener()
                          {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                           	    // Confirming the notice finishes the screen and asks the activity
                           	    // manager to restart this package.
                           	    finish();
                                ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                                am.restartPackage(getPackageName());
                            }
                          }).setCancelable(true);
        	builder.show(); 
        	
        }
        else
        {
           rs_rtn = true;	
        }
           	
   	
    	return   rs_rtn;
   }
 	 
}
