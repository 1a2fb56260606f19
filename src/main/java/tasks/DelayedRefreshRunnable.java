package tasks;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorririo.sport.ChannelActivity;
import com.dorririo.sport.MovieActivity;
import com.dorririo.sport.ScoreFixturesMatch;
import com.dorririo.sport.TeamStandingTable;

import app.fragments.ChannelFragment;
import app.fragments.ChannelResponseHandler;
import app.fragments.HighlightFragment;
import app.fragments.LiveFragment;
import app.fragments.LiveResponseHandler;
import app.fragments.MovieResponseHandler;
import app.fragments.MoviesFragment;
import app.listeners.ScoreFixturesErrorListener;
import app.listeners.ScoreFixturesResponseListener;
import app.listeners.TeamStandingErrorListener;
import app.listeners.TeamStandingResponseListener;
import app.response.ResponseHandler;

/**
 * A screen's deferred (re)load, posted from onCreate/onRefresh. The type says which screen the
 * target is and what it loads, in the style of app.listeners.FixturesRunnable.
 */
public final class DelayedRefreshRunnable implements Runnable {

    public final Object target;
    public final int type;

    public DelayedRefreshRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                // ChannelActivity: the first page of its category
                ((ChannelActivity) this.target).loadChannels(true);
                return;
            case 4: {
                // ScoreFixturesMatch: the matches at detailLink (the chosen date's page once one is picked)
                ScoreFixturesMatch match = (ScoreFixturesMatch) this.target;
                match.items_info.setRefreshing(true);
                StringRequest request = new StringRequest(Request.Method.GET, match.detailLink,
                        new ScoreFixturesResponseListener(match), new ScoreFixturesErrorListener(match));
                if (match.requestQueue == null) {
                    match.requestQueue = Volley.newRequestQueue(match.getApplicationContext());
                }
                match.requestQueue.add(request);
                return;
            }
            case 5: {
                // TeamStandingTable: the standings page
                TeamStandingTable table = (TeamStandingTable) this.target;
                table.items_info.setRefreshing(true);
                StringRequest request = new StringRequest(Request.Method.GET, table.teamStandingLink,
                        new TeamStandingResponseListener(table), new TeamStandingErrorListener(table));
                if (table.requestQueue == null) {
                    table.requestQueue = Volley.newRequestQueue(table.getApplicationContext());
                }
                table.requestQueue.add(request);
                return;
            }
            case 6: {
                // ChannelFragment: the first page of all channels, and the category strip
                ChannelFragment fragment = (ChannelFragment) this.target;
                fragment.loadChannels(true);
                fragment.client.fetchChannelCategories(new ChannelResponseHandler(fragment, 1));
                return;
            }
            case 7: {
                // HighlightFragment: the highlight list (ResponseHandler's default type)
                HighlightFragment fragment = (HighlightFragment) this.target;
                fragment.refreshLayout.setRefreshing(true);
                fragment.client.fetchHighlights(new ResponseHandler(fragment, 0));
                return;
            }
            case 8: {
                // LiveFragment: the live match list
                LiveFragment fragment = (LiveFragment) this.target;
                fragment.refreshLayout.setRefreshing(true);
                fragment.client.fetchLive(new LiveResponseHandler(fragment));
                return;
            }
            case 3: {
                // MovieActivity: the favourites, or the first page of its category
                MovieActivity activity = (MovieActivity) this.target;
                if (activity.category.equals("Favourite")) {
                    activity.loadFavorites();
                } else {
                    activity.loadMovies(true);
                }
                return;
            }
            case 9: {
                // MoviesFragment: the first page of movies, and the category row
                MoviesFragment fragment = (MoviesFragment) this.target;
                fragment.refresh(true);
                fragment.apiClient.fetchMovieCategories(new MovieResponseHandler(fragment, MoviesFragment.defaultMode));
                return;
            }
            default:
                return;
        }
    }
}
