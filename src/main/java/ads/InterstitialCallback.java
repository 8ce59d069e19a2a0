/*
 * Listens to an interstitial from com.facebook.ads: when the ad is dismissed it hands the stored
 * RingtoneActivity to RingtoneActivity.reloadAd, and on an error it logs the message under the
 * InterstitialAd tag.
 */
package ads;

import android.util.Log;

import com.facebook.ads.InterstitialAd;

import snap.auto.wallpaper.changer.autowallpaperchanger.activity.RingtoneActivity;

/**
 * Loads the next interstitial once the shown one is dismissed.
 */
public class InterstitialCallback implements InterstitialAd.Listener {

    public final RingtoneActivity activity;

    public InterstitialCallback(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        RingtoneActivity.reloadAd(activity);
    }

    @Override
    public void onError(InterstitialAd ad, String error) {
        Log.e("InterstitialAd", error);
    }
}
