/*
 * Handles the save button on the wallpaper picker: for each path that the static galleryAdapter
 * reports as selected, it adds the path to the activity's repository unless it is already stored,
 * then finishes the activity.
 */
package listener;

import android.view.View;

import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperListActivity;

/**
 * Stores each checked wallpaper that is not stored yet, then closes the picker.
 */
public class FabClickListener implements View.OnClickListener {

    public final WallpaperListActivity activity;

    public FabClickListener(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (String path : WallpaperListActivity.galleryAdapter.getSelectedWallpapers()) {
            if (!activity.wallpaperRepository.isWallpaperAdded(path)) {
                activity.wallpaperRepository.addWallpaper(path);
            }
        }
        activity.finish();
    }
}
