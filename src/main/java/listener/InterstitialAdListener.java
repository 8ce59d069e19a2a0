package listener;

import android.util.Log;

import l1.i_2;

import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperActivity;

/**
 * Loads the next interstitial once the shown one is closed.
 */
public class InterstitialAdListener implements i_2.Listener {

    public final WallpaperActivity activity;

    public InterstitialAdListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        WallpaperActivity.loadInterstitialAd(activity);
    }

    @Override
    public void onAdFailedToLoad(String error) {
        Log.e("InterstitialAd", error);
    }
}
