/*
 * TimerTask that refreshes the download list screen's rows from the system DownloadManager. From
 * the Timer's thread it posts one pass to the UI thread, which queries each listed entity by
 * downloadId, updates its progress and status in place, and redraws the whole list once. The
 * controller must already hold the screen as host and the DownloadManager as manager.
 */
package downloads;

import android.app.DownloadManager;
import android.database.Cursor;

import com.dorririo.sport.download.VideoDownloadRecyclerViewActivity;

import java.util.TimerTask;

/**
 * One poll of the download list screen: asks the DownloadManager for each listed download's bytes
 * and status, on the main thread, which is the only thread that touches the list.
 */
public final class DownloadProgressTask extends TimerTask {

    public final DownloadController controller;

    public DownloadProgressTask(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        VideoDownloadRecyclerViewActivity activity = (VideoDownloadRecyclerViewActivity) controller.host;
        activity.runOnUiThread(() -> {
            DownloadManager manager = (DownloadManager) controller.manager;
            for (DownloadEntity entity : activity.adapter.items) {
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(entity.downloadId));
                if (cursor == null) {
                    continue;
                }
                try {
                    // An id the manager no longer knows gives an empty cursor, so that row keeps
                    // its old progress and status.
                    if (cursor.moveToFirst()) {
                        long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // The division is skipped while the total size is not yet known; for
                        // example, 2,500,000 of 10,000,000 bytes gives 25.
                        if (total > 0) {
                            entity.progress = (int) (done * 100 / total);
                        }
                        entity.status = statusName(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)));
                    }
                } finally {
                    cursor.close();
                }
            }
            activity.adapter.notifyDataSetChanged();
        });
    }

    /**
     * Any code outside the four named ones, STATUS_FAILED included, reads as FAILED.
     */
    public static String statusName(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "PENDING";
            case DownloadManager.STATUS_RUNNING:
                return "RUNNING";
            case DownloadManager.STATUS_PAUSED:
                return "PAUSED";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "SUCCESSFUL";
            default:
                return "FAILED";
        }
    }
}
