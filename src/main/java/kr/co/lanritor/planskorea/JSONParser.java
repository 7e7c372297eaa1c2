/*
 * Fetches a URL with HttpURLConnection, reads the whole body into memory in 4096-byte chunks,
 * decodes it as UTF-8 and parses it as one JSON object.
 */
package kr.co.lanritor.planskorea;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Reads a JSON object from the site.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		JSONObject jObj = new JSONObject(); // empty when the site can't be read
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			is.close();
			conn.disconnect();
			jObj = new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			// Any failure, whether network, an HTTP error status that makes getInputStream throw,
			// or a body that isn't a JSON object, is logged, and the empty object from above is
			// returned, so callers never get null.
			Log.e("JSONParser", "getJSONFromUrl : " + url, e);
		}
		return jObj;
	}
}
