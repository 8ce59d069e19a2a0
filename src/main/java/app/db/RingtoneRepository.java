/*
 * Keeps chosen wallpaper paths and ringtone rows in the SQLite database auto_changer.db, at
 * version 1, with one table for each kind. onCreate builds both tables the first time
 * SQLiteOpenHelper opens the database. The add methods insert one row, the is…Added methods count
 * matching rows, and the get… methods read back every row. The tables have no unique constraint,
 * so duplicates are kept out only when a caller checks first, as FabClickListener does before
 * addWallpaper.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.model.Ringtone;

/**
 * The selected wallpapers (file paths) and ringtones, in one SQLite database.
 */
public class RingtoneRepository extends SQLiteOpenHelper {

    public RingtoneRepository(Context context) {
        super(context, "auto_changer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_wallpaper (id INTEGER PRIMARY KEY AUTOINCREMENT, wallpaper_string TEXT)");
        db.execSQL("CREATE TABLE table_ringtone (id INTEGER PRIMARY KEY AUTOINCREMENT, audio_title TEXT, "
                + "audio_artist TEXT, audio_duration INTEGER, audio_uri TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Matches the exact stored path through a bound parameter, so quotes in a path need no
     * escaping; the result is true when one or more rows match.
     */
    public boolean isWallpaperAdded(String path) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "table_wallpaper",
                "wallpaper_string = ?", new String[]{path}) > 0;
    }

    /**
     * In the order they were added.
     */
    public ArrayList<String> getSelectedWallpapers() {
        ArrayList<String> wallpapers = new ArrayList<>();
        // Sorting on the autoincrement id returns paths in the order they were inserted; an empty
        // table gives an empty list.
        Cursor cursor = getReadableDatabase().query("table_wallpaper", new String[]{"wallpaper_string"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            wallpapers.add(cursor.getString(0));
        }
        cursor.close();
        return wallpapers;
    }

    public void addWallpaper(String path) {
        ContentValues values = new ContentValues();
        values.put("wallpaper_string", path);
        getWritableDatabase().insert("table_wallpaper", null, values);
    }

    /**
     * Matches on title alone, so two different files that share a title count as the same
     * ringtone.
     */
    public boolean isRingtoneAdded(String title) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "table_ringtone",
                "audio_title = ?", new String[]{title}) > 0;
    }

    public void addRingtone(Ringtone ringtone) {
        ContentValues values = new ContentValues();
        // Only title, artist, duration and uri are written; album, composer and albumId are not
        // stored.
        values.put("audio_title", ringtone.title);
        values.put("audio_artist", ringtone.artist);
        values.put("audio_duration", ringtone.duration);
        values.put("audio_uri", ringtone.uri);
        getWritableDatabase().insert("table_ringtone", null, values);
    }

    /**
     * In the order they were added.
     */
    public List<Ringtone> getSelectedRingtones() {
        List<Ringtone> ringtones = new ArrayList<>();
        // The projection fixes the column positions read below: 0 is title, 1 artist, 2 duration,
        // 3 uri.
        Cursor cursor = getReadableDatabase().query("table_ringtone",
                new String[]{"audio_title", "audio_artist", "audio_duration", "audio_uri"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Each row gets a fresh Ringtone, so album and composer stay null and albumId stays 0
            // on every returned item.
            Ringtone ringtone = new Ringtone();
            ringtone.title = cursor.getString(0);
            ringtone.artist = cursor.getString(1);
            ringtone.duration = cursor.getLong(2);
            ringtone.uri = cursor.getString(3);
            ringtones.add(ringtone);
        }
        cursor.close();
        return ringtones;
    }
}
