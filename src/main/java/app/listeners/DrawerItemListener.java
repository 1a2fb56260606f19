/*
 * Handles selections in the main screen's navigation drawer. Each selection marks the item checked
 * and closes the drawer. It then does one of three things: builds an Intent that is started at the
 * end, shows a not-yet-available toast, or opens the language screen and finishes the main
 * activity. Every path returns true, including ids not listed, so the item is shown as selected.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.dorririo.sport.Language;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.MovieActivity;
import com.dorririo.sport.PrivacyPolicy;
import com.dorririo.sport.R;
import com.dorririo.sport.UserInfo;

public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public DrawerItemListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        MainActivity mainActivity = this.activity;
        mainActivity.drawerLayout.closeDrawers();
        Intent intent;
        // Menu item ids of the navigation drawer.
        switch (menuItem.getItemId()) {
            case R.id.item_link_abet:
                // The link is read from a MainActivity field at click time and opened with an
                // external view intent.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.abetLink));
                break;
            case R.id.item_download:
                mainActivity.showToast("This feature will be available in the next update!");
                return true;
            case R.id.item_movies:
                // Only the user code "User" opens the favourite movie list; any other code gets
                // the same toast as the download item.
                if (mainActivity.preferenceData.getUserCode().equals("User")) {
                    intent = new Intent(mainActivity, MovieActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("catagory", "Favourite");
                    intent.putExtras(bundle);
                    break;
                } else {
                    mainActivity.showToast("This feature will be available in the next update!");
                    return true;
                }
            case R.id.menu_language:
                mainActivity.startActivity(new Intent(mainActivity, Language.class));
                // Finishing here takes the main screen off the back stack while the language
                // screen is open.
                mainActivity.finish();
                return true;
            case R.id.menu_policy:
                intent = new Intent(mainActivity, PrivacyPolicy.class);
                break;
            case R.id.menu_rating:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.streamhub.app"));
                break;
            case R.id.menu_remove_ads:
                intent = new Intent(mainActivity, UserInfo.class);
                break;
            case R.id.menu_share:
                // The store link is sent as plain text through a chooser titled with the share
                // prompt.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.streamhub.app");
                intent = Intent.createChooser(shareIntent, "Please share StreamHub App to your friend!");
                break;
            case R.id.item_link_melbet:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.melbetLink));
                break;
            default:
                return true;
        }
        // Reached only by the cases that assigned intent; every other case returns earlier.
        mainActivity.startActivity(intent);
        return true;
    }
}
