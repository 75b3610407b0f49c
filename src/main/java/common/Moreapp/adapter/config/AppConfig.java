package common.Moreapp.adapter.config;

public class AppConfig {
    /**
     * Define Banner Ads ID
     */
    public static final String ADMOB_ADS_ID = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * Define Interstitial Ads ID
     */
    public static final String INTERSTITIAL_ADS_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * The activity result of the purchase flow arrives under this request code.
     */
    public static final int REQUEST_PURCHASES_ADS = 1001;
    public static final String FB_PAGE = "";
    /**
     * Owning this SKU, whether found in the inventory or just bought, turns the remove-ads flag
     * on.
     */
    public static final String SKU_PREMIUM1 = "com.cynovo.gps.route.finder.removeads";

    /**
     * Placeholder address of the sponsor server's list of apps, the default of the sponsor_server
     * setting.
     */
    public static final String SPONSOR_SERVER_URL = "https://sponsor.example/apps.json";

    public static final String PRIVACY_POLICY = "https://docs.example/privacy-policy";
    /**
     * Used for hiding the debug message
     */
    public static final boolean INAPP_PURCHASE_DEBUG_ENABLED = false;

    /* IMPORTANT CONFIGURATION */
    public static final String base64EncodedPublicKey = "";

}
