/*
 * Holds process-wide mutable state as public static fields that the activities and the push
 * service read and write directly instead of passing values in intents. The push service fills the
 * registration id and the noti fields and raises flags, the intro screen sets the language, and
 * the payment screen reads the payment URL, product name and registration id. Nothing here is
 * persisted, so every value returns to its initializer when the process restarts, and the "Y"/"N"
 * strings serve as boolean flags.
 */
package kr.co.lanritor.planskorea;

public final class CommonUtilities {	

    // Google project id
    static final String SENDER_ID = "102654658520";

    /**
     * Copied from SENDER_ID at class load; the push service hands this value to its base class
     * constructor.
     */
    public static String GCMSenderId = SENDER_ID;
	
    /**
     * Stays empty until the push registration callback stores the id; the payment screen appends
     * whatever is here as its deviceuid parameter.
     */
    public static String registrationId = "";
    
    /**
     * Pre-incremented for each shown notification, so the first id used is 1 and every
     * notification gets a distinct id.
     */
    public static int  noti_count = 0;
	public static String notiTitle = "";
	public static String notiType = "";	
	public static String notiMsg = "";	
	public static String notiUrl = "";	
	public static String reg_chk = "N";
	public static boolean notificationReceived = false;

    public static String UtilLoginState = "N"; 

  
    public static String UtilYouTubeUrl = "";
    public static String UtilYouTubeUrl_jell = "";
    public static String UtilKakao_url = "";
    
    public static String UtilNavi_temp = "N";
    public static String UtilNavi_url = "N";
    public static int Util_title_length;
    public static String UtilNavi_title = "";
    public static String UtilNavi_login_chk = "N";
    public static String UtilNavi_pb_login_chk = "N";
    public static String UtilNavi_pb_login_chk_chk = "N";
    public static String UtilNavi_space = "";
    public static String UtilNavi_first = "N";
    public static String UtilNavi_regId = ""; 
    public static String UtilNavi_mb_level = ""; 
    public static String UtilNavi_menu_gubun = "";	
    public static String UtilNavi_sliding_url = "";	
    public static String UtilNavi_product_name = "";	
    public static String UtilNavi_catalog_name = "";
    public static String UtilNavi_title_setting = "";
    //my sangjum
    public static String myResult_name = "";
    public static String mysangjum_code="";    
    public static String mysangjum_name="";
    public static String UtilNavi_auto_login = "";
    public static String UtilNavi_id = "";
    public static String UtilNavi_pw = "";
    public static int mysangjum_position = 0;
    
    public static boolean str_3g = false;
    
    //ksnet
    public static String UtilKs_url = "";
    public static String UtilKs_zoom_url = "";
    // site that counts the faxes handed to the fax app
    public static String UtilFax_host = "http://203.0.113.10";
    
    
	public static String UtilNavi_ver ="";		
	public static String UtilNavi_loc ="";		
	public static String UtilNavi_name ="";		
	public static String UtilNavi_lat ="";		
	public static String UtilNavi_lng ="";		
	public static String UtilNavi_distance ="";		
	public static int Util_shop_cnt = 0;		
	public static int Util_shop_tot = 0;		
	public static String UtilNavi_address ="";
	public static String UtilGubun_nm = "";
    public static String UtilTab = ""; 
	public static String UtilGubun_refresh = "";	
	public static String Utiltel_no= "";
	public static String UtilKs_url_id = "";
	public static String UtilNavi_group_name ="";
	public static String UtilKs_url_detail ="";
	public static String UtilKs_categori ="";
	public static String UtilKs_select ="";
	/**
	 * Set by the intro screen from the locale's language code; the no-network dialog uses Chinese
	 * for "zh", Korean for "ko" and English otherwise.
	 */
	public static String UtilKs_language="";
	public static String UtilKs_language_tag="";
	
	
}
