package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

/**
 * The ad layer's back-press hook. No ad holds the screen on back, so it has nothing to act on;
 * each caller decides whether its screen closes.
 */
public class AdHelper {

    public static void handleBackPressed() {
    }
}
