/*
 * Room row for one system download: its links, display text, last polled progress and status, and
 * the DownloadManager id that is used to query it.
 */
package downloads;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the `downloads` table: a file handed to the system DownloadManager.
 */
@Entity(tableName = "downloads")
public class DownloadEntity {

    /**
     * The constructor leaves this at 0, which the insert turns into NULL so SQLite assigns the
     * key; getAll sets it afterwards from the row.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String videoUrl;
    public String episode;
    public String imageUrl;
    public String title;
    public int progress;
    public String status;
    public long downloadId;

    public DownloadEntity(String videoUrl, String episode, String imageUrl, String title, int progress, String status, long downloadId) {
        this.videoUrl = videoUrl;
        this.episode = episode;
        this.imageUrl = imageUrl;
        this.title = title;
        this.progress = progress;
        this.status = status;
        this.downloadId = downloadId;
    }
}
