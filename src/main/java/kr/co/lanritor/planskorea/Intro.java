/*
 * Splash screen that records the device language and checks that mobile data or Wi-Fi is up. When
 * a network is up, it opens MainActivity after a three-second delay. When neither network is
 * connected, it shows a localized dialog instead and never schedules the main screen.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Locale;

public class Intro extends Activity {
	String strLanguage = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.intro);
		
		
      	Configuration conf = getResources().getConfiguration(); 
		Locale locale = conf.locale;
		String strDisplayCountry = locale.getDisplayCountry();
		String strCountryCode = locale.getCountry();
		strLanguage = locale.getLanguage();
		
		Log.e("test==>", "strDisplayCountry : " + strDisplayCountry);
		Log.e("test==>", "strCountry : " + strCountryCode);
		Log.e("test==>", "strUrl : " + strLanguage);
		
		// Stored before check3G runs, because the dialog text is chosen from this value.
		CommonUtilities.UtilKs_language = strLanguage;
   		if (check3G()) initialize();		
	}

	private void initialize() {
		Uri uri = getIntent().getData();//카카오톡
		CommonUtilities.UtilKakao_url = null;
		if (uri != null) {
			CommonUtilities.UtilKakao_url = uri.toString().split("kakaolink\\?")[1];
		}

        Handler handler = new Handler(){
            public void handleMessage(Message msg) {
            	startActivity(new Intent(Intro.this,MainActivity.class));
            	// Finishing takes the splash off the back stack, so pressing back on the main
            	// screen does not return here.
            	finish();
            	overridePendingTransition(R.anim.fade_in, R.anim.fade_out);           
            }
        };
        // The handler was created on the main thread, so after the 3000 ms splash delay the main
        // screen is started from the UI thread.
        handler.sendEmptyMessageDelayed(0, 3000); 
		
	}

	private boolean check3G() {
		
		boolean isWifiAvail;
		boolean is3gAvail;
		boolean isConnected = false;

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Connected-or-connecting counts as available, so a link still coming up lets the app
		// start, and either network alone is enough.
		is3gAvail = mobile != null && mobile.isConnectedOrConnecting();
		isWifiAvail = wifi != null && wifi.isConnectedOrConnecting();

		if (!is3gAvail && !isWifiAvail) {
			CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
			String Yes = "";
			if(CommonUtilities.UtilKs_language.equals("zh")){
				builder.setTitle("通知");	
				Yes = "確認";
				builder.setMessage("沒有連接到網絡.");
			}else if(CommonUtilities.UtilKs_language.equals("ko")){
				builder.setTitle("알림");
				Yes = "확인";
				builder.setMessage("네트워크에 연결되어 있지 않습니다.");
			}else{
				builder.setTitle("Message");		
				Yes = "Confirm";
				builder.setMessage("Not connected to the network.");
			}	
			builder.setNegativeButton(Yes,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
							ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
							am.restartPackage(getPackageName());
						}
					}).setCancelable(true);
			builder.show();
		} else {
			isConnected = true;
		}		
		return isConnected;
		
	}
}
