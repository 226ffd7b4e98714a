/*
 * Thin facade over one FirebaseAnalytics instance for logging select-content, view-item,
 * view-item-list and custom events. Code gets the shared tracker through from(...), which needs
 * the Application object to implement Provider. sendSelectButtonEvent wraps a button name into a
 * SELECT_CONTENT event with the content type BUTTON.
 */
package com.ixtadex.trendingapps.couplephotosuit.helpers;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GlobalTracker {

    /**
     * The content type set on every event sent by sendSelectButtonEvent.
     */
    public static final String BUTTON = "BUTTON";
    public static final String BUTTON_MORE_APPS = "MORE_APPS";
    public static final String BUTTON_START_APP = "START_APP";
    public static final String BUTTON_SHARE_APP = "SHARE_APP";
    public static final String BUTTON_RATE_APP = "RATE_APP";
    public static final String BUTTON_RATE_APP_YES = "RATE_APP_YES";
    public static final String BUTTON_RATE_APP_NO = "RATE_APP_NO";

    private FirebaseAnalytics mAnalytics;

    public interface Provider {
        GlobalTracker getTracker();
    }

    public GlobalTracker(FirebaseAnalytics tracker) {
        mAnalytics = tracker;
        Log.d(GlobalTracker.class.getSimpleName(), "Initialized analytics facade.");
    }

    public static GlobalTracker from(Context context) {
        // Casts the application context to Provider, so an Application that doesn't implement it
        // throws ClassCastException.
        return ((Provider) context.getApplicationContext()).getTracker();
    }

    public static GlobalTracker from(Fragment fragment) {
        // Takes the framework android.app.Fragment, not the support one, and the fragment must be
        // attached so that getActivity returns its host.
        return from(fragment.getActivity());
    }

    public void sendSelectContentEvent(@NonNull Bundle bundle) {
        // This is the only send path that writes a local log line; the other send methods only
        // forward to Firebase.
        Log.i(GlobalTracker.class.getSimpleName(), FirebaseAnalytics.Event.SELECT_CONTENT);
        mAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void sendSelectButtonEvent(String itemName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, BUTTON);
        sendSelectContentEvent(params);
    }

    public void sendViewItemEvent(@NonNull Bundle bundle){
        mAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    public void sendViewItemListEvent(@NonNull Bundle bundle){
        mAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    public void sendCustomEvent(@NonNull String event, @NonNull Bundle bundle) {
        mAnalytics.logEvent(event, bundle);
    }

    public FirebaseAnalytics getAnalytics() {
        return mAnalytics;
    }
}
