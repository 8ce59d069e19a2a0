package snap.auto.wallpaper.changer.autowallpaperchanger.launchera;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import l1.d_2;
import l1.f_2;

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
        f_2 adView = new f_2(context);
        adView.a(id);
        container.addView(adView);
        adView.a(new d_2.a_2().a());
    }
}
