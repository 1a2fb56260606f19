/*
 * Counts down five seconds in one-second ticks, writing the remaining whole seconds after a fixed
 * label into the TextView, and dismisses the dialog when the count ends.
 */
package app.listeners;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

public final class DialogCountdownTimer extends CountDownTimer {
    public final Dialog dialog;
    public final TextView textView;

    public DialogCountdownTimer(TextView textview, Dialog dialog) {
        super(5000L, 1000L);
        this.textView = textview;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        this.dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textview = this.textView;
        StringBuilder sb = new StringBuilder();
        sb.append(" \u1000\u103b\u1031\u102c\u103a\u1019\u100a\u103a : ");
        // Integer division floors the value, so 3999 ms shows 3.
        sb.append(millisUntilFinished / 1000);
        textview.setText(sb.toString());
    }
}
