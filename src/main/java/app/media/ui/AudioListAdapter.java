/*
 * Fills a RecyclerView with one row per Ringtone: title, artist, a formatted duration, the file's
 * embedded picture as thumbnail, and a checkbox. The checkbox starts checked when
 * RingtoneRepository reports a saved ringtone with the same title. Each bind attaches a
 * RingtoneCheckListener that holds this adapter, the row's holder, its position and its item, and
 * adds the ringtone through this adapter's dbHelper. The list lives in a static field, which
 * RingtoneCheckListener also reads by position.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.List;

import app.db.RingtoneRepository;
import app.model.Ringtone;
import snap.auto.wallpaper.changer.autowallpaperchanger.R;

/**
 * RecyclerView.Adapter for the ringtone list screen.
 * Shows audio name, artist, duration (custom inline formatter), embedded thumbnail,
 * and a checkbox for selection.
 */
public class AudioListAdapter extends RecyclerView.Adapter {

    /**
     * Static, so each new adapter replaces the list seen by every instance and by
     * RingtoneCheckListener.
     */
    public static List<Ringtone> audioList;
    public Typeface typeface;
    public Context context;
    public RingtoneRepository dbHelper;

    public AudioListAdapter(Context context, List<Ringtone> audioList) {
        AudioListAdapter.audioList = audioList;
        this.context = context;
        dbHelper = new RingtoneRepository(context);
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        typeface = Typeface.createFromAsset(context.getAssets(), "ProzaLibre-Regular.ttf");
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        dbHelper.getSelectedRingtones();
        Ringtone audio = audioList.get(position);
        audioHolder.audioName.setText(audioList.get(position).title);
        audioHolder.artistName.setText(audioList.get(position).artist);

        // Splits milliseconds into seconds, minutes and hours; seconds and minutes are padded to
        // two digits, and hours are shown only when nonzero and never padded. Example: 3725000
        // gives 5, 2 and 1, so "1:02:05"; 185000 gives "03:05".
        long timeInMillis = audioList.get(position).duration;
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

        String uri = audioList.get(position).uri;
        MediaMetadataRetriever metadata = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The file's metadata is read again on every bind, on the UI thread; a file that is gone
        // keeps the default thumbnail.
        try {
            metadata.setDataSource(context, Uri.parse(uri));
            byte[] img = metadata.getEmbeddedPicture();
            if (img != null) bitmap = BitmapFactory.decodeByteArray(img, 0, img.length, options);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The retriever is released after the read attempt whether or not a picture was found.
        try {
            metadata.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no embedded picture, a reused view gets the default thumbnail back.
        if (bitmap != null) audioHolder.thumbnail.setImageBitmap(bitmap);
        else audioHolder.thumbnail.setImageResource(android.R.drawable.ic_media_play);

        // The match is by title, so any saved ringtone with the same title checks this row;
        // setting both states also clears a check left on a recycled view.
        if (dbHelper.isRingtoneAdded(audioList.get(position).title)) {
            audioHolder.checkBox.setChecked(true);
        } else {
            audioHolder.checkBox.setChecked(false);
        }
        // A fresh listener replaces the one from the view's previous binding, so clicks act on the
        // current position and item.
        audioHolder.checkBox.setOnClickListener(new RingtoneCheckListener(this, audioHolder, position, audio));
    }

    /**
     * Looks up the row's views once per inflated item so later binds reuse them.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView audioName, artistName, audioDuration;
        public ImageView thumbnail;
        public CheckBox checkBox;

        public AudioViewHolder(View itemView) {
            super(itemView);
            audioName = itemView.findViewById(R.id.audio_name);
            artistName = itemView.findViewById(R.id.artist_name);
            audioDuration = itemView.findViewById(R.id.audio_duration);
            thumbnail = itemView.findViewById(R.id.audio_thumbneil);
            checkBox = itemView.findViewById(R.id.check_song);
        }
    }
}
