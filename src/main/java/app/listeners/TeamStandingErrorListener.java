/*
 * On a failed standings request, only stops the refresh indicator; the list, header and logo stay
 * as they were.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorririo.sport.TeamStandingTable;

public final class TeamStandingErrorListener
        implements Response.ErrorListener {
  public final TeamStandingTable table;

  public TeamStandingErrorListener(TeamStandingTable table) {
    this.table = table;
  }

  @Override public final void onErrorResponse(VolleyError error) {
    if (table.items_info.isShown()) {
      table.items_info.setRefreshing(false);
    }
  }
}
