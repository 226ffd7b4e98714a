/*
 * Holds the app's fixed strings: store links for updating and rating the app (each as a
 * market-scheme link plus a web fallback), publisher search links, ad unit identifiers and banner
 * size names.
 */
package com.ixtadex.trendingapps.couplephotosuit.utils;

public class Constants {
    public static final String APP_UPDATE_LINK = "market://details?id=com.ixtadex.trendingapps.couplephotosuit";
    public static final String APP_UPDATE_LINK_2 = "https://play.google.com/store/apps/details?id=com.ixtadex.trendingapps.couplephotosuit";
    public static final String RATE_US_LINK = "market://details?id=com.ixtadex.trendingapps.couplephotosuit";
    public static final String RATE_US_LINK_2 = "https://play.google.com/store/apps/details?id=com.ixtadex.trendingapps.couplephotosuit";
    /**
     * Unlike the other links, this pair is not final, so other code can reassign them at run time.
     */
    public static String APP_STORE_LINK = "market://search?q=pub:Sample+Studio";
    public static String APP_STORE_LINK_2 = "http://play.google.com/store/apps/developer?id=Sample+Studio";

    public static final String ADMOB_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_EXIT_APP_INTERSTITIAL_ID = "YOUR_ADMOB_EXIT_APP_INTERSTITIAL_ID";
    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";

    /**
     * Banner sizes are kept as plain string names, one per size.
     */
    public static final String SMART_BANNER = "SMART_BANNER";
    public static final String MEDIUM_RECTANGLE ="MEDIUM_RECTANGLE";
    public static final String LARGE_BANNER ="LARGE_BANNER";
    public static final String BANNER ="BANNER";
}
