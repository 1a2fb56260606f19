/*
 * Parses a standings HTML page with Jsoup. It sets the header from the page title, turns each
 * standings widget into one row, and shows the rows or, if there are none, the logo.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.dorririo.sport.TeamStandingTable;
import com.dorririo.sport.models.LeagueStanding;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.adapters.StandingsTableAdapter;

public final class TeamStandingResponseListener
        implements Response.Listener {
  public final TeamStandingTable table;

  public TeamStandingResponseListener(TeamStandingTable table) {
    this.table = table;
  }

  @Override public final void onResponse(Object result) {
    String response = (String) result;
    // A blank response changes nothing, not even the refresh indicator, which then stays active.
    if (!response.trim().isEmpty()) {
      // Old rows are cleared and the adapter is notified before parsing, so stale rows do not
      // survive a failed parse.
      table.items.clear();
      table.standingsRecycler.getAdapter().notifyDataSetChanged();
      try {
        Document doc = Jsoup.parse(response);
        String title = doc.select("div.page-container div.page-container-bg" +
                " div.above-content.clearfix h1").text();
        table.header.setText(title);
        Elements content = doc.select("div.page-container div.page-container-bg " +
                "div.mr-gutters.main-container.clearfix div.main-content " +
                "div.widget-competition-standings div.widget-match-standings");
        // Each standings widget on the page becomes one LeagueStanding row.
        for (Element standingsWidget : content) {
          LeagueStanding standingRow = new LeagueStanding(standingsWidget);
          table.items.add(standingRow);
        }

        if (table.items.size() == 0) {
          table.logo.setVisibility(View.VISIBLE);
        } else {
          StandingsTableAdapter tableAdapter = new StandingsTableAdapter(table, table.items);
          table.standingsRecycler.setAdapter(tableAdapter);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (table.items_info.isShown()) {
        table.items_info.setRefreshing(false);
      }
    }
  }
}
