/*
 * Fills a grid with saved wallpaper file paths, loading each as an image through the shared
 * ImageLoader with memory and disk caching. Each cell gets a delete overlay wired to
 * DeleteWallpaperListener with its position, and tapping the image passes its path to the host
 * SelectedWallpaperListActivity's openImage.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import app.db.RingtoneRepository;
import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SelectedWallpaperListActivity;

/**
 * BaseAdapter for the selected wallpapers grid.
 * Shows chosen wallpapers with a delete button overlay.
 */
public class SelectedWallpaperAdapter extends BaseAdapter {

    public Context context;
    public String selectedWallpaper;
    public ArrayList<String> wallpapers;
    public DisplayImageOptions displayOptions;
    /**
     * Process-wide singleton; the constructor initializes it with a default configuration before
     * any image is displayed.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public RingtoneRepository dbHelper;

    public SelectedWallpaperAdapter(Context context, ArrayList<String> wallpapers, boolean handleLongClick) {
        this.context = context;
        this.wallpapers = wallpapers;
        dbHelper = new RingtoneRepository(context);
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Caching in memory and on disk avoids reloading files while scrolling; the view is
        // cleared before each load so a recycled cell does not keep the previous image; EXIF
        // orientation is honored; RGB_565 uses two bytes per pixel instead of four.
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        this.displayOptions = builder.build();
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
            // A recycled cell is reused as is, and its listeners are replaced below with ones for
            // the new position.
            convertView = inflater.inflate(R.layout.selected_customgridview_item, parent, false);
        }
        ImageView galleryImageView = convertView.findViewById(R.id.galleryImageView);
        MediaStore.Images.Media.getContentUri(wallpapers.get(position));
        ImageLoader.getInstance().displayImage("file://" + wallpapers.get(position), galleryImageView, displayOptions);
        ImageView deleteImage = convertView.findViewById(R.id.delete_image);
        deleteImage.setOnClickListener(new DeleteWallpaperListener(this, position));
        galleryImageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                selectedWallpaper = wallpapers.get(position);
                ((SelectedWallpaperListActivity) context).openImage(selectedWallpaper);
            }
        });
        return convertView;
    }
}
