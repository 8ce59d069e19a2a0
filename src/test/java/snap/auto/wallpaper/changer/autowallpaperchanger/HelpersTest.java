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
        boolean registered = false;
        for (BroadcastReceiver receiver : shadowOf(MediaHost.context()).getReceiversForIntent(ringing)) {
            registered |= receiver instanceof CallReceiver;
        }
        assertTrue(registered);
        context.sendBroadcast(ringing);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean dataCollection(String appId) {
        return new DataCollectionConfig(context, appId, new p4.c_2()).dataCollectionEnabled.get();
    }

    private void store(String appId, boolean enabled) {
        context.createDeviceProtectedStorageContext()
                .getSharedPreferences("com.google.firebase.common.prefs:" + appId, 0).edit()
                .putBoolean("firebase_data_collection_default_enabled", enabled).commit();
    }

    @Test
    public void dataCollectionComesFromTheStoredValueThenTheManifestThenTrue() {
        assertTrue(dataCollection("one"));
        store("one", false);
        assertFalse(dataCollection("one"));
        assertTrue(dataCollection("two"));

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
        final s3.c_2 part = new s3.c_2();
        final p4.d_2 other = new p4.d_2();
        y3.e_2 container = new y3.e_2() {
            @Override
            public <T> T a(Class<T> type) {
                return type.cast(type == s3.c_2.class ? part : type == Context.class ? context : other);
            }
        };
        t3.b_2 built = (t3.b_2) u3.a_2.a.a(container);
        assertSame(part, built.a);
        assertSame(context, built.b);
        assertSame(other, built.c);
    }
}
