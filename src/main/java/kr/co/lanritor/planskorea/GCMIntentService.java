/*
 * Receives push messages and registration ids from the GCM library and turns each new message into
 * a status-bar notification plus a pop-up activity. onMessage first checks the stored "push"
 * preference. handleMessage then copies the message extras into CommonUtilities and drops a
 * message equal to the last one seen. For a new message it posts the notification, wakes the
 * screen and CPU, and starts showMsg with the title and text. Registration only records the id in
 * CommonUtilities, from where the payment page sends it.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        // The sender id handed to the base class is read from CommonUtilities when the service is
        // constructed.
        super(CommonUtilities.GCMSenderId);
    }
    
	@Override
	protected void onError(Context context, String errorId) {
		Log.e("", "error registration id : "+ errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
        SharedPreferences pref = getSharedPreferences("preflogin",
				Activity.MODE_PRIVATE);
		String str_push = pref.getString("push", "");		
		// A stored value of "N" turns pushes off and the message is dropped; any other value,
		// including no stored value, lets it through.
		if("N".equals(str_push)){
			
		}else{
			 handleMessage(context, intent);
		}
       
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		handleRegistration(context, regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		
	}    
    
    
    private void handleMessage(Context context, Intent intent) {       
    	CommonUtilities.notiMsg = intent.getStringExtra("msg");  
    	CommonUtilities.notiTitle= intent.getStringExtra("title"); 
    	CommonUtilities.notiType= intent.getStringExtra("type");  
    	CommonUtilities.notiUrl= intent.getStringExtra("url");  
    	SharedPreferences preferences = getSharedPreferences("prefpush",
				Activity.MODE_PRIVATE); 
    	String chk = preferences.getString("content","");   
    	
    	// The last shown text is kept in the "prefpush" file and compared here, so a message
    	// repeating the previous text is ignored; it is saved with commit before anything is
    	// shown, so a second delivery already sees it.
    	if(!CommonUtilities.notiMsg.equals(chk)){//두번호출하지 않게--------------------
       	 SharedPreferences.Editor editor = preferences.edit();
	     editor.putString("content", CommonUtilities.notiMsg);
	     editor.commit();
    	
    	Log.e("", "notiMsg  : " + CommonUtilities.notiMsg);
    	Log.e("", "notiUrl : " + CommonUtilities.notiUrl);
    
		 Log.d("화면 깨우기>", "PushWakeLock : " + CommonUtilities.notiUrl);

			int icon = R.drawable.launcher_icon;//ICON
			CharSequence tickerText = "셀프스토어 메세지";
			CommonUtilities.UtilNavi_temp = "Y";
			long when = System.currentTimeMillis();
			CharSequence contentTitle = "" + CommonUtilities.notiMsg;
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(icon, tickerText, when);
			
			 Intent notificationIntent = new Intent(context, MainActivity.class);
			 // These flags and notificationReceived are left for the main activity to read;
			 // tapping the notification only opens MainActivity, with no extras.
			 CommonUtilities.reg_chk = "Y";
			 PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			 notification.setLatestEventInfo(context, tickerText, contentTitle, pendingIntent);
			 // Auto-cancel removes the notification once it is tapped.
			 notification.flags |= Notification.FLAG_AUTO_CANCEL;
			 notification.defaults |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
		        // The pattern is: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms, played
		        // once.
		        long[] vibrate = {0, 100, 200, 300};
		        notification.vibrate = vibrate;
			 // A new id every time keeps earlier notifications on screen instead of replacing
			 // them.
			 notificationManager.notify(++CommonUtilities.noti_count, notification);
			
			 CommonUtilities.notificationReceived = true; // flag for activity

	        // acquire wake lock
	        PowerManager pm = (PowerManager) context
	                .getSystemService(Activity.POWER_SERVICE);

	        // wake lock for screen (if screen is currently off)
	        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |  
	                PowerManager.SCREEN_BRIGHT_WAKE_LOCK,                
	            "TAG");                                                
	            wl.acquire(10000); // released after 10 s


			String title = intent.getStringExtra("title");
			String msg = intent.getStringExtra("msg");

			// wake lock for CPU
			  PushWakeLock.acquireCpuWakeLock(context);

			// open alert dialog activity
			 Intent i = new Intent(context, showMsg.class);
			 // pass message to alert dialog
			 Bundle b = new Bundle();
			 b.putString("title", title);
			 b.putString("msg", msg);
			 i.putExtras(b);
			 // A service is not an activity context, so starting an activity from it needs
			 // FLAG_ACTIVITY_NEW_TASK.
			 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 context.startActivity(i);
    	}
	}

    /**
     * Store the registration id
     * */
    private void handleRegistration(Context context, String registrationId) {
        CommonUtilities.registrationId = registrationId; 
        Log.e("handleRegistration====>>", "registration id : "+ registrationId);
    }
  
}
