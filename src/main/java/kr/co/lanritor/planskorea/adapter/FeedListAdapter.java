/*
 * Binds a list of FeedItem records to rows built from lv_layout, filling each row's texts, icons,
 * a badge, a web link and a network image. The adapter keeps a reference to the caller's list and
 * reads from that same list on every call. The shared category value in CommonUtilities decides
 * which item fields fill two of the rows and which icons appear. Each row's call and map buttons
 * look up the item at the row's position when tapped, then either open the dialer or store a map
 * address in a shared static field and start ZoomWeb_detail.
 */
package kr.co.lanritor.planskorea.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import kr.co.lanritor.planskorea.CommonUtilities;
import kr.co.lanritor.planskorea.FeedImageView;
import kr.co.lanritor.planskorea.R;
import kr.co.lanritor.planskorea.ZoomWeb_detail;
import kr.co.lanritor.planskorea.app.AppController;
import kr.co.lanritor.planskorea.data.FeedItem;

public class FeedListAdapter extends BaseAdapter {

	Context ctx;
	/**
	 * Taken from the app singleton once per adapter and handed to every row's FeedImageView, so
	 * all rows share one loader.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private Activity activity;
	private LayoutInflater inflater;
	private List<FeedItem> feedItems;

	/**
	 * ctx and activity point to the same object: activity serves the inflater lookup and the
	 * dialer, ctx starts the map screen.
	 */
	public FeedListAdapter(Activity activity, List<FeedItem> feedItems) {
		this.activity = activity;
		this.feedItems = feedItems;
		this.ctx = activity;
	}
	@Override
	public int getCount() {
		// Logs on every call; the list must be non-null or this throws.
		Log.e("getCount=====>>>>", "getCount======> : " + feedItems.size());
		return feedItems.size();
	}
	
