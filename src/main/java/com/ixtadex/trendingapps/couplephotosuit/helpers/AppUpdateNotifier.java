/*
 * Decides from the installed version code whether to prompt for an update, and shows an
 * AlertDialog whose button opens the app's store page. Callers configure an instance by chaining
 * with (the minimum and newest version codes), initialize (the change-log text and whether to show
 * it) and setAppVersions (a JSON list of version codes that also force the update), and then call
 * showDialog. An update is mandatory below the minimum or on a listed version, and the dialog then
 * has no cancel path; otherwise the update is only offered below the newest version. After one
 * optional dialog has been shown, every later showDialog call returns at once.
 */
package com.ixtadex.trendingapps.couplephotosuit.helpers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.ixtadex.trendingapps.couplephotosuit.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateNotifier {

    private int updateMinVersion;
    private int updateNewVersion;
    /**
     * Version codes that force the update even at or above the minimum; null when none were set or
     * parsing failed before the array was created.
     */
    private int[] appVersions;

    private String updateChangeLog;
    private boolean updateHasChangeLog;
    /**
     * Static, so one flag is shared by all instances and lasts as long as the process.
     */
    private static boolean canSkip;

    public AppUpdateNotifier with(int updateMinVersion, int updateNewVersion) {
        this.updateMinVersion = updateMinVersion;
        this.updateNewVersion = updateNewVersion;
        return this;
    }

    public AppUpdateNotifier initialize(String description, boolean hasChangeLog) {
        this.updateChangeLog = description;
        this.updateHasChangeLog = hasChangeLog;
        return this;
    }

    public AppUpdateNotifier setAppVersions(JSONObject obj) {
        if (obj != null) {
            try {
                // Expects an object such as {"versions":[12,15]}; a missing key or a non-int entry
                // is logged to Crashlytics and the chain still continues.
                JSONArray versions = obj.getJSONArray("versions");
                appVersions = new int[versions.length()];
                for (int i = 0; i < versions.length(); i++) {
                    appVersions[i] = versions.getInt(i);
                }
            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
        }
        return this;
    }

    public void showDialog(final Context context) {

        if (canSkip) return;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int versionCode = packageManager
                    .getPackageInfo(packageName, 0).versionCode;

            boolean mandatory = false;
            // Example: with min 5 and new 8, installed version 4 gives a mandatory dialog that
            // can't be cancelled and has no Later button.
            if (versionCode < updateMinVersion)
                mandatory = true;
            if (appVersions != null)
                for (int badVersion : appVersions) {
                    if (versionCode == badVersion) {
                        mandatory = true;
                    }
                }

            // With min 5 and new 8, installed version 6 (unlisted) gets the optional dialog, while
            // an unlisted version of 8 or above gets nothing.
            if (versionCode < updateNewVersion || mandatory) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setCancelable(!mandatory);

                String dialogTitle, dialogMessage;
                if (mandatory) {
                    dialogTitle = context.getString(R.string.msi_utils_update_dialog_required_header);
                    dialogMessage = context.getString(R.string.msi_utils_update_dialog_required_message);
                } else {
                    dialogTitle = context
                            .getString(R.string.msi_utils_update_dialog_available_header);
                    dialogMessage = context
                            .getString(R.string.msi_utils_update_dialog_available_message);

                    alertDialogBuilder.setNegativeButton(R.string.msi_utils_later, null);

                    // The change log is appended only when the app is exactly one version behind:
                    // new 8 with installed 7 adds it, but installed 6 does not.
                    if (updateNewVersion - versionCode == 1 && updateHasChangeLog) {
                        dialogMessage += "\n\n" + updateChangeLog;
                    }
                }
                alertDialogBuilder.setPositiveButton(R.string.msi_utils_update,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Tries the market: URI first. If no activity handles it, the
                                    // code falls back to the web page, and if that has no handler
                                    // either, only a toast is shown.
                                    context.startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.ixtadex.trendingapps.couplephotosuit")));
                                } catch (ActivityNotFoundException ae) {
                                    Intent nativeMarketIntent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.ixtadex.trendingapps.couplephotosuit"));
                                    if (nativeMarketIntent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(nativeMarketIntent);
                                    } else {
                                        Toast.makeText(context,
                                                "Manually update this app from Google Play Store.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                alertDialogBuilder.setTitle(dialogTitle);
                // Any "[app_name]" placeholder in the chosen message is replaced with the app's
                // name string.
                alertDialogBuilder.setMessage(dialogMessage.replace("[app_name]",
                        context.getString(R.string.app_name)));

                // Skip the dialog on later calls if not mandatory
                if (!mandatory)
                    canSkip = true;

                // Show dialog
                alertDialogBuilder.show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package can't be found, and no dialog is shown in that
            // case.
            Crashlytics.logException(e);
        }
    }
}
