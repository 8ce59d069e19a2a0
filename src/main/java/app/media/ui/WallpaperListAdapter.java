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
     * Keyed by list position. Positions never stored read as false.
     */
    public SparseBooleanArray checkedStates;
    public RingtoneRepository dbHelper;
    public boolean showCheckBoxes;
    public ArrayList<String> wallpapers;
    public e5.d_2 imageLoader;
    public e5.c_2 displayOptions;

    public WallpaperListAdapter(Context context, ArrayList<String> wallpapers, boolean showCheckBoxes) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.showCheckBoxes = showCheckBoxes;
        checkedStates = new SparseBooleanArray();
        dbHelper = new RingtoneRepository(context);
        imageLoader = e5.d_2.a();
        imageLoader.a(e5.e_2.a(context));
        e5.c_2.b_2 builder = new e5.c_2.b_2();
        builder.h = true;
        builder.g = true;
        builder.i = true;
        builder.m = true;
        Bitmap.Config bmpConfig = Bitmap.Config.RGB_565;
        if (bmpConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.k.inPreferredConfig = bmpConfig;
        this.displayOptions = builder.a();
    }

    /**
     * Selections come back in list order. If nothing is checked, the result is an empty list.
     */
    public ArrayList<String> getSelectedWallpapers() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < wallpapers.size(); i++) {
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
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
        ImageView galleryImageView = (ImageView) convertView.findViewById(R.id.galleryImageView);

        // This only hides the checkbox. Because the flag is fixed per adapter, reused views never
        // need it shown again.
        if (!showCheckBoxes) {
            checkBox.setVisibility(View.GONE);
        }
        MediaStore.Images.Media.getContentUri(wallpapers.get(position));
        e5.d_2.a().a("file://" + wallpapers.get(position), galleryImageView, displayOptions);

        // The tag must be set before setChecked. On a reused view the shared listener is already
        // attached, fires here, and records the state under this tag.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setChecked(checkedStates.get(position));
        checkBox.setOnCheckedChangeListener(checkChangeListener);
        // This runs after the listener is attached, so a wallpaper already in the database is
        // recorded in checkedStates and updates the count.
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
     * One listener serves every row. The position comes from the view's tag, not from a captured
     * variable.
     */
    public CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // context must be a WallpaperListActivity or the cast throws.
            checkedStates.put((Integer) buttonView.getTag(), isChecked);
            ((WallpaperListActivity) context).updateFabCount();
        }
    };
}
