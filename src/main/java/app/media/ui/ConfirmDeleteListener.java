/*
 * Confirms a wallpaper deletion: removes the table_wallpaper rows whose wallpaper_string equals
 * the path at the captured position, has the host activity reload its list, then closes the
 * dialog.
 */
package app.media.ui;

import android.app.Dialog;
import android.view.View;

import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SelectedWallpaperListActivity;

/**
 * Deletes the wallpaper from the database, reloads the list and closes the dialog.
 */
public class ConfirmDeleteListener implements View.OnClickListener {

    public final DeleteWallpaperListener listener;
    public final Dialog dialog;

    public ConfirmDeleteListener(DeleteWallpaperListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a SelectedWallpaperListActivity for the reload cast to
        // succeed.
        listener.adapter.dbHelper.getWritableDatabase().delete(
                "table_wallpaper",
                "wallpaper_string = ?",
                new String[]{listener.adapter.wallpapers.get(listener.position)});
        ((SelectedWallpaperListActivity) listener.adapter.context).reloadList();
        dialog.dismiss();
    }
}
