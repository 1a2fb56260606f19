/*
 * Stops the matching refresh spinner when a fixtures page request fails. The query given at
 * construction tells which tab made the request: a query equal to detailLink means the preview
 * list, and anything else means the last-matches list.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorririo.sport.ScoreFixtures;

public final class FixturesErrorListener implements Response.ErrorListener {

    public final ScoreFixtures fixtures;
    public final String query;

    public FixturesErrorListener(ScoreFixtures fixtures, String str) {
        this.fixtures = fixtures;
        this.query = str;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ScoreFixtures fixtures = this.fixtures;
        if (this.query.equals(fixtures.detailLink)) {
            // The spinner is only touched while its view is shown on screen.
            if (fixtures.previewRefresh.isShown()) {
                fixtures.previewRefresh.setRefreshing(false);
            }
        } else if (fixtures.lastMatchesRefresh.isShown()) {
            fixtures.lastMatchesRefresh.setRefreshing(false);
        }
    }
}
