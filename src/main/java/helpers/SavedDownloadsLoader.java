/*
 * Runnable for the download list screen's background work, chosen by type: type 23 reads every
 * saved download through the DAO off the UI thread, then posts the list swap to the UI thread; any
 * other type returns at once.
 */
package helpers;

import com.dorririo.sport.database.AppDatabase;
import com.dorririo.sport.download.VideoDownloadRecyclerViewActivity;

import java.util.List;

import downloads.DownloadController;
import downloads.DownloadEntity;

/**
 * Background work of the download list screen. Type 23 reads the saved downloads from the
 * database and shows them in the list.
 */
public final class SavedDownloadsLoader implements Runnable {

    public final DownloadController controller;
    public final int type;

    public SavedDownloadsLoader(DownloadController controller, int type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 23:
                List<DownloadEntity> rows = ((AppDatabase) controller.store).downloadDao().getAll();
                VideoDownloadRecyclerViewActivity activity = (VideoDownloadRecyclerViewActivity) controller.host;
                // The rows are replaced on the UI thread, where the adapter is read, and the list
                // is cleared first so a reload does not duplicate entries.
                activity.runOnUiThread(() -> {
                    activity.adapter.items.clear();
                    activity.adapter.items.addAll(rows);
                    activity.adapter.notifyDataSetChanged();
                });
                return;
            default:
                return;
        }
    }
}
