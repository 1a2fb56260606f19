package helpers;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A screen's "please wait" dialog: set activity and message, then show() and dismiss(). The
 * dialog is made on the first show() with the given theme (0 = the activity's dialog theme).
 */
public final class LoadingDialogState {

    public final int theme;
    public Activity activity;
    public String message;
    public ProgressDialog dialog;

    public LoadingDialogState(int theme) {
        this.theme = theme;
    }

    public final void show() {
        if (dialog == null) {
            dialog = new ProgressDialog(activity, theme);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
