/*
 * Shows every image that MediaStore reports on external storage in a grid, newest first by date
 * taken. A counter button tracks how many images the adapter has marked as selected. The path
 * list, grid and adapter are static, so each onCreate replaces the shared instances. The button
 * starts hidden; updateFabCount shows it with the count once the adapter reports a selection, and
 * its clicks go to FabClickListener.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.andremion.counterfab.CounterFab;

import java.io.File;
import java.util.ArrayList;

import app.media.ui.WallpaperListAdapter;

import app.db.RingtoneRepository;

import listener.FabClickListener;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.MyApplication;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.StartActivity;

public class WallpaperListActivity extends AppCompatActivity {
    /**
     * Static, shared across instances; rebuilt from scratch on each onCreate.
     */
    public static ArrayList<String> wallpaperPaths;
    public static GridView galleryGridView;
    public static WallpaperListAdapter galleryAdapter;
    public RingtoneRepository wallpaperRepository;
    public CounterFab fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_list);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        FrameLayout adMobView = findViewById(R.id.adMobView);

        // The banner loads only when adModel exists and its AdMob flag is 1.
        if (StartActivity.adModel != null) {
            if (StartActivity.adModel.getIsAdmobEnable() == 1) {
                MyApplication.loadAdMobBanner(WallpaperListActivity.this, adMobView, StartActivity.adModel.getAdMobBanner());
            }
        }

        wallpaperRepository = new RingtoneRepository(this);
        galleryGridView = findViewById(R.id.galleryImagesGridView);
        fab = findViewById(R.id.fab);
        // Kept hidden until updateFabCount finds at least one selection.
        fab.hide();
        fab.setOnClickListener(new FabClickListener(WallpaperListActivity.this));
        // DATA holds each image's file path, which is the value read in the loop below.
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        // DATE_TAKEN descending puts the newest photos first.
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        //Stores all the images from the gallery in Cursor
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, orderBy);

        wallpaperPaths = new ArrayList<>();
        // The list starts empty and gains one path per row, so index i in the list matches cursor
        // row i; for example, three rows give paths at indexes 0 to 2.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            wallpaperPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))); //get column index
            System.out.println("Array path : " + wallpaperPaths.get(i));
        }

        // The adapter receives this same list object along with the activity.
        galleryAdapter = new WallpaperListAdapter(this, wallpaperPaths, true);

        galleryGridView.setAdapter(galleryAdapter);

    }

    public void openImage(String imagePath) {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        startActivity(viewIntent);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish instead of calling super.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the selection from the adapter on each call. For example, 2 selected shows the button
     * with a badge of 2, while 0 hides it and also sets the count to 0.
     */
    public void updateFabCount() {
        final ArrayList<String> selection = galleryAdapter.getSelectedWallpapers();
        final int selectedCount = selection.size();
        if (selectedCount > 0) {
            fab.show();
        } else {
            fab.hide();
        }
        fab.setCount(selection.size());
    }
}
