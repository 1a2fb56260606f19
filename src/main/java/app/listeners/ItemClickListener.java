/*
 * Bottom navigation click handler that takes no action for any item.
 */
package app.listeners;

import com.etebarian.meowbottomnavigation.MeowBottomNavigation;

public final class ItemClickListener implements MeowBottomNavigation.ClickListener {

    @Override
    public void onClickItem(MeowBottomNavigation.Model model) {
    }
}
