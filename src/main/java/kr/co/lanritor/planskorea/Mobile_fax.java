/*
 * Checks once per screen whether the mobile fax app is installed. If it is, a counting request
 * goes to the fax server and an ACTION_SEND intent is handed to that app; if not, the store page
 * for the app is opened. The three sendFaxByMobilefax overloads turn a path, a File or a Uri into
 * one intent builder, which leaves any null or empty field off the intent. Results of these
 * launches come back through onActivityResult, which finishes on cancel and sends a picked image
 * on success.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Mobile_fax extends Activity {
	
	static final String MobileFaxPackage = "com.dho.mobilefax";
	/**
	 * Lives only as long as this activity instance, so a recreated activity starts at false and
	 * runs the hand-off again.
	 */
	private boolean handedOff = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fax_main);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		if (handedOff) // once a screen: back from the fax app or the market, nothing starts again
			return;
		handedOff = true;
		TextView hello = (TextView) findViewById(R.id.hello);
		Button button = (Button) findViewById(R.id.mobile_fax);
		
		if (isInstalledMobileFax()) {
			hello.setText("모바일팩스가 설치 되어 있습니다.");
			
			String filePath = null;
			String toNumber = null;
			// Path and number stay null, so the send below carries only a wildcard type, this
			// customer code and the icon.
			String customerCode = "mpoint";
			Bitmap customerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.launcher_icon);
			
			try
			{
				HttpClient client = new DefaultHttpClient();
				String postURL = CommonUtilities.UtilFax_host + "/mobile/mobilefax_cnt.php";
				// The phone number and app id go as query parameters on a POST with no body; the
				// reply is only checked for an entity and logged.
				postURL = postURL + "?tel_id=" + CommonUtilities.Utiltel_no + "&app_id=selfstore";

				HttpPost post = new HttpPost(postURL);

				// Execute POST
				HttpResponse responsePOST = client.execute(post);
				HttpEntity resEntity = responsePOST.getEntity();

				Log.d("===========================&&&&", postURL);

				if (resEntity != null)
				{
					Log.d("접속OK=======================$$$$$", postURL);
				}
				Log.d("===========================#####s", postURL);
				// Shutting down the connection manager frees the connection. It is skipped when
				// execute throws, and that error is only logged, so the fax hand-off below still
				// runs.
				client.getConnectionManager().shutdown();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("접속오류", e.toString());
			}
			
			sendFaxByMobilefax(filePath, toNumber, customerCode, customerIcon);
			
		} else {
			installMobilefax();
		}
	}
	
	/**
	 * This is the same value as the request code used for the store and fax launches, so their
	 * results also arrive in the PICK_FILE case.
	 */
	private static final int PICK_FILE = 0;

	private void selectFile() {
		Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
		startActivityForResult(intent, PICK_FILE);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
    	Log.d("test"+"==>onActivityResult", "requestCode : " + requestCode);
    	Log.d("test"+"==>onActivityResult", "resultCode : " + resultCode);
    	Log.d("test"+"==>onActivityResult", "Activity.RESULT_OK : " + Activity.RESULT_OK);
		
    	// Any cancel, whether from the picker, the store or the fax app, closes this screen; the
    	// RESULT_OK branch cannot also run because the two codes differ.
    	if (Activity.RESULT_CANCELED == resultCode)
    		finish();
    	
	    if (Activity.RESULT_OK == resultCode) {
		    
		    switch (requestCode) {
		    case PICK_FILE: {
		    	if (data != null) {
				    Bitmap customerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.launcher_icon);
		    		// The empty number is dropped by the isEmpty check in the intent builder, so
		    		// no toNumber extra is sent.
		    		sendFaxByMobilefax(data.getData(), "", "mpoint", customerIcon);
		    	}
		    }	    	
		    break;
		    
		    default:
		    break;
		    }
		    //if null -> do nothing
	    }
	}
	
	public boolean isInstalledMobileFax() {
        // The intent is null when the package is absent or has no launchable activity, and that is
        // what this check relies on.
        final Intent intent = getPackageManager().getLaunchIntentForPackage(MobileFaxPackage);
		return intent != null;
	}
	
	public void installMobilefax() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MobileFaxPackage));
		startActivityForResult(intent, 0);
	}

	public void sendFaxByMobilefax(String filePath, String toNumber, String customerCode, Bitmap customerIcon) {
		// A null path maps to a null Uri, which the builder turns into a type-only intent.
		sendFaxByMobilefax((filePath != null) ? Uri.fromFile(new File(filePath)) : null,
				toNumber, customerCode, customerIcon);
	}
	
	public void sendFaxByMobilefax(File file, String toNumber, String customerCode, Bitmap customerIcon) {
		sendFaxByMobilefax((file != null) ? Uri.fromFile(file) : null,
				toNumber, customerCode, customerIcon);
	}
	
	/**
	 * sendFax by Mobilefax
	 * 
	 * @param fileUri Uri or null
	 * @param toNumber destination's fax number or null
	 * @param customerCode customer code or null
	 * @param customerIcon Bitmap or null
	 */
	public void sendFaxByMobilefax(Uri fileUri, String toNumber, String customerCode, Bitmap customerIcon) {

		Intent intent = new Intent(Intent.ACTION_SEND);

		// only mobilefax
		intent.setPackage(MobileFaxPackage);
		
		// With a file, data and type are set together, because setType alone clears the data and
		// setData alone clears the type.
		if (fileUri != null)
			intent.setDataAndType(fileUri,  "*/*");
		else
			intent.setType("*/*");
		
		// custom fields: toNumber, customerCode, customerIcon
		if (!TextUtils.isEmpty(toNumber)) intent.putExtra("toNumber", toNumber);
		
		if (!TextUtils.isEmpty(customerCode)) intent.putExtra("customerCode", customerCode);
		
		// The Bitmap travels as a Parcelable extra inside the intent.
		if (customerIcon != null) intent.putExtra("customerIcon", customerIcon);

    	Log.d("xxx"+"==>onActivityResult", "toNumber : " + toNumber);
    	Log.d("xxx"+"==>onActivityResult", "customerCode : " + customerCode);
    	Log.d("xxx"+"==>onActivityResult", "mobileFaxIntent : " + intent);
		
		// Request code 0 routes the result back into onActivityResult as PICK_FILE.
		startActivityForResult(intent, 0);
	}
	
	public void startMobilefax() {

		// Unlike the send path, this opens the app's launcher screen with no file or extras.
		Intent intent = getPackageManager().getLaunchIntentForPackage(MobileFaxPackage);
		startActivity(intent);
	}
}
