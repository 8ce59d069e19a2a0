/*
 * Each broadcast stores the Context, reloads three ringtone preferences and replaces a static
 * Timer with one that runs RingtoneReceiverTask after one second and then every minute. The task
 * reads the clock and calls PrefsHelper.changeRingtone when the service flag and the hourly or
 * daily flag match the current time. Because the Timer is static, only the task from the latest
 * broadcast keeps running, and it reads the flags and context of the receiver instance that
 * created it.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import utils.PrefsHelper;

/**
 * Target of the repeating alarm set in RingtoneNotifyService. Each broadcast it receives starts
 * a new one-minute Timer in place of the last.
 */
public class RingtoneNotifyReceiver extends BroadcastReceiver
{

	public boolean enabled;
	public int hours, minutes,ampm;
	public SimpleDateFormat dayFormat = new SimpleDateFormat("MMM d, yyyy");
	public Date today;
	/**
	 * Static, so each startTimer call cancels the last Timer and points it at a new one.
	 */
	public static Timer timer;
	/**
	 * These static formatters and values are rebuilt on every startTimer call and shared by all
	 * instances.
	 */
	public static SimpleDateFormat timeFormat = null;
	public static String formattedTime = null;
	public static java.util.Date parsedDate = null;
	public static SimpleDateFormat dateFormat = null;
	public static SimpleDateFormat hourFormat = null;
	public RingtoneReceiverTask task;
	/**
	 * changeHour comes from getRingtoneHourSetting and changeDay from getRingtoneChangeSetting,
	 * each with its own key.
	 */
	public boolean changeHour,changeDay;
	public Context context;

	// Runs once a minute; while enabled, changes hourly at minute 0 or daily at midnight
	public class RingtoneReceiverTask extends TimerTask
	{

		@Override
		public void run()
		{
			Calendar c = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
			simpleDateFormat.format(c.getTime());
			// getHours gives 0 to 23 in the local zone, so hours == 0 already means the midnight
			// hour; AM_PM is then 0. Example: at 13:00 minutes is 0, so only the hourly test
			// passes.
			hours = c.getTime().getHours();
			minutes = c.getTime().getMinutes();
			ampm = c.get(Calendar.AM_PM);

			Log.e("wpaper current hour ::", String.valueOf(hours));
			Log.e("wpaper current Minte ::", String.valueOf(minutes));
			Log.e("wpaper current ampm ::", String.valueOf(ampm));
			if (enabled) {
				if (changeHour && minutes == 0) {
					PrefsHelper.changeRingtone(context);
				}
				// At 00:00 with both flags on, both tests pass, so changeRingtone runs twice in
				// that run.
				if (changeDay && hours==0 && minutes==0 && ampm==0) {
					PrefsHelper.changeRingtone(context);
				}
			}
		}
	}

	/**
	 * Recomputes the formatted time, reloads the preferences, then replaces the shared Timer. An
	 * exception in the first block is printed and the method continues.
	 */
	public final void startTimer() {


		try {
			Calendar c = Calendar.getInstance();
			System.out.println("Current time => " + c.getTime());

			timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm aa");
			formattedTime = timeFormat.format(c.getTime());
			parsedDate = timeFormat.parse(formattedTime);

			dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			hourFormat = new SimpleDateFormat("HH:mm aa");

			String day = dateFormat.format(parsedDate);
			String hour = hourFormat.format(parsedDate);

			String date = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		formattedTime.trim();

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		try {
			// Preferences are read afresh on each call, so a settings change takes effect at the
			// next broadcast.
			enabled = PrefsHelper.getRingtoneServiceSetting("ringtone_service", context);
			changeHour = PrefsHelper.getRingtoneHourSetting("ringtone_change_hour", context);
			changeDay = PrefsHelper.getRingtoneChangeSetting("ringtone_change_day", context);
			// Cancelling first stops the old Timer thread; without it the old task would keep
			// firing alongside the new one.
			if (timer != null)
				timer.cancel();
			timer = new Timer();
			task = new RingtoneReceiverTask();
			// Fixed-delay scheduling: first run after 1000 ms, then 60000 ms after each run.
			timer.schedule(task, 1000, 60000);
		} catch (Exception e) {
			// Any exception here is swallowed. If it occurs before the new Timer is scheduled, the
			// earlier Timer may already be cancelled.
			e.toString();
		}
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		// Must be set before startTimer, which passes this context to PrefsHelper and to the task
		// that runs later.
		this.context = context;
		Log.e("Today receiver :: ", "Today receiver...");
		today = Calendar.getInstance().getTime();
		String folloup_date = dayFormat.format(today);
		try {
			startTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
