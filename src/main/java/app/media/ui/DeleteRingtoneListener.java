/*
 * Opens a yes/no dialog for one ringtone; yes deletes its rows from table_ringtone, tells the host
 * SelectedRingtoneListActivity to reload, and closes the dialog, while no only closes it.
 */
package app.media.ui;

import android.app.Dialog;
import android.view.View;

import app.model.Ringtone;
import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SelectedRingtoneListActivity;

/**
 * Shows a confirmation dialog before deleting a ringtone from SQLite and reloading the list.
 */
public class DeleteRingtoneListener implements View.OnClickListener {

    public final SelectedRingtoneAdapter adapter;
    public final Ringtone ringtone;

    public DeleteRingtoneListener(SelectedRingtoneAdapter adapter, Ringtone ringtone) {
        this.adapter = adapter;
        this.ringtone = ringtone;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the activity's static instance, so that activity must have set it
        // before any delete button is clicked.
        Dialog dialog = new Dialog(SelectedRingtoneListActivity.instance, R.style.TransparentBackground);
        dialog.setContentView(R.layout.delete_item);
        dialog.findViewById(R.id.delete_yes).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View w) {
                // Rows are matched by title, so every stored ringtone sharing this title is
                // removed together.
                adapter.dbHelper.getWritableDatabase().delete(
                        "table_ringtone",
                        "audio_title = ?",
                        new String[]{ringtone.title});
                ((SelectedRingtoneListActivity) adapter.context).reloadList();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.delete_no).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View w) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
