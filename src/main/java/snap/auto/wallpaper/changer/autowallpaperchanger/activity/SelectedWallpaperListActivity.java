package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.db.RingtoneRepository;
import app.media.ui.SelectedWallpaperAdapter;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;

/**
 * Grid of the stored wallpapers, each with a delete button.
 */
public class SelectedWallpaperListActivity extends AppCompatActivity {

    public GridView galleryGridView;

    public SelectedWallpaperAdapter adapter;

    public RingtoneRepository wallpaperRepository;

    /**
     * Set to the most recently created screen in onCreate; the delete dialog is built on it.
     */
    public static SelectedWallpaperListActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_wall_list);

        instance = this;

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        this.galleryGridView = findViewById(R.id.galleryImagesGridView);
        this.wallpaperRepository = new RingtoneRepository(this);
        reloadList();
    }

    /**
     * Re-reads the stored wallpapers and installs a new adapter.
     */
    public void reloadList() {
        this.adapter = new SelectedWallpaperAdapter(this, this.wallpaperRepository.getSelectedWallpapers(), false);
        this.galleryGridView.setAdapter(this.adapter);
    }

    public void openImage(String imagePath) {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        startActivity(viewIntent);
    }
}
