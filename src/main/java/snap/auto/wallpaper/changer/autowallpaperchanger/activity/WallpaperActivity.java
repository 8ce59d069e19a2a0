/*
 * Main screen for the automatic wallpaper feature. It shows the saved "wallpaper_Service" flag as
 * an on/off image. Switching it off saves false, cancels the static timers of
 * WallpaperChangeService and WallpaperNotifyReceiver and stops WallpaperNotifyService. Switching
 * it on needs at least one selected wallpaper; it then saves true, records the current time in
 * MyApplication's static fields and starts the service. Three buttons open the picker,
 * selected-list and settings screens, and onCreate sets up ads from StartActivity.adModel, with
 * the interstitial shown on back press and after opening the picker only once it has loaded.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.db.RingtoneRepository;

import listener.InterstitialAdListener;

import utils.PrefsHelper;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.MyApplication;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.StartActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.receiver.WallpaperNotifyReceiver;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.WallpaperChangeService;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.WallpaperNotifyService;

public class WallpaperActivity extends AppCompatActivity {
    /**
     * Mirrors the "wallpaper_Service" preference only as read in onCreate; later toggles change
     * the preference and the view's tag but never this field.
     */
    public boolean wallpaperServiceEnabled;
    /**
     * Built once in onCreate and reused by both startService and stopService, so both calls
     * address the same service class.
     */
    public Intent serviceIntent;
    public LinearLayout addWallpaperButton, selectedListButton, settingsButton;
    public ImageView serviceToggleView;
    public RingtoneRepository wallpaperRepository;
    /**
     * Refilled from the repository on every attempt to switch on; an empty list blocks starting.
     */
    public List<String> selectedWallpapers;
    /**
     * Stays null unless adModel exists and its AdMob flag is 1, which is why both static helpers
     * check for null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Does nothing when the ad is absent or still loading, so callers may call it at any time; a
     * skipped show is not queued or retried.
     */
    public static void showInterstitialAd(WallpaperActivity activity) {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
    /**
     * Starts an asynchronous load; showInterstitialAd checks isLoaded, so a show only succeeds
     * after this load has finished.
     */
    public static void loadInterstitialAd(WallpaperActivity ctx) {
        if (ctx.interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            ctx.interstitialAd.loadAd(adRequest);
        }
    }
    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown and the screen stays; otherwise back closes it.
        AdHelper.handleBackPressed();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Replaces the process-wide VM policy with one that enables no checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // When adModel is null no ad of either kind is set up, and interstitialAd stays null.
        if (StartActivity.adModel != null) {
            if (StartActivity.adModel.getIsfbEnable() == 1) {
                MyApplication.loadNativeBannerAd(WallpaperActivity.this, findViewById(R.id.adMobView), StartActivity.adModel.getFbNativeBanner());
            }
            if (StartActivity.adModel.getIsAdmobEnable() == 1) {
                interstitialAd = new InterstitialAd(WallpaperActivity.this);
                interstitialAd.setAdUnitId(StartActivity.adModel.getAdMobInter());
                interstitialAd.setAdListener(new InterstitialAdListener(WallpaperActivity.this));
                // Loaded immediately so it may be ready by the first back press or picker click.
                loadInterstitialAd(WallpaperActivity.this);
            }
        }

        serviceToggleView = findViewById(R.id.toggle_wallpaper_chng_service);

        addWallpaperButton = findViewById(R.id.btn_add_wallpaper);
        selectedListButton = findViewById(R.id.btn_selected_list_wallpaper);
        settingsButton = findViewById(R.id.btn_wallpaper_settings);

        serviceIntent = new Intent(WallpaperActivity.this, WallpaperNotifyService.class);
        wallpaperRepository = new RingtoneRepository(this);
        // The stored flag sets the starting state; the click handler later reads the view's tag
        // string, not the image or this field.
        wallpaperServiceEnabled = PrefsHelper.getBoolean("wallpaper_Service", WallpaperActivity.this);
        if (wallpaperServiceEnabled) {
            serviceToggleView.setTag("wallpaper_service_on");
            serviceToggleView.setImageResource(R.drawable.btn_on);
        } else {
            serviceToggleView.setTag("wallpaper_service_off");
            serviceToggleView.setImageResource(R.drawable.btn_off);
        }
        serviceToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the toggle state, and these strings must match those set in onCreate;
                // any tag other than the "on" string takes the switch-on branch.
                if (serviceToggleView.getTag().equals("wallpaper_service_on")) {
                    serviceToggleView.setTag("wallpaper_service_off");
                    serviceToggleView.setImageResource(R.drawable.btn_off);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WallpaperActivity.this).edit();
                    editor.putBoolean("wallpaper_Service", false);
                    // commit writes synchronously, so the false flag is stored before the timers
                    // are cancelled and the service stopped.
                    editor.commit();
                    // The timers are static fields shared with other components; the null checks
                    // cover switching off before they were ever created.
                    if (WallpaperChangeService.timer != null)
                        WallpaperChangeService.timer.cancel();
                    if (WallpaperNotifyReceiver.timer != null)
                        WallpaperNotifyReceiver.timer.cancel();
                    stopService(serviceIntent);
                } else {
                    // Re-read at click time so selections made on the other screens count.
                    selectedWallpapers = wallpaperRepository.getSelectedWallpapers();
                    // With nothing selected the tag, image and preference stay as they were, so
                    // the toggle remains off.
                    if (selectedWallpapers.size() == 0) {
                        Toast.makeText(WallpaperActivity.this, "Please Select any one Wallpaper...", Toast.LENGTH_LONG).show();
                    } else {
                        serviceToggleView.setTag("wallpaper_service_on");
                        serviceToggleView.setImageResource(R.drawable.btn_on);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WallpaperActivity.this).edit();
                        editor.putBoolean("wallpaper_Service", true);
                        editor.commit();
                        // Example: at 21:05:07 this gives "21:05:07", and parseInt turns the parts
                        // into wallpaperHour 21, wallpaperMinute 5, wallpaperSecond 7.
                        String time_current = formatTime(Calendar.getInstance().getTimeInMillis());

                        // Runs after the true flag is committed and before the start time is
                        // recorded and the service started.
                        PrefsHelper.onWallpaperServiceStarted(WallpaperActivity.this);
                        // current time split into hours, minutes and seconds
                        String[] separated = time_current.split(":");
                        // These statics are assigned before startService is called, so they hold
                        // the moment the toggle was switched on.
                        MyApplication.wallpaperHour = Integer.parseInt(separated[0]);
                        MyApplication.wallpaperMinute = Integer.parseInt(separated[1]);
                        MyApplication.wallpaperSecond = Integer.parseInt(separated[2]);
                        startService(serviceIntent);
                    }
                }
            }
        });
        addWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is started first; the interstitial, if loaded, then appears over it.
                startActivity(new Intent(WallpaperActivity.this, WallpaperListActivity.class));
                showInterstitialAd(WallpaperActivity.this);
            }
        });
        selectedListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WallpaperActivity.this, SelectedWallpaperListActivity.class));
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WallpaperActivity.this, SettingsWallpaperActivity.class));
            }
        });
    }

    /**
     * HH gives a 24-hour hour from 00 to 23 in the device's default time zone, so the result
     * always has three colon-separated fields, which the split in the click handler relies on.
     */
    public String formatTime(long timeInMilli) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(new Date(timeInMilli));

    }

    /**
     * Adds nothing to the default; the toggle is set up only in onCreate and is not refreshed when
     * the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
