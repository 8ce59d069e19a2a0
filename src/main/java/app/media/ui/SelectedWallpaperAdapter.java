package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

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
    public e5.c_2 displayOptions;
    public e5.d_2 imageLoader = e5.d_2.a();
    public RingtoneRepository dbHelper;

    public SelectedWallpaperAdapter(Context context, ArrayList<String> wallpapers, boolean handleLongClick) {
        new SparseBooleanArray();
        this.context = context;
        this.wallpapers = wallpapers;
        dbHelper = new RingtoneRepository(context);
        imageLoader.a(e5.e_2.a(context));
        e5.c_2.b_2 builder = new e5.c_2.b_2();
        builder.h = true;
        builder.g = true;
        builder.i = true;
        builder.m = true;
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, halving thumbnail memory but
        // dropping alpha.
        Bitmap.Config bmpConfig = Bitmap.Config.RGB_565;
        if (bmpConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.k.inPreferredConfig = bmpConfig;
        this.displayOptions = builder.a();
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
        // A supplied convertView is reused, so the image and both listeners are set again below on
        // every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selected_customgridview_item, parent, false);
        }
        ImageView galleryImageView = (ImageView) convertView.findViewById(R.id.galleryImageView);
        MediaStore.Images.Media.getContentUri(wallpapers.get(position));
        e5.d_2.a().a("file://" + wallpapers.get(position), galleryImageView, displayOptions);
        ImageView deleteImage = (ImageView) convertView.findViewById(R.id.delete_image);
        // The listener captures the position only. The path is read again when deletion is
        // confirmed.
        deleteImage.setOnClickListener(new DeleteWallpaperListener(this, position));
        galleryImageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // context must be a SelectedWallpaperListActivity or the cast throws.
                selectedWallpaper = wallpapers.get(position);
                ((SelectedWallpaperListActivity) context).openImage(selectedWallpaper);
            }
        });
        return convertView;
    }
}
