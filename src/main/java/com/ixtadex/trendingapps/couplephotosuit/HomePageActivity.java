package com.ixtadex.trendingapps.couplephotosuit;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixtadex.trendingapps.couplephotosuit.datamodels.PromotionContentResponse;
import com.ixtadex.trendingapps.couplephotosuit.fragments.AlbumTabFragment;
import com.ixtadex.trendingapps.couplephotosuit.fragments.BackgroundTabFragment;
import com.ixtadex.trendingapps.couplephotosuit.helpers.GlobalTracker;
import com.ixtadex.trendingapps.couplephotosuit.utils.Constants;
import com.ixtadex.trendingapps.couplephotosuit.utils.GlobalReferenceEngine;

/**
 * Home screen: the Frames and Album tabs, the update prompt and promotions from remote config,
 * and the share, rate, more apps and contact menu.
 */
public class HomePageActivity extends AppCompatActivity implements GlobalReferenceEngine.Callback {

    private static HomePageActivity staticActivity;
    private PagerAdapter pagerAdapter;

    /**
     * The tab fragments take the activity from here.
     */
    public static HomePageActivity getStaticActivity() {
        return staticActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staticActivity = this;
        setContentView(R.layout.activity_home);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? BackgroundTabFragment.newInstance() : AlbumTabFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.frames : R.string.album);
            }

            @Override
            public int getItemPosition(Object object) {
                // Only the album is rebuilt on a refresh, so that it reloads its pictures.
                return object instanceof AlbumTabFragment ? POSITION_NONE : POSITION_UNCHANGED;
            }
        };
        ((ViewPager) findViewById(R.id.viewPager)).setAdapter(pagerAdapter);
        GlobalReferenceEngine.setCallback(this);
        GlobalReferenceEngine.updateConfig(FirebaseRemoteConfig.getInstance());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A picture may have been saved in the editor meanwhile.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigLoaded() {
        GlobalReferenceEngine.showAppUpdateDialog(this);
        if (GlobalReferenceEngine.isPromotionAvailable && GlobalReferenceEngine.promotionContent != null) {
            try {
                showPromotions(new Gson().fromJson(GlobalReferenceEngine.promotionContent.toString(),
                        PromotionContentResponse.class));
            } catch (JsonParseException e) {
                Crashlytics.logException(e);
            }
        }
    }

    private void showPromotions(final PromotionContentResponse response) {
        if (response.getPromotions() == null || response.getPromotions().isEmpty()) {
            return;
        }
        String[] names = new String[response.getPromotions().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = response.getPromotions().get(i).getPromoName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.promotions)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(response.getPromotions().get(which).getPromoUrl())));
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final GlobalTracker tracker = GlobalTracker.from(this);
        switch (item.getItemId()) {
            case R.id.action_share_app:
                tracker.sendSelectButtonEvent(GlobalTracker.BUTTON_SHARE_APP);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + Constants.APP_UPDATE_LINK_2);
                startActivity(Intent.createChooser(share, getString(R.string.share_app)));
                return true;
            case R.id.action_rate_app:
                tracker.sendSelectButtonEvent(GlobalTracker.BUTTON_RATE_APP);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.rate_app)
                        .setMessage(getString(R.string.rate_app_message).replace("[app_name]", getString(R.string.app_name)))
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tracker.sendSelectButtonEvent(GlobalTracker.BUTTON_RATE_APP_YES);
                                openLink(Constants.RATE_US_LINK, Constants.RATE_US_LINK_2);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tracker.sendSelectButtonEvent(GlobalTracker.BUTTON_RATE_APP_NO);
                            }
                        })
                        .show();
                return true;
            case R.id.action_more_apps:
                tracker.sendSelectButtonEvent(GlobalTracker.BUTTON_MORE_APPS);
                openLink(Constants.APP_STORE_LINK, Constants.APP_STORE_LINK_2);
                return true;
            case R.id.action_contact_us:
                startActivity(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + GlobalReferenceEngine.getContactEmail())));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the store app's link, or the web link where nothing takes the store one.
     */
    private void openLink(String link, String webLink) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }
}
