/*
 * Handles a splash-dialog button according to the action code it was built with. The actions close
 * the screen, open the update note link, open the app's store page, or retry fetching the update
 * info.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorririo.sport.SplashScreen;

public final class SplashDialogClickListener
        implements DialogInterface.OnClickListener {
  public final int action;
  public final SplashScreen screen;

  public SplashDialogClickListener(SplashScreen screen, int what) {
    this.action = what;
    this.screen = screen;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    switch (action) {
      case 0:
        dialog.dismiss();
        screen.finish();
        break;
      case 1:
        // updateNote is parsed as a URI and opened in whatever app can view it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(screen.updateNote));
        screen.startActivity(link);
        dialog.dismiss();
        screen.finish();
        break;
      case 2:
        final String appPackageName = screen.getPackageName();
        try {
          // The web store page is tried first. If no activity can open it, the market: scheme is
          // used instead, and a failure there is not caught.
          screen.startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
          screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        }
        dialog.dismiss();
        screen.finish();
        break;
      // Unlike the other actions, this one keeps the screen open.
      default:
        // Any other action retries fetching the update info
        screen.requestUpdateInfo();
        dialog.dismiss();
        break;
    }
  }
}