	@Override
	public Object getItem(int location) {
		Log.e("getItem=====>>>>", "getItem======> :  " + String.valueOf(feedItems
				.get(location)));

		return feedItems.get(location);
	}
	@Override
	public long getItemId(int position) {
		Log.e("getItemId=====>>>>", "getItemId======> : " + position);
		// Ids equal positions, so an item's id changes when items before it are added or removed.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on the first bind and reused for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row arrives with the previous item's content, which is why every view below
		// is set again on each call, including the cleared badge case.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.lv_layout, null);

		final TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		final TextView distance = (TextView) convertView.findViewById(R.id.distance);
		final TextView address1 = (TextView) convertView.findViewById(R.id.shop_address1);
		final TextView delivery_area = (TextView) convertView.findViewById(R.id.delivery_area);
		final TextView hours = (TextView) convertView.findViewById(R.id.hours);
		final TextView internet = (TextView) convertView.findViewById(R.id.internet);
		FeedImageView feedImageView1 = (FeedImageView) convertView
				.findViewById(R.id.feedImage1);

		// getting feed data
		final FeedItem item = feedItems.get(position);

		// Appending "" turns a null value into the text "null" instead of throwing.
		name.setText(item.getName() + "");
		distance.setText(item.getDistance() + "");
		address1.setText(item.getAddress1() + "");
		
		ImageView img1 = (ImageView) convertView.findViewById(R.id.one_img);
		img1.setImageResource(R.drawable.one_img);

		ImageView img2 = (ImageView) convertView.findViewById(R.id.two_img);
		img2.setImageResource(R.drawable.two_img);

		// For category "13" or "4", the delivery-area and hours views show menu_desc and
		// sitting_area, and use a different pair of icons. The shared category string must be
		// non-null.
		if(CommonUtilities.UtilKs_categori.equals("13")||CommonUtilities.UtilKs_categori.equals("4")){
		String imsi = item.getMenu_desc();
		String imsi6 = item.getSitting_area();
		// An empty value shows a placeholder text. A null value would throw at length().
		delivery_area.setText(imsi.length() == 0 ? "미입력" : imsi + "");
		hours.setText(imsi6.length() == 0 ? "미입력" : imsi6 + "");
		
		ImageView img3 = (ImageView) convertView.findViewById(R.id.three_img);
		img3.setImageResource(R.drawable.three_img);

		ImageView img4 = (ImageView) convertView.findViewById(R.id.four_img);
		img4.setImageResource(R.drawable.four_img);
		
		}else{
		String imsi = item.getDelivery_area();
		String imsi2 = item.getHours();
		delivery_area.setText(imsi.length() == 0 ? "미입력" : imsi + "");
		hours.setText(imsi2.length() == 0 ? "미입력" : imsi2 + "");
		
		ImageView img3 = (ImageView) convertView.findViewById(R.id.three_img);
		img3.setImageResource(R.drawable.three_img_2);

		ImageView img4 = (ImageView) convertView.findViewById(R.id.four_img);
		img4.setImageResource(R.drawable.four_img_2);
		}
		

		ImageView img5 = (ImageView) convertView.findViewById(R.id.five_img);
		img5.setImageResource(R.drawable.five_img);
		
		Log.e("getLev=====>>>>", "getLev**********************> : " + item.getLev());

		// Level "1" and "2" each pick a badge icon and label. Any other value blanks both, so a
		// recycled row does not keep an old badge. getLev() must not return null.
		if(item.getLev().equals("1")){
			ImageView chu_img = (ImageView) convertView.findViewById(R.id.chu_img);
			chu_img.setImageResource(R.drawable.chu_img1);
			
			TextView chu = (TextView) convertView.findViewById(R.id.chu_txt);
			chu.setText("추천");
			  
		}else if(item.getLev().equals("2")){
			ImageView chu_img = (ImageView) convertView.findViewById(R.id.chu_img);
			chu_img.setImageResource(R.drawable.chu_img2);
			
			TextView chu = (TextView) convertView.findViewById(R.id.chu_txt);
			chu.setText("친절");
			  
		}else{
			ImageView chu_img = (ImageView) convertView.findViewById(R.id.chu_img);
			chu_img.setImageResource(android.R.color.transparent);
			
			TextView chu = (TextView) convertView.findViewById(R.id.chu_txt);
			chu.setText("");
			  
		}
		
		// An empty URL shows the placeholder. Any other URL is wrapped in an anchor, and
		// LinkMovementMethod makes it tappable.
		if (item.getM_url().length() == 0) {
			internet.setText("미입력");
			internet.setVisibility(View.VISIBLE);
		} else {

			internet.setText(Html.fromHtml("<a href=\"" + item.getM_url()
					+ "\">" + item.getM_url() + "</a> "));

			internet.setMovementMethod(LinkMovementMethod.getInstance());
			internet.setVisibility(View.VISIBLE);
		}
		
		// A null image URL hides the view with GONE so it takes no space. Both observer callbacks
		// do nothing.
		if (item.getImg1() != null) {
			feedImageView1.setImageUrl(item.getImg1(), imageLoader);

			feedImageView1.setVisibility(View.VISIBLE);
			feedImageView1
					.setResponseObserver(new FeedImageView.ResponseObserver() {
						@Override
						public void onError() {
						}
						@Override
						public void onSuccess() {
						}
					});
		} else {
			feedImageView1.setVisibility(View.GONE);
		}

		ImageButton btnDown_tel = (ImageButton)convertView.findViewById(R.id.details_tel);
		ImageButton btnDown_geo = (ImageButton)convertView.findViewById(R.id.details_geo);
		
		// Listeners are set again on every bind, replacing the ones left from the row's previous
		// item.
		btnDown_tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				 FeedItem item = feedItems.get(position);
					
					// ACTION_VIEW with a tel: URI opens the dialer with the number filled in
					// rather than placing the call.
					Intent intentTelephone = new Intent(Intent.ACTION_VIEW, Uri
				              .parse("tel:" + item.getTel_virtul()));
				                    activity.startActivity(intentTelephone);
				
				
			}
		});	
		btnDown_geo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				FeedItem item = feedItems.get(position);
				
				// The map address, built from the item id, travels through a static field rather
				// than the intent, so it is set before the activity starts.
				CommonUtilities.UtilKs_url = "http://shop-map.example/mobile/eachmap.php?id=" + item.getId();

						Intent tryIntent = new Intent(ctx, ZoomWeb_detail.class);
		 				ctx.startActivity(tryIntent);

			}
		});	

		return convertView;
	}
	
	
}
