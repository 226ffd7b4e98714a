/*
 * Checks the share screen. It shows the picture named by Utils.frameFilePath, lists sharing apps,
 * and sends the picture to the app that is tapped. The test writes a 30 by 40 picture, points
 * frameFilePath at it, and installs one app in Robolectric's package manager, so the list's first
 * row is that app. Tapping that row must start an ACTION_SEND for images, aimed at the app's
 * package, with the file's URI as the stream.
 */
package com.ixtadex.trendingapps.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtadex.trendingapps.couplephotosuit.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Test
    public void showsPictureAndInstalledAppsAndSendsPictureToTappedApp() throws Exception {
        File picture = Screens.picture("Couple_Photo_Suit/Saved Album", "c.png", 30, 40, 0xFF0000FF);
        // The share screen reads the path from this static field, so the field must be set before
        // the activity is built.
        Utils.frameFilePath = picture.getAbsolutePath();
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        whatsApp.applicationInfo.nonLocalizedLabel = "WhatsApp";
        // Only packages installed in the shadow package manager count as installed here, which is
        // what puts this app at row 0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView shown = share.findViewById(R.id.sharedPicture);
        // A width of 30 matches the file written above.
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        RecyclerView apps = share.findViewById(R.id.sharingAppList);
        View installed = apps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("WhatsApp", ((TextView) installed.findViewById(R.id.shareName)).getText().toString());
        assertNotNull(((ImageView) installed.findViewById(R.id.shareIcon)).getDrawable());
        // Unlike the installed row, row 1 hides its share block.
        assertEquals(View.GONE, apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shareBlock).getVisibility());

        installed.performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
