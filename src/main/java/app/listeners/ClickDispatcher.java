/*
 * Routes clicks from several screens through one listener. The type code given at construction
 * chooses the action, and target is cast to the class that code expects. The codes cover leaving
 * the language screen for the main screen, opening the activity's ad link, doing nothing, opening
 * the full movie list, loading the next news page, and closing one of two players. A target whose
 * class does not match its code throws ClassCastException on click.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.fragments.MoviesFragment;
import app.fragments.NewsFragment;

import com.dorririo.sport.Language;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.MovieActivity;
import com.dorririo.sport.player.ActivityPlayer;
import com.dorririo.sport.player.MovieActivityPlayer;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Codes 0 to 5 are handled explicitly, and any other value falls through to the movie player
     * exit.
     */
    public final int type;
    /**
     * Object the action runs on; its runtime class must match the type code.
     */
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                Language language = (Language) target;
                language.startActivity(new Intent(language, MainActivity.class));
                language.finish();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                // A link of five characters or fewer counts as unset, so an empty adLink makes the
                // click do nothing.
                if (mainActivity.adLink.length() > 5) {
                    Uri uri = Uri.parse(mainActivity.adLink);
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            case 2:
                break;
            case 3:
                MoviesFragment moviesFragment = (MoviesFragment) target;
                FragmentActivity context = moviesFragment.getActivity();
                Intent intent = new Intent(context, MovieActivity.class);
                Bundle bundle = new Bundle();
                // Same extra key spelling that DrawerItemListener uses for the category; here the
                // value asks for "All".
                bundle.putString("catagory", "All");
                intent.putExtras(bundle);
                moviesFragment.startActivity(intent);
                break;
            case 4:
                // The static isLoading flag makes a click do nothing while a page load is still
                // running.
                if (!NewsFragment.isLoading) {
                    NewsFragment newsFragment = (NewsFragment) target;
                    // A null or empty nextPageUrl means no further page, and the user gets a toast
                    // instead.
                    if (newsFragment.nextPageUrl != null && !newsFragment.nextPageUrl.isEmpty()) {
                        newsFragment.refreshLayout.setRefreshing(true);
                        NewsFragment.loadNews(newsFragment, newsFragment.nextPageUrl);
                        return;
                    }
                    Toast.makeText(newsFragment.activity, "No more item!", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
            case 5:
                ActivityPlayer activityPlayer = (ActivityPlayer) target;
                activityPlayer.exitPlayer();
                break;
            // Any code other than 0 to 5 lands here, so this target must be a MovieActivityPlayer.
            default:
                MovieActivityPlayer movieActivityPlayer = (MovieActivityPlayer) target;
                movieActivityPlayer.exitPlayer();
                break;
        }
    }
}
