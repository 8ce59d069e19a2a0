/*
 * Robolectric tests for parts outside the screens. One checks that the manifest routes a ringing
 * PHONE_STATE broadcast to CallReceiver and that delivering it does not throw. One checks how
 * DataCollectionConfig chooses its data-collection flag. One checks that the analytics component
 * factory passes the container's parts through. dataCollection builds a new config on each call.
 * store writes the flag into device-protected preferences named per app id, so each app id has its
 * own stored value.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.datacollection.DataCollectionConfig;
import snap.auto.wallpaper.changer.autowallpaperchanger.receiver.CallReceiver;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = MediaHost.context();

    @Test
    public void ringingPhoneStateReachesTheCallReceiver() {
        Intent ringing = new Intent("android.intent.action.PHONE_STATE")
                .putExtra("state", TelephonyManager.EXTRA_STATE_RINGING);
        // ORing over all matching receivers passes if any one of them is a CallReceiver, whatever
        // their order.
        boolean registered = false;
        for (BroadcastReceiver receiver : shadowOf(MediaHost.context()).getReceiversForIntent(ringing)) {
            registered |= receiver instanceof CallReceiver;
        }
        assertTrue(registered);
        context.sendBroadcast(ringing);
        // Idling the main looper delivers the broadcast; the test passes when delivery finishes
        // without an exception.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean dataCollection(String appId) {
        return new DataCollectionConfig(context, appId, event -> { }).dataCollectionEnabled.get();
    }

    private void store(String appId, boolean enabled) {
        // Writes through the device-protected storage context, into the preferences file for that
        // app id.
        context.createDeviceProtectedStorageContext()
                .getSharedPreferences("com.google.firebase.common.prefs:" + appId, 0).edit()
                .putBoolean("firebase_data_collection_default_enabled", enabled).commit();
    }

    @Test
    public void dataCollectionComesFromTheStoredValueThenTheManifestThenTrue() {
        // App one has nothing stored and no manifest value, so the flag is true. After false is
        // stored it reads false. App two is untouched and stays true.
        assertTrue(dataCollection("one"));
        store("one", false);
        assertFalse(dataCollection("one"));
        assertTrue(dataCollection("two"));

        // Manifest meta-data set to false turns app two off; a stored true then overrides the
        // manifest.
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_data_collection_default_enabled", false);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertFalse(dataCollection("two"));
        store("two", true);
        assertTrue(dataCollection("two"));
    }

    @Test
    public void componentIsBuiltFromTheContainersParts() {
        // A named app is used instead of the default one. Only the app and the context are added
        // to the container, so the Subscriber compared below is whatever the container itself
        // returns for that type.
        FirebaseApp app = FirebaseApp.initializeApp(context,
                new FirebaseOptions.Builder().setApplicationId("1:1:android:1").build(), "parts");
        ComponentRuntime container = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(app, FirebaseApp.class))
                .addComponent(Component.of(context, Context.class)).build();
        // The cast is needed because create returns Object.
        AnalyticsConnectorImpl built = (AnalyticsConnectorImpl) u3.AnalyticsConnectorFactory.INSTANCE.create(container);
        assertSame(app, built.app);
        assertSame(context, built.context);
        assertSame(container.get(Subscriber.class), built.subscriber);
    }
}
