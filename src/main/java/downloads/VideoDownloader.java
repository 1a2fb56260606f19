/*
 * Builds and enqueues one DownloadManager request for a movie link, saving the file in a ShalSport
 * subfolder of the public Downloads folder under a name made from the title. The download id that
 * enqueue returns is not used here.
 */
package downloads;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Hands a movie link to the system DownloadManager, in the same way as DownloadService, with the
 * link's Referer header.
 */
public final class VideoDownloader {

    public static void download(Context context, String title, String url, String refer) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        String directPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "ShalSport" + File.separator;
        File direct = new File(directPath);
        if (!direct.exists()) {
            direct.mkdir();
        }
        // For example, the title Match gives Match_ShalSport.mp4.
        String fileName = title + "_ShalSport.mp4";

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("Referer", refer);
        request.setTitle(title);
        request.setDescription("Downloading video...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The destination is a file URI built from the same folder path, so the folder is prepared
        // above before the request is made.
        request.setDestinationUri(Uri.parse("file://" + directPath + fileName));
        downloadManager.enqueue(request);
    }
}
