/*
 * Holds one listing's fields as plain strings, filled through the constructor or the setters and
 * read by the list adapter when it binds a row. Every field, including distance and coordinates,
 * is a String, and nothing is checked or converted here.
 */
package kr.co.lanritor.planskorea.data;

public class FeedItem {
	private String id;
	private String img1;
	private String name;
	private String distance;
	private String address1;
	private String delivery_area;
	private String hours;
	/**
	 * When empty, the adapter shows a placeholder. Otherwise the value is placed unchanged inside
	 * link markup.
	 */
	private String m_url;
	private String tel;
	/**
	 * This is the number the adapter's call button dials.
	 */
	private String tel_virtul;
	private String lng;
	private String lat;
	/**
	 * Together with menu_desc, this replaces delivery area and hours for categories "13" and "4".
	 */
	private String sitting_area;
	private String menu_desc;
	/**
	 * "1" and "2" select a badge; any other value shows none.
	 */
	private String lev;
		
	/**
	 * Leaves every field null. The adapter calls length() or equals() on several of them, so those
	 * must be set before the item is shown.
	 */
	public FeedItem() {
	}
	/**
	 * The fifteen arguments follow the field order. All are strings, so two swapped arguments
	 * still compile.
	 */
	public FeedItem(String id, String img1, String name,
			String distance, String address1,
			String delivery_area, String hours,
			String m_url, String tel, String tel_virtul, String lng, String lat, String sitting_area, String menu_desc, String lev) {

		this.id = id;
		this.img1 = img1;
		this.name = name;
		this.distance = distance;
		this.address1 = address1;
		this.delivery_area = delivery_area;
		this.hours = hours;
		this.m_url = m_url;
		this.tel = tel;
		this.tel_virtul = tel_virtul;
		this.lng = lng;
		this.lat = lat;
		this.sitting_area = sitting_area;
		this.menu_desc = menu_desc;
		this.lev = lev;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getName() {
		return name;
	}
	

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getDelivery_area() {
		return delivery_area;
	}

	public void setDelivery_area(String delivery_area) {
		this.delivery_area = delivery_area;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getM_url() {
		return m_url;
	}

	public void setM_url(String m_url) {
		this.m_url = m_url;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel_virtul() {
		return tel_virtul;
	}

	public void setTel_virtul(String tel_virtul) {
		this.tel_virtul = tel_virtul;
	}
	
	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getSitting_area() {
		return sitting_area;
	}
	public void setSitting_area(String sitting_area) {
		this.sitting_area = sitting_area;
	}
	public String getMenu_desc() {
		return menu_desc;
	}
	public void setMenu_desc(String menu_desc) {
		this.menu_desc = menu_desc;
	}
	public String getLev() {
		return lev;
	}
	public void setLev(String lev) {
		this.lev = lev;
	}

}
