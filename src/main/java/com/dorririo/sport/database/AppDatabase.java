/*
 * Room database of download rows. It keeps one process-wide instance, built on first request, and
 * exposes the downloads DAO.
 */
package com.dorririo.sport.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import downloads.DownloadController;
import downloads.DownloadEntity;

/**
 * The app's Room database of downloads. Its implementation is AppDatabase_Impl, which Room finds
 * by name.
 */
@Database(entities = {DownloadEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    // synchronized so two threads cannot each build an instance. The application context keeps the
    // singleton from holding on to an activity.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "downloads_database").build();
        }
        return instance;
    }

    public abstract DownloadController downloadDao();
}
