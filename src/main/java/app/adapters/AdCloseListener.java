/*
 * Handles the close button of the full-screen ad dialog: it stops the ad countdown, dismisses the
 * dialog and hands the link to the owning StreamLinkAdapter for playback, so closing the ad early
 * plays the stream at once.
 */
package app.adapters;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

import com.dorririo.sport.models.LiveLink;

/**
 * Cancels the ad countdown, dismisses the ad dialog and plays the link.
 */
public final class AdCloseListener implements View.OnClickListener {

    public final StreamLinkAdapter owner;
    public final CountDownTimer timer;
    public final Dialog dialog;
    public final LiveLink link;

    public AdCloseListener(StreamLinkAdapter owner,
                          CountDownTimer timer,
                          Dialog dialog,
                          LiveLink link) {
        this.owner = owner;
        this.timer = timer;
        this.dialog = dialog;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first keeps AdCountdownTimer.onFinish from later dismissing the dialog again
        // and starting a second playback of the same link.
        timer.cancel();
        dialog.dismiss();
        owner.playLink(link);
    }
}
