/*
 * Lets the user choose whether ringtones change every hour or every day; the choice is stored as
 * two booleans in the default SharedPreferences. On creation, the hourly flag that PrefsHelper
 * reads from "ringtone_change_hour" decides which radio button starts checked, and per-day is
 * shown whenever it is false. Each button's click handler checks itself, unchecks the other and
 * writes both keys. After any click, "ringtone_change_hour" and "ringtone_change_day" hold
 * opposite values.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import utils.PrefsHelper;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;

public class SettingsRingtoneActivity extends AppCompatActivity {

    public RadioButton perHourButton;

    public RadioButton perDayButton;

    /**
     * Used only to choose the initially checked button; clicks do not update it.
     */
    public boolean hourlyMode;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_ringtone);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        RadioGroup radioGroup = findViewById(R.id.ringtone_chng_radiogrp);

        this.perHourButton = findViewById(R.id.radiobtn_chng_ringtone_perhr);
        this.perDayButton = findViewById(R.id.radiobtn_chng_ringtone_perday);

        this.hourlyMode = PrefsHelper.getRingtoneHourSetting("ringtone_change_hour", this);

        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ringtone_change_day", false);

        // Per-day is checked whenever hourlyMode is false, so exactly one button starts checked.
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
                // Each listener sets both buttons' checked states itself, so the result does not
                // depend on the enclosing RadioGroup's own handling.
                perHourButton.setChecked(true);
                perDayButton.setChecked(false);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsRingtoneActivity.this).edit();
                editor.putBoolean("ringtone_change_hour", true);
                // Two separate synchronous commits: the hour key is saved before the day key, so
                // the pair is updated one key at a time rather than together.
                editor.commit();

                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(SettingsRingtoneActivity.this).edit();
                editor2.putBoolean("ringtone_change_day", false);
                editor2.commit();
            }
        });

        this.perDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the per-hour handler: this button is checked, hour is stored as false
                // and then day as true.
                perHourButton.setChecked(false);
                perDayButton.setChecked(true);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SettingsRingtoneActivity.this).edit();
                editor.putBoolean("ringtone_change_hour", false);
                editor.commit();

                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(SettingsRingtoneActivity.this).edit();
                editor2.putBoolean("ringtone_change_day", true);
                editor2.commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
