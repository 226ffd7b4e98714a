package com.ixtadex.trendingapps.couplephotosuit;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtadex.trendingapps.couplephotosuit.helpers.GlobalTracker;

public class CouplePhotoSuitApplication extends Application implements GlobalTracker.Provider {

    private GlobalTracker tracker;

    @Override
    public synchronized GlobalTracker getTracker() {
        if (tracker == null) {
            tracker = new GlobalTracker(FirebaseAnalytics.getInstance(this));
        }
        return tracker;
    }
}
