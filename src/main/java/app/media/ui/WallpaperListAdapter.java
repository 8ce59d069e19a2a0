/*
 * Shows wallpaper file paths in a grid with a checkbox per cell and tracks which positions are
 * checked in checkedStates. Checks made by the user and those forced on for wallpapers already in
 * the repository both go through checkChangeListener, which records the state and asks the host
 * WallpaperListActivity to refresh its count. getSelectedWallpapers then turns the checked
 * positions back into paths.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import app.db.RingtoneRepository;
import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperListActivity;

/**
 * BaseAdapter for the wallpaper selection grid.
 * Shows thumbnails with selection checkboxes.
 */
public class WallpaperListAdapter extends BaseAdapter {

    public Context context;
    public String selectedWallpaper;
    /**
     * Keyed by list position, not path, so it only stays correct while the list is not reordered.
     */
    public SparseBooleanArray checkedStates;
    public RingtoneRepository dbHelper;
    public boolean showCheckBoxes;
    public ArrayList<String> wallpapers;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    public WallpaperListAdapter(Context context, ArrayList<String> wallpapers, boolean showCheckBoxes) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.showCheckBoxes = showCheckBoxes;
        checkedStates = new SparseBooleanArray();
        dbHelper = new RingtoneRepository(context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        this.displayOptions = builder.build();
    }

    /**
     * Walks positions in order, so the returned paths keep the grid order.
     */
    public ArrayList<String> getSelectedWallpapers() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < wallpapers.size(); i++) {
            // SparseBooleanArray returns false for positions never recorded, so unvisited cells
            // count as unchecked.
            if (checkedStates.get(i)) {
                result.add(wallpapers.get(i));
            }
        }
        return result;
    }

    @Override
    public int getCount() { return wallpapers.size(); }

    @Override
    public Object getItem(int position) { return wallpapers.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.customgridview_item, parent, false);
        }
        CheckBox checkBox = convertView.findViewById(R.id.selectCheckBox);
        ImageView galleryImageView = convertView.findViewById(R.id.galleryImageView);

        if (!showCheckBoxes) {
            checkBox.setVisibility(View.GONE);
        }
        MediaStore.Images.Media.getContentUri(wallpapers.get(position));
        ImageLoader.getInstance().displayImage("file://" + wallpapers.get(position), galleryImageView, displayOptions);

        // The tag is set before setChecked because a recycled checkbox still carries the shared
        // listener, and the callback fired by setChecked must record the new position, not the old
        // one.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setChecked(checkedStates.get(position));
        checkBox.setOnCheckedChangeListener(checkChangeListener);
        // A path already saved in the repository is checked here after the listener is attached,
        // so it enters checkedStates and the count, but only when this changes the checkbox state.
        if (dbHelper.isWallpaperAdded(wallpapers.get(position))) {
            checkBox.setChecked(true);
        }
        galleryImageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                selectedWallpaper = wallpapers.get(position);
                ((WallpaperListActivity) context).openImage(selectedWallpaper);
            }
        });
        return convertView;
    }

    /**
     * One listener instance serves every checkbox; the position comes from each view's tag, and
     * the cast requires context to be a WallpaperListActivity.
     */
    public CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedStates.put((Integer) buttonView.getTag(), isChecked);
            ((WallpaperListActivity) context).updateFabCount();
        }
    };
}
