/*
 * Started service that rereads the wallpaper_Service, wallpaper_change_hour and
 * wallpaper_change_day preferences and replaces a static Timer. The Timer checks the clock every
 * minute and calls PrefsHelper.changeWallpaper when the hourly or daily change is due. Both
 * onStartCommand and handleWork perform this setup, and whichever runs last owns the Timer.
 * onDestroy cancels the shared Timer.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.service;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import utils.PrefsHelper;

import base.BaseWorkService;

public class WallpaperChangeService extends BaseWorkService
{
	/**
	 * A static field, so all instances share one Timer; creating or destroying any instance
	 * affects it.
	 */
	public static Timer timer;
	public boolean enabled;
	public int hours, minutes,ampm;
	public WallpaperServiceTask task;
	public boolean changeHour,changeDay;

	// Checks once a minute whether the hourly or daily wallpaper change is due
	public class WallpaperServiceTask extends TimerTask
	{
		@Override
		public void run()
		{
			Calendar c = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
			simpleDateFormat.format(c.getTime());
			// getHours is 0 to 23 in local time, so midnight reads as hours 0, minutes 0 and ampm
			// 0. At 09:00 only the hourly test can pass.
			hours = c.getTime().getHours();
			minutes = c.getTime().getMinutes();
			ampm = c.get(Calendar.AM_PM);

			Log.e("wpaper current hour ::", String.valueOf(hours));
			Log.e("wpaper current Minte ::", String.valueOf(minutes));
			Log.e("wpaper current ampm ::", String.valueOf(ampm));
			if (enabled) {
				if (changeHour && minutes == 0) {
					Log.e("remove task::",String.valueOf(ampm));
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
					PrefsHelper.changeWallpaper(WallpaperChangeService.this);
				}
				// At 00:00 with both flags on, both tests pass and changeWallpaper is called twice
				// in that run.
				if (changeDay && hours==0 && minutes==0 && ampm==0) {
					PrefsHelper.changeWallpaper(WallpaperChangeService.this);
				}
			}
		}
	}

	/**
	 * Same setup as onStartCommand. Each call cancels the last Timer and starts another.
	 */
	@Override
	public void handleWork(Intent arg0) {
		// Unlike onStartCommand, there is no try/catch and no StrictMode reset here, so an
		// exception from a preference read reaches the caller.
		enabled = PrefsHelper.getWallpaperServiceSetting("wallpaper_Service", this);
		changeHour = PrefsHelper.getWallpaperHourSetting("wallpaper_change_hour", this);
		changeDay = PrefsHelper.getWallpaperDaySetting("wallpaper_change_day", this);
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		task = new WallpaperServiceTask();
		// First run after 1000 ms, then every 60000 ms after the previous run ends.
		timer.schedule(task, 1000, 60000);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Because the Timer is static, this stops the task no matter which instance or entry point
		// created it.
		if (timer != null)
			timer.cancel();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("Alaram Serviece", "command start");
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		try {
			// Preferences are reread on each start, so a settings change applies once the service
			// is started again.
			enabled = PrefsHelper.getWallpaperServiceSetting("wallpaper_Service", this);
			changeHour = PrefsHelper.getWallpaperHourSetting("wallpaper_change_hour", this);
			changeDay = PrefsHelper.getWallpaperDaySetting("wallpaper_change_day", this);
			// Every onStartCommand cancels the last Timer and creates another.
			if (timer != null)
				timer.cancel();
			timer = new Timer();
			task = new WallpaperServiceTask();
			timer.schedule(task, 1000, 60000);

		} catch (Exception e) {
			// Swallowed. An exception between the cancel and schedule leaves no Timer running.
			e.toString();
		}
		// With START_STICKY the system may recreate the service and call this again, which
		// rebuilds the Timer.
		return START_STICKY;
	}

}
