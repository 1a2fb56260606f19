package app.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import com.dorririo.sport.MainActivity;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.MovieLink;
import downloads.VideoDownloader;

/**
 * The first constructor takes action 0 or 1 from MovieLinkClickListener. The second always sets 2,
 * which reaches the default branch with a CountDownTimer payload.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int action; // 0 = play movie, 1 = external / download, otherwise = cancel timer and dismiss
    public final Object owner;
    public final Object payload;
    public final Dialog dialog;

    public DialogButtonListener(MovieListAdapter host, Dialog d, MovieLink payloadLink, int id) {
        action = id;
        owner = host;
        dialog = d;
        payload = payloadLink;
    }

    public DialogButtonListener(MainActivity host, CountDownTimer timer, Dialog d) {
        action = 2;
        owner = host;
        payload = timer;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: { // In-App Player
                // The options dialog closes first so it never sits under the ad dialog or the
                // player.
                dialog.dismiss();
                MovieListAdapter host = (MovieListAdapter) owner;
                // The ad is skipped only when the device ids match and the plan is "true". It also
                // needs an ad image longer than 1 character. This branch uses the prefs set by
                // MovieLinkClickListener and does not reload them.
                if (!host.prefs.getDeviceId().equals(host.prefs.getLocalDeviceId())
                        || !host.prefs.getPlan().equals("true")) {
                    MovieLink adData = (MovieLink) payload;
                    if (adData.getAdimage().length() > 1) {
                        host.showAdDialog(adData, false);
                        break;
                    }
                }
                host.playMovie((MovieLink) payload);
                break;
            }

            case 1: { // External / Browser
                dialog.dismiss();
                MovieListAdapter host = (MovieListAdapter) owner;
                // Prefs are reloaded here before the plan check, unlike the play branch.
                host.prefs = new SharePreferenceData(host.context);
                boolean isPremium = host.prefs.getDeviceId().equals(host.prefs.getLocalDeviceId())
                        && host.prefs.getPlan().equals("true");

                // For premium, file-host links open in the browser, .mp4 links download and
                // anything else does nothing. Otherwise an ad with an image runs first, and its
                // timer or cancel button then downloads.
                if (isPremium) {
                    if (host.streamUrl.startsWith("https://www.mediafire.com/")
                            || host.streamUrl.startsWith("https://drive.google.com/")) {
                        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(host.streamUrl));
                        host.context.startActivity(web);
                    } else if (host.streamUrl.endsWith(".mp4")) {
                        VideoDownloader.download(host.context, host.title, host.streamUrl,
                                ((MovieLink) payload).getRefer());
                    }
                } else {
                    MovieLink adData = (MovieLink) payload;
                    if (adData.getAdimage().length() > 1) {
                        host.showAdDialog(adData, true);
                    } else if (host.streamUrl.startsWith("https://www.mediafire.com/")
                            || host.streamUrl.startsWith("https://drive.google.com/")) {
                        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(host.streamUrl));
                        host.context.startActivity(web);
                    } else if (host.streamUrl.endsWith(".mp4")) {
                        VideoDownloader.download(host.context, host.title, host.streamUrl,
                                ((MovieLink) payload).getRefer());
                    }
                }
                break;
            }

            default: { // Just dismiss + cancel timer
                ((CountDownTimer) payload).cancel();
                dialog.dismiss();
                break;
            }
        }
    }
}
