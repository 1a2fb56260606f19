/*
 * Reloads the tab the user switches to in ScoreFixtures. Tab 0 loads previewLink for the
 * last-matches list, and tab 1 loads detailLink for the preview list; each load is posted to that
 * tab's refresh layout.
 */
package app.listeners;

import android.widget.TabHost;

import com.dorririo.sport.ScoreFixtures;

public final class TabChangeListener implements TabHost.OnTabChangeListener {

    public final ScoreFixtures fixtures;

    public TabChangeListener(ScoreFixtures fixtures) {
        this.fixtures = fixtures;
    }

    @Override
    public void onTabChanged(String s) {
        ScoreFixtures fixtures = this.fixtures;
        int currentTab = fixtures.tbHost.getCurrentTab();
        if (currentTab == 0) {
            // post queues the load on the UI thread so that it runs after the tab change has been
            // handled.
            fixtures.lastMatchesRefresh.post(new FixturesRunnable(fixtures, 1));
        }
        if (currentTab == 1) {
            fixtures.previewRefresh.post(new FixturesRunnable(fixtures, 0));
        }
    }
}
