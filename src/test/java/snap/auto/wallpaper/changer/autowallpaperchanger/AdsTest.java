/*
 * Robolectric tests of how ads are set up on the two main screens and their list screens, reached
 * by MediaHost clicks from the launcher. bothNetworks fills the static StartActivity.adModel with
 * a different id for each network and slot, so an assertion shows which id a view received. banner
 * reads the one view in the adMobView container. noFills counts the entries that the interstitial
 * listeners log under the InterstitialAd tag.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import snap.auto.wallpaper.changer.autowallpaperchanger.activity.RingtoneActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.RingtoneListActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperListActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.StartActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.model.AdModel;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * adModel is static, so it is reset after every test; otherwise one test's model would reach
     * the next test.
     */
    @After
    public void noModel() {
        StartActivity.adModel = null;
    }

    /**
     * Each id is named after its network and slot, so a mix-up between two slots shows up as a
     * wrong string.
     */
    private static void bothNetworks() {
        StartActivity.adModel = new AdModel("app", "admob-inter", "admob-banner", "admob-native", "fb-inter",
                "fb-banner", "fb-native", "fb-native-banner", 1, 1, "privacy", "more");
    }

    /**
     * Requires exactly one child before casting, so a screen that added no banner or two banners
     * fails here.
     */
    private static <T extends View> T banner(Activity screen, Class<T> type) {
        FrameLayout container = screen.findViewById(R.id.adMobView);
        assertEquals(1, container.getChildCount());
        return type.cast(container.getChildAt(0));
    }

    private static int noFills() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void screensLoadTheirStandInAdsAndTheirButtonsStillWork() {
        bothNetworks();
        // The media provider is registered here because this test goes on to open the list
        // screens, which the other tests in this class never open.
        MediaHost.register();
        RingtoneActivity ringtone = MediaHost.open(MediaHost.launch(), R.id.btn_ringtone, RingtoneActivity.class);
        // The ringtone screen takes the Facebook native-banner id and the Facebook interstitial
        // id.
        assertEquals("fb-native-banner", banner(ringtone, AdView.class).placementId);
        assertEquals("fb-inter", ringtone.interstitialAd.placementId);
        // The interstitial exists but reports nothing loaded right after the screen opens.
        assertFalse(ringtone.interstitialAd.isAdLoaded());
        RingtoneListActivity ringtones = MediaHost.open(ringtone, R.id.btn_add_ringtone, RingtoneListActivity.class);
        assertEquals("fb-banner", banner(ringtones, AdView.class).placementId);

        WallpaperActivity wallpaper = MediaHost.open(MediaHost.launch(), R.id.btn_wallpaper, WallpaperActivity.class);
        // The wallpaper screen uses the same Facebook native-banner id but an AdMob interstitial.
        assertEquals("fb-native-banner", banner(wallpaper, AdView.class).placementId);
        assertEquals("admob-inter", wallpaper.interstitialAd.adUnitId);
        // Two entries, one for each screen's interstitial, once both main screens are open.
        assertEquals(2, noFills());
        WallpaperListActivity wallpapers = MediaHost.open(wallpaper, R.id.btn_add_wallpaper, WallpaperListActivity.class);
        // Unlike the ringtone list, the wallpaper list takes its banner from AdMob.
        assertEquals("admob-banner", banner(wallpapers, com.google.android.gms.ads.AdView.class).adUnitId);
    }

    @Test
    public void interstitialCallbacksLoadAnotherAdWhenOneCloses() {
        bothNetworks();
        RingtoneActivity ringtone = MediaHost.open(MediaHost.launch(), R.id.btn_ringtone, RingtoneActivity.class);
        WallpaperActivity wallpaper = MediaHost.open(MediaHost.launch(), R.id.btn_wallpaper, WallpaperActivity.class);
        assertEquals(2, noFills());
        // Calling the stored listener directly acts as a dismissal; the count rising from 2 to 3
        // shows that one more interstitial load was made.
        ringtone.interstitialAd.listener.onInterstitialDismissed(ringtone.interstitialAd);
        assertEquals(3, noFills());
        // The AdMob listener's close callback raises the count from 3 to 4 in the same way.
        wallpaper.interstitialAd.adListener.onAdClosed();
        assertEquals(4, noFills());
    }

    @Test
    public void withNoModelNoAdIsSetUp() {
        RingtoneActivity ringtone = MediaHost.open(MediaHost.launch(), R.id.btn_ringtone, RingtoneActivity.class);
        WallpaperActivity wallpaper = MediaHost.open(MediaHost.launch(), R.id.btn_wallpaper, WallpaperActivity.class);
        assertEquals(0, ((FrameLayout) ringtone.findViewById(R.id.adMobView)).getChildCount());
        assertEquals(0, ((FrameLayout) wallpaper.findViewById(R.id.adMobView)).getChildCount());
        assertNull(ringtone.interstitialAd);
        assertNull(wallpaper.interstitialAd);
    }
}
