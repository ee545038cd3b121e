/*
 * Records the device's installed applications in the local installed_application table, with one
 * row per package name. Each new row is saved unsynced so that the upload service picks it up.
 * Rows already present are left as they are, including their synced flag and stored name.
 */
package com.renvaro.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.renvaro.model.localdb.InstalledApplication;

import java.util.List;

/**
 * Adds each installed application that is not stored yet to installed_application, unsynced.
 * Login and sign-up send these rows as "packages"; SendAllPackageService uploads the unsynced ones.
 */
public class GetInstalledPackagesService extends IntentService {

    public GetInstalledPackagesService() {
        super("GetInstalledPackagesService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(0);

        for (ApplicationInfo applicationInfo : applications) {
            // There is one lookup per installed app, and only an empty result inserts, so running
            // the service again adds only packages that appeared since the last run.
            List<InstalledApplication> stored = InstalledApplication.findWithQuery(InstalledApplication.class,
                    "SELECT * FROM installed_application WHERE APP_PACKAGE = ?", applicationInfo.packageName);

            if (stored.isEmpty()) {
                InstalledApplication installedApplication = new InstalledApplication();
                installedApplication.setAppPackage(applicationInfo.packageName);
                // getApplicationLabel gives a CharSequence, which is stored as its string form.
                installedApplication.setAppName(String.valueOf(packageManager.getApplicationLabel(applicationInfo)));
                installedApplication.setIsSynced(false);
                installedApplication.save();
            }
        }
    }
}
