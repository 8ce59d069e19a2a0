/*
 * Started service that, on each start command, rereads the ringtone preferences and replaces a
 * static Timer. The Timer checks the clock every minute and calls PrefsHelper.changeRingtone when
 * the hourly or daily change is due. handleWork has an empty body, so the Timer is only created in
 * onStartCommand. onDestroy cancels the Timer, and onTaskRemoved asks the system to start the
 * service again.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.service;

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

public class RingToneChangeService extends BaseWorkService
{
	/**
	 * Static, so every instance shares one Timer and a cancel from any instance stops it.
	 */
	public static Timer timer;
	public boolean enabled;
	public int hours, minutes,ampm;
	public RingtoneServiceTask task;
	public boolean changeHour,changeDay;

	// Checks once a minute whether the hourly or daily ringtone change is due
	public class RingtoneServiceTask extends TimerTask
	{

		@Override
		public void run()
		{
			Calendar c = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
			simpleDateFormat.format(c.getTime());
			// Hours run from 0 to 23, so 00:00 gives hours 0, minutes 0 and ampm 0; at 14:00 only
			// the hourly test passes.
			hours = c.getTime().getHours();
			minutes = c.getTime().getMinutes();
			ampm = c.get(Calendar.AM_PM);

			Log.e("Rngtone current hour ::", String.valueOf(hours));
			Log.e("Rngtone current Mnte ::", String.valueOf(minutes));
			Log.e("Rngtone current ampm ::", String.valueOf(ampm));
			if (enabled) {
				if (changeHour && minutes == 0) {
					PrefsHelper.changeRingtone(RingToneChangeService.this);
				}
				// With both flags on, midnight passes both tests and changeRingtone runs twice.
				if (changeDay && hours==0 && minutes==0 && ampm==0) {
					PrefsHelper.changeRingtone(RingToneChangeService.this);
				}
			}
		}
	}

	@Override
	public void handleWork(Intent arg0) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy()
	{
		// Cancelling the static Timer stops its thread; otherwise the task would keep running
		// after the service is gone.
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// If the service is still running, this only leads to another onStartCommand, which
		// rebuilds the Timer.
		startService(new Intent(this, RingToneChangeService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("Alaram Serviece", "command start");
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		try {
			enabled = PrefsHelper.getRingtoneServiceSetting("ringtone_service", this);
			// changeHour and changeDay are both read with getRingtoneChangeSetting, each under its
			// own key.
			changeHour = PrefsHelper.getRingtoneChangeSetting("ringtone_change_hour", this);
			changeDay = PrefsHelper.getRingtoneChangeSetting("ringtone_change_day", this);
			// Every onStartCommand cancels the last Timer and creates another.
			if (timer != null)
				timer.cancel();
			timer = new Timer();
			task = new RingtoneServiceTask();
			// First run after 1000 ms, then 60000 ms after each run ends (fixed delay).
			timer.schedule(task, 1000, 60000);

		} catch (Exception e) {
			// Exceptions are swallowed, so a failed setup leaves the service running with whatever
			// Timer state was reached.
			e.toString();
		}
		// START_STICKY lets the system recreate the service and call onStartCommand again, which
		// rebuilds the Timer.
		return START_STICKY;
	}

}
