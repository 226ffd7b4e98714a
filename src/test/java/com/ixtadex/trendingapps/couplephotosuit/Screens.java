package com.ixtadex.trendingapps.couplephotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixtadex.trendingapps.couplephotosuit.helpers.AppUpdateNotifier;
import com.ixtadex.trendingapps.couplephotosuit.utils.GlobalReferenceEngine;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's screens as the app does, for the tests.
 */
final class Screens {

    /**
     * Starts the home screen as in a new process, with remote config holding the given key and
     * value pairs.
     */
    static ActivityController<HomePageActivity> home(String... config) {
        // Statics outlive a single test, so each start sets these back to fixed values, whatever
        // an earlier test left.
        ReflectionHelpers.setStaticField(AppUpdateNotifier.class, "canSkip", false);
        for (String field : new String[]{"updateMinVersion", "updateNewVersion"}) {
            ReflectionHelpers.setStaticField(GlobalReferenceEngine.class, field, 0);
        }
        ReflectionHelpers.setStaticField(GlobalReferenceEngine.class, "updateBadVersions", null);
        ReflectionHelpers.setStaticField(GlobalReferenceEngine.class, "promotionContent", null);
        Map<String, Object> values = new HashMap<>();
        // Keys and values alternate, and an odd count throws on the last key.
        for (int i = 0; i < config.length; i += 2) {
            values.put(config[i], config[i + 1]);
        }
        // setDefaults replaces all values, so home() with no pairs clears the config from an
        // earlier call.
        FirebaseRemoteConfig.getInstance().setDefaults(values);
        return Robolectric.buildActivity(HomePageActivity.class).setup();
    }

    /**
     * Opens the editor the way the Frames tab does.
     */
    static PreviewActivity preview(int frame) {
        Intent intent = new Intent().putExtra("FRAME_SELECTED", frame);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    static RecyclerView list(HomePageActivity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Takes the first fragment of that class; its view is null until it is created.
                return fragment.getView().findViewById(R.id.recyclerViewList);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    /**
     * Taps the list's row at that position, once the list is laid out.
     */
    static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the idle
        // must come first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Opens the category with its button and taps the item at that position.
     */
    static void pick(PreviewActivity editor, int button, int position) {
        editor.findViewById(button).performClick();
        Screens.tapRow(editor.findViewById(R.id.overlayList), position);
        // Runs the work the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File picture(String folder, String name, int width, int height, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // mkdirs returns false when the folder already exists, and that result is ignored.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Sends a touch to the view: one finger at (x, y), or two with a second pair of coordinates.
     */
    static void touch(View view, int action, float... xy) {
        // A trailing odd coordinate is dropped, and pointer ids run from 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state and button state are 0, x and y precision are 1, and the event is
        // never recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
