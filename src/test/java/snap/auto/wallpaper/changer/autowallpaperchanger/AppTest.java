/*
 * Robolectric smoke tests of navigation. From one launcher instance, each main screen opens and
 * finishes on back. Every activity that the manifest declares can be built and set up without
 * finishing itself.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import snap.auto.wallpaper.changer.autowallpaperchanger.activity.RingtoneActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startOpensTheWallpaperAndTheRingtoneScreens() {
        StartActivity start = MediaHost.launch();
        Activity wallpaper = MediaHost.open(start, R.id.btn_wallpaper, WallpaperActivity.class);
        wallpaper.onBackPressed();
        assertTrue(wallpaper.isFinishing());
        // The same launcher opens the second screen after the first has finished, so the
        // launcher's buttons still work afterwards.
        Activity ringtone = MediaHost.open(start, R.id.btn_ringtone, RingtoneActivity.class);
        ringtone.onBackPressed();
        assertTrue(ringtone.isFinishing());
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        // Registers the media provider before any activity is built, so screens that query the
        // media authority find it.
        MediaHost.register();
        PackageManager packageManager = MediaHost.context().getPackageManager();
        ActivityInfo[] activities = packageManager.getPackageInfo(MediaHost.context().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        // ActivityInfo.name carries the fully qualified class name that Class.forName needs;
        // asSubclass throws if a listed class is not an Activity.
        for (ActivityInfo info : activities) {
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class))
                    .setup().get();
            // The class name is the failure message, so a failure names the screen that finished
            // itself during setup.
            assertFalse(info.name, activity.isFinishing());
        }
    }
}
