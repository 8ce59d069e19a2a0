/*
 * Offers the same hourly-or-daily choice as the ringtone settings screen, applied to wallpaper
 * changes under the keys "wallpaper_change_hour" and "wallpaper_change_day" in the default
 * SharedPreferences. PrefsHelper supplies the starting hourly flag: per-hour is checked if it is
 * true, per-day otherwise. Each click checks one radio button, unchecks the other and commits both
 * keys with opposite values. A back press calls AdHelper.handleBackPressed and then finishes the
 * activity directly instead of calling super.onBackPressed.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import utils.PrefsHelper;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;

public class SettingsWallpaperActivity extends AppCompatActivity {

    public RadioButton perHourButton;

    public RadioButton perDayButton;

    /**
     * Decides only the initial checked button; the click handlers write preferences but leave this
     * field unchanged.
     */
    public boolean hourlyMode;

    @Override
    public void onBackPressed() {
        AdHelper.handleBackPressed();
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_wallpaper);

        RadioGroup radioGroup = findViewById(R.id.wallpaper_chng_radiogrp);

        this.perHourButton = findViewById(R.id.radiobtn_chng_wall_perhr);
        this.perDayButton = findViewById(R.id.radiobtn_chng_wall_perday);

        this.hourlyMode = PrefsHelper.getWallpaperHourSetting("wallpaper_change_hour", this);

        PrefsHelper.getWallpaperDaySetting("wallpaper_change_day", this);

        // Exactly one button starts checked: per-hour for true, per-day for false.
        if (this.hourlyMode) {
            this.perHourButton.setChecked(true);
            this.perDayButton.setChecked(false);
        } else {
            this.perHourButton.setChecked(false);
            this.perDayButton.setChecked(true);
        }

        this.perHourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perHourButton.setChecked(true);
                perDayButton.setChecked(false);

                // Hour key committed first, then the day key in a second synchronous commit, so
                // the two are written one after the other.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsWallpaperActivity.this).edit();
                editor.putBoolean("wallpaper_change_hour", true);
                editor.commit();

                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(SettingsWallpaperActivity.this).edit();
                editor2.putBoolean("wallpaper_change_day", false);
                editor2.commit();
            }
        });

        this.perDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perHourButton.setChecked(false);
                perDayButton.setChecked(true);

                // Choosing per-day stores hour false and then day true, the reverse of the
                // per-hour handler.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsWallpaperActivity.this).edit();
                editor.putBoolean("wallpaper_change_hour", false);
                editor.commit();

                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(SettingsWallpaperActivity.this).edit();
                editor2.putBoolean("wallpaper_change_day", true);
                editor2.commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
