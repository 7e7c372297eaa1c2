/*
 * Bridges a WebView page's file-upload form to a native multipart POST. Through the JavaScript
 * interface, the page asks the activity to pick a file and receives the picked path through
 * onReceiveValue. It registers that path with setFile, along with setAction, setTarget and
 * setValue, and then calls submitForm or submitPreview. submit copies the WebView's cookies for
 * the action URL onto an HTTP client and posts on a background thread. It then stores the response
 * body for getResult and signals the page through KitKatValueCallback.onUploadComplete. The maps
 * are filled by JavaScript calls and read by the background task, and only a full form submission
 * clears them afterwards.
 */
package kr.co.lanritor.planskorea;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;

public class KitKat_3 {
	private static final String TAG = KitKat_3.class.getSimpleName();
	private static final boolean LOG =  false;
	private static final String ENCODING = "UTF-8";
	public static final String NAME = "KitKat";
	/**
	 * True on API 19 and above.
	 */
	public static final boolean CHECK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	
	private ZoomWeb_detail mActivity;
	private WebView mView;
	private String mAction;
	private String mTarget;
	private Map<String, String> mFiles;
	private Map<String, String> mValues;
	/**
	 * Holds every non-empty path delivered by onReceiveValue, and setFile rejects anything else,
	 * so the page can only attach paths that arrived through the chooser. It is a synchronized set
	 * because bridge methods and onReceiveValue may run on different threads.
	 */
	private final Set<String> mChosenPaths = Collections.synchronizedSet(new HashSet<String>());
	private String mResult;
	
	public KitKat_3(ZoomWeb_detail activity,WebView view) {
		mAction = null;
		mTarget = null;
		mFiles = new HashMap<String, String>();
		mValues = new HashMap<String, String>();
		mResult = null;
		
		mActivity = activity;
		mView = view;
	}
	
	@JavascriptInterface
	public void openFileChooser() {
		
		mActivity.job_image_select();
		
	}
	@JavascriptInterface
	public void setAction(String action) {
		mAction = action;
	}
	@JavascriptInterface
	public void setTarget(String target) {
		mTarget = target;
	}
	@JavascriptInterface
	public void setValue(String name, String value) {
		mValues.put(name, value);
	}
	@JavascriptInterface
	public String getFile(String filename){
		return mFiles.get(filename);
	}
	@JavascriptInterface
	public void setFile(String filename, String file) {
		// A null path, or one that onReceiveValue never recorded, is ignored and leaves any
		// earlier entry under filename unchanged.
		if(file == null || !mChosenPaths.contains(file)) {
			Log.w(TAG, "setFile // path was not chosen by the user");
			return;
		}
		mFiles.put(filename, file);
	}
	
	@JavascriptInterface
	public String getResult(){
		return mResult;
	}
	
