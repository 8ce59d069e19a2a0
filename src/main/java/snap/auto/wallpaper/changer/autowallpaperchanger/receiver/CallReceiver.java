/*
 * On each broadcast it resets the VM StrictMode policy, reads the ringtone_service preference, and
 * for PHONE_STATE intents compares the "state" extra with the ringing state.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.telephony.TelephonyManager;

import utils.PrefsHelper;

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A builder with no detections set yields an empty policy that replaces any VM policy set
        // earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        boolean enabled = PrefsHelper.getRingtoneServiceSetting("ringtone_service", context);
        // The action and the "state" extra are dereferenced directly, so both must be present or
        // this call throws.
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            String state =intent.getStringExtra("state");
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            }
        }

    }
}
