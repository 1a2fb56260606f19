/*
 * Handles the cancel card on the ad dialog. It stops the countdown, closes the dialog, and then at
 * once does what the timer would have done at its end: it either downloads from the adapter's
 * stored URL and title, or plays the movie.
 */
package app.adapters;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import com.dorririo.sport.models.MovieLink;
import downloads.VideoDownloader;

public final class CancelClickListener implements View.OnClickListener {
    public final MovieListAdapter adapter;
    public final CountDownTimer timer;
    public final Dialog dialog;
    public final boolean forDownload;
    public final MovieLink movie;

    public CancelClickListener(MovieListAdapter a, CountDownTimer t, Dialog d, boolean external, MovieLink m) {
        adapter = a;
        timer = t;
        dialog = d;
        forDownload = external;
        movie = m;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first keeps LinkCountdownTimer.onFinish from running the same download or
        // playback a second time.
        timer.cancel();
        dialog.dismiss();
        if (forDownload) {
            VideoDownloader.download(adapter.context,adapter.title, adapter.streamUrl, movie.getRefer());
        } else {
            adapter.playMovie(movie);
        }
    }
}
