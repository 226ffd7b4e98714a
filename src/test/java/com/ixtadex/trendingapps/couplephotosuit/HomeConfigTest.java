package com.ixtadex.trendingapps.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.ixtadex.trendingapps.couplephotosuit.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeConfigTest {

    private static AlertDialog updateDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String analytics() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
    }

    @Test
    public void newerVersionOffersOptionalUpdateOncePerProcess() {
        HomePageActivity home = Screens.home("update_new_version", "2").get();
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse(Constants.APP_UPDATE_LINK), shadowOf(home).getNextStartedActivity().getData());

        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertSame(dialog, updateDialog());
    }

    @Test
    public void minimumOrBadVersionForcesUpdate() {
        Screens.home("update_min_version", "2");
        assertFalse(shadowOf(updateDialog()).isCancelable());
        assertEquals("Update required", shadowOf(updateDialog()).getTitle().toString());

        ShadowAlertDialog.reset();
        Screens.home("update_bad_versions", "{\"versions\":[1]}");
        assertFalse(shadowOf(updateDialog()).isCancelable());
    }

    @Test
    public void changeLogShownOnlyOneVersionBehind() {
        Screens.home("update_new_version", "2", "update_change_log", "Faster cuts", "update_has_change_log", "true");
        assertTrue(shadowOf(updateDialog()).getMessage().toString().endsWith("\n\nFaster cuts"));

        ShadowAlertDialog.reset();
        Screens.home("update_new_version", "3", "update_change_log", "Faster cuts", "update_has_change_log", "true");
        assertFalse(shadowOf(updateDialog()).getMessage().toString().contains("Faster cuts"));
    }

    @Test
    public void noValuesNoDialog() {
        Screens.home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void malformedValuesAreLoggedAndAppGoesOn() {
        HomePageActivity home = Screens.home("update_bad_versions", "{versions", "is_promotion_available", "true",
                "promotion_content", "[not json").get();
        assertEquals(2, ShadowLog.getLogsForTag("Crashlytics").size());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void promotionsListedAndTapOpensUrl() {
        HomePageActivity home = Screens.home("is_promotion_available", "true", "promotion_content",
                "{\"promotions\":[{\"promoName\":\"Frames Pro\",\"promoUrl\":\"https://example.org/a\"},"
                        + "{\"promoName\":\"Sticker Fun\",\"promoUrl\":\"https://example.org/b\"}]}").get();
        ListView names = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Frames Pro", names.getAdapter().getItem(0));
        assertEquals("Sticker Fun", names.getAdapter().getItem(1));
        names.performItemClick(null, 1, 1);
        assertEquals(Uri.parse("https://example.org/b"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void promotionsWithoutListShowNothing() {
        Screens.home("is_promotion_available", "true", "promotion_content", "{}");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareAppSendsStoreLinkAndLogsButton() {
        HomePageActivity home = Screens.home().get();
        shadowOf(home).clickMenuItem(R.id.action_share_app);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Couple Photo Suit " + Constants.APP_UPDATE_LINK_2, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(analytics().contains("item_name=SHARE_APP"));
    }

    @Test
    public void rateAppAsksYesOrNo() {
        HomePageActivity home = Screens.home().get();
        shadowOf(home).clickMenuItem(R.id.action_rate_app);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse(Constants.RATE_US_LINK), shadowOf(home).getNextStartedActivity().getData());

        shadowOf(home).clickMenuItem(R.id.action_rate_app);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(home).getNextStartedActivity());
        String events = analytics();
        assertTrue(events.contains("item_name=RATE_APP,") && events.contains("RATE_APP_YES") && events.contains("RATE_APP_NO"));
    }

    @Test
    public void moreAppsFallsBackToWebLinkWhereNothingTakesStoreLink() {
        HomePageActivity home = Screens.home().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.APP_STORE_LINK_2));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);

        shadowOf(home).clickMenuItem(R.id.action_more_apps);
        assertEquals(Uri.parse(Constants.APP_STORE_LINK_2), shadowOf(home).getNextStartedActivity().getData());
        assertTrue(analytics().contains("item_name=MORE_APPS"));
    }

    @Test
    public void contactUsMailsConfiguredAddress() {
        HomePageActivity home = Screens.home("contact_us_email", "help@example.org").get();
        shadowOf(home).clickMenuItem(R.id.action_contact_us);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:help@example.org"), mail.getData());
    }
}
