// Stand-in for the Facebook Audience Network interstitial (ads are not rebuilt): it serves no ad,
// so a load reports "No fill" to the listener, it never counts as loaded, and show does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public final String placementId;
    public Listener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, "No fill");
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public interface Listener {
        void onInterstitialDismissed(InterstitialAd ad);

        void onError(InterstitialAd ad, String error);
    }
}
