/*
 * Shows shops near the device as a list. onCreate sets the radius caption from the shared category
 * flag and calls exec_url. exec_url wires the list and buttons, then reads a last known position
 * from every enabled location provider. It builds the JSON feed URL from static CommonUtilities
 * values plus that latitude and longitude, and fills the list from Volley's cache entry for the
 * URL or from a fresh GET. Choosing an item in the filter dialog rewrites
 * CommonUtilities.UtilKs_select and the caption, then runs exec_url again, so the whole build
 * repeats for each choice.
 */
package kr.co.lanritor.planskorea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import kr.co.lanritor.planskorea.adapter.FeedListAdapter;
import kr.co.lanritor.planskorea.app.AppController;
import kr.co.lanritor.planskorea.data.FeedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's state is split between instance fields and static CommonUtilities fields. The list,
 * URL and coordinates are rebuilt by each exec_url run, while the selection, address and detail
 * URL live in the shared statics.
 */
public class MainActivity_list extends Activity {
	/**
	 * Shared by addListenerOnButton and addSelectOnButton, which each reassign it, so after
	 * exec_url it refers to top_select.
	 */
	ImageButton imageButton;
	
	/**
	 * Key names read from each object of the "shoplist" array in parseJsonFeed.
	 */
	private static final String TAG_ID = "id";
	
	private static final String TAG_IMG1 = "img1";
	private static final String TAG_NAME = "name";
	private static final String TAG_URL = "m_url";
	private static final String TAG_AREA = "delivery_area";
	private static final String TAG_TEL = "tel";
	private static final String TAG_tel_vertul = "tel_virtul";
	private static final String TAG_ADDRESS1 = "address1";
	private static final String TAG_HOURS = "hours";
	private static final String TAG_lev = "lev";
	private static final String TAG_lng = "lng";
	private static final String TAG_sitting_area = "sitting_area";
	private static final String TAG_menu_desc = "menu_desc";
	/**
	 * The server sends this as a numeric string, which parseJsonFeed reformats to one decimal
	 * place.
	 */
	private static final String TAG_DISTANCE  = "distance";

	private static final String TAG_lat = "lat";

	private static final String TAG = MainActivity_list.class
			.getSimpleName();
	
    /**
     * Assigned in exec_url before locationProviders runs, and used again in onDestroy to
     * unregister locListener.
     */
    LocationManager locManager;
    // one listener for every provider and filter choice, removed when the screen closes
    final LocationListener locListener = new LocationListener(){ 

		public void onLocationChanged(Location location) {} 

		public void onProviderDisabled(String provider) {} 

		public void onProviderEnabled(String provider) {} 

		public void onStatusChanged(String provider, int status, Bundle extras) {} 

	};
    
    /**
     * Rebuilt on every exec_url run and also used as the Volley cache key, so any change in
     * select, category or coordinates misses the cache.
     */
    private String URL_FEED = "";

	Context context=null;
	/**
	 * These stay empty until a provider returns a last known location, and an empty value is then
	 * sent as an empty query parameter. They are only overwritten when a location is found, so a
	 * rerun keeps the previous coordinates.
	 */
	String g_lat = "";
	String g_long = "";
	/**
	 * Caption shown in centercaption_right. It is set here from the category and replaced by each
	 * filter choice.
	 */
	String geo_right = "";
	   
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate=====>>>>", "URL_FEED======> : 1 " + URL_FEED);
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 1");

		super.onCreate(savedInstanceState);

		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 2");
		setContentView(R.layout.activity_main);
	
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 3");
		
		// Resets the selection to the first filter every time the screen is created, so a choice
		// made on an earlier visit does not carry over.
		CommonUtilities.UtilKs_select = "1";

		// Category "1" starts with the 3Km caption and any other category starts with 50Km,
		// matching item 0 of the dialog list for that category.
		if(CommonUtilities.UtilKs_categori.equals("1")) {
			geo_right = "(반경3Km이내 업소만 노출)";
		}else {
			geo_right = "(반경50Km이내 업소만 노출)";
		}
		
