/*
 * Runs the ringtone-changing home screen: a toggle switches the background ringtone service on or
 * off, and three buttons open the ringtone picker, the selected-ringtone list and the interval
 * settings. The toggle's state is saved under the default preference key "ringtone_service" and
 * mirrored in the view's tag, which the click handler reads to decide which way to flip. Switching
 * on needs at least one selected ringtone from RingtoneRepository, stores the current hour, minute
 * and second in MyApplication's static fields, then starts RingtoneNotifyService. Switching off
 * cancels the static timers of RingToneChangeService and RingtoneNotifyReceiver and stops that
 * service. When the ad config enables it, an interstitial is loaded in onCreate and shown after
 * the picker opens.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.InterstitialCallback;

import app.model.Ringtone;

import com.facebook.ads.InterstitialAd;

import app.db.RingtoneRepository;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import utils.PrefsHelper;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.MyApplication;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.StartActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.receiver.RingtoneNotifyReceiver;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.RingToneChangeService;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.RingtoneNotifyService;

public class RingtoneActivity extends AppCompatActivity {

    public LinearLayout addButton;

    public LinearLayout selectedListButton;

    public LinearLayout settingsButton;

    public ImageView toggleButton;

    /**
     * Set to 1, 2 or 3 by the add, selected-list and settings buttons respectively, recording
     * which screen was last opened from here.
     */
    public int pickerMode;

    /**
     * Created only when StartActivity.adModel reports its ad flag as exactly 1 and stays null
     * otherwise, so every use is null-checked.
     */
    public InterstitialAd interstitialAd;
    /**
     * Registered in onCreate only on API 26 and above and unregistered in onDestroy when it is
     * non-null.
     */
    public RingtoneNotifyReceiver ringtoneReceiver;

    /**
     * Built once in onCreate and reused by both startService and stopService, so both calls target
     * RingtoneNotifyService.
     */
    public Intent serviceIntent;

    public RingtoneRepository ringtoneRepository;

    /**
     * Initial toggle state read from preferences at creation; after that the click handler relies
     * on the view tag, not on this field.
     */
    public boolean serviceEnabled;

    /**
     * Reloaded from the repository each time the toggle is switched on; an empty list blocks
     * starting the service.
     */
    public List<Ringtone> ringtones ;

    /**
     * Requests a new interstitial when one exists but holds no loaded ad; does nothing when ads
     * were never set up, because the field is then null.
     */
    public static void reloadAd(RingtoneActivity activity) {
        if (activity.interstitialAd != null && !activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed, so it happens before the default back handling finishes
        // the activity.
        AdHelper.handleBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);

        // Installs a VM policy from a builder with nothing enabled, replacing whatever VM policy
        // was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (StartActivity.adModel != null && StartActivity.adModel.getIsfbEnable() == 1) {

            // A new instance is created only when none exists or the existing one holds no loaded
            // ad.
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                interstitialAd = new InterstitialAd(this, StartActivity.adModel.getFbInter());
                interstitialAd.setAdListener(new InterstitialCallback(this));
            }

            if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }

            MyApplication.loadNativeBannerAd(this, findViewById(R.id.adMobView), StartActivity.adModel.getFbNativeBanner());
        }

        this.toggleButton = findViewById(R.id.toggle_ringtone_chng_service);
        this.addButton = findViewById(R.id.btn_add_ringtone);
        this.selectedListButton = findViewById(R.id.btn_selected_list_audio);
        this.settingsButton = findViewById(R.id.btn_ringtone_settings);

        Typeface.createFromAsset(this.getAssets(), "ProzaLibre-SemiBold.ttf");

        // Registration only on API 26 (O) and above; on older versions ringtoneReceiver stays
        // null, which onDestroy checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            this.ringtoneReceiver = new RingtoneNotifyReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
            registerReceiver(this.ringtoneReceiver, filter);
        }

        this.serviceEnabled = PrefsHelper.getRingtoneServiceSetting("ringtone_service", this);

        this.ringtoneRepository = new RingtoneRepository(this);

        // The tag string must be set together with the image because later clicks compare the tag,
        // not the image.
        if (this.serviceEnabled) {
            this.toggleButton.setTag("ringtone_service_on");
            this.toggleButton.setImageResource(R.drawable.btn_on);
        } else {
            this.toggleButton.setTag("ringtone_service_off");
            this.toggleButton.setImageResource(R.drawable.btn_off);
        }

        this.serviceIntent = new Intent(this, RingtoneNotifyService.class);

        this.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "ringtone_service_on" means the service is running, so this branch turns
                // it off.
                if (toggleButton.getTag().equals("ringtone_service_on")) {
                    toggleButton.setTag("ringtone_service_off");
                    toggleButton.setImageResource(R.drawable.btn_off);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RingtoneActivity.this).edit();
                    editor.putBoolean("ringtone_service", false);
                    // commit writes synchronously, so false is stored before the timers are
                    // cancelled and the service is stopped.
                    editor.commit();

                    // Both timers are static and are null if the service or receiver never created
                    // one.
                    if (RingToneChangeService.timer != null) {
                        RingToneChangeService.timer.cancel();
                    }
                    if (RingtoneNotifyReceiver.timer != null) {
                        RingtoneNotifyReceiver.timer.cancel();
                    }

                    stopService(serviceIntent);
                } else {
                    ringtones = ringtoneRepository.getSelectedRingtones();

                    // With no selected ringtones the toggle stays off and only a toast is shown.
                    if (ringtones.size() != 0) {
                        toggleButton.setTag("ringtone_service_on");
                        toggleButton.setImageResource(R.drawable.btn_on);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RingtoneActivity.this).edit();
                        editor.putBoolean("ringtone_service", true);
                        editor.commit();

                        PrefsHelper.onRingtoneServiceEnabled(RingtoneActivity.this);

                        Calendar c = Calendar.getInstance();
                        long currTime = c.getTimeInMillis();

                        // format current time to HH:MM:SS to set changed time
                        String formattedCurrTime = formatTime(currTime);
                        // For a current time of 14:05:09 the split gives "14", "05" and "09", so
                        // hour 14, minute 5 and second 9 are stored before the service starts.
                        String[] str = formattedCurrTime.split(":");
                        MyApplication.ringtoneHour = Integer.parseInt(str[0]);
                        MyApplication.ringtoneMinute = Integer.parseInt(str[1]);
                        MyApplication.ringtoneSecond = Integer.parseInt(str[2]);

                        startService(serviceIntent);
                    } else {
                        Toast.makeText(RingtoneActivity.this, "Please Select any one Ringtone...", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerMode = 1;

                startActivity(new Intent(RingtoneActivity.this, RingtoneListActivity.class));

                // The ad is shown after the list activity is launched, and only if one has already
                // finished loading; nothing reloads it here.
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();
            }
        });

        this.selectedListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerMode = 2;

                startActivity(new Intent(RingtoneActivity.this, SelectedRingtoneListActivity.class));
            }
        });

        this.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerMode = 3;

                startActivity(new Intent(RingtoneActivity.this, SettingsRingtoneActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null below API 26, where registration was skipped, so the unregister call is guarded.
        if (this.ringtoneReceiver != null) {
            unregisterReceiver(this.ringtoneReceiver);
        }
    }

    /**
     * Returns a 24-hour, zero-padded HH:mm:ss string in the device's default time zone; the toggle
     * handler depends on exactly three colon-separated fields.
     */
    public String formatTime(long timeInMillis) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

        return formatter.format(new Date(timeInMillis));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
