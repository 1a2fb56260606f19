/*
 * Swaps MainActivity's content when the bottom navigation shows an item. Ids 1, 2, 3, 4 and 6 map
 * to the live, movies, highlight, channel and news fragments. Any other id, 5 included, leaves the
 * current fragment in place.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.dorririo.sport.MainActivity;

import app.fragments.ChannelFragment;
import app.fragments.HighlightFragment;
import app.fragments.LiveFragment;
import app.fragments.MoviesFragment;
import app.fragments.NewsFragment;

public final class ShowItemListener implements MeowBottomNavigation.ShowListener {

    public final MainActivity activity;

    public ShowItemListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onShowItem(MeowBottomNavigation.Model model) {
        Fragment fragment;
        switch (model.getId()) {
            case 1:
                // A new fragment instance is built each time an item is shown, so no earlier
                // instance is reused here.
                fragment = new LiveFragment();
                break;
            case 2:
                fragment = new MoviesFragment();
                break;
            case 3:
                fragment = new HighlightFragment();
                break;
            case 4:
                fragment = new ChannelFragment();
                break;
            case 6:
                fragment = new NewsFragment();
                break;
            default:
                return;
        }
        MainActivity.openFragment(this.activity, fragment);
    }
}
