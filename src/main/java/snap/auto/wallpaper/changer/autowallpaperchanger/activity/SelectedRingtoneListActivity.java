/*
 * Shows the ringtones currently marked as selected, read from RingtoneRepository, in a vertical
 * RecyclerView backed by SelectedRingtoneAdapter, using the same list layout as the picker screen.
 * The latest instance and list are kept in static fields, so reloadList can be called from outside
 * after the selection changes. reloadList rebuilds the adapter from a fresh repository read.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.activity;

import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.SelectedRingtoneAdapter;

import app.model.Ringtone;

import app.db.RingtoneRepository;

import java.util.List;

import snap.auto.wallpaper.changer.autowallpaperchanger.R;


public class SelectedRingtoneListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    public SelectedRingtoneAdapter adapter;

    /**
     * Overwritten by onCreate and again by each reloadList call.
     */
    public static List<Ringtone> selectedRingtones;

    public RingtoneRepository ringtoneRepository;

    /**
     * Points to the most recently created instance; it is set in onCreate and nothing here clears
     * it.
     */
    public static SelectedRingtoneListActivity instance;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ringtone_list);

        instance = this;


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        this.recyclerView = findViewById(R.id.recyclerview_audio_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        this.ringtoneRepository = new RingtoneRepository(this);
        // An empty result still installs an adapter, which then shows an empty list.
        selectedRingtones = this.ringtoneRepository.getSelectedRingtones();

        this.adapter = new SelectedRingtoneAdapter(this, selectedRingtones);
        this.recyclerView.setAdapter(this.adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Re-reads the selection and installs a new adapter instead of updating the old one. It needs
     * onCreate to have run first, because ringtoneRepository and recyclerView are set there.
     */
    public void reloadList() {
        selectedRingtones = this.ringtoneRepository.getSelectedRingtones();
        this.adapter = new SelectedRingtoneAdapter(this, selectedRingtones);
        this.recyclerView.setAdapter(this.adapter);
    }
}
