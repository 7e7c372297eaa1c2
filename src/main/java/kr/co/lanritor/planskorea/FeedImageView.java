/*
 * An ImageView that clears itself, asks a Volley ImageLoader for a URL, shows the bitmap when one
 * arrives and reports the outcome to an optional observer. The observer field is read when each
 * callback fires, so an observer set after setImageUrl still hears about responses not yet
 * delivered.
 */
package kr.co.lanritor.planskorea;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * The image of a shop row, loaded through Volley's ImageLoader.
 */
public class FeedImageView extends ImageView {

	public interface ResponseObserver {
		void onError();

		void onSuccess();
	}

	private ResponseObserver mObserver;

	public FeedImageView(Context context) {
		super(context);
	}

	public FeedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResponseObserver(ResponseObserver observer) {
		mObserver = observer;
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		setImageBitmap(null);
		imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// ImageLoader may call back first with a container that has no bitmap yet, so only
				// a response carrying a bitmap counts as success.
				if (response.getBitmap() != null) {
					setImageBitmap(response.getBitmap());
					if (mObserver != null) {
						mObserver.onSuccess();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mObserver != null) {
					mObserver.onError();
				}
			}
		});
	}
}
