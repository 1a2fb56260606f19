/*
 * Reacts to a tap on a stream entry. Mode 0 resolves the stream URL onto the adapter and builds a
 * full-screen options dialog whose close, view and download buttons are wired to
 * MultiActionClickListener and DialogButtonListener. Any other mode opens the entry's ad link in
 * an external viewer. Mode 0 writes adapter.prefs and adapter.streamUrl, which the dialog buttons,
 * the ad dialog and playMovie read later, so it must run before them.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.MovieLink;

//KUHUSU STREAM BUTTON
public final class MovieLinkClickListener implements View.OnClickListener {
    public final MovieListAdapter adapter;
    public final MovieLink link;
    public final int mode; // 0 = link options dialog, otherwise = open ad link

    public MovieLinkClickListener(MovieListAdapter a, MovieLink l, int m) {
        adapter = a;
        link = l;
        mode = m;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // Preferences are reloaded on every tap and stored on the adapter, where playMovie
                // and the button listeners read them.
                adapter.prefs = new SharePreferenceData(adapter.context);
                adapter.streamUrl = link.getLink();
                // A link that does not start with "http" is prefixed with the stored movie base,
                // so "a/b.mp4" becomes base + "a/b.mp4". Absolute links are kept as they are.
                if (!link.getLink().startsWith("http")) adapter.streamUrl = adapter.prefs.getMovie() + link.getLink();

                Dialog menu = new Dialog(adapter.context);
                // requestFeature has to be called before setContentView, or the window throws.
                menu.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                menu.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                menu.setContentView(R.layout.modal_dialog_option);
                menu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView close = (ImageView) menu.findViewById(R.id.modal_close);
                close.setOnClickListener(new MultiActionClickListener(0, adapter, menu));

                Button viewBtn = (Button) menu.findViewById(R.id.modal_view);
                // URLs on the two file-host prefixes hide the in-app view button.
                if (adapter.streamUrl.startsWith("https://www.mediafire.com/")
                        || adapter.streamUrl.startsWith("https://drive.google.com/")) {
                    viewBtn.setVisibility(View.GONE);
                }

                Button downBtn = (Button) menu.findViewById(R.id.modal_download);
                // Only URLs ending in ".mp4" keep the download button; the button is hidden for
                // every other URL.
                if (adapter.streamUrl.endsWith(".mp4")) {
                    downBtn.setTextSize(10);
                    downBtn.setText("Download with ShalSport");
                } else {
                    if (!adapter.streamUrl.contains("embed")) {
                        adapter.streamUrl.contains("html");
                    }
                    downBtn.setVisibility(View.GONE);
                }

                viewBtn.setOnClickListener(new DialogButtonListener(adapter, menu, link, 0));
                downBtn.setOnClickListener(new DialogButtonListener(adapter, menu, link, 1));
                menu.show();
                break;
            }

            default: {
                if (link.getAdlink().length() > 5) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getAdlink()));
                    adapter.context.startActivity(webIntent);
                }
                break;
            }
        }
    }
}
