/*
 * Flips a row checkbox between "Checked" and "Unchecked" tags and, when it becomes checked, stores
 * the ringtone through the adapter's repository unless one with that title already exists.
 */
package app.media.ui;

import android.view.View;
import android.widget.Toast;

import app.model.Ringtone;

/**
 * Toggles checkbox and adds ringtone to SQLite DB if not already present.
 */
public class RingtoneCheckListener implements View.OnClickListener {

    public final AudioListAdapter adapter;
    public final int position;
    public final Ringtone audioItem;
    public final AudioListAdapter.AudioViewHolder holder;

    public RingtoneCheckListener(AudioListAdapter adapter, AudioListAdapter.AudioViewHolder holder,
                                 int position, Ringtone audioItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.audioItem = audioItem;
    }

    @Override
    public void onClick(View v) {
        // The checkbox must already carry a String tag, since equals is called on it.
        if (holder.checkBox.getTag().equals("Checked")) {
            holder.checkBox.setTag("Unchecked");
            // Unchecking only changes the view; the stored ringtone stays in the database.
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setTag("Checked");
            holder.checkBox.setChecked(true);
            // The duplicate check is by title, read from the static list at the captured position.
            if (!adapter.dbHelper.isRingtoneAdded(AudioListAdapter.audioList.get(position).title)) {
                adapter.dbHelper.addRingtone(audioItem);
                Toast.makeText(adapter.context, "Ringtone Added Successfully..", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
