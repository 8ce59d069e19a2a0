package utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.db.RingtoneRepository;
import app.model.Ringtone;

import snap.auto.wallpaper.changer.autowallpaperchanger.service.RingToneChangeService;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.WallpaperChangeService;

/**
 * The settings, read from the default SharedPreferences (false when unset), and the changes the
 * services and receivers make.
 */
public class PrefsHelper {

    public static boolean getBoolean(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static boolean getWallpaperServiceSetting(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean getWallpaperHourSetting(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean getWallpaperDaySetting(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean getRingtoneServiceSetting(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean getRingtoneHourSetting(String key, Context context) {
        return getBoolean(key, context);
    }

    public static boolean getRingtoneChangeSetting(String key, Context context) {
        return getBoolean(key, context);
    }

    /**
     * Run when the wallpaper toggle turns on: starts the service whose timer changes wallpapers.
     */
    public static void onWallpaperServiceStarted(Context context) {
        context.startService(new Intent(context, WallpaperChangeService.class));
    }

    /**
     * Run when the ringtone toggle turns on: starts the service whose timer changes ringtones.
     */
    public static void onRingtoneServiceEnabled(Context context) {
        context.startService(new Intent(context, RingToneChangeService.class));
    }

    /**
     * Sets the stored wallpaper after the one set last, back to the first after the last.
     */
    public static void changeWallpaper(Context context) {
        List<String> wallpapers = new RingtoneRepository(context).getSelectedWallpapers();
        if (wallpapers.isEmpty()) {
            return;
        }
        String path = wallpapers.get(nextIndex(context, "wallpaper_index", wallpapers.size()));
        try {
            WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeFile(path));
        } catch (IOException e) {
            Log.e("PrefsHelper", "wallpaper not set: " + path, e);
        }
    }

    /**
     * Makes the stored ringtone after the one set last the phone's default ringtone.
     */
    public static void changeRingtone(Context context) {
        List<Ringtone> ringtones = new RingtoneRepository(context).getSelectedRingtones();
        if (ringtones.isEmpty()) {
            return;
        }
        Ringtone ringtone = ringtones.get(nextIndex(context, "ringtone_index", ringtones.size()));
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                Uri.fromFile(new File(ringtone.uri)));
    }

    /**
     * The position after the one stored under key, wrapping at size, stored in its place.
     */
    private static int nextIndex(Context context, String key, int size) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int next = (preferences.getInt(key, -1) + 1) % size;
        preferences.edit().putInt(key, next).commit();
        return next;
    }
}
