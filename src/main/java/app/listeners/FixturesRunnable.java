/*
 * Posted task that reloads one ScoreFixtures tab through ScoreFixtures.loadData: mode 0 loads
 * detailLink, and any other mode loads previewLink.
 */
package app.listeners;

import com.dorririo.sport.ScoreFixtures;

public final class FixturesRunnable implements Runnable {

    /**
     * TabChangeListener posts mode 0 for tab 1 and mode 1 for tab 0.
     */
    public final int mode;
    public final ScoreFixtures fixtures;

    public FixturesRunnable(ScoreFixtures fixtures, int mode) {
        this.mode = mode;
        this.fixtures = fixtures;
    }

    @Override
    public final void run() {
        ScoreFixtures fixtures = this.fixtures;
        switch (this.mode) {
            case 0:
                ScoreFixtures.loadData(fixtures, fixtures.detailLink);
                return;
            default:
                ScoreFixtures.loadData(fixtures, fixtures.previewLink);
                return;
        }
    }
}
