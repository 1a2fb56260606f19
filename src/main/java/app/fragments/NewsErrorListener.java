package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only stops the spinner. NewsFragment.isLoading stays as it was.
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
    }
}
