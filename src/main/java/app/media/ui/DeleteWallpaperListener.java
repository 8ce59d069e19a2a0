/*
 * Opens a yes/no dialog for the wallpaper at a grid position and hands itself to
 * ConfirmDeleteListener, which reads the adapter and position back from these fields to delete the
 * row.
 */
package app.media.ui;

import android.app.Dialog;
import android.view.View;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SelectedWallpaperListActivity;

/**
 * Shows a confirmation dialog before deleting a wallpaper.
 */
public class DeleteWallpaperListener implements View.OnClickListener {

    public final SelectedWallpaperAdapter adapter;
    public final int position;

    public DeleteWallpaperListener(SelectedWallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(SelectedWallpaperListActivity.instance, R.style.TransparentBackground);
        dialog.setContentView(R.layout.delete_item);
        // The position was captured at bind time, so the path deleted is whatever the adapter's
        // list holds at that index when yes is pressed.
        dialog.findViewById(R.id.delete_yes).setOnClickListener(new ConfirmDeleteListener(this, dialog));
        dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View w) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
