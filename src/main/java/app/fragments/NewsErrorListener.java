package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops the spinner and clears NewsFragment.isLoading, so the page can be asked for again.
 */
public final class NewsErrorListener implements Response.ErrorListener {
    public final NewsFragment fragment;

    public NewsErrorListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        NewsFragment newsFragment = this.fragment;
        if (newsFragment.refreshLayout.isShown()) {
            newsFragment.refreshLayout.setRefreshing(false);
        }
        NewsFragment.isLoading = false;
    }
}
