/*
 * Drives the ten-second ad dialog. Each second it writes the whole seconds left into the given
 * TextView. When time runs out it dismisses the dialog and asks the owning StreamLinkAdapter to
 * play the link. AdCloseListener can cancel it earlier.
 */
package app.adapters;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorririo.sport.models.LiveLink;

/**
 * Counts down the ad dialog and plays the link when it finishes.
 */
public final class AdCountdownTimer extends CountDownTimer {

    public final StreamLinkAdapter owner;
    public final TextView countdownView;
    public final Dialog dialog;
    public final LiveLink link;

    public AdCountdownTimer(StreamLinkAdapter owner,
                           TextView countdownView,
                           Dialog dialog,
                           LiveLink link) {
        // 10,000 ms in total with a tick every 1,000 ms; onTick truncates by integer division, so
        // 9,400 ms left is shown as "9 seconds remaining ".
        super(10_000, 1_000);
        this.owner = owner;
        this.countdownView = countdownView;
        this.dialog = dialog;
        this.link = link;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownView.setText(
                (millisUntilFinished / 1_000) + " seconds remaining ");
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
        owner.playLink(link);
    }
}
