/*
 * Listens to an AdMob interstitial for WallpaperActivity: when the ad closes it hands the stored
 * activity to WallpaperActivity.loadInterstitialAd, and when a load fails it logs the error code
 * under the InterstitialAd tag.
 */
package listener;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperActivity;

/**
 * Loads the next interstitial once the shown one is closed.
 */
public class InterstitialAdListener extends AdListener {

    public final WallpaperActivity activity;

    public InterstitialAdListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        WallpaperActivity.loadInterstitialAd(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("InterstitialAd", "Failed to load: " + errorCode);
    }
}
