/*
 * Queues a video download with the Android DownloadManager and records it in the local Room
 * database. A caller uses start to pack the download details into an Intent. onHandleIntent then
 * reads them back on the IntentService worker thread. It builds a request that saves into a folder
 * under the public Downloads directory, enqueues it, and inserts a row carrying the returned
 * download id inside a database transaction.
 */
package com.dorririo.sport.download;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.RoomDatabase;

import com.dorririo.sport.database.AppDatabase;
import com.dorririo.sport.database.AppDatabase_Impl;

import java.io.File;

import downloads.DownloadController;
import downloads.DownloadEntity;
import downloads.DownloadInsertionAdapter;

public class DownloadService extends IntentService {
    public DownloadService() {
        super("DownloadService");
    }

    /**
     * The extra keys here must match the ones read in onHandleIntent. A key that is missing there
     * reads back as null, or as false for the resume flag.
     */
    public static void start(AppCompatActivity appCompatActivity, String videoURL, String episodeName, String imageUrl, String title, boolean resumeDownload) {
        Intent intent = new Intent(appCompatActivity, DownloadService.class);
        intent.putExtra("extra_video_url", videoURL);
        intent.putExtra("extra_episode", episodeName);
        intent.putExtra("extra_image_url", imageUrl);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_resume", resumeDownload);
        appCompatActivity.startService(intent);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        String videoURL = intent.getStringExtra("extra_video_url");
        String episodeName = intent.getStringExtra("extra_episode");
        String imageUrl = intent.getStringExtra("extra_image_url");
        String title = intent.getStringExtra("extra_title");
        boolean isNeedToResumeDownload = intent.getBooleanExtra("extra_resume", false);

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        String directPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "ShalSport" + File.separator;
        File direct = new File(directPath);

        // For title Final and episode Ep2, the name is Final(Ep2) followed by the fixed suffix and
        // .mp4.
        String fileName = title + "(" + episodeName + ")_ShalSport.mp4";
        if (!direct.exists()) {
            // mkdir creates only the last path segment, so the public Downloads folder has to
            // exist already.
            direct.mkdir();
        }

        String toPath = "file://" + directPath + fileName;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoURL));
        request.setTitle(title);
        request.setDescription("Downloading video...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationUri(Uri.parse(toPath));

        // enqueue hands the request to the system and returns an id, which is stored with the row
        // below so the download can be matched to it.
        long downloadId = downloadManager.enqueue(request);

        DownloadEntity downloadEntity = new DownloadEntity(videoURL, episodeName, imageUrl, title, 0, "PENDING", downloadId);
        DownloadController downloadDao = AppDatabase.getInstance(getApplicationContext()).downloadDao();
        RoomDatabase database = (AppDatabase_Impl) downloadDao.host;
        database.assertNotSuspendingTransaction();
        // The insert runs between begin and end. endTransaction commits only if
        // setTransactionSuccessful was reached, so an exception from the insert rolls the row
        // back.
        database.beginTransaction();
        try {
            ((DownloadInsertionAdapter) downloadDao.store).insertAndReturnId(downloadEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
