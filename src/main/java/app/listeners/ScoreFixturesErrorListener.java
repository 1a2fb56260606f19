/*
 * On a failed fixtures request, stops the refresh indicator if it is visible and shows the logo
 * view.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorririo.sport.ScoreFixturesMatch;

public final class ScoreFixturesErrorListener
        implements Response.ErrorListener {
  public final ScoreFixturesMatch match;

  public ScoreFixturesErrorListener(ScoreFixturesMatch match) {
    this.match = match;
  }

  @Override public final void onErrorResponse(VolleyError error) {
    if (match.items_info.isShown()) {
      match.items_info.setRefreshing(false);
    }
    match.logo.setVisibility(View.VISIBLE);
  }
}
