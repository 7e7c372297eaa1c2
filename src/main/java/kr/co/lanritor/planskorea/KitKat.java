/*
 * Bridge object exposed to page JavaScript that lets a page build and send a multipart form from
 * native code. The page sets the action URL, a target name, text fields and file paths through the
 * setters, then calls submitForm or submitPreview. The upload runs on a background thread; when it
 * ends, the response is kept for getResult and the page's KitKatValueCallback.onUploadComplete is
 * called with the target. openFileChooser asks MainActivity to pick an image, and the picked Uri
 * comes back through onReceiveValue.
 */
package kr.co.lanritor.planskorea;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class KitKat {

    public static final String NAME = "KitKat";    
    /**
     * True on API level 19 and above.
     */
    public static final boolean CHECK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
          
    private static final String TAG = KitKat.class.getSimpleName();    
    private static final boolean LOG = false; 

    private static final String ENCODING = "UTF-8";

    private MainActivity mActivity;
    private WebView mView;

    /**
     * Action and target are read when submit is called, so the page must set them before calling
     * submitForm or submitPreview.
     */
    private String mAction = null;
    private String mTarget = null;
    private Map<String, String> mFiles = new HashMap<String, String>();
    private Map<String, String> mValues = new HashMap<String, String>();    
    /**
     * Holds the response body of the last finished upload, or null if it failed or none has
     * finished.
     */
    private String mResult = null;



    /**
     * Constructor
     * 
     * @param activity
     * @param view
     */
    public KitKat(MainActivity activity, WebView view) {
    	
        this.mActivity = activity;
        this.mView = view;        
    }
  
    
    @JavascriptInterface
    public void openFileChooser() {
    	this.mActivity.job_image_select();
    	
    }  
    


    /**
     * @param action
     */
    @JavascriptInterface
    public void setAction(String action) {
        mAction = action;
    }

    /**
     * @param target
     */
    @JavascriptInterface
    public void setTarget(String target) {   
        mTarget = target;
    }

    /**
     * @param name
     * @param value
     */
    @JavascriptInterface
    public void setValue(String name, String value) {    
        mValues.put(name, value);
    }

    /**
     * @param name
     */
    @JavascriptInterface
    public String getFile(String name) {
        return mFiles.get(name );
    }

    /**
     * @param name
     * @param value
     */
    @JavascriptInterface
    public void setFile(String name, String value) {
        mFiles.put(name, value);
    }

    /**
     * @return
     */
    @JavascriptInterface
    public String getResult() {   
        return mResult;
    }

    /**
     * Submit the form values with multipart.
     * 
     * @param file
     */
    private void submit(final String file) {

        // Copied into finals so that the background task and the callback use the values as they
        // were at submission, even if the page sets new ones meanwhile.
        final String target = mTarget;
        final String action = mAction;
        final String host = Uri.parse(action).getHost();
       
     	Log.d(TAG, "submit // target = " + target);
     	Log.d(TAG, "submit // host = " + host);
        
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    MultipartEntity httpEntity = new MultipartEntity();

                    for (Map.Entry<String, String> value: mValues.entrySet()) {
                        httpEntity.addPart(value.getKey(),
                                new StringBody(value.getValue(), ContentType.create("text/plain", ENCODING)));
                    }                                            

                    // A null file sends every stored file; otherwise only the named one is
                    // attached, using that name as the part name.
                    if (file == null) {
                        for (Map.Entry<String, String> value: mFiles.entrySet()) {
                            // The file name sent with each part is the URL-encoded full path, e.g.
                            // "/sdcard/a b.jpg" is sent as "%2Fsdcard%2Fa+b.jpg".
                            httpEntity.addPart(value.getKey(), new FileBody(new File(value.getValue()),
                                    ContentType.create("application/octet-stream", ENCODING), URLEncoder.encode(value.getValue(), ENCODING)));
                        }
                    } else {
                        httpEntity.addPart(file, new FileBody(new File(mFiles.get(file)),
                                ContentType.create("application/octet-stream", ENCODING), URLEncoder.encode(mFiles.get(file), ENCODING)));
                    }

                    HttpPost httpPost = new HttpPost(action);
                    httpPost.setEntity(httpEntity);
                    // Cookies from KitKat_3.cookieStore for this action and host are attached to
                    // the request.
                    BasicCookieStore cookieStorage = KitKat_3.cookieStore(action, host);
                    DefaultHttpClient client = new DefaultHttpClient();

                    client.setCookieStore(cookieStorage);
                    HttpResponse httpResponse = client.execute(httpPost);
                    HttpEntity resEntity = httpResponse.getEntity();
                    return EntityUtils.toString(resEntity, ENCODING);

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                
                
                // Any failure is logged and yields null, so the page is still notified and
                // getResult then returns null.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {                
                mResult = result;              
                // This runs on the UI thread, which WebView.loadUrl needs; the target is escaped
                // so it cannot close the quoted string early.
                mView.loadUrl("javascript:KitKatValueCallback.onUploadComplete('" + escapeJsString(target) + "')");

                // Only a full submission clears the fields and files; a preview keeps them, so the
                // later full form still contains them.
                if (file == null) {                	
                    mFiles = new HashMap<String, String>();
                    mValues = new HashMap<String, String>();
                }
            }

        }
        .execute();
    }

    /**
     * Writes a value as the body of a single-quoted JavaScript string literal.
     * 
     * @param value
     * @return
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns a null target into the text "null".
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                // Every other character becomes a backslash-u escape with four hex digits, e.g. a
                // space becomes the escape for 0020, so quotes and backslashes cannot break the
                // literal.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Submit a Form
     * 
     * @param file
     */
    @JavascriptInterface
    public void submitPreview(String file) {
    	Log.d(TAG, "submitPreview .......// file = " + file);
    	
    	submit(file);
    }

    /**
     * Submit a Form
     */
    @JavascriptInterface
    public void submitForm() {

    	Log.d(TAG, "submitForm .......//  ");
        submit(null);
    }

    /**
     * Result of Activity
     * 
     * @param uri
     */
    public void onReceiveValue(Uri uri) {        
        // No Uri gives an empty path, and a file Uri uses its path directly. Other schemes are
        // resolved by MainActivity.getPath; a null result from it is sent as empty.
        String path = uri != null ? "file".equals(uri.getScheme()) ? uri.getPath() : this.mActivity.getPath(uri) : "";
                
        try {
            // URLEncoder writes spaces as +, so they are switched to %20; "/sdcard/a b.jpg"
            // reaches the page as %2Fsdcard%2Fa%20b.jpg.
            this.mView.loadUrl(new StringBuffer().append("javascript:KitKatValueCallback.onReceiveValue('").append(URLEncoder.encode(path != null ? path : "", ENCODING).replace("+", "%20")).append("')").toString() );
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }        
    }
  
}
