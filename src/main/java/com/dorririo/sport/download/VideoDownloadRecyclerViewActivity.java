/*
 * Shows saved video downloads in a list and refreshes their progress once a second. onCreate wires
 * one DownloadController to this activity, the database, the system DownloadManager and a Timer,
 * and shares that controller with the list adapter. It then loads the saved downloads on a
 * background thread. onDestroy stops the Timer.
 */
package com.dorririo.sport.download;

import helpers.SavedDownloadsLoader;

import android.app.DownloadManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.database.AppDatabase;

import java.util.ArrayList;
import java.util.Timer;

import downloads.DownloadController;
import downloads.DownloadProgressTask;

import adapters.DownloadAdapter;

public class VideoDownloadRecyclerViewActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public DownloadAdapter adapter;
    public DownloadController downloadController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_recyclerview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The same controller instance goes to the progress task, the adapter and the loader, so
        // all three work on the same state.
        DownloadController controller = new DownloadController(0);
        controller.host = this;
        controller.store = AppDatabase.getInstance(this);
        controller.manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Polls the download progress every second
        Timer timer = new Timer();
        controller.timer = timer;
        // The 0 ms delay runs the first poll at once. Timer runs each poll on its own background
        // thread, not on the UI thread.
        timer.schedule(new DownloadProgressTask(controller), 0L, 1000L);
        downloadController = controller;

        DownloadAdapter downloadAdapter = new DownloadAdapter();
        downloadAdapter.items = new ArrayList<>();
        downloadAdapter.activity = this;
        downloadAdapter.controller = controller;
        adapter = downloadAdapter;
        recyclerView.setAdapter(downloadAdapter);

        AsyncTask.execute(new SavedDownloadsLoader(downloadController, 23));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer is kept on the controller and cast back here. Cancelling it stops polling once
        // the screen is gone; otherwise the Timer thread keeps firing.
        Timer timer = (Timer) downloadController.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
