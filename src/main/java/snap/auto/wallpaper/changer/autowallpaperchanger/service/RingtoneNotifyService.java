/*
 * On creation it reads the ringtone_service flag, builds a broadcast PendingIntent for
 * RingtoneNotifyReceiver, and sets that flag's repeating alarm from the MyApplication ringtone
 * time fields. When the flag is true the alarm repeats daily as RTC; when false it repeats hourly
 * as RTC_WAKEUP. onStartCommand only returns START_STICKY, so the alarm is computed and set only
 * in onCreate. onDestroy sends a "NeverKill" broadcast, and onTaskRemoved asks for the service to
 * start again.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import utils.PrefsHelper;

import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.MyApplication;
import snap.auto.wallpaper.changer.autowallpaperchanger.receiver.RingtoneNotifyReceiver;
import snap.auto.wallpaper.changer.autowallpaperchanger.receiver.WallpaperNotifyReceiver;

/**
 * Sets a repeating alarm that broadcasts to RingtoneNotifyReceiver at
 * MyApplication.ringtoneHour:ringtoneMinute:ringtoneSecond today, or at the next repeat when that
 * has passed.
 */
public class RingtoneNotifyService extends Service {
    public WallpaperNotifyReceiver receiver = null;
    public boolean ringtoneServiceEnabled;
    public PendingIntent alarmIntent;

    @Override
    public void onCreate() {
        ringtoneServiceEnabled = PrefsHelper.getRingtoneServiceSetting("ringtone_service", this);
        Log.e("Today service :: ", "Today service Start...");
        // The same Intent and request code 0 give the same PendingIntent, so setRepeating with it
        // replaces any earlier alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, RingtoneNotifyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        int alarmType;

        long fireTime;
        long curTime;
        long afterTime;
        // cal starts at the current moment, so only time-of-day fields are changed and the date
        // stays today.
        Calendar cal = Calendar.getInstance();
        long curTime2 = cal.getTimeInMillis();
        // Both branches set the same fields; the flag affects only the interval and alarm type
        // chosen below.
        if (ringtoneServiceEnabled){
            int h = MyApplication.ringtoneHour;
            // Converts a 24-hour value to HOUR plus AM_PM. Example: ringtoneHour 15 sets HOUR 3
            // with PM, which is 15:00; ringtoneHour 9 sets HOUR 9 with AM.
            if (h>12){
                cal.set(Calendar.HOUR,h%12);
                cal.set(Calendar.MINUTE,MyApplication.ringtoneMinute);
                cal.set(Calendar.SECOND,MyApplication.ringtoneSecond);
                cal.set(Calendar.AM_PM, Calendar.PM);
            }else{
                cal.set(Calendar.HOUR,h);
                cal.set(Calendar.MINUTE,MyApplication.ringtoneMinute);
                cal.set(Calendar.SECOND,MyApplication.ringtoneSecond);
                cal.set(Calendar.AM_PM, Calendar.AM);
            }
            fireTime = cal.getTimeInMillis();
            curTime = curTime2;
            String fire = formatTime(fireTime);
            String cur = formatTime(curTime);
            Log.e("curTime ::",String.valueOf(cur));
            Log.e("fireTime ::",String.valueOf(fire));
        }else{
            int h = MyApplication.ringtoneHour;
            if (h>12){
                cal.set(Calendar.HOUR,h%12);
                cal.set(Calendar.MINUTE,MyApplication.ringtoneMinute);
                cal.set(Calendar.SECOND,MyApplication.ringtoneSecond);
                cal.set(Calendar.AM_PM, Calendar.PM);
            }else{
                cal.set(Calendar.HOUR,h);
                cal.set(Calendar.MINUTE,MyApplication.ringtoneMinute);
                cal.set(Calendar.SECOND,MyApplication.ringtoneSecond);
                cal.set(Calendar.AM_PM, Calendar.AM);
            }
            fireTime = cal.getTimeInMillis();
            curTime = curTime2;
            String fire = formatTime(fireTime);
            String cur = formatTime(curTime);
            Log.e("curTime ::",String.valueOf(cur));
            Log.e("fireTime ::",String.valueOf(fire));
        }

        curTime2 = curTime;
        // A time that has passed moves on by the repeat interval chosen below, to the next one ahead.
        while (fireTime < curTime2) fireTime += ringtoneServiceEnabled ? AlarmManager.INTERVAL_DAY : AlarmManager.INTERVAL_HOUR;
        // The loop exits only once fireTime is at or after curTime2, so this test always holds.
        // Example: target 08:00 at 10:30 with the flag off gives 09:00, then 10:00, then 11:00;
        // with the flag on it gives 08:00 tomorrow.
        if (fireTime >= curTime2) {
            if (ringtoneServiceEnabled) {
                afterTime = AlarmManager.INTERVAL_DAY; //for daily alarm
                // RTC alarms do not wake a sleeping device; they are delivered when it next wakes.
                // The hourly RTC_WAKEUP alarm does wake it.
                alarmType = AlarmManager.RTC;
            }else {
                afterTime = AlarmManager.INTERVAL_HOUR; //for hourly alarm
                alarmType = AlarmManager.RTC_WAKEUP;
            }
            // Since API 19, repeating alarms are inexact, so delivery can drift from fireTime and
            // the interval.
            alarmManager.setRepeating(alarmType, fireTime, afterTime, alarmIntent);
            Log.e("TodayAlarm status :: ", "TodayAlarm start");
            Log.e("TodayAlarm status :: ", "TodayAlarm start");
        }
    }

    /**
     * Formats with a 24-hour clock in the default zone; it is used only for the log lines above.
     */
    public static String formatTime(long time){
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Today service :: ", "Today service destroyed...");
        if (receiver != null)
            receiver = null;
        // Sends an implicit broadcast with action "NeverKill" on every destroy, so any receiver
        // registered for that action gets it.
        Intent broadcastIntent = new Intent("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("Task Removed :: ", "App removed from Task Manager...");
        Intent intent = new Intent(this, RingtoneNotifyService.class);
        // If the service is already running, this reaches only onStartCommand, which does nothing;
        // the alarm is recomputed only when a new instance runs onCreate.
        startService(intent);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service after killing it; any new instance sets the alarm
        // again in onCreate.
        return START_STICKY;
    }
}
