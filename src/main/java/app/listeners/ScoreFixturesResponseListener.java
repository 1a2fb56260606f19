package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.dorririo.sport.ScoreFixturesMatch;
import com.dorririo.sport.models.Score;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.adapters.ScoreAdapter;
import app.utils.TimeFormatter;

public final class ScoreFixturesResponseListener
        implements Response.Listener {
  public final ScoreFixturesMatch match;

  public ScoreFixturesResponseListener(ScoreFixturesMatch match) {
    this.match = match;
  }

  /**
   * Parses the fetched HTML into Score rows. A blank body is ignored entirely, so the views and
   * the refresh spinner are left as they are.
   */
  @Override public final void onResponse(Object result) {
    String response = (String) result;
    if (!response.trim().isEmpty()) {
      int tab = ScoreFixturesMatch.initialTab;
      try {
        Document doc = Jsoup.parse(response);
        Elements rows = doc.select("div.main-content div.container-competition-matches div.match-row.status-pld");
        // Rows are appended to the match's own list, which a reload or a picked date empties first.
        ArrayList scores = match.item;
        // No played matches: fall back to the upcoming fixtures
        if (rows.size() <= 0) {
          rows = doc.select("div.main-content div.container-competition-matches div.match-row.status-fix");
        }
        if (rows.size() > 0) {
          for (Element row : rows) {
            String link = "https://www.goal.com" + row.select("div.match-main-data a").attr("href");
            String status = row.select("div.match-status span").text();
            // With no status text, the status becomes the part after the first "T" of the
            // converted datetime attribute.
            if (status.equals("")) {
              status = TimeFormatter.convertDateTime(row.select("div.match-status time").attr("datetime"))
                      .split("T")[1];
            }
            String home = row.select("div.team-home span.team-name").text();
            String away = row.select("div.team-away span.team-name").text();
            // Jsoup's last() returns null when a row has no crest image. The call then throws and
            // the catch below ends the loop, so later rows are skipped; the rows before it are shown.
            String homeLogo = row.select("div.team-home span.crest img").last().attr("abs:src");
            String awayLogo = row.select("div.team-away span.crest img").last().attr("abs:src");
            String goals = row.select("div.team-home span.goals").text() + " - "
                    + row.select("div.team-away span.goals").text();
            scores.add(new Score(home, homeLogo, away, awayLogo, goals, status, link));
          }
          match.eventRecycler.setAdapter(new ScoreAdapter(scores));
        }
        // The logo is also shown when neither selector matched any row.
        if (scores.isEmpty()) {
          match.logo.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
        match.eventRecycler.setAdapter(new ScoreAdapter(match.item));
      }
      // This runs outside the try, so the spinner stops even after a parse failure.
      if (match.items_info.isShown()) {
        match.items_info.setRefreshing(false);
      }
    }
  }
}
