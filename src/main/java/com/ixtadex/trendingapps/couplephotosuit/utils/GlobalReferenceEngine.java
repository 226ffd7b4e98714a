/*
 * Keeps app-wide settings from Firebase Remote Config in static fields. updateConfig copies values
 * in, and the rest of the app reads them through getContactEmail, the public promotion fields, or
 * showAppUpdateDialog, which hands the update fields to AppUpdateNotifier. Until updateConfig has
 * run, readers see the defaults: versions 0, an empty change log, null JSON objects and the
 * built-in contact address. One Callback, registered with setCallback, is told at the end of each
 * updateConfig.
 */
package com.ixtadex.trendingapps.couplephotosuit.utils;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtadex.trendingapps.couplephotosuit.helpers.AppUpdateNotifier;

import org.json.JSONObject;

public class GlobalReferenceEngine {

    /**
     * Contains all the configuration references fetched from firebase
     */

    /**
     * Variables fetched from config parameters must be updated in updateConfig function of this class
     */
    private static int updateMinVersion;
    private static int updateNewVersion;
    private static String updateChangeLog = "";
    private static boolean updateHasChangeLog;
    /**
     * Stays null until a parseable update_bad_versions value arrives, and showAppUpdateDialog
     * passes it on even when null.
     */
    private static JSONObject updateBadVersions;

    static String contactEmail = "support@studio.example";

    public static boolean isPromotionAvailable; //by default, we wont show promotion page
    public static JSONObject promotionContent;

    public interface Callback {
        void onConfigLoaded();
    }

    /**
     * Only one listener is held: a later setCallback replaces the earlier one, and null turns
     * notification off.
     */
    private static Callback mCallback;

    /**
     * Uses whatever the last updateConfig stored, so a call before any config load passes versions
     * 0 and a null bad-versions object.
     */
    public static void showAppUpdateDialog(Context context) {
        new AppUpdateNotifier()
                .with(updateMinVersion, updateNewVersion)
                .setAppVersions(updateBadVersions)
                .initialize(updateChangeLog, updateHasChangeLog)
                .showDialog(context);
    }

    public static void updateConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        if (firebaseRemoteConfig == null) {
            Log.e(GlobalReferenceEngine.class.getSimpleName(), "Remote config object null");
            return;
        }

        Log.d(GlobalReferenceEngine.class.getSimpleName(), "Remote config");

        // An empty value keeps the previous number, while a non-numeric one makes parseInt throw,
        // which ends updateConfig before the later keys and the callback.
        if (!Utils.isNullOrEmpty(firebaseRemoteConfig.getString("update_min_version")))
            updateMinVersion = Integer.parseInt(firebaseRemoteConfig.getString("update_min_version"));
        if (!Utils.isNullOrEmpty(firebaseRemoteConfig.getString("update_new_version")))
            updateNewVersion = Integer.parseInt(firebaseRemoteConfig.getString("update_new_version"));
        // Unlike the version numbers, the change log and its flag are overwritten on every call,
        // even with empty or unset values.
        updateChangeLog = firebaseRemoteConfig.getString("update_change_log");
        updateHasChangeLog = firebaseRemoteConfig.getBoolean("update_has_change_log");

        if (!(Utils.isNullOrEmpty(firebaseRemoteConfig.getString("contact_us_email"))))
            contactEmail = firebaseRemoteConfig.getString("contact_us_email");
        // If the JSON is malformed, the exception is logged and the previous updateBadVersions stays
        // in use.
        if (!(Utils.isNullOrEmpty(firebaseRemoteConfig.getString("update_bad_versions"))))
            try {
                updateBadVersions = new JSONObject(firebaseRemoteConfig.getString("update_bad_versions"));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

        // This flag is set on every call, while promotionContent keeps its previous object when
        // the JSON is empty or malformed.
        isPromotionAvailable = firebaseRemoteConfig.getBoolean("is_promotion_available");
        if (!(Utils.isNullOrEmpty(firebaseRemoteConfig.getString("promotion_content"))))
            try {
                promotionContent = new JSONObject(firebaseRemoteConfig.getString("promotion_content"));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

        // Called directly on this thread after every value is stored, so the listener reads the
        // new settings.
        if (mCallback!=null) {
            mCallback.onConfigLoaded();
        }

    }

    public static String getContactEmail() {
        return contactEmail;
    }

    public static void setCallback(Callback callback){
        mCallback = callback;
    }
}
