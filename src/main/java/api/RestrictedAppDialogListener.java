package api;

import com.dorririo.sport.SplashScreen;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * "Exit" of the restricted-app dialog: closes the dialog and the splash screen.
 */
public final class RestrictedAppDialogListener implements AbstractDialog.OnClickListener {

    public final SplashScreen screen;

    public RestrictedAppDialogListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        screen.finish();
    }
}
