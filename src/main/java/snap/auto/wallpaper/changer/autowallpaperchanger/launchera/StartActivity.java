package snap.auto.wallpaper.changer.autowallpaperchanger.launchera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.RingtoneActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.model.AdModel;

/**
 * Launcher screen: opens the wallpaper screen and the ringtone screen.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Ad unit ids and flags for every screen. Nothing loads it, so it stays null and no screen
     * shows ads.
     */
    public static AdModel adModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btn_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, WallpaperActivity.class));
            }
        });

        findViewById(R.id.btn_ringtone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, RingtoneActivity.class));
            }
        });
    }
}
