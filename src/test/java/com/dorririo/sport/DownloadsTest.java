/*
 * Robolectric tests for the download path. The first test runs DownloadService with a video URL,
 * an episode, an image URL and a title. It checks the Room row the service writes and the request
 * it queues in the shadowed DownloadManager. It then opens VideoDownloadRecyclerViewActivity and
 * changes the queued request's status and byte counts to see the list row follow them. The second
 * test inserts two rows through the DAO's insertion adapter and checks how getAll returns them.
 * Every database call goes through offMain, on a worker thread of its own.
 */
package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.database.AppDatabase;
import com.dorririo.sport.download.DownloadService;
import com.dorririo.sport.download.VideoDownloadRecyclerViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloads.DownloadController;
import downloads.DownloadEntity;
import downloads.DownloadInsertionAdapter;

/** Area C: DownloadService, its Room table and the download list screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void serviceQueuesAndRecordsTheDownloadAndTheScreenPollsItsProgress() throws Exception {
        // A bare AppCompatActivity is enough here: it only supplies a Context to start the service
        // and to reach the DownloadManager.
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // Under Robolectric, starting a service only records the intent. The next two lines read
        // that intent back from the application shadow and run the service with it, so
        // onStartCommand gets the same extras.
        DownloadService.start(from, "https://media.example/movie/trailer.mp4", "e2", "https://media.example/img/m19.png", "Final", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service does its work off the test thread. That is why the loop below polls the
        // table instead of reading it once.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1); // on its worker thread
        ShadowDownloadManager manager = shadowOf((DownloadManager) from.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadEntity row = null;
        // This polls at most 100 times with 50 ms sleeps, about 5 seconds, until a row titled
        // "Final" appears. If none does, row stays null or holds another title and the assertions
        // below fail.
        for (int i = 0; i < 100 && (row == null || !"Final".equals(row.title)); i++) {
            Thread.sleep(50);
            List<DownloadEntity> rows = offMain(() -> AppDatabase.getInstance(from).downloadDao().getAll());
            // getAll returns the newest row first, as the second test shows, so index 0 is the row
            // this service run inserted.
            row = rows.isEmpty() ? null : rows.get(0);
        }
        assertEquals("e2", row.episode);
        assertEquals("PENDING", row.status);
        // The row's downloadId is the id the manager gave the queued request, so the request can
        // be looked up by it.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(row.downloadId));
        assertEquals("https://media.example/movie/trailer.mp4", request.getUri().toString());
        assertEquals("Final", request.getTitle().toString());
        // The file name joins title, episode in parentheses and a fixed suffix: "Final" and "e2"
        // give "Final(e2)_ShalSport.mp4" in the ShalSport folder under Download.
        assertTrue(request.getDestination().getPath().endsWith("/Download/ShalSport/Final(e2)_ShalSport.mp4"));
        request.setStatus(DownloadManager.STATUS_PENDING); // as the system's queue reports it

        ActivityController<VideoDownloadRecyclerViewActivity> screen = Robolectric.buildActivity(
                VideoDownloadRecyclerViewActivity.class, new Intent(from, VideoDownloadRecyclerViewActivity.class)).setup();
        AppRunner.settle();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // The list shows the title and the episode together, in the same form as the file name
        // without its suffix.
        assertEquals("Final(e2)", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("PENDING", ((TextView) list.getChildAt(0).findViewById(R.id.download_status)).getText().toString());
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(200);
        request.setBytesSoFar(50);
        AppRunner.settle(1500, 5000); // polled every second
        assertEquals("RUNNING", ((TextView) list.getChildAt(0).findViewById(R.id.download_status)).getText().toString());
        // 50 bytes of 200 give 50 * 100 / 200 = 25. So the progress bar holds a percentage, not
        // raw bytes.
        assertEquals(25, ((ProgressBar) list.getChildAt(0).findViewById(R.id.progressBar)).getProgress());
        screen.destroy();
    }

    @Test
    public void roomInsertsRowsWithTheirIdsAndReadsThemBackNewestFirst() throws Exception {
        DownloadController dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).downloadDao();
        List<DownloadEntity> rows = offMain(() -> {
            // The insertion adapter is reached through the DAO's store field so the test can get
            // the new row ids, which getAll does not return.
            DownloadInsertionAdapter insert = (DownloadInsertionAdapter) dao.store;
            // Constructor order, as the assertions below read it back: video URL, episode, image
            // URL, title, progress, status, download id.
            long first = insert.insertAndReturnId(new DownloadEntity("https://a/1.mp4", "Full", null, "One", 0, "PENDING", 7));
            long second = insert.insertAndReturnId(new DownloadEntity("https://a/2.mp4", "e1", "https://a/2.png", "Two", 40, "RUNNING", 8));
            // Consecutive inserts get consecutive ids. An assertion failure here is thrown on the
            // worker thread and comes back through Future.get.
            assertEquals(first + 1, second);
            return dao.getAll();
        });
        // getAll orders newest first, so the second insert comes back at index 0 and the first at
        // index 1.
        DownloadEntity two = rows.get(0);
        DownloadEntity one = rows.get(1);
        assertEquals(one.id + 1, two.id);
        assertEquals("Two", two.title);
        assertEquals(40, two.progress);
        assertEquals("RUNNING", two.status);
        assertEquals(8L, two.downloadId);
        assertEquals("https://a/1.mp4", one.videoUrl);
        assertNull(one.imageUrl);
        assertEquals("Full", one.episode);
    }

    /** Room refuses the main thread, which is the test's. */
    static <T> T offMain(Callable<T> work) throws Exception {
        // Each call gets a new single-thread executor. It is shut down in finally so no worker
        // thread outlives the call, even when the task throws. get() blocks until the task ends
        // and rethrows any failure wrapped in an ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }
}
