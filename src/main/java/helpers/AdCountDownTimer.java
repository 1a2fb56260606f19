package helpers;

import android.os.CountDownTimer;

import com.dorririo.sport.libs.AdOverlayView;

/**
 * Counts an overlay ad's time down once a second in its countdown text.
 */
public final class AdCountDownTimer extends CountDownTimer {
    public final AdOverlayView view;

    public AdCountDownTimer(AdOverlayView view, int millis) {
        super(millis, 1000);
        this.view = view;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounded up, so the first tick still reads 20 like the text showAd starts with.
        view.countdownText.setText("Ad: " + (millisUntilFinished + 999) / 1000 + " seconds");
    }

    @Override
    public final void onFinish() {
        view.countdownText.setText("Ad: 0 seconds");
    }
}
