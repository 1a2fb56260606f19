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
import com.dorririo.sport.UserInfo;

/**
 * Handles drawer picks. Most cases build one intent that is started at the end; toast and
 * screen-change cases return early.
 */
public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public DrawerItemListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The item is marked checked and the drawer closed before any branch, so early returns get
        // this too.
        menuItem.setChecked(true);
        MainActivity mainActivity = this.activity;
        mainActivity.drawerLayout.closeDrawers();
        Intent intent;
        // Menu item ids of the navigation drawer.
        switch (menuItem.getItemId()) {
            case 2131362250:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.abetLink));
                break;
            case 2131362255:
                mainActivity.showToast("This feature will be available in the next update!");
                return true;
            case 2131362256:
                // Favourites open only when the user code equals "User". Every other code gets the
                // not-yet-available toast.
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
            case 2131362257:
                // The Language screen replaces this one. Finishing keeps back from returning to
                // the old MainActivity.
                mainActivity.startActivity(new Intent(mainActivity, Language.class));
                mainActivity.finish();
                return true;
            case 2131362258:
                intent = new Intent(mainActivity, PrivacyPolicy.class);
                break;
            case 2131362259:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.streamhub.app"));
                break;
            case 2131362260:
                intent = new Intent(mainActivity, UserInfo.class);
                break;
            case 2131362262:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.streamhub.app");
                // Wrapped in a chooser so the user picks the sharing app each time.
                intent = Intent.createChooser(shareIntent, "Please share StreamHub App to your friend!");
                break;
            case 2131362335:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.melbetLink));
                break;
            // Unknown ids still return true, so the tap counts as handled and the item stays
            // selected.
            default:
                return true;
        }
        mainActivity.startActivity(intent);
        return true;
    }
}
