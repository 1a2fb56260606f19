/*
 * Counts down ten seconds while the ad dialog is shown and updates a label on each tick. When it
 * ends, it dismisses the dialog and then downloads or plays the movie. CancelClickListener runs
 * the same final steps early after cancelling this timer.
 */
package app.adapters;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorririo.sport.models.MovieLink;
import downloads.VideoDownloader;

//KUCOUNT AD BEFORE PLAY STREAM
public final class LinkCountdownTimer extends CountDownTimer {
    public final MovieListAdapter adapter;
    public final TextView label;
    public final Dialog dialog;
    public final boolean forDownload;
    public final MovieLink movie;

    public LinkCountdownTimer(MovieListAdapter a, TextView lbl, Dialog d, boolean external, MovieLink m) {
        // The total is 10000 ms with a tick every 1000 ms.
        super(10000, 1000);
        adapter = a;
        label = lbl;
        dialog = d;
        forDownload = external;
        movie = m;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        if (forDownload) {
            // adapter.streamUrl is read when the timer ends, so a tap on another entry in the
            // meantime changes what gets downloaded.
            VideoDownloader.download(adapter.context, adapter.title, adapter.streamUrl, movie.getRefer());
        } else {
            adapter.playMovie(movie);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 9400 ms left shows as "9 seconds remaining".
        label.setText((millisUntilFinished / 1000) + " seconds remaining ");
    }
}