	private void submit(final String file) {
		final String action = mAction;
		final String target = mTarget;
		
		// Action and target are captured now, so later setAction or setTarget calls do not affect
		// this upload; the host becomes the domain of every copied cookie.
		final String host = Uri.parse(action).getHost();
		
		Log.d(TAG, "submit // target = "+target);
		Log.d(TAG, "submit // host = "+host);
		
		
		new AsyncTask<Void, Void, String>() {
			
			@Override
			protected String doInBackground(Void... params) {
				try {
					
					MultipartEntity data = new MultipartEntity();
					// Every setValue pair becomes a UTF-8 text/plain part.
					for(Map.Entry<String, String> e: mValues.entrySet())
						data.addPart(e.getKey(), new StringBody(e.getValue(), ContentType.create("text/plain", ENCODING)));
					
					Log.d(TAG, "**submit.doInBackground // file = "+ String.valueOf(mValues.entrySet()));
					
					// A null file (from submitForm) attaches every registered file under its field
					// name. Otherwise only the entry keyed by file is sent, and that entry must
					// already have been registered through setFile.
					if(file == null) {
						for(Map.Entry<String, String> e: mFiles.entrySet())
							data.addPart(e.getKey(), new FileBody(new File(e.getValue()), ContentType.create("application/octet-stream", ENCODING), URLEncoder.encode(e.getValue(), ENCODING)));
					} else {
						
						Log.d(TAG, "***submit.doInBackground // mFiles.get(file) = "+  mFiles.get(file));
						
						// The part's filename is the URL-encoded full path, so "/sdcard/a b.jpg"
						// becomes "%2Fsdcard%2Fa+b.jpg".
						data.addPart(file, new FileBody(new File(mFiles.get(file)), ContentType.create("application/octet-stream", ENCODING), URLEncoder.encode(mFiles.get(file), ENCODING)));
					}
					
					Log.d(TAG, "**submit.doInBackground // action = "+ action);
				
					HttpPost request = new HttpPost(action);
					request.setEntity(data);
					
					DefaultHttpClient client = new DefaultHttpClient();
					client.setCookieStore(cookieStore(action, host));
					
					HttpResponse response = client.execute(request);
					
					// Any failure while building or sending the request lands in the catch, and
					// the task then yields null as the result the page reads.
					return EntityUtils.toString(response.getEntity(), ENCODING);
				} catch(Exception ex) {
					Log.e(TAG, ex.getMessage(), ex);
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				mResult = result;
				
				// Runs on the UI thread, so the WebView may be touched here; the page is notified
				// even when the result is null.
				mView.loadUrl("javascript:KitKatValueCallback.onUploadComplete('" + target + "')");
				// Only a full form submission clears the files and values; a preview keeps them so
				// the form can still be submitted afterwards.
				if(file == null) {
					mFiles = new HashMap<String, String>();
					mValues = new HashMap<String, String>();
				}
			}
		}.execute();
	}
	
	// Carry the WebView's session cookies over to the upload request
	static BasicCookieStore cookieStore(String action, String host) {
		String cookieString = CookieManager.getInstance().getCookie(action);
		
		BasicCookieStore store = new BasicCookieStore();
		 
		if (cookieString != null) {
			String[] cookieStrings = cookieString.split(";");
			 
			for (String kvString : cookieStrings) {
			 
			// The limit of 2 keeps later '=' signs in the value, so "sid=ab=c" becomes name "sid"
			// and value "ab=c"; fragments without '=' are dropped.
			String[] kv = kvString.split("=", 2);
			  
				if (kv.length == 2) {
					BasicClientCookie cookie = new BasicClientCookie(kv[0], kv[1]);
					 
					cookie.setDomain(host);
					cookie.setPath("/");
					store.addCookie(cookie);
				}
			}
		}
		return store;
	}
	
	@JavascriptInterface
	public void submitPreview(String file) {
		Log.d(TAG, "submitPreview .......// file = "+ file);
		submit(file);
	}
	
	@JavascriptInterface
	public void submitForm() {
		Log.d(TAG, "submitForm .......//  ");
		submit(null);
	}
	
	
	
	public void onReceiveValue(Uri result) {
		String url = "";
		if(result != null) {
			// A file URI already holds a filesystem path, while other schemes are resolved by the
			// activity's getPath.
			if("file".equals(result.getScheme())) {
				url = result.getPath();
			} else {
				url = mActivity.getPath(result);
			}
		}
		// A null or empty url is not recorded, but it is still sent to the page as an empty
		// string, so the callback also fires when nothing was picked.
		if(url != null && url.length() > 0) {
			mChosenPaths.add(url);
		}
		
		try {
			// URLEncoder turns spaces into '+', so they are swapped for %20; "/a b.jpg" is sent as
			// "%2Fa%20b.jpg".
			mView.loadUrl(new StringBuffer().append("javascript:KitKatValueCallback.onReceiveValue(")
				.append("'").append(URLEncoder.encode(url != null ? url : "", ENCODING).replace("+","%20")).append("'")
				.append(")").toString());
		} catch (UnsupportedEncodingException e) {
			// Java platforms always support UTF-8, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
	}
}
