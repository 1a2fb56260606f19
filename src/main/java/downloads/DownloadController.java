package downloads;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 0 is the download list screen's controller: host is the screen, store the AppDatabase,
 * manager the system DownloadManager and timer the progress Timer. Type 1 is the database's DAO:
 * host is the AppDatabase_Impl and store its DownloadInsertionAdapter.
 */
public final class DownloadController {

    public final int type;
    public Object host;
    public Object store;
    public Object manager;
    public Object timer;

    public DownloadController(int type) {
        this.type = type;
    }

    /**
     * DAO role: every saved download, newest first. Must run off the main thread.
     */
    public final List<DownloadEntity> getAll() {
        RoomDatabase database = (RoomDatabase) host;
        database.assertNotSuspendingTransaction();
        List<DownloadEntity> rows = new ArrayList<>();
        Cursor cursor = database.query("SELECT * FROM downloads ORDER BY id DESC", null);
        try {
            while (cursor.moveToNext()) {
                DownloadEntity entity = new DownloadEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow("videoUrl")),
                        cursor.getString(cursor.getColumnIndexOrThrow("episode")),
                        cursor.getString(cursor.getColumnIndexOrThrow("imageUrl")),
                        cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("progress")),
                        cursor.getString(cursor.getColumnIndexOrThrow("status")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("downloadId")));
                entity.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                rows.add(entity);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
