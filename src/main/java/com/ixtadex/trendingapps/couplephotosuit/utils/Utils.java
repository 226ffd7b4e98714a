package com.ixtadex.trendingapps.couplephotosuit.utils;

public class Utils {

    /**
     * Path of the picture that ShareActivity shows and shares.
     */
    public static String frameFilePath;

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
