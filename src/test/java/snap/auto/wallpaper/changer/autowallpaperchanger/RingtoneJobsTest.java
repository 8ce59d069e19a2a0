/*
 * Drives the ringtone screens, services and receiver of the app under Robolectric, and checks what
 * each one stores or does. The tests start from the launcher, open screens through MediaHost, and
 * add rows through the same RingtoneRepository that the screens read. The toggle stores the
 * "ringtone_service" preference and starts the change and notify services. The notify service
 * schedules an alarm for RingtoneNotifyReceiver. The change service and the receiver each keep a
 * static Timer, and the tests cancel it so they can run the task by hand. A run sets the next
 * stored ringtone as the default ringtone.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.db.RingtoneRepository;
import app.media.ui.AudioListAdapter;
import app.media.ui.SelectedRingtoneAdapter;
import app.model.Ringtone;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.RingtoneActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.RingtoneListActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SelectedRingtoneListActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SettingsRingtoneActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.MyApplication;
import snap.auto.wallpaper.changer.autowallpaperchanger.receiver.RingtoneNotifyReceiver;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.RingToneChangeService;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.RingtoneNotifyService;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class RingtoneJobsTest {

    /**
     * This is the default zone when the instance is built. It is put back after each test so that
     * a zone set during one test does not leak into the next.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = MediaHost.context();
    /**
     * This repository uses the same context as the screens, so rows added here are the ones the
     * screens list.
     */
    private final RingtoneRepository repository = new RingtoneRepository(context);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private RingtoneActivity ringtoneScreen() {
        return MediaHost.open(MediaHost.launch(), R.id.btn_ringtone, RingtoneActivity.class);
    }

    private static ImageView toggle(RingtoneActivity screen) {
        return screen.findViewById(R.id.toggle_ringtone_chng_service);
    }

    /**
     * The path is built from the title; for example "Bell" gives "/sdcard/Music/Bell.mp3", which
     * is the path later read back from the default ringtone. The duration of 185000 ms is 3
     * minutes 5 seconds.
     */
    private static Ringtone ringtone(String title) {
        Ringtone ringtone = new Ringtone();
        ringtone.title = title;
        ringtone.artist = "Artist";
        ringtone.duration = 185000;
        ringtone.uri = "/sdcard/Music/" + title + ".mp3";
        return ringtone;
    }

    @Test
    public void toggleNeedsAStoredRingtoneThenStartsTheServicesAndStops() {
        MediaHost.clockAt(15, 30);
        RingtoneActivity screen = ringtoneScreen();
        // With nothing stored, the first click shows a toast, keeps the toggle off and starts no
        // service.
        toggle(screen).performClick();
        assertEquals("Please Select any one Ringtone...", ShadowToast.getTextOfLatestToast());
        assertEquals("ringtone_service_off", toggle(screen).getTag());
        assertFalse(PrefsHelper.getBoolean("ringtone_service", context));
        assertNull(shadowOf(MediaHost.context()).getNextStartedService());

        repository.addRingtone(ringtone("Bell"));
        toggle(screen).performClick();
        assertEquals("ringtone_service_on", toggle(screen).getTag());
        assertTrue(PrefsHelper.getBoolean("ringtone_service", context));
        // The toggle records the clock time set above: hour 15 and minute 30, with the seconds
        // expected to be at least 20.
        assertEquals(15, MyApplication.ringtoneHour);
        assertEquals(30, MyApplication.ringtoneMinute);
        assertTrue(MyApplication.ringtoneSecond >= 20);
        // The change service's start is taken off the queue first, so that the next lookup finds
        // the notify service.
        MediaHost.nextStartedService(RingToneChangeService.class);
        MediaHost.clockAt(16, 0);
        Robolectric.buildService(RingtoneNotifyService.class, MediaHost.nextStartedService(RingtoneNotifyService.class)).create();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(RingtoneNotifyReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The clock now reads 16:00, and the alarm is 23 h 30 min ahead, which is 15:30 the next
        // day. That gives 23*60+30 = 1410 minutes, rounded from milliseconds divided by 60000.
        assertEquals(23 * 60 + 30, Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0));
        // Sending the alarm's saved intent and then idling stands in for the alarm firing.
        context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The third click turns the service off. This clears the preference, cancels the
        // receiver's timer and stops the notify service.
        toggle(screen).performClick();
        assertFalse(PrefsHelper.getBoolean("ringtone_service", context));
        MediaHost.assertCancelled(RingtoneNotifyReceiver.timer);
        assertEquals(RingtoneNotifyService.class.getName(),
                shadowOf(MediaHost.context()).getNextStoppedService().getComponent().getClassName());
        // A newly opened screen reads the stored off state.
        assertEquals("ringtone_service_off", toggle(ringtoneScreen()).getTag());
    }

    private static AudioListAdapter.AudioViewHolder row(RingtoneListActivity picker, int position) {
        return (AudioListAdapter.AudioViewHolder) picker.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickerListsMusicAndStoresACheckedRingtoneOnce() {
        MediaHost.register();
        // Of the three entries, the one whose last argument is 0 is not listed by the picker,
        // which is why the count below is 2.
        MediaHost.music("Song", "Singer", 185000, 1);
        MediaHost.music("Notification", "System", 1000, 0);
        MediaHost.music("Long", "Band", 3725000, 1);
        RingtoneActivity screen = ringtoneScreen();
        RingtoneListActivity picker = MediaHost.open(screen, R.id.btn_add_ringtone, RingtoneListActivity.class);
        assertEquals(2, picker.adapter.getItemCount());
        assertEquals("Song", row(picker, 0).audioName.getText().toString());
        assertEquals("Singer", row(picker, 0).artistName.getText().toString());
        // 185000 ms is 3 min 5 s, shown as "03:05". 3725000 ms is 1 h 2 min 5 s, shown with an
        // hour part as "1:02:05".
        assertEquals("03:05", row(picker, 0).audioDuration.getText().toString());
        assertEquals("Long", row(picker, 1).audioName.getText().toString());
        assertEquals("1:02:05", row(picker, 1).audioDuration.getText().toString());
        // A bitmap is put in first, so the check after binding again shows that binding replaces
        // it with the play icon.
        row(picker, 0).thumbnail.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        picker.adapter.onBindViewHolder(row(picker, 0), 0);
        assertEquals(android.R.drawable.ic_media_play,
                shadowOf(row(picker, 0).thumbnail.getDrawable()).getCreatedFromResId());

        // The first click stores the ringtone and shows a toast. The next two clicks uncheck and
        // recheck it without another toast, and a single row is still stored.
        row(picker, 1).checkBox.performClick();
        assertEquals("Ringtone Added Successfully..", ShadowToast.getTextOfLatestToast());
        row(picker, 1).checkBox.performClick();
        row(picker, 1).checkBox.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        List<Ringtone> stored = repository.getSelectedRingtones();
        assertEquals(1, stored.size());
        assertEquals("Long", stored.get(0).title);
        assertEquals("Band", stored.get(0).artist);
        assertEquals(3725000, stored.get(0).duration);
        assertEquals("/sdcard/Music/Long.mp3", stored.get(0).uri);

        // When the picker is reopened, it checks only the row whose ringtone is already stored.
        picker = MediaHost.open(screen, R.id.btn_add_ringtone, RingtoneListActivity.class);
        assertFalse(row(picker, 0).checkBox.isChecked());
        assertTrue(row(picker, 1).checkBox.isChecked());
    }

    private static SelectedRingtoneAdapter.SelectedAudioViewHolder row(RecyclerView list, int position) {
        return (SelectedRingtoneAdapter.SelectedAudioViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void storedRingtonesShowAndAreDeletedOnlyOnYes() {
        repository.addRingtone(ringtone("Bell"));
        repository.addRingtone(ringtone("Chime"));
        // Reading metadata for Bell now throws, yet the list below must still show Bell.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(context, Uri.parse("/sdcard/Music/Bell.mp3")),
                new IllegalArgumentException("file moved"));
        SelectedRingtoneListActivity list = MediaHost.open(ringtoneScreen(), R.id.btn_selected_list_audio,
                SelectedRingtoneListActivity.class);
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("Bell", row(list.recyclerView, 0).audioName.getText().toString());
        row(list.recyclerView, 1).thumbnail.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        list.adapter.onBindViewHolder(row(list.recyclerView, 1), 1);
        assertEquals(android.R.drawable.ic_media_play,
                shadowOf(row(list.recyclerView, 1).thumbnail.getDrawable()).getCreatedFromResId());

        // Pressing No closes the dialog and keeps both rows. Pressing Yes on the first row then
        // removes only Bell.
        row(list.recyclerView, 0).deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, repository.getSelectedRingtones().size());

        row(list.recyclerView, 0).deleteButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, repository.getSelectedRingtones().size());
        assertEquals("Chime", repository.getSelectedRingtones().get(0).title);
        // The list changes only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("Chime", row(list.recyclerView, 0).audioName.getText().toString());
    }

    private SettingsRingtoneActivity settings(RingtoneActivity screen) {
        return MediaHost.open(screen, R.id.btn_ringtone_settings, SettingsRingtoneActivity.class);
    }

    @Test
    public void settingsStoreHourlyOrDailyAsOpposites() {
        RingtoneActivity screen = ringtoneScreen();
        SettingsRingtoneActivity settings = settings(screen);
        // Per day is checked when neither choice has been stored.
        assertTrue(settings.perDayButton.isChecked());

        // Choosing one interval stores true for its key and false for the other key.
        settings.perHourButton.performClick();
        assertTrue(PrefsHelper.getBoolean("ringtone_change_hour", context));
        assertFalse(PrefsHelper.getBoolean("ringtone_change_day", context));
        settings = settings(screen);
        assertTrue(settings.perHourButton.isChecked());
        assertFalse(settings.perDayButton.isChecked());

        settings.perDayButton.performClick();
        assertFalse(PrefsHelper.getBoolean("ringtone_change_hour", context));
        assertTrue(PrefsHelper.getBoolean("ringtone_change_day", context));
        assertTrue(settings(screen).perDayButton.isChecked());
    }

    private String defaultRingtone() {
        // This is null when no default ringtone is set. Otherwise only the path is compared
        // against the stored uri.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        return uri == null ? null : uri.getPath();
    }

    /**
     * Turns hourly changes and the service on through the screens and starts the change service
     * that the toggle asks for; its timer is stopped so that the test runs its task.
     */
    private RingToneChangeService hourlyService() {
        RingtoneActivity screen = ringtoneScreen();
        settings(screen).perHourButton.performClick();
        toggle(screen).performClick();
        RingToneChangeService service = Robolectric.buildService(RingToneChangeService.class,
                MediaHost.nextStartedService(RingToneChangeService.class)).create().startCommand(0, 1).get();
        RingToneChangeService.timer.cancel();
        return service;
    }

    @Test
    public void serviceAndReceiverMakeTheNextRingtoneTheDefault() throws Exception {
        MediaHost.register();
        // A wallpaper is stored too; the last check shows that the ringtone jobs do not set the
        // system wallpaper.
        repository.addWallpaper(MediaHost.image("wallpaper.png", 10, 1));
        repository.addRingtone(ringtone("Bell"));
        repository.addRingtone(ringtone("Chime"));
        RingToneChangeService service = hourlyService();

        MediaHost.clockAt(9, 0);
        // At 9:00 each run moves to the next stored ringtone and wraps at the end: Bell, Chime,
        // then Bell again.
        service.task.run();
        assertEquals("/sdcard/Music/Bell.mp3", defaultRingtone());
        service.task.run();
        assertEquals("/sdcard/Music/Chime.mp3", defaultRingtone());
        service.task.run();
        assertEquals("/sdcard/Music/Bell.mp3", defaultRingtone());
        MediaHost.clockAt(9, 30);
        // A run at 9:30 changes nothing.
        service.task.run();
        assertEquals("/sdcard/Music/Bell.mp3", defaultRingtone());

        RingtoneNotifyReceiver receiver = new RingtoneNotifyReceiver();
        // onReceive starts the receiver's static timer. Cancelling it lets the test run the task
        // by hand.
        receiver.onReceive(context, new Intent(context, RingtoneNotifyReceiver.class));
        RingtoneNotifyReceiver.timer.cancel();
        receiver.task.run();
        assertEquals("/sdcard/Music/Bell.mp3", defaultRingtone());
        MediaHost.clockAt(10, 0);
        // At 10:00 the receiver's task moves to Chime, the entry after the last one the service
        // set.
        receiver.task.run();
        assertEquals("/sdcard/Music/Chime.mp3", defaultRingtone());
        assertNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aNewTimerStopsTheLastOneAndTheEndStopsIt() {
        // Starting a second time must cancel the first timer, and destroying the service must
        // cancel the current one.
        ServiceController<RingToneChangeService> service =
                Robolectric.buildService(RingToneChangeService.class).create().startCommand(0, 1);
        Timer first = RingToneChangeService.timer;
        service.startCommand(0, 2);
        MediaHost.assertCancelled(first);
        service.destroy();
        MediaHost.assertCancelled(RingToneChangeService.timer);

        RingtoneNotifyReceiver receiver = new RingtoneNotifyReceiver();
        receiver.onReceive(context, new Intent(context, RingtoneNotifyReceiver.class));
        first = RingtoneNotifyReceiver.timer;
        // A second onReceive cancels the timer that the first one started.
        receiver.onReceive(context, new Intent(context, RingtoneNotifyReceiver.class));
        MediaHost.assertCancelled(first);
        RingtoneNotifyReceiver.timer.cancel();
    }

    @Test
    public void withNoStoredRingtoneNothingChanges() {
        repository.addRingtone(ringtone("Bell"));
        RingToneChangeService service = hourlyService();
        // Every stored ringtone is removed after the service has started, so the task finds none.
        repository.getWritableDatabase().delete("table_ringtone", null, null);
        MediaHost.clockAt(9, 0);
        service.task.run();
        // No default ringtone was ever set, so it stays null.
        assertNull(defaultRingtone());
    }
}
