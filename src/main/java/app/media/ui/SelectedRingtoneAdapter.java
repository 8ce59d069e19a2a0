/*
 * Shows the saved ringtones in a RecyclerView, one row per Ringtone with title, artist, formatted
 * duration, an embedded-picture thumbnail and a delete button. Each bind attaches a
 * DeleteRingtoneListener holding this adapter and the row's Ringtone; that listener uses dbHelper
 * and context to remove the entry and reload the hosting activity's list.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.List;

import app.db.RingtoneRepository;
import app.model.Ringtone;
import snap.auto.wallpaper.changer.autowallpaperchanger.R;

/**
 * RecyclerView.Adapter for the selected ringtones screen.
 */
public class SelectedRingtoneAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Static, so constructing another adapter replaces the list every instance reads.
     */
    public static List<Ringtone> audioList;
    public RingtoneRepository dbHelper;
    public Typeface typeface;

    public SelectedRingtoneAdapter(Context context, List<Ringtone> audioList) {
        SelectedRingtoneAdapter.audioList = audioList;
        this.context = context;
        dbHelper = new RingtoneRepository(context);
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedAudioViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The typeface is loaded from the app's assets anew on each bind and applied to all three
        // text views.
        typeface = Typeface.createFromAsset(context.getAssets(), "ProzaLibre-Regular.ttf");
        SelectedAudioViewHolder audioHolder = (SelectedAudioViewHolder) holder;
        Ringtone audio = audioList.get(position);

        audioHolder.audioName.setText(audio.title);
        audioHolder.artistName.setText(audio.artist);
        // Converts milliseconds to mm:ss, with an h: prefix only when there is at least one hour;
        // seconds and minutes are zero-padded, hours are not. Example: 59000 gives 0 minutes and
        // 59 seconds, so "00:59"; 7260000 gives 2 hours, 1 minute and 0 seconds, so "2:01:00".
        long timeInMillis = audio.duration;
        long ms = timeInMillis / 1000L % 60L;
        long min = timeInMillis / 60000L % 60L;
        long hour = timeInMillis / 3600000L;
        String mss = (ms < 10L) ? ("0" + ms) : String.valueOf(ms);
        String mms = (min < 10L) ? ("0" + min) : String.valueOf(min);
        String hhh = String.valueOf(hour);
        StringBuilder sb = new StringBuilder();
        if (hour > 0L) { sb.append(hhh); sb.append(":"); }
        sb.append(mms); sb.append(":"); sb.append(mss);
        audioHolder.audioDuration.setText(sb.toString());

        audioHolder.audioName.setTypeface(typeface);
        audioHolder.artistName.setTypeface(typeface);
        audioHolder.audioDuration.setTypeface(typeface);

        String uri = audio.uri;
        MediaMetadataRetriever meta = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The file's metadata is read on every bind, on the UI thread; a file that was deleted or
        // moved keeps the default thumbnail.
        try {
            meta.setDataSource(context, Uri.parse(uri));
            byte[] img = meta.getEmbeddedPicture();
            if (img != null) bitmap = BitmapFactory.decodeByteArray(img, 0, img.length, options);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Release follows the read attempt whether or not a picture was found.
        try {
            meta.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no embedded picture, a reused view gets the default thumbnail back.
        if (bitmap != null) audioHolder.thumbnail.setImageBitmap(bitmap);
        else audioHolder.thumbnail.setImageResource(android.R.drawable.ic_media_play);

        // The listener captures the Ringtone itself rather than the position, so deletion targets
        // this item's title.
        audioHolder.deleteButton.setOnClickListener(new DeleteRingtoneListener(this, audio));
    }

    /**
     * Holds the row's views, looked up once when the item layout is inflated.
     */
    public class SelectedAudioViewHolder extends RecyclerView.ViewHolder {
        public TextView audioName, artistName, audioDuration;
        public ImageView thumbnail, deleteButton;

        public SelectedAudioViewHolder(View itemView) {
            super(itemView);
            audioName = itemView.findViewById(R.id.audio_name);
            artistName = itemView.findViewById(R.id.artist_name);
            audioDuration = itemView.findViewById(R.id.audio_duration);
            thumbnail = itemView.findViewById(R.id.audio_thumbneil);
            deleteButton = itemView.findViewById(R.id.delete_audio);
        }
    }
}
