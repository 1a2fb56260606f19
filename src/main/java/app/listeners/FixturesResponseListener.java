/*
 * Parses a fixtures HTML page fetched for ScoreFixtures and fills one of its two tabs. The query
 * given at construction chooses the branch. A detailLink page is scanned for event blocks, which
 * go into the preview list and a new adapter. Any other page yields two team badges and two
 * recent-form lists for the last-matches tab. Each branch stops its spinner and clears its lists
 * before parsing.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.dorririo.sport.ScoreFixtures;
import com.dorririo.sport.models.Fixture;
import com.squareup.picasso.Picasso;

import app.adapters.FixtureEventAdapter;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class FixturesResponseListener implements Response.Listener<String> {

    public final ScoreFixtures fixtures;
    public final String query;

    public FixturesResponseListener(ScoreFixtures fixtures, String str) {
        this.fixtures = fixtures;
        this.query = str;
    }

    @Override
    public void onResponse(String str) {
        String trim = str.trim();
        // A response that is only whitespace leaves the lists and spinners as they were.
        if (!trim.isEmpty()) {
            ScoreFixtures fixtures = this.fixtures;
            if (this.query.equals(fixtures.detailLink)) {
                if (fixtures.previewRefresh.isShown()) {
                    fixtures.previewRefresh.setRefreshing(false);
                }
                fixtures.preview.clear();
                try {
                    for (Element event : Jsoup.parse(str).select("div.main-content div.content div.event")) {
                        fixtures.preview.add(new Fixture(event));
                    }
                    // A fresh adapter is set on each response instead of notifying an existing
                    // one.
                    FixtureEventAdapter adapter = new FixtureEventAdapter(fixtures.preview);
                    fixtures.previewRecycler.setAdapter(adapter);
                    // homeAwayBg is shown when the page has no events, and this method does not
                    // hide it again when events are found later.
                    if (fixtures.preview.size() == 0) {
                        fixtures.homeAwayBg.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (fixtures.lastMatchesRefresh.isShown()) {
                    fixtures.lastMatchesRefresh.setRefreshing(false);
                }
                fixtures.item.clear();
                fixtures.stats.clear();
                try {
                    Element document = Jsoup.parse(str);
                    // The first two anchors in the match header are taken as home and away. With
                    // fewer than two, get throws and the catch below runs.
                    Elements teamLinks = document.select("div.layout_content-wrapper__ySUB3 div.layout_layout__aM4CA div.match-header_match-header__Rds9j section.section-with-dividers.match-info_section__VBQ1d a");
                    // matchLink keeps the home badge source on the activity.
                    fixtures.matchLink = teamLinks.get(0).select("img").attr("src");
                    String awayBadge = teamLinks.get(1).select("img").attr("src");
                    String homeBadge = fixtures.matchLink;
                    // Only sources beginning with http are loaded; an empty or relative src leaves
                    // the image view unchanged.
                    if (!homeBadge.isEmpty() && homeBadge.startsWith("http")) {
                        Picasso.get().load(homeBadge).into(fixtures.homeTeamBg);
                    }
                    if (!awayBadge.isEmpty() && awayBadge.startsWith("http")) {
                        Picasso.get().load(awayBadge).into(fixtures.awayTeamBg);
                    }
                    // The first form block feeds item and the last feeds stats, so a single block
                    // puts the same matches in both lists. With no block, first() returns null and
                    // the catch runs.
                    Iterator<Element> it = document.select("div.team-form_form__X17_U").first().select("a.single-match-result_match-link__fDtxu.component-single-match-result").iterator();
                    while (it.hasNext()) {
                        fixtures.item.add(new Fixture(it.next()));
                    }
                    Iterator<Element> it2 = document.select("div.team-form_form__X17_U").last().select("a.single-match-result_match-link__fDtxu.component-single-match-result").iterator();
                    while (it2.hasNext()) {
                        fixtures.stats.add(new Fixture(it2.next()));
                    }
                    fixtures.lastMatchesAdapter.notifyDataSetChanged();
                    fixtures.statsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The lists were cleared above, so their views are brought in step after a failure too.
                    fixtures.lastMatchesAdapter.notifyDataSetChanged();
                    fixtures.statsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
