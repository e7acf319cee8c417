/*
 * Decides once, at construction, whether data collection is enabled for a named Firebase app, and
 * keeps the result next to the given Publisher. A value stored in that app's preferences wins.
 * Otherwise the manifest meta-data entry of the same name decides, and if neither exists the
 * result is true.
 */
package app.firebase;

import com.google.firebase.events.Publisher;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DataCollectionState {

    public final Publisher settings;
    public final boolean dataCollectionEnabled;

    public DataCollectionState(final Context context, final String firebaseAppName, final Publisher settings) {
        // Reads go through device-protected storage, so the preference file can be read before the
        // user unlocks the device.
        final Context safeContext = ContextCompat.createDeviceProtectedStorageContext(context);
        final String metadataManifestTag = "firebase_data_collection_default_enabled";
        // One preference file per app name, so separate Firebase apps keep separate settings.
        final String preferencesName = "com.google.firebase.common.prefs:" + firebaseAppName;
        final SharedPreferences preferences = safeContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        this.settings = settings;
        // contains is checked first, so the getBoolean default never decides the outcome and the
        // stored value is used as is.
        if (preferences.contains(metadataManifestTag)) {
            dataCollectionEnabled = preferences.getBoolean(metadataManifestTag, true);
        } else {
            boolean enableUnlessMetadataEntryFalse = true;
            try {
                final PackageManager packageManager = safeContext.getPackageManager();
                if (packageManager != null) {
                    final ApplicationInfo appInfo = packageManager.getApplicationInfo(safeContext.getPackageName(), PackageManager.GET_META_DATA);
                    // A missing bundle or key leaves the default true, so only an explicit false
                    // entry disables collection.
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(metadataManifestTag)) {
                        enableUnlessMetadataEntryFalse = appInfo.metaData.getBoolean(metadataManifestTag);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // ignored: the default stays enabled
            }

            dataCollectionEnabled = enableUnlessMetadataEntryFalse;
        }
    }

}