    	exec_url();
	}


	/**
	 * Rebuilds the whole screen from scratch and is called by onCreate and after every filter
	 * choice. The location must be read before the URL is built so that g_lat and g_long are
	 * included.
	 */
	public void exec_url() {

		listView = (ListView) findViewById(R.id.list);
		    	
		// A new list and adapter on each run drop the rows from the previous run instead of
		// appending to them.
		feedItems = new ArrayList<FeedItem>();

			
		listAdapter = new FeedListAdapter(this, feedItems);
		listView.setAdapter(listAdapter);	    
						
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 7");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
    				long arg3) {
    			
    			Log.e("onCreate -------------->"," : "+arg1+" : "+ arg1);
    			Log.e("onCreate -------------->"," : "+position+" : "+ position);

    			// The position indexes feedItems directly, which holds because the adapter was
    			// built over this same list.
    			FeedItem feed = feedItems.get(position);

    			Log.e("onCreate -------------->"," : "+feed.getId());
    			
    			// The detail address is built from the item id and stored in the shared field
    			// before startActivity, since the Intent carries no extras.
    			CommonUtilities.UtilKs_url = "http://shops.example/mobile/?view=list_detail&id="+feed.getId();
    			
    			Log.e("onCreate -------------->", "setOnItemClickListener : " +CommonUtilities.UtilKs_url);

    			startActivity(new Intent(MainActivity_list.this, ZoomWeb_detail.class));

    		}
    	});

        // Binds imageButton1 to finishing the screen, and then top_select to the filter dialog.
        addListenerOnButton();
        
        addSelectOnButton();
		
        locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);	        
        // Fills g_lat and g_long and the header captions; it must run before URL_FEED is assembled
        // below.
        locationProviders();
		Log.e("onCreate=====>>>>", "geo_rightr======> : 3 :"+geo_right);
		
		// Id "99" sends its own id_99 parameter and no cid, while every other id sends both the
		// category and the id.
		if(CommonUtilities.UtilKs_url_id.equals("99")) {
			URL_FEED = "http://shops.example/mobile/classes/json.php?id_99="+CommonUtilities.UtilKs_url_id+"&select="+CommonUtilities.UtilKs_select+"&type=shop_list&a_lat=" +g_lat+ "&a_lng=" +g_long+ "";
		} else {
		URL_FEED = "http://shops.example/mobile/classes/json.php?cid="+CommonUtilities.UtilKs_categori+"&id="+CommonUtilities.UtilKs_url_id+"&select="+CommonUtilities.UtilKs_select+"&type=shop_list&a_lat=" +g_lat+ "&a_lng=" +g_long+ "";
		}
		
		
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 3 :"+URL_FEED);
		
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 8");
		
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 9");
		// Volley's cache is keyed by the request URL, so a repeat of the same URL is parsed from
		// stored bytes with no network call.
		Cache cache = AppController.getInstance().getRequestQueue().getCache();
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 10");
		Cache.Entry entry = cache.get(URL_FEED);
		
		Log.e("onCreate=====>>>>", "listView.setAdapter======> : 11");
		// The cached path parses synchronously here. The network path parses later, inside the
		// response callback.
		if (entry != null) {
			// fetch the data from cache
			try {
				String data = new String(entry.data, "UTF-8");
				try {
					parseJsonFeed(new JSONObject(data));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			// making fresh volley request and getting json
			JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
					URL_FEED, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							VolleyLog.d(TAG, "Response: " + response.toString());
							if (response != null) {
								parseJsonFeed(response);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors are only logged, so the list stays empty and end_text keeps
							// whatever text it already had.
							VolleyLog.d(TAG, "Error: " + error.getMessage());
						}
					});

			// Adding request to volley request queue
			AppController.getInstance().addToRequestQueue(jsonReq);
		}

    }
		  /**
		   * Back button. Finishing the activity leads to onDestroy, which unregisters the location
		   * listener.
		   */
		  public void addListenerOnButton() {
			 
				imageButton = (ImageButton) findViewById(R.id.imageButton1);
				 
				imageButton.setOnClickListener(new View.OnClickListener() {
			 
					@Override
					public void onClick(View arg0) {
						
						Log.d("web addListenerOnButton------>0", "finish : ");
						
						MainActivity_list.this.finish();
			 
					}
					 
				});
				
			  }
			  /**
			   * Called only when the feed comes back empty. It swaps imageButton9's image to
			   * reg_button and makes it open the register page through UtilKs_url and
			   * ZoomWeb_detail.
			   */
			  public void addRegOnButton() {
				 
					ImageButton btnDown = (ImageButton) findViewById(R.id.imageButton9);
					btnDown.setImageResource(R.drawable.reg_button); 
					btnDown.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {	
						
						CommonUtilities.UtilKs_url = "http://shops.example/mobile/?view=register";
						
						startActivity(new Intent(MainActivity_list.this, ZoomWeb_detail.class));
					}
					});
					
			  }
			  /**
			   * Makes top_select open the filter dialog, whose choice reruns exec_url.
			   */
			  public void addSelectOnButton() {
				 
					 imageButton = (ImageButton) findViewById(R.id.top_select);
					 
					imageButton.setOnClickListener(new View.OnClickListener() {
				 
						@Override
						public void onClick(View arg0) {
							
							Log.d("web addListenerOnButton------>0", "finish : ");
							
							showCustomAlertDialog();
					 
						}
						 
					});
					
			  }
		  /**
		   * Rebinds imageButton1 to the search dialog in place of finishing the screen, and binds
		   * top_select to the filter dialog as addSelectOnButton does.
		   */
		  public void addSearchOnButton() {
			 
				ImageButton btnDown = (ImageButton) findViewById(R.id.imageButton1);
				btnDown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					showCustomDialog();
					
				}
				});
				
				imageButton = (ImageButton) findViewById(R.id.top_select);
				imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 
					Log.d("web addListenerOnButton------>0", "finish : ");
						
					showCustomAlertDialog();
					
				}
				});
			 
				
		  }
		  
		  /**
		   * Shows the custom_search layout in a plain Dialog; its OK button only dismisses it.
		   */
		  protected void showCustomDialog() {
		    	
		    	Dialog dialog = new Dialog(MainActivity_list.this);
		    	
		    	dialog.setContentView(R.layout.custom_search);
		    	
		    	EditText email = (EditText) dialog.findViewById(R.id.editText1);
				
		    	// set Button
				Button okButton = (Button) dialog.findViewById(R.id.button1);
		    	
		    	// set title
				dialog.setTitle("조회항목을 선택하세요.");
		    	
		    	okButton.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) { 
					   dialog.dismiss();
					}}); 
		    				
		        dialog.show(); 
		        
		    }  
		  
		  
		  //팝업 선택바
		  private void showCustomAlertDialog(){
			   
			  // The item array depends on the category. Each index maps to a select value and a
			  // radius caption, and exec_url then refetches. For example, category "1" with item 2
			  // gives select "3" and the 5Km caption.
			  CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(MainActivity_list.this);
			  
			  builder.setTitle("조회항목을 선택하세요.");
			  
			  if(CommonUtilities.UtilKs_categori.equals("1")) {
			  
			   builder.setItems(R.array.contact_add_item1, new DialogInterface.OnClickListener() {
			        
				   public void onClick(DialogInterface dialog, int item) {
					   
						  Log.d("web showDialog------>0", "finish : " +item);
					   
						  if(item==0) {
							  
									  CommonUtilities.UtilKs_select = "1";
									  
									  geo_right = "(반경3Km이내 업소만 노출)";
							  
						   } else if(item==1) {
							   
								  CommonUtilities.UtilKs_select = "2";
								  
								  geo_right = "(반경3Km이내 업소만 노출)";
							
							} else if(item==2) {
								   
								CommonUtilities.UtilKs_select = "3";
								  
								  geo_right = "(반경5Km이내 업소만 노출)";
								
							} else if(item==3) {
								   
								CommonUtilities.UtilKs_select = "4";
								  
								  geo_right = "(반경10Km이내 업소만 노출)";
								
							} else if(item==4) {
								   
								CommonUtilities.UtilKs_select = "5";
								  
								  geo_right = "(반경30Km이내 업소만 노출)";
								
							} else if(item==5) {
								   
								CommonUtilities.UtilKs_select = "6";
								  
								  geo_right = "(반경100Km이내 업소만 노출)";
								
							} else {
								   
								  CommonUtilities.UtilKs_select = "7";
								  
								  geo_right = "(반경3Km이내 업소만 노출)";
								
							}
					   
						  Log.d("web showDialog*******************>0", "item : " +item+":");
						  
						  Log.d("web showDialog*******************>0", "geo_right : " +geo_right);
				           
				           // Rerunning rebuilds the adapter, listeners and URL, and requests
				           // location updates again with the same listener.
				           exec_url();
					}

			   });
			   
			  builder.show();
				  
			  } else {
				  
				   builder.setItems(R.array.contact_add_item2, new DialogInterface.OnClickListener() {
				        
					   public void onClick(DialogInterface dialog, int item) {
						  
						  if(item==0) {
							  
									  CommonUtilities.UtilKs_select = "1";
									  
									  geo_right = "(반경50Km이내 업소만 노출)";
							  
						   } else if(item==1) {
							   
								  CommonUtilities.UtilKs_select = "2";
								  
								  geo_right = "(반경50Km이내 업소만 노출)";
								
							} else if(item==2) {
								   
								CommonUtilities.UtilKs_select = "3";
								  
								  geo_right = "(반경100Km이내 업소만 노출)";
								
							} else if(item==3) {
								   
								CommonUtilities.UtilKs_select = "4";
								  
								  geo_right = "(반경300Km이내 업소만 노출)";
								
							} else if(item==4) {
								   
								CommonUtilities.UtilKs_select = "5";
								  
								  geo_right = "(반경500Km이내 업소만 노출)";
								
							} else {
								   
								  CommonUtilities.UtilKs_select = "6";
								  
								  geo_right = "(반경50Km이내 업소만 노출)";
								
							}
						   
						  Log.d("web showDialog*******************>0", "item :" +item+":");
						  
						  Log.d("web showDialog*******************>0", "geo_right : " +geo_right);
				           
				           exec_url();
						}

				   });
				   
				  builder.show();
			  
		
			  }

			
		}

				 
		  
		/**
		 * Inflates a separate lv_layout view and gives its details_tel button a listener that only
		 * logs.
		 */
		private void onClickButton() {
			 View convertView = getLayoutInflater().inflate(R.layout.lv_layout, null);
			 
			 ImageButton button=(ImageButton)findViewById(R.id.details_geo);

			 ImageButton btnDown_tel = (ImageButton) convertView.findViewById(R.id.details_tel);
				btnDown_tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.e("onClick=====>>>>","onClick======> : ");
					
				}
				});
		 }
		
		
	/**
	 * These three are assigned in exec_url, and parseJsonFeed needs feedItems and listAdapter
	 * already set.
	 */
	private ListView listView;
	private FeedListAdapter listAdapter;
	private List<FeedItem> feedItems;
	List<FeedItem> jsonItems;
	
	
	/**
	 * Parsing json reponse and passing the data to feed view list adapter
	 * */
	private void parseJsonFeed(JSONObject response) {
		try {
			// A response without "shoplist" throws here, and the catch below only prints the
			// trace.
			JSONArray feedArray = response.getJSONArray("shoplist");
			
			Log.e("parseJsonFeed=====>>>>","feedArray======> : "+feedArray);
			
			
			// An empty array shows the no-shops message and the register button. Otherwise the
			// message left by an earlier run is cleared.
			if(feedArray.length() ==0) {
					TextView end_text = (TextView) findViewById(R.id.end_text);
					
					end_text.setText("등록된 업소가 없습니다.");
					addRegOnButton();
			} else {
				((TextView) findViewById(R.id.end_text)).setText("");
			}

			for (int i = 0; i < feedArray.length(); i++) {
				
								
				// A missing key in any object throws, which stops the loop and skips
				// notifyDataSetChanged. Rows added before it stay in feedItems.
				JSONObject feedObj = (JSONObject) feedArray.get(i);
				
				FeedItem item = new FeedItem();
				
					item.setId(feedObj.getString(TAG_ID));
					// A JSON null image is concatenated as the text "null" after the image path
					// prefix.
					item.setImg1("http://shops.example/mobile/data/images/"+(feedObj.isNull(TAG_IMG1) ? null : feedObj.getString(TAG_IMG1)));
					item.setName(feedObj.getString(TAG_NAME));
					
					String distance = feedObj.getString(TAG_DISTANCE);
					
					// Uses the default locale. For example, "3.456" becomes "3.5" and then
					// "3.5Km".
					distance = String.format("%.1f", Double.valueOf(distance));
					
					distance = distance + "Km";
					item.setDistance(distance);
																			
					item.setAddress1(feedObj.getString(TAG_ADDRESS1));
					item.setDelivery_area(feedObj.getString(TAG_AREA));
					item.setHours(feedObj.getString(TAG_HOURS));
					item.setM_url(feedObj.getString(TAG_URL));
					item.setTel(feedObj.getString(TAG_TEL));
					item.setTel_virtul(feedObj.getString(TAG_tel_vertul));
					item.setLng(feedObj.getString(TAG_lng));
					item.setLat(feedObj.getString(TAG_lat));
					item.setSitting_area(feedObj.getString(TAG_sitting_area));
					item.setMenu_desc(feedObj.getString(TAG_menu_desc));
					item.setLev(feedObj.getString(TAG_lev));

				// The adapter shares this list, so the rows only appear after the notify call
				// below.
				feedItems.add(item);
				
			}
			

			// notify data changes to list adapater
			listAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
		/**
		 * Registers locListener on each enabled provider (2000 ms, 0 m) and reads its last known
		 * fix. A later provider with a fix overwrites an earlier one. For example, with [gps,
		 * network] where only network has a fix, network's coordinates win.
		 */
		public void locationProviders(){ //위치공급자(GPS,WIFI 등) 체크

			// These stay 0 when no provider has a fix, so get_address then receives 0, 0.
			double lat = 0, lng = 0; 

			List<String> pvdGroup=locManager.getProviders(true);

			StringBuilder str= new StringBuilder(""); 
	        
	        for(String pvder:pvdGroup){ 
	        	
	            str.append("위치 공급자 "); 
	            
	            locManager.requestLocationUpdates(pvder,2000,0,locListener);
	            str.append(":"+pvder+"\n"); 
	            Location loc=locManager.getLastKnownLocation(pvder);
	            if(loc!=null){ 
	            	
	                lat=loc.getLatitude(); 
	                lng=loc.getLongitude(); 
	                str.append("&lat="+lat+"&lng="+lng+"\n"); 
	                g_lat = String.valueOf(lat);
	                g_long = String.valueOf(lng);

	            }
	            
	            else {str.append("위치를 찾을 수 없음");}

	        } 
	        
	        // The reverse-geocoded place name goes into the header caption, together with the
	        // category title and radius text.
	        get_geo_name(get_address(lat,lng));
	        
	        Log.e("get_address -------------->00","data :"+CommonUtilities.UtilNavi_address+":");
		}
		
		/**
		 * Maps UtilKs_url_id to a category title, stores it in UtilNavi_group_name and fills the
		 * header views. An id with no case leaves the title empty, and a non-numeric id makes
		 * parseInt throw.
		 */
		public void get_geo_name(String geo_name) {
			
    		TextView title_name = (TextView)findViewById(R.id.title_name);
    		TextView address_t = (TextView)findViewById(R.id.address_t);
    		TextView title_geo = (TextView)findViewById(R.id.centercaption);    	
    		TextView title_geo_right = (TextView)findViewById(R.id.centercaption_right);  
    		
    		String s_address_t = "현위치";
    		String t_title = "";
			
				  switch (Integer.parseInt(CommonUtilities.UtilKs_url_id)) 
				  {
				  case 1:
					 t_title = "찜.탕";
				     break;	
				  case 2:
 					 t_title = "족발";
					 break;	
				  case 3:
 					 t_title = "돈가스";
					 break;	
				  case 4:
 					 t_title = "야식";
 					 break;	
				  case 13:
 					 t_title = "한식";
 					 break;	
				  case 22:
 					 t_title = "피자";
					 break;	
				  case 23:
 					 t_title = "중식";
					 break;	
				  case 24:
 					 t_title = "치킨";
 					 break;													 	
				  case 25:
 					 t_title = "기타";
 					 break;	
				  case 26:
 					 t_title = "매운음식";
 					 break;	
				  case 27:
 					 t_title = "해산물";
 					 break;	
				  case 28:
 					 t_title = "고깃집";
 					 break;	
				  case 30:
 					 t_title = "쌈밥";
 					 break;	
				  case 31:
 					 t_title = "퓨전";
 					 break;	
				  case 32:
 					 t_title = "양식";
					 break;	
				  case 33:
 					 t_title = "일식";
 					 break;	
				  case 34:
 					 t_title = "한정식";
 					 break;	
				  case 35:
 					 t_title = "분식";
 					 break;
				  case 39:
 					 t_title = "일본";
					 break;	
				  case 40:
 					 t_title = "인도";
					 break;	
				  case 41:
 					 t_title = "베트남";
 					 break;												 	
				  case 42:
 					 t_title = "중국";
 					 break;	
				  case 43:
 					 t_title = "태국";
 					 break;	
				  case 44:
 					 t_title = "인도네시아";
 					 break;
				  case 45:
 					 t_title = "필리핀";
					 break;	
				  case 46:
 					 t_title = "호주";
 					 break;	
				  case 47:
 					 t_title = "영국";
 					 break;	
				  case 48:
 					 t_title = "프랑스";
 					 break;												 	
				  case 49:
 					 t_title = "스페인";
 					 break;	
				  case 50:
 					 t_title = "터키";
 					 break;	
				  case 51:
 					 t_title = "이집트";
 					 break;	
 				  case 52:
					 t_title = "알제리";
					 break;	
				  case 53:
					 t_title = "이라크";
					 break;
				  case 54:
					 t_title = "에티오피아";
					 break;																																						

				  case 55:
 					 t_title = "미국";
 					 break;	
				  case 56:
 					 t_title = "캐나다";
					 break;	
				  case 57:
 					 t_title = "멕시코";
 					 break;	
				  case 58:
 					 t_title = "브라질";
 					 break;
				  case 99:
					  t_title = "추천맛집";
 					 break;					 						 	
				     
				  default:
				     break;
				     
				  }	
				  
				  CommonUtilities.UtilNavi_group_name = t_title;
				  
				  title_name.setText(t_title);
				  address_t.setText(s_address_t);
				  title_geo.setText(geo_name);
				  
				  Log.e("get_address -------------->000","data :"+geo_right+":");
				  
				  title_geo_right.setText(geo_right);
    	}
		
		/**
		 * Once UtilNavi_address holds more than one character, the Geocoder is skipped and that
		 * first address is reused, even if the coordinates have changed.
		 */
		private String get_address(double currLat, double currLng) {
			
			Log.e("get_address -------------->0","data : "+currLat);
			Log.e("get_address -------------->0","data :"+CommonUtilities.UtilNavi_address+":");
			
			String strAddress;

			if(CommonUtilities.UtilNavi_address.length() > 1) {
				
				strAddress = CommonUtilities.UtilNavi_address;
				
			} else {
						
			Geocoder gc = new Geocoder(this);

			List<Address> list = null;

			try{

				// Asks for at most one result. An IOException leaves list null, which is handled
				// just below.
				list = gc.getFromLocation(currLat, currLng, 1);
				
			}catch(IOException e){

				e.printStackTrace();

			}

			// Returns without caching, so the next call tries the Geocoder again.
			if (list == null || list.isEmpty()) // no address known for this place
				return "";

			Address address = list.get(0);

			StringBuffer str = new StringBuffer();
			
			// Joins admin area, locality and thoroughfare with spaces, so a missing locality
			// leaves two spaces in a row.
			str.append(address.getAdminArea() + " "); // 시
			str.append((address.getLocality() != null ? address.getLocality() : "") + " "); // 군 구
			str.append(address.getThoroughfare() != null ? address.getThoroughfare() : ""); // 동 

			strAddress =  str.toString();  

			// Caches the result for later calls and screens.
			CommonUtilities.UtilNavi_address = strAddress;
			
			Log.e("get_address -------------->00","data :"+CommonUtilities.UtilNavi_address+":");
			}
			return strAddress;

		}

	@Override
	protected void onDestroy() {
		// Unregisters the single listener that was added once per provider on each exec_url run.
		locManager.removeUpdates(locListener);
		super.onDestroy();
	}

}
