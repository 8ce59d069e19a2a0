package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 type in its methods, so it
 * can't be loaded on SDK 35 without it: this empty type lets WallpaperManager run in the tests.
 */
public class WallpaperDescription {
}
