package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages Firebase data collection enabled flag.
 */
public class DataCollectionConfig {

    public final Context context;
    public final SharedPreferences preferences;
    public final AtomicBoolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String appProjectId, Publisher publisher) {
        // On API 24 and up, when the given context is not device-protected storage, this.context
        // becomes the device-protected storage context. Otherwise the given context is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!ContextCompat.isDeviceProtectedStorage(context)) {
                this.context = context.createDeviceProtectedStorageContext();
            } else {
                this.context = context;
            }
        } else {
            this.context = context;
        }
        // The file name ends with the project id, so each id keeps its own flag.
        this.preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + appProjectId, Context.MODE_PRIVATE);
        // A stored value wins; otherwise fall back to the manifest meta-data, defaulting to enabled.
        boolean enabled = true;
        // contains() is checked first because getBoolean alone cannot tell an unset key from a
        // stored true.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA, metaData comes back null and the manifest value is never read.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null
                            && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        enabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Keep the default when the package can't be resolved.
            }
        }
        this.dataCollectionEnabled = new AtomicBoolean(enabled);

    }
}
