package snap.auto.wallpaper.changer.autowallpaperchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.StartActivity;

/**
 * The host's part in the tests: the phone's media as a provider for the "media" authority, over
 * the tables images and audio; small media files; the clock's zone; and the way a person moves
 * from screen to screen, starting at the launcher.
 */
public class MediaHost extends ContentProvider {

    public static SQLiteDatabase media;

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void register() {
        Robolectric.setupContentProvider(MediaHost.class, "media");
    }

    @Override
    public boolean onCreate() {
        media = SQLiteDatabase.create(null);
        media.execSQL("CREATE TABLE images (_data TEXT, _id INTEGER, datetaken INTEGER)");
        media.execSQL("CREATE TABLE audio (title TEXT, artist TEXT, album TEXT, duration INTEGER, _data TEXT,"
                + " album_id INTEGER, composer TEXT, is_music INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // content://media/external/images/media and content://media/external/audio/media
        return media.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /**
     * Writes a PNG of the given width and lists it as an image taken at the given time.
     */
    public static String image(String name, int width, long dateTaken) throws IOException {
        File file = new File(context().getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        media.execSQL("INSERT INTO images VALUES (?, ?, ?)", new Object[]{file.getPath(), dateTaken, dateTaken});
        return file.getPath();
    }

    public static void music(String title, String artist, long duration, int isMusic) {
        media.execSQL("INSERT INTO audio VALUES (?, ?, 'Album', ?, ?, 1, 'Composer', ?)",
                new Object[]{title, artist, duration, "/sdcard/Music/" + title + ".mp3", isMusic});
    }

    /**
     * Sets the default zone so that the local time now is hour:minute and about 20 seconds.
     */
    public static void clockAt(int hour, int minute) {
        long day = 24 * 3600000L;
        long offset = (hour * 3600000L + minute * 60000L + 20000L - System.currentTimeMillis() % day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset < -day / 2 ? offset + day : offset), "host"));
    }

    /**
     * A cancelled timer refuses new tasks.
     */
    public static void assertCancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            fail("timer still running");
        } catch (IllegalStateException cancelled) {
            assertEquals("Timer already cancelled.", cancelled.getMessage());
        }
    }

    public static StartActivity launch() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    public static Intent nextStartedService(Class<?> type) {
        Intent intent = shadowOf(context()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Clicks the view and returns the screen that it starts, created and shown.
     */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }
}
