/*
 * Bottom navigation reselect handler that does nothing when an already selected item is tapped
 * again.
 */
package app.listeners;

import com.etebarian.meowbottomnavigation.MeowBottomNavigation;

public final class ReselectItemListener implements MeowBottomNavigation.ReselectListener {

    @Override
    public void onReselectItem(MeowBottomNavigation.Model model) {
    }
}
