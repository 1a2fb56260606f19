/*
 * Routes a click to one of four actions picked by the action code, casting target and data to the
 * types that code expects. Code 0 closes a dialog, 1 fetches a news page behind a blocking
 * progress dialog, 2 starts a player for a recent movie, and any other value opens a slider
 * image's link. Callers must pair each code with matching objects, because a mismatch fails with a
 * ClassCastException when the view is clicked.
 */
package app.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.ImageSlider;
import com.dorririo.sport.models.News;
import com.dorririo.sport.models.RecentMovie;
import com.dorririo.sport.player.MovieActivityPlayer;
import com.dorririo.sport.player.WebPlayer;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object data;

    public MultiActionClickListener(int a, Object t, Object d) {
        action = a;
        target = t;
        data = d;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // close dialog
                ((Dialog) data).dismiss();
                break;

            case 1: { // open news detail
                NewsListAdapter parent = (NewsListAdapter) target;
                // The progress dialog is stored on the adapter so that the error callback, which
                // dismisses it, and the response listener, which receives the adapter, can both
                // reach it.
                parent.progressDialog = new ProgressDialog(parent.context);
                parent.progressDialog.setMessage("Please Wait ...");
                // Because it is not cancelable, the user can't dismiss it; on failure the error
                // callback closes it.
                parent.progressDialog.setCancelable(false);
                parent.progressDialog.show();
                News news = (News) data;

                String newsUrl = news.getNewsLink();
                StringRequest req = new StringRequest(Request.Method.GET, newsUrl,
                        new NewsDetailResponseListener(parent, news), error -> parent.progressDialog.dismiss());

                Context ctx = parent.context;
                if (ctx != null) {
                    // The queue is built on the application context once per adapter and reused
                    // for every click.
                    if (parent.queue == null) parent.queue = Volley.newRequestQueue(ctx.getApplicationContext());
                    // Volley sends the GET asynchronously and delivers the response or the error
                    // to its listeners on the main thread.
                    parent.queue.add(req);
                }
                break;
            }

            case 2: { // play recent movie
                RecentMovieAdapter parent = (RecentMovieAdapter) target;
                parent.prefs = new SharePreferenceData(parent.context);
                if (parent.prefs.getDeviceId().equals(parent.prefs.getLocalDeviceId())) {
                    parent.prefs.getPlan().equals("true");
                }

                RecentMovie item = (RecentMovie) data;
                Intent intent;
                Bundle bundle;
                // An absolute link containing "html" or "embed" opens in the web player; other
                // absolute links and all relative links use the native player.
                if (item.getLink().startsWith("http")) {
                    if (item.getLink().contains("html") || item.getLink().contains("embed")) {
                        intent = new Intent(parent.context, WebPlayer.class);
                    } else {
                        intent = new Intent(parent.context, MovieActivityPlayer.class);
                    }
                    bundle = new Bundle();
                } else {
                    intent = new Intent(parent.context, MovieActivityPlayer.class);
                    bundle = new Bundle();
                }

                bundle.putString("id", item.getId());
                bundle.putString("title", item.getTitle());
                bundle.putString("image", item.getBannerImage());
                bundle.putString("episode", item.getEpisode());
                // Unlike playMovie, this passes the link unchanged even when it is relative, with
                // no base prefix added.
                bundle.putString("vid", item.getLink());
                bundle.putString("refer", item.getRefer());
                bundle.putString("origin", item.getOrigin());
                bundle.putString("user_agent", item.getUserAgent());
                // Passes the item's stored position rather than zero.
                bundle.putLong("position", item.getPosition());
                intent.putExtras(bundle);
                parent.context.startActivity(intent);
                break;
            }

            default: { // open image link in browser
                ImageSlider slider = (ImageSlider) data;
                // A link of length 5 or less opens nothing.
                if (slider.getLink().length() > 5) {
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(slider.getLink()));
                    ((PagerListAdapter) target).context.startActivity(web);
                }
                break;
            }
        }
    }
}
