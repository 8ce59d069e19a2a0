/*
 * Drives the wallpaper screens, services and receiver of the app under Robolectric, and checks
 * what they store and set. Screens are opened from the launcher through MediaHost, and paths are
 * stored through RingtoneRepository, which also holds wallpapers. The toggle stores
 * "wallpaper_Service" and starts the change and notify services. The notify service schedules an
 * alarm for WallpaperNotifyReceiver. The change service and the receiver each keep a static Timer,
 * which the tests cancel before running the task themselves. The current wallpaper is told apart
 * by its bitmap width.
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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.andremion.counterfab.CounterFab;

import java.io.File;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

import app.db.RingtoneRepository;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SelectedWallpaperListActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.SettingsWallpaperActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.activity.WallpaperListActivity;
import snap.auto.wallpaper.changer.autowallpaperchanger.launchera.MyApplication;
import snap.auto.wallpaper.changer.autowallpaperchanger.receiver.WallpaperNotifyReceiver;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.WallpaperChangeService;
import snap.auto.wallpaper.changer.autowallpaperchanger.service.WallpaperNotifyService;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = MediaHost.context();
    private final RingtoneRepository repository = new RingtoneRepository(context);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private WallpaperActivity wallpaperScreen() {
        return MediaHost.open(MediaHost.launch(), R.id.btn_wallpaper, WallpaperActivity.class);
    }

    private static ImageView toggle(WallpaperActivity screen) {
        return screen.findViewById(R.id.toggle_wallpaper_chng_service);
    }

    /**
     * This returns the resource id the drawable was made from, which tells btn_on and btn_off
     * apart.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toggleNeedsAStoredWallpaperThenStartsTheServicesAndStops() {
        MediaHost.clockAt(15, 30);
        WallpaperActivity screen = wallpaperScreen();
        // With nothing stored, the click shows a toast, keeps the off image and starts no service.
        toggle(screen).performClick();
        assertEquals("Please Select any one Wallpaper...", ShadowToast.getTextOfLatestToast());
        assertEquals("wallpaper_service_off", toggle(screen).getTag());
        assertEquals(R.drawable.btn_off, image(toggle(screen)));
        assertFalse(PrefsHelper.getBoolean("wallpaper_Service", context));
        assertNull(shadowOf(MediaHost.context()).getNextStartedService());

        repository.addWallpaper("/sdcard/a.png");
        toggle(screen).performClick();
        assertEquals(R.drawable.btn_on, image(toggle(screen)));
        assertTrue(PrefsHelper.getBoolean("wallpaper_Service", context));
        assertEquals(15, MyApplication.wallpaperHour);
        assertEquals(30, MyApplication.wallpaperMinute);
        assertTrue(MyApplication.wallpaperSecond >= 20);
        // The change service's start is taken off the queue first, so the next lookup returns the
        // notify service.
        MediaHost.nextStartedService(WallpaperChangeService.class);
        MediaHost.clockAt(16, 0);
        Robolectric.buildService(WallpaperNotifyService.class, MediaHost.nextStartedService(WallpaperNotifyService.class)).create();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(WallpaperNotifyReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // From the 16:00 clock the alarm is 30 minutes ahead, at 16:30.
        assertEquals(30, Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0));
        context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The on state is read back from storage by a newly opened screen, and a click there turns
        // everything off.
        WallpaperActivity reopened = wallpaperScreen();
        assertEquals("wallpaper_service_on", toggle(reopened).getTag());
        toggle(reopened).performClick();
        assertFalse(PrefsHelper.getBoolean("wallpaper_Service", context));
        MediaHost.assertCancelled(WallpaperNotifyReceiver.timer);
        assertEquals(WallpaperNotifyService.class.getName(),
                shadowOf(MediaHost.context()).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.btn_off, image(toggle(wallpaperScreen())));
    }

    private static CheckBox checkBox(GridView grid, int position) {
        // getChildAt counts laid-out children, so it matches the grid position while every item is
        // on screen.
        return grid.getChildAt(position).findViewById(R.id.selectCheckBox);
    }

    @Test
    public void pickerListsImagesNewestFirstAndStoresTheCheckedOnes() throws Exception {
        MediaHost.register();
        // The picker orders images by the last argument, highest first. The values 3000, 2000 and
        // 1000 give new, middle, old.
        String old = MediaHost.image("old.png", 10, 1000);
        String newest = MediaHost.image("new.png", 20, 3000);
        String middle = MediaHost.image("middle.png", 30, 2000);
        WallpaperActivity screen = wallpaperScreen();
        WallpaperListActivity picker = MediaHost.open(screen, R.id.btn_add_wallpaper, WallpaperListActivity.class);
        GridView grid = picker.findViewById(R.id.galleryImagesGridView);
        CounterFab fab = picker.findViewById(R.id.fab);
        assertEquals(Arrays.asList(newest, middle, old), WallpaperListActivity.wallpaperPaths);
        assertEquals(3, grid.getChildCount());
        // The fab is hidden while nothing is checked and shows the count once something is.
        assertEquals(View.GONE, fab.getVisibility());

        checkBox(grid, 0).performClick();
        checkBox(grid, 2).performClick();
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals("2", fab.getText().toString());
        checkBox(grid, 0).performClick();
        checkBox(grid, 2).performClick();
        assertEquals(View.GONE, fab.getVisibility());

        checkBox(grid, 0).performClick();
        checkBox(grid, 1).performClick();
        // The fab stores the checked paths in grid order and closes the picker.
        fab.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(newest, middle), repository.getSelectedWallpapers());

        // When the picker is reopened, stored paths come back checked and the count starts at 2.
        WallpaperListActivity again = MediaHost.open(screen, R.id.btn_add_wallpaper, WallpaperListActivity.class);
        grid = again.findViewById(R.id.galleryImagesGridView);
        assertTrue(checkBox(grid, 0).isChecked());
        assertTrue(checkBox(grid, 1).isChecked());
        assertFalse(checkBox(grid, 2).isChecked());
        assertEquals("2", ((CounterFab) again.findViewById(R.id.fab)).getText().toString());

        // Clicking an image opens an ACTION_VIEW intent for its file uri.
        grid.getChildAt(2).findViewById(R.id.galleryImageView).performClick();
        Intent view = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(old)), view.getData());

        // Pressing the fab again with the same checks stores no duplicates.
        again.findViewById(R.id.fab).performClick();
        assertEquals(Arrays.asList(newest, middle), repository.getSelectedWallpapers());
    }

    @Test
    public void storedWallpapersShowAndAreDeletedOnlyOnYes() {
        repository.addWallpaper("/sdcard/a.png");
        repository.addWallpaper("/sdcard/b.png");
        SelectedWallpaperListActivity list = MediaHost.open(wallpaperScreen(), R.id.btn_selected_list_wallpaper,
                SelectedWallpaperListActivity.class);
        GridView grid = list.findViewById(R.id.galleryImagesGridView);
        assertEquals(2, grid.getChildCount());

        // Pressing No closes the dialog and keeps both rows. Pressing Yes on the first row then
        // removes only a.png.
        grid.getChildAt(0).findViewById(R.id.delete_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, repository.getSelectedWallpapers().size());

        grid.getChildAt(0).findViewById(R.id.delete_image).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("/sdcard/b.png"), repository.getSelectedWallpapers());
        // The grid changes only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());

        // The remaining image still opens the viewer with its own file uri.
        grid.getChildAt(0).findViewById(R.id.galleryImageView).performClick();
        assertEquals(Uri.fromFile(new File("/sdcard/b.png")), shadowOf(list).getNextStartedActivity().getData());
    }

    private SettingsWallpaperActivity settings(WallpaperActivity screen) {
        return MediaHost.open(screen, R.id.btn_wallpaper_settings, SettingsWallpaperActivity.class);
    }

    @Test
    public void settingsStoreHourlyOrDailyAsOpposites() {
        WallpaperActivity screen = wallpaperScreen();
        SettingsWallpaperActivity settings = settings(screen);
        assertTrue(settings.perDayButton.isChecked());

        settings.perHourButton.performClick();
        assertTrue(PrefsHelper.getBoolean("wallpaper_change_hour", context));
        assertFalse(PrefsHelper.getBoolean("wallpaper_change_day", context));
        settings = settings(screen);
        assertTrue(settings.perHourButton.isChecked());
        assertFalse(settings.perDayButton.isChecked());

        settings.perDayButton.performClick();
        assertFalse(PrefsHelper.getBoolean("wallpaper_change_hour", context));
        assertTrue(PrefsHelper.getBoolean("wallpaper_change_day", context));
        assertTrue(settings(screen).perDayButton.isChecked());
    }

    private int wallpaperWidth() {
        // The width says which stored image is set: 10 for first.png, 20 for second.png. A result
        // of 0 means no wallpaper was set.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wallpaper == null ? 0 : wallpaper.getWidth();
    }

    /**
     * Turns hourly changes and the service on through the screens and starts the change service
     * that the toggle asks for; its timer is stopped so that the test runs its task.
     */
    private WallpaperChangeService hourlyService() {
        WallpaperActivity screen = wallpaperScreen();
        settings(screen).perHourButton.performClick();
        toggle(screen).performClick();
        WallpaperChangeService service = Robolectric.buildService(WallpaperChangeService.class,
                MediaHost.nextStartedService(WallpaperChangeService.class)).create().startCommand(0, 1).get();
        WallpaperChangeService.timer.cancel();
        return service;
    }

    @Test
    public void serviceAndReceiverSetTheNextWallpaperInTurn() throws Exception {
        MediaHost.register();
        repository.addWallpaper(MediaHost.image("first.png", 10, 1));
        repository.addWallpaper(MediaHost.image("second.png", 20, 2));
        WallpaperChangeService service = hourlyService();

        MediaHost.clockAt(9, 0);
        // At 9:00 each run moves to the next stored image and wraps: widths 10, 20, then 10 again.
        service.task.run();
        assertEquals(10, wallpaperWidth());
        service.task.run();
        assertEquals(20, wallpaperWidth());
        service.task.run();
        assertEquals(10, wallpaperWidth());
        MediaHost.clockAt(9, 30);
        // A run at 9:30 leaves the wallpaper unchanged.
        service.task.run();
        assertEquals(10, wallpaperWidth());

        WallpaperNotifyReceiver receiver = new WallpaperNotifyReceiver();
        // onReceive starts the receiver's static timer. Cancelling it lets the test run the task
        // by hand.
        receiver.onReceive(context, new Intent(context, WallpaperNotifyReceiver.class));
        WallpaperNotifyReceiver.timer.cancel();
        receiver.task.run();
        assertEquals(10, wallpaperWidth());
        MediaHost.clockAt(10, 0);
        // At 10:00 the receiver's task moves to width 20, the image after the last one the service
        // set.
        receiver.task.run();
        assertEquals(20, wallpaperWidth());
    }

    @Test
    public void aNewTimerStopsTheLastOneAndTheEndStopsIt() {
        ServiceController<WallpaperChangeService> service =
                Robolectric.buildService(WallpaperChangeService.class).create().startCommand(0, 1);
        Timer first = WallpaperChangeService.timer;
        service.startCommand(0, 2);
        MediaHost.assertCancelled(first);
        first = WallpaperChangeService.timer;
        // handleWork also replaces the timer and cancels the previous one, just as a new start
        // does.
        service.get().handleWork(new Intent());
        MediaHost.assertCancelled(first);
        service.destroy();
        MediaHost.assertCancelled(WallpaperChangeService.timer);

        WallpaperNotifyReceiver receiver = new WallpaperNotifyReceiver();
        receiver.onReceive(context, new Intent(context, WallpaperNotifyReceiver.class));
        first = WallpaperNotifyReceiver.timer;
        receiver.onReceive(context, new Intent(context, WallpaperNotifyReceiver.class));
        MediaHost.assertCancelled(first);
        WallpaperNotifyReceiver.timer.cancel();
    }

    @Test
    public void withNoStoredWallpaperNothingChanges() {
        repository.addWallpaper("/sdcard/a.png");
        WallpaperChangeService service = hourlyService();
        // Every stored path is removed after the service has started, so the task has nothing to
        // set.
        repository.getWritableDatabase().delete("table_wallpaper", null, null);
        MediaHost.clockAt(9, 0);
        service.task.run();
        assertEquals(0, wallpaperWidth());
    }
}
