package snap.auto.wallpaper.changer.autowallpaperchanger.launchera;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import com.google.android.gms.ads.AdRequest;

/**
 * Holds the time of day each change service was switched on, which the Notify services read to
 * set their alarms, and the banner loaders the screens call.
 */
public class MyApplication extends Application {

    public static int wallpaperHour, wallpaperMinute, wallpaperSecond;

    public static int ringtoneHour, ringtoneMinute, ringtoneSecond;

    public static void loadNativeBannerAd(Context context, FrameLayout container, String id) {
        loadBannerAd(context, container, id);
    }

    public static void loadBannerAd(Context context, FrameLayout container, String id) {
        AdView adView = new AdView(context, id);
        container.addView(adView);
        adView.loadAd();
    }

    public static void loadAdMobBanner(Context context, FrameLayout container, String id) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdUnitId(id);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
