/*
 * Opens the tapped feed item's URL with an ACTION_VIEW intent, started from the activity that was
 * passed in.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import kr.co.lanritor.planskorea.data.FeedItem;

public class ListListener implements AdapterView.OnItemClickListener {
	
List<FeedItem> jsonItems;

	Activity activity ;
	public ListListener(List<FeedItem> aListItems, Activity anActivity){
	
		this.jsonItems=aListItems;
		this.activity= anActivity;
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Log.e("onItemClick=====>>>>", "data======> : 1" +pos + " id: " + id );
		  Intent i = new Intent(Intent.ACTION_VIEW);
        	// pos indexes jsonItems directly, so the list must hold the items in the same order
        	// the adapter shows them.
        	i.setData(Uri.parse( jsonItems.get(pos).getM_url()) );
		 activity.startActivity(i); 
		
	}
}
