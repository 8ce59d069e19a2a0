/*
 * Lists the audio files on external storage that MediaStore marks as music, so the user can pick
 * ringtones from them. onCreate queries the external audio table for rows whose IS_MUSIC is
 * non-zero. It copies each row's title, artist, album, duration, file path, album id and composer
 * into a Ringtone and gives the list to AudioListAdapter inside a vertical RecyclerView. The
 * finished list is also published in the static loadedRingtones. A banner ad is added only when
 * the ad config flag is 1.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.AudioListAdapter;

import app.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.MyApplication;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.StartActivity;

public class RingtoneListActivity extends Activity {
    public RecyclerView recyclerView;
    public AudioListAdapter adapter;
    /**
     * Replaced as a whole on each onCreate with the latest query result; rows come in MediaStore's
     * default order because no sort order is passed.
     */
    public static List<Ringtone> loadedRingtones;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        FrameLayout adContainerView = findViewById(R.id.adMobView);
        if (StartActivity.adModel != null && StartActivity.adModel.getIsfbEnable() == 1) {
            MyApplication.loadBannerAd(this, adContainerView, StartActivity.adModel.getFbBanner());
        }

        this.recyclerView = findViewById(R.id.recyclerview_audio_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // Keeps only rows whose IS_MUSIC column is non-zero, leaving out audio entries not flagged
        // as music.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        // A null projection returns every column, so each by-name column lookup below can find its
        // field.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, selection, null, null);

        Ringtone audio;
        List<Ringtone> temp = new ArrayList<>();
        while (cursor.moveToNext()) {

            audio = new Ringtone();

            String title = cursor.getString(cursor.getColumnIndex("title"));
            String artist = cursor.getString(cursor.getColumnIndex("artist"));
            String album = cursor.getString(cursor.getColumnIndex("album"));
            long duration = cursor.getLong(cursor.getColumnIndex("duration"));
            // The _data column holds the file system path, which is stored in the uri field as a
            // plain path string.
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
            String composer = cursor.getString(cursor.getColumnIndex("composer"));

            audio.title = title;
            audio.album = album;
            audio.artist = artist;
            audio.duration = duration;
            audio.uri = path;
            audio.albumId = albumId;
            audio.composer = composer;

            temp.add(audio);
        }
        cursor.close();

        // The list is assigned only after the cursor is fully read and closed, so readers never
        // see a partly filled list.
        loadedRingtones = temp;

        this.adapter = new AudioListAdapter(this, loadedRingtones);

        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
