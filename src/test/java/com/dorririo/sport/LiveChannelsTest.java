/*
 * Robolectric tests for the live match list, highlights, TV channel tab, category screen, channel
 * search and stream-pick flow. Helpers open MainActivity on a bottom-navigation tab, or
 * ChannelActivity for one category, then settle the looper repeatedly until the screen stops
 * loading. Tests read rows through their view holders, the stream-pick dialog that is showing and
 * the latest toast. Response handlers are also called directly with error strings or hand-built
 * JSON to check spinners, toasts, paging cursors and title splitting. The last tests build a
 * StreamLinkAdapter for one link and check which activity, dialog or view intent the link and the
 * stored user preferences lead to.
 */
package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.LiveLink;
import com.dorririo.sport.player.ActivityPlayer;
import com.dorririo.sport.player.WebPlayer;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapters.HilightViewHolder;
import app.adapters.LiveViewHolder;
import app.adapters.StreamLinkAdapter;
import app.fragments.ChannelFragment;
import app.fragments.ChannelResponseHandler;
import app.fragments.HighlightFragment;
import app.fragments.LiveFragment;
import app.fragments.LiveResponseHandler;
import app.response.ResponseHandler;

/** Area B: live matches, highlights, TV channels, the category screen, channel search and the stream pick. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1000dp")
public class LiveChannelsTest {

    /**
     * Each prefix is a class name plus a space, the form started() returns for an explicit intent:
     * "class vid".
     */
    static final String PLAYER = ActivityPlayer.class.getName() + " ", WEB = WebPlayer.class.getName() + " ";
    /**
     * The message of the alert shown for a link the picker refuses, as checked in
     * linkRulesPickPlayer.
     */
    static final String NOT_PLAYABLE = "This quality is not play now. Please try again later!";

    static SharePreferenceData prefs() {
        // A new wrapper over the application context on each call. Tests use it to store user
        // code, device ids, plan and IPTV base before a screen reads them.
        return new SharePreferenceData(RuntimeEnvironment.getApplication());
    }

    /** MainActivity for a "User", with bottom cell `cell` tapped (0 Live, 2 Highlights, 3 Channels); the fragment shown. */
    static Fragment tab(int cell) {
        // Rows load their logos through Picasso, which needs this provider registered first, as
        // the platform would do.
        Robolectric.setupContentProvider(PicassoProvider.class); // what the platform does for the merged manifest
        // The user code is stored before the activity is built, so MainActivity reads "User" when
        // it is created.
        prefs().setUserCode("User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(cell).performClick();
        // The tab counts as ready when its view exists and its spinner has stopped. The channel
        // tab must also hold a non-empty category list, since its spinner alone does not show
        // that.
        settleUntil(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            return shown.getView() != null && !((SwipeRefreshLayout) shown.getView().findViewById(R.id.refresh_app)).isRefreshing()
                    && !(shown instanceof ChannelFragment && ((ChannelFragment) shown).categories.isEmpty());
        });
        // The fragment is looked up again because the one found inside the lambda cannot leave it.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** AppRunner.settle until done holds: on a busy machine a reply can come after the looper has been quiet a while. */
    static void settleUntil(BooleanSupplier done) {
        // At most ten rounds of settling. If done never holds, this returns quietly and the test's
        // own assertions report the failure.
        for (int i = 0; i < 10; i++) {
            AppRunner.settle();
            if (done.getAsBoolean()) {
                return;
            }
        }
    }

    static ChannelActivity category(String name) {
        // The category name goes under the "catagory" extra, the key ChannelActivity reads. The
        // wait ends when its loading flag clears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("catagory", name);
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        settleUntil(() -> !screen.loading);
        return screen;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and this
        // then throws. The tall screen set on the class lets the rows checked here be laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        AppRunner.collect(view, out);
        return out;
    }

    /** The names shown in a channel grid, in order. */
    static List<String> names(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // Walks every adapter item, not just the visible children, so each must have a bound
        // holder for row() to find.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(grid, i).findViewById(R.id.newsTitle)).getText().toString());
        }
        return out;
    }

    static String toast() {
        // Toasts here carry their own layout, so the text is read from R.id.toast_message, not a
        // plain toast message. The category screen's toasts use R.id.delete_state instead.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** The stream-pick sheet that is showing: its title, then the qualities its list offers. */
    static List<String> sheet(int titleId, int listId) {
        // Fails at once if the latest dialog is not showing. The title comes first, then each
        // link's quality in list order, e.g. "Arsenal VS Chelsea", "HD", "SD" and so on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> out = new ArrayList<>();
        out.add(((TextView) dialog.findViewById(titleId)).getText().toString());
        ListAdapter links = ((ListView) dialog.findViewById(listId)).getAdapter();
        for (int i = 0; i < links.getCount(); i++) {
            out.add(((LiveLink) links.getItem(i)).getQuality());
        }
        return out;
    }

    /** Taps quality row `position` of the sheet that is showing. */
    static void tapQuality(int listId, int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // Builds a fresh row view and clicks its R.id.vs child, which holds the click handler.
        // Idling the main looper then runs whatever the click posted, such as starting the player.
        list.getAdapter().getView(position, null, list).findViewById(R.id.vs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the adapter is told of a change while `action` runs. */
    static boolean notifies(RecyclerView.Adapter<?> adapter, Runnable action) {
        // A one-slot array lets the anonymous observer set the flag. Only onChanged is counted, so
        // a full notifyDataSetChanged makes this true but item-range notifications do not.
        boolean[] told = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        action.run();
        return told[0];
    }

    @Test
    public void liveTabListsMatchesAndReloads() throws Exception {
        // The live fixture holds three matches. Each row's texts come in order: league, home name,
        // time, away name, with "VS" appearing between them in the second row only.
        LiveFragment live = (LiveFragment) tab(0);
        assertEquals(3, live.recycler.getAdapter().getItemCount());
        // the title is split on "VS", "vs" and "Vs"
        assertEquals(Arrays.asList("Premier League", "Arsenal ", "19:30", " Chelsea"), texts(row(live.recycler, 0)));
        assertEquals(Arrays.asList("Premier League", "Liverpool ", "VS", "21:45", " Man City"), texts(row(live.recycler, 1)));
        assertEquals(Arrays.asList("La Liga", "Real Madrid ", "20:00", " Barcelona"), texts(row(live.recycler, 2)));
        LiveViewHolder first = (LiveViewHolder) live.recycler.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.liveGif.getVisibility());
        // the logos are the loaded images, not the placeholder
        assertEquals(-1, shadowOf(first.homeLogo.getDrawable()).getCreatedFromResId());
        assertEquals(-1, shadowOf(first.awayLogo.getDrawable()).getCreatedFromResId());
        // onRefresh must notify the adapter while it empties liveList, before the reload arrives;
        // the next line shows the list empty at that point.
        assertTrue(notifies(live.adapter, live::onRefresh)); // the shown rows go with their items
        assertTrue(live.liveList.isEmpty());
        // The reload gives the same three matches, and the spinner is off once it has landed.
        settleUntil(() -> !live.refreshLayout.isRefreshing());
        assertEquals(3, live.liveList.size());
        assertFalse(live.refreshLayout.isRefreshing());
        live.refreshLayout.setRefreshing(true); // as the reload does
        // onError shows the load-failure toast and also turns off a spinner that was on.
        new LiveResponseHandler(live).onError("timeout");
        assertEquals("Failed to load Live Football. Please Reload!", toast());
        assertFalse(live.refreshLayout.isRefreshing());
        // An entry with no data object. The handler must still notify the adapter while handling
        // it.
        JSONArray broken = new JSONArray("[{id:x}]");
        assertTrue(notifies(live.adapter, () -> new LiveResponseHandler(live).onSuccess(broken)));
        // rows bound again: a title ending in its separator, one without any
        new LiveResponseHandler(live).onSuccess(new JSONArray("[{id:a,data:{img:'',img1:'',league:L,live:'1',time:t,"
                + "title:'Arsenal VS',url:[]}},{id:b,data:{img:'',img1:'',league:L,live:'1',time:t,title:'Cup final',url:[]}}]"));
        // Settling lets RecyclerView rebind the rows. "Arsenal VS" splits into a home name
        // "Arsenal " and an empty away name, so only "Arsenal " shows. "Cup final" has no
        // separator, so no team name shows at all.
        AppRunner.settle();
        assertEquals(Arrays.asList("L", "Arsenal ", "t"), texts(row(live.recycler, 0)));
        assertEquals(Arrays.asList("L", "t"), texts(row(live.recycler, 1)));
    }

    @Test
    public void tappingLiveMatchShowsLinksOrNotStartedInfo() throws Exception {
        LiveFragment live = (LiveFragment) tab(0);
        // The first fixture match is live and has links, so tapping it opens the sheet with its
        // five qualities and hides the no-link view.
        row(live.recycler, 0).performClick();
        assertEquals(Arrays.asList("Arsenal VS Chelsea", "HD", "SD", "Web", "Premium FHD", "Backup"), sheet(R.id.bottomSheetName, R.id.lv));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.noLink).getVisibility());
        // Tapping the second match shows an alert instead of a sheet. Its message rebuilds the
        // title with a lowercase "vs", then the time, then more text starting "( ".
        row(live.recycler, 1).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(info).getMessage().toString().startsWith("Liverpool vs Man City\n21:45\n\n( "));
        assertEquals("Ok", info.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // a live match without links says so
        new LiveResponseHandler(live).onSuccess(new JSONArray("[{id:x,data:{img:'',img1:'',league:L,live:'1',time:t,title:'A vs B',url:[]}}]"));
        AppRunner.settle();
        row(live.recycler, 0).performClick();
        // The sheet then holds only the title, and the no-link view is shown instead.
        assertEquals(Collections.singletonList("A vs B"), sheet(R.id.bottomSheetName, R.id.lv));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.noLink).getVisibility());
    }

    @Test
    public void highlightsTabListsHighlights() {
        HighlightFragment highlights = (HighlightFragment) tab(2);
        // Highlight rows add a score and a relative time to the league, home name and away name.
        assertEquals(Arrays.asList("Premier League", "Arsenal ", "2 - 1", "Yesterday", " Spurs"), texts(row(highlights.recycler, 0)));
        assertEquals(Arrays.asList("Premier League", "Newcastle ", "0 - 0", "2 days ago", " Man City"), texts(row(highlights.recycler, 1)));
        // An error here shows the highlight load-failure toast.
        new ResponseHandler(highlights, 0).onError("timeout");
        assertEquals("Failed to load Highlight Football. Please Reload!", toast());
        // Refreshing must notify the adapter before the reload lands. The reload then gives the
        // same two highlights.
        assertTrue(notifies(highlights.adapter, highlights::onRefresh));
        settleUntil(() -> !highlights.refreshLayout.isRefreshing());
        assertEquals(2, highlights.recycler.getAdapter().getItemCount());
    }

    @Test
    public void reloadedHighlightsShowTheirOwnNamesAndLogos() throws Exception {
        HighlightFragment highlights = (HighlightFragment) tab(2);
        // the rows of the first load are bound again: a title ending in its separator, one without any, no logos
        new ResponseHandler(highlights, 0).onSuccess(new JSONArray("[{id:a,data:{go1:'1',go2:'0',img:'',img1:'',"
                + "league:L,time:t,title:'Arsenal VS',url:[]}},{id:b,data:{go1:'0',go2:'0',img:'',img1:'',league:L,"
                + "time:t,title:'Cup final',url:[]}}]"));
        AppRunner.settle();
        // go1 "1" and go2 "0" give the score "1 - 0". The title is split as in the live tab.
        assertEquals(Arrays.asList("L", "Arsenal ", "1 - 0", "t"), texts(row(highlights.recycler, 0)));
        assertEquals(Arrays.asList("L", "0 - 0", "t"), texts(row(highlights.recycler, 1)));
        HilightViewHolder second = (HilightViewHolder) highlights.recycler.findViewHolderForAdapterPosition(1);
        // With an empty img, the holder shows the R.drawable.logo placeholder. The first load's
        // rows instead showed loaded images with no resource id.
        assertEquals(R.drawable.logo, shadowOf(second.homeLogo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.logo, shadowOf(second.awayLogo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingHighlightShowsItsLinks() {
        HighlightFragment highlights = (HighlightFragment) tab(2);
        // The sheet's title is rebuilt from the split title with a lowercase "vs", and the
        // qualities follow the highlight's link order.
        row(highlights.recycler, 1).performClick();
        assertEquals(Arrays.asList("Newcastle vs Man City", "SD", "HD"), sheet(R.id.bottomSheetName, R.id.lv));
    }

    @Test
    public void channelsTabPagesFortyAtATime() {
        // The channel tab shows four categories in a strip and channels in a two-column grid.
        ChannelFragment tv = (ChannelFragment) tab(3);
        assertEquals(Arrays.asList("Sports", "News", "Music", "18+"), texts(tv.categoryStrip));
        assertEquals(2, ((GridLayoutManager) tv.channelGrid.getLayoutManager()).getSpanCount());
        List<String> shown = names(tv.channelGrid);
        // The first page stops at 40 channels, the 40th being "Night 2". The error view is visible
        // while more pages remain.
        assertEquals(40, shown.size());
        assertEquals("Night 2", shown.get(39));
        assertEquals(View.VISIBLE, tv.errorView.getVisibility());
        // Clicking the error view loads the next page. That page adds the last two channels, 42 in
        // all, and the view is hidden once nothing is left.
        tv.errorView.performClick();
        settleUntil(() -> !tv.loading);
        shown = names(tv.channelGrid);
        assertEquals(Arrays.asList("Sport HD 1", "Night 3", "Night 4"), Arrays.asList(shown.get(0), shown.get(40), shown.get(41)));
        assertEquals(42, shown.size());
        assertEquals(View.GONE, tv.errorView.getVisibility());
        // pull-to-refresh after the last page starts again from the first page
        tv.onRefresh();
        settleUntil(() -> !tv.refreshLayout.isRefreshing());
        shown = names(tv.channelGrid);
        // Refreshing restarts paging from the first page, back to 40 channels. The category strip
        // keeps four entries rather than gaining a second copy.
        assertEquals(Arrays.asList(40, "Night 2"), Arrays.asList(shown.size(), shown.get(39)));
        assertEquals(Arrays.asList("Sports", "News", "Music", "18+"), texts(tv.categoryStrip));
        assertFalse(tv.refreshLayout.isRefreshing());
    }

    @Test
    public void failedOrBrokenChannelPageStopsTheSpinnerAndIsRetriedFromItsStart() throws Exception {
        ChannelFragment tv = (ChannelFragment) tab(3);
        // lastChannelId is the paging cursor. It is saved so the test can check that neither a
        // failure nor a malformed page moves it, which makes the next load ask for the same page
        // again.
        String cursor = tv.lastChannelId;
        tv.refreshLayout.setRefreshing(true); // as loadChannels does
        // An error must turn off the spinner that loadChannels turned on.
        new ChannelResponseHandler(tv, 0).onError("timeout");
        assertFalse(tv.refreshLayout.isRefreshing());
        // Clearing the toasts makes sure the toast read below comes from the malformed page, not
        // from the error just before it.
        ShadowToast.reset();
        tv.refreshLayout.setRefreshing(true);
        // The first entry is complete but the second has no data. The page is rejected as a whole:
        // a toast, the spinner off, the error view shown and the cursor unchanged.
        new ChannelResponseHandler(tv, 0).onSuccess(new JSONArray("[{id:n1,data:{name:N,image:'',catagory:[],url:[]}},{id:n2}]"));
        assertEquals("Fail to load Channels.Check Internet Connection or Need VPN. Please Reload!", toast());
        assertFalse(tv.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, tv.errorView.getVisibility());
        assertEquals(cursor, tv.lastChannelId);
    }

    @Test
    public void tappingCategoryOpensItsScreen() {
        ChannelFragment tv = (ChannelFragment) tab(3);
        // Strip row 1 is "News". Tapping it starts ChannelActivity with that name under
        // "catagory".
        row(tv.categoryStrip, 1).performClick();
        Intent next = shadowOf(tv.getActivity()).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("News", next.getStringExtra("catagory"));
    }

    @Test
    public void adultCategoryAsksTheUpdatePassword() {
        // The splash screen runs first with a device id. The wait polls the "MySharedPref"
        // preferences until the splash has stored "prevent_password".
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        new AppRunner().start(SplashScreen.class, null);
        settleUntil(() -> RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).contains("prevent_password"));
        ChannelFragment tv = (ChannelFragment) tab(3);
        // Strip row 3 is "18+". Instead of opening the category, it shows a fullscreen password
        // dialog.
        row(tv.categoryStrip, 3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        TextInputEditText password = dialog.findViewById(R.id.enter_password);
        // A wrong password toasts, keeps the dialog open and starts nothing.
        password.setText("4321");
        dialog.findViewById(R.id.confirm_pass).performClick();
        assertEquals("Incorrect Password! Please Contact with viber!", toast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(tv.getActivity()).getNextStartedActivity());
        // "1234" is accepted: the dialog closes and the "18+" category screen starts.
        password.setText("1234");
        dialog.findViewById(R.id.confirm_pass).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(tv.getActivity()).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("18+", next.getStringExtra("catagory"));
    }

    @Test
    public void tappingChannelInTabShowsItsLinks() {
        ChannelFragment tv = (ChannelFragment) tab(3);
        // Grid row 2 is "Sport HD 3". The tab's channel sheet uses its own title and list ids, not
        // the live tab's.
        row(tv.channelGrid, 2).performClick();
        assertEquals(Arrays.asList("Sport HD 3", "HD", "Backup", "SD"), sheet(R.id.title_stream_pick, R.id.stream_pick_loink));
    }

    @Test
    public void categoryScreenPagesAndRefreshes() {
        // The screen shows the category name in its label and pages 40 at a time like the tab,
        // with the load-more button shown while more remain.
        ChannelActivity screen = category("All");
        assertEquals("All", ((TextView) screen.findViewById(R.id.label_category)).getText().toString());
        assertEquals(40, names(screen.channelList).size());
        assertEquals(View.VISIBLE, screen.loadMoreButton.getVisibility());
        // pull-to-refresh empties the grid and starts again from the first page
        List<?> firstLoad = screen.channelAdapter.channels;
        screen.onRefresh();
        settleUntil(() -> !screen.loading);
        assertNotSame(firstLoad, screen.channelAdapter.channels);
        assertEquals(Arrays.asList(40, "Night 2"), Arrays.asList(names(screen.channelList).size(), names(screen.channelList).get(39)));
        // Loading more fetches the last two channels, 42 in all, and hides the button.
        screen.loadMoreButton.performClick();
        settleUntil(() -> !screen.loading);
        List<String> shown = names(screen.channelList);
        assertEquals(Arrays.asList(42, "Night 4"), Arrays.asList(shown.size(), shown.get(41)));
        assertEquals(View.GONE, screen.loadMoreButton.getVisibility());
    }

    @Test
    public void categoryRefreshAfterTheLastPageLoadsItAgain() {
        // "Music" has 6 channels, one page, so hasMore is already false. Refresh must still reload
        // that page and turn off its spinner.
        ChannelActivity screen = category("Music");
        assertFalse(screen.hasMore);
        screen.onRefresh();
        settleUntil(() -> !screen.loading && !screen.swipeRefresh.isRefreshing());
        assertEquals(6, names(screen.channelList).size());
        assertFalse(screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void loadMoreAfterTheLastPageSaysThereIsNoMore() {
        ChannelActivity screen = category("Music");
        new ResponseHandler(screen, 7).onError("timeout"); // a failed search shows the button again
        screen.loadMoreButton.performClick();
        // With hasMore false, a click toasts and does not start a load, so the spinner stays off.
        assertEquals("No more channel!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.delete_state)).getText().toString());
        assertFalse(screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void tappingChannelInCategoryScreenShowsItsLinks() {
        ChannelActivity screen = category("Music");
        assertEquals(6, names(screen.channelList).size());
        row(screen.channelList, 1).performClick();
        assertEquals(Arrays.asList("Music Box 2", "Premium FHD", "HD"), sheet(R.id.title_stream_pick, R.id.stream_pick_loink));
    }

    @Test
    public void channelEntryMissingAKeyStopsTheSpinnerAndSaysSo() throws Exception {
        ChannelActivity screen = category("Music");
        screen.swipeRefresh.setRefreshing(true); // as loadChannels does
        // An entry with only a name is rejected like a malformed page: spinner off and the channel
        // load-failure toast.
        new ResponseHandler(screen, 7).onSuccess(new JSONArray("[{id:x,data:{name:N}}]"));
        assertFalse(screen.swipeRefresh.isRefreshing());
        assertEquals("Fail to load Channels.Check Internet Connection or Need VPN. Please Reload!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.delete_state)).getText().toString());
    }

    @Test
    public void searchReplacesGridAndClearingReloadsCategory() {
        ChannelActivity screen = category("News");
        // "News" fits on one page of 16 channels.
        assertEquals(16, names(screen.channelList).size());
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_search).getActionView();
        // Submitting "hd 1" lists the 11 channels whose names contain it regardless of case:
        // "Sport HD 1" and "Sport HD 10" to "Sport HD 19".
        search.setQuery("hd 1", true);
        settleUntil(() -> !screen.swipeRefresh.isRefreshing());
        assertEquals(Arrays.asList("Sport HD 1", "Sport HD 10", "Sport HD 11", "Sport HD 12", "Sport HD 13", "Sport HD 14",
                "Sport HD 15", "Sport HD 16", "Sport HD 17", "Sport HD 18", "Sport HD 19"), names(screen.channelList));
        // Clearing the query without submitting reloads the category: 16 channels again, from
        // "Sport HD 5" to "News 24 12".
        search.setQuery("", false);
        settleUntil(() -> !screen.loading);
        List<String> shown = names(screen.channelList);
        assertEquals(Arrays.asList(16, "Sport HD 5", "News 24 12"), Arrays.asList(shown.size(), shown.get(0), shown.get(15)));
    }

    @Test
    public void pickingQualityPlaysItWithItsHeaders() {
        LiveFragment live = (LiveFragment) tab(0);
        row(live.recycler, 0).performClick();
        // tab(0) stored "User". Tapping the first quality, "HD", starts the player with no ad
        // dialog in between.
        tapQuality(R.id.lv, 0);
        // peek leaves the intent queued, so started() can still consume it on the next line.
        Intent player = shadowOf(live.getActivity()).peekNextStartedActivity();
        assertEquals(PLAYER + "https://media.example/live/sport.m3u8", started(live.getActivity()));
        Bundle extras = player.getExtras();
        // The player gets the match title, the stream URL, referer, origin and user agent as
        // separate string extras.
        assertEquals(Arrays.asList("Arsenal VS Chelsea", "https://media.example/live/sport.m3u8", "https://media.example/",
                        "https://media.example", "StubAgent/1.0"),
                Arrays.asList(extras.getString("title"), extras.getString("vid"), extras.getString("refer"),
                        extras.getString("origin"), extras.getString("user_agent")));
    }

    /**
     * A link with a premium quality, an ad image and an ad page. Constructor order: link, quality,
     * three fields not read here, ad image, ad link.
     */
    static final LiveLink AD = new LiveLink("https://media.example/live/news.m3u8", "Premium HD", "", "", "default",
            "https://media.example/img/ad_link.png", "https://media.example/ad/link.html");

    /** A stream-pick list of one link on a plain screen, its row tapped; the screen. */
    static Activity pick(LiveLink link) {
        // A plain Activity is enough to host the adapter, so the link rules are tested without any
        // fragment. The FrameLayout only serves as the parent for inflating the row.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StreamLinkAdapter adapter = new StreamLinkAdapter(screen, "Title", Collections.singletonList(link));
        adapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.vs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static String started(Activity screen) {
        // Takes the next started intent, or null if none. An implicit intent reads as "action
        // data"; an explicit one as "class vid extra", e.g. the player's class name and the stream
        // URL.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getDataString()
                : next.getComponent().getClassName() + " " + next.getStringExtra("vid");
    }

    @Test
    public void paidDevicePlaysAtOnce() {
        // A User whose local and stored device ids match and whose plan is "true" plays a premium
        // quality at once, with no ad dialog.
        prefs().setUserCode("User");
        prefs().setLocalDeviceId("dev1");
        prefs().setDeviceId("dev1");
        prefs().setPlan("true");
        assertEquals(PLAYER + "https://media.example/live/news.m3u8", started(pick(AD)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void premiumQualityForUserOpensUserInfoAndAdminSkipsTheAd() {
        // Without a plan, a User tapping a premium quality is sent to UserInfo, which gets no vid
        // extra, hence "null". An Admin plays the same link directly with no ad.
        prefs().setUserCode("User");
        assertEquals(UserInfo.class.getName() + " null", started(pick(AD)));
        prefs().setUserCode("Admin");
        assertEquals(PLAYER + "https://media.example/live/news.m3u8", started(pick(AD)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adCountsDownThenPlaysAndItsImageOpensItsLink() {
        prefs().setUserCode("User");
        // The same stream and ad as AD but with quality "HD". A User therefore gets the ad dialog
        // instead of UserInfo.
        LiveLink ad = new LiveLink(AD.getLink(), "HD", "", "", "default", AD.getAdimage(), AD.getAdlink());
        Activity screen = pick(ad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView countdown = dialog.findViewById(R.id.tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // After 3.5 seconds the countdown text reads 6 seconds remaining.
        assertEquals("6 seconds remaining ", countdown.getText().toString());
        // Tapping the ad image opens the ad page with an ACTION_VIEW intent and leaves the dialog
        // open.
        dialog.findViewById(R.id.img).performClick();
        assertEquals("android.intent.action.VIEW https://media.example/ad/link.html", started(screen));
        dialog.findViewById(R.id.cardClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog plays at once. The next 10 seconds start nothing more, so the
        // countdown's own end does not start a second player.
        assertEquals(PLAYER + "https://media.example/live/news.m3u8", started(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(started(screen));
        // left alone, the countdown ends by playing
        screen = pick(ad);
        dialog = ShadowDialog.getLatestDialog();
        // If the dialog is left alone for 11 seconds, it closes itself and starts the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(dialog.isShowing());
        assertEquals(PLAYER + "https://media.example/live/news.m3u8", started(screen));
    }

    @Test
    public void linkRulesPickPlayer() {
        prefs().setUserCode("Admin");
        prefs().setIptv("https://media.example/iptv/");
        Activity screen = pick(new LiveLink("ab.ts", "SD", "", "", "", "", ""));
        assertEquals(NOT_PLAYABLE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(started(screen));
        assertEquals(PLAYER + "https://media.example/iptv/abc.ts",
                started(pick(new LiveLink("abc.ts", "SD", "", "", "", "", ""))));
        // The embed URL and the .html page open in WebPlayer, while the .mp4 clip goes to
        // ActivityPlayer.
        assertEquals(WEB + "https://media.example/embed/sport",
                started(pick(new LiveLink("https://media.example/embed/sport", "Web", "", "", "", "", ""))));
        assertEquals(WEB + "https://media.example/page.html",
                started(pick(new LiveLink("https://media.example/page.html", "Web", "", "", "", "", ""))));
        assertEquals(PLAYER + "https://media.example/clip.mp4",
                started(pick(new LiveLink("https://media.example/clip.mp4", "MP4", "", "", "", "", ""))));
    }
}
