/*
 * Robolectric tests of the movie features: the movies tab in MainActivity, the category screen
 * (MovieActivity) with paging, refresh and search, the detail screen with favourites and banners,
 * the links sheet with its play and download options, and the recent row. Before each test, setup
 * stores an unpaid User, the movie URL prefix, the adult-category password and the detail banner
 * URLs in preferences. Helpers then build the screens and call AppRunner.settle() before
 * asserting. Request bodies are checked afterwards through lastBody(), which reads the stub
 * server's request log. The static main controller keeps the MainActivity that openMoviesTab
 * built, so a later step can pause and resume it.
 */
package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.Movie;
import com.dorririo.sport.models.MovieLink;
import com.dorririo.sport.models.RecentMovie;
import com.dorririo.sport.player.MovieActivityPlayer;
import com.dorririo.sport.player.WebPlayer;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragments.MovieResponseHandler;
import app.listeners.MovieResponseListener;
import app.fragments.MoviesFragment;
import app.adapters.MovieListAdapter;

/** Area C: the movies tab, favourites, the category screen, search, the detail screen, its links and downloads. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /**
     * Set by openMoviesTab; the recent-row test pauses and resumes it so the tab sees a recent
     * list stored after it opened.
     */
    static ActivityController<MainActivity> main;

    /**
     * Runs before every test; apply() is enough because it updates the in-memory preferences that
     * the screens built later in the same process read.
     */
    @Before
    public void unpaidUserWithUpdateDocument() {
        Robolectric.setupContentProvider(PicassoProvider.class); // what the platform does for the manifest's provider
        prefs().setUserCode("User");
        prefs().setMovie("https://media.example/movie/"); // as ResponseHandler type 9 stores the update document
        // banner2 is empty, so the detail screen hides its second banner layout while 1 and 3 have
        // URLs; "prevent_password" is the code the "18+" category asks for.
        app().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("prevent_password", "1234")
                .putString("movie_detail_banner1", "https://media.example/img/banner1.png")
                .putString("movie_detail_banner2", "")
                .putString("movie_detail_banner3", "https://media.example/img/banner3.png").apply();
    }

    // ---- C1 movies tab -------------------------------------------------------------------------------------------

    @Test
    public void moviesTabShowsCategoriesRecentRowAndPagesToTheEnd() throws Exception {
        // Two recent entries; the row lists them last stored first, so "Night Raid" leads.
        ArrayList<RecentMovie> recent = new ArrayList<>();
        recent.add(new RecentMovie("m01", "Iron Road", "", "HLS", "https://media.example/movie/film.m3u8", "", "", "default", 0));
        recent.add(new RecentMovie("m02", "Night Raid", "", "Full", "film.mp4", "", "", "default", 0));
        prefs().setRecentMoviesData(recent);
        MoviesFragment tab = openMoviesTab(false);
        View root = tab.getView();
        // The category chips come in this order with "18+" last at position 3, which the
        // adult-category test clicks by index.
        assertEquals(Arrays.asList("Action", "Drama", "Comedy", "18+"), texts(wide(root.findViewById(R.id.categoryRecyclerView))));
        assertEquals("Night Raid\nFull", texts(root.findViewById(R.id.recentRecycler)).get(0)); // last stored first
        // The first page holds 15 movies in a three-column grid, and it was asked for with only
        // the limit.
        assertEquals(15, grid(root, R.id.movieRecycler).getItemCount());
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) root.findViewById(R.id.movieRecycler)).getLayoutManager()).getSpanCount());
        assertEquals("{\"limit\":15}", lastBody("/api/streamhub/getPhoneMoviesDescending/json"));
        View loadMore = root.findViewById(R.id.tv_fontName);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // Load more sends the cursor taken from the first page, here m08, as lastVisible next to
        // the limit.
        loadMore.performClick();
        AppRunner.settle();
        assertEquals("{\"limit\":15,\"lastVisible\":\"m08\"}", lastBody("/api/streamhub/getPhoneMoviesDescending/json"));
        assertEquals(22, grid(root, R.id.movieRecycler).getItemCount()); // appended; 7 < 15 ends the paging
        assertEquals("Iron Road", ((Movie) tab.movieAdapter.movies.get(21)).getTitle());
        assertEquals(View.GONE, loadMore.getVisibility());
        // pull-to-refresh after the last page starts again from the first page
        tab.onRefresh();
        AppRunner.settle();
        assertEquals(15, grid(root, R.id.movieRecycler).getItemCount());
        assertFalse(tab.refreshLayout.isRefreshing());
        assertEquals(2, tab.recentRecycler.getAdapter().getItemCount()); // the recent row is kept, last stored first
        assertEquals("Night Raid\nFull", texts(root.findViewById(R.id.recentRecycler)).get(0));
    }

    @Test
    public void failedRequestsShowTheCustomToast() throws Exception {
        MoviesFragment tab = openMoviesTab(false);
        // Calling the response handler directly simulates failures: defaultMode gives the category
        // message and mode 1 the movie-page message.
        new MovieResponseHandler(tab, MoviesFragment.defaultMode).onError("timeout");
        assertEquals("Fail to load Movies Category.Check Internet Connection or Need VPN. Please Reload!", toast());
        // loading and refreshing are set by hand as a page request would set them, so the test can
        // see onError clear both and show the retry view.
        tab.loading = true;
        tab.refreshLayout.setRefreshing(true); // as refresh does
        new MovieResponseHandler(tab, 1).onError("timeout");
        assertEquals("Fail to load Movies.Check Internet Connection or Need VPN. Please Reload!", toast());
        assertEquals(View.VISIBLE, tab.errorView.getVisibility()); // the retry control
        assertFalse(tab.loading);
        assertFalse(tab.refreshLayout.isRefreshing());
        // a page with a broken movie fails the same way, and the retry asks for it again
        String cursor = tab.lastVisibleId;
        ShadowToast.reset();
        tab.errorView.setVisibility(View.GONE);
        tab.refreshLayout.setRefreshing(true);
        new MovieResponseHandler(tab, 1).onSuccess(new JSONArray("[{id:n1,data:{title:T,bannerImage:'',image:'',desc:'',catagory:[],url:[]}},{id:n2}]"));
        assertEquals("Fail to load Movies.Check Internet Connection or Need VPN. Please Reload!", toast());
        assertEquals(View.VISIBLE, tab.errorView.getVisibility());
        assertFalse(tab.refreshLayout.isRefreshing());
        assertEquals(cursor, tab.lastVisibleId);
    }

    @Test
    public void paidDeviceUsesThePaidEndpoints() throws Exception {
        // A paid device asks getMoviesDescending rather than getPhoneMoviesDescending, and its
        // category screen asks getMoviesWithCategory, where Drama has three movies.
        MoviesFragment tab = openMoviesTab(true);
        assertEquals("{\"limit\":15}", lastBody("/api/streamhub/getMoviesDescending/json"));
        assertEquals(15, tab.movieAdapter.getItemCount());
        Activity category = startMovieActivity("Drama");
        assertEquals("{\"category\":\"Drama\",\"limit\":15}", lastBody("/api/content/getMoviesWithCategory/json"));
        assertEquals(3, grid(category, R.id.list_category).getItemCount());
    }

    // ---- C2, C3 categories -------------------------------------------------------------------------------------

    @Test
    public void adultCategoryAsksThePreventPasswordOthersOpenDirectly() {
        MoviesFragment tab = openMoviesTab(false);
        RecyclerView chips = wide(tab.getView().findViewById(R.id.categoryRecyclerView));
        chips.findViewHolderForAdapterPosition(3).itemView.performClick(); // "18+"
        AppRunner.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        TextView password = dialog.findViewById(R.id.enter_password);
        // A wrong password leaves the dialog open with a toast and starts nothing; "1234", the
        // stored prevent_password, closes it and opens the category screen.
        password.setText("0000");
        dialog.findViewById(R.id.confirm_pass).performClick();
        assertEquals("Incorrect Password! Please Contact with viber!", toast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
        password.setText("1234");
        dialog.findViewById(R.id.confirm_pass).performClick();
        assertFalse(dialog.isShowing());
        assertCategoryScreen(shadowOf(tab.getActivity()).getNextStartedActivity(), "18+");
        // Other chips open the category screen directly, without the password dialog.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick(); // "Drama"
        assertCategoryScreen(shadowOf(tab.getActivity()).getNextStartedActivity(), "Drama");
    }

    @Test
    public void seeAllOpensEveryMovie() {
        MoviesFragment tab = openMoviesTab(false);
        // The see-all control opens the category screen for "All".
        tab.getView().findViewById(R.id.imageviewprevious).performClick();
        assertCategoryScreen(shadowOf(tab.getActivity()).getNextStartedActivity(), "All");
    }

    // ---- C4 favourites -------------------------------------------------------------------------------------------

    @Test
    public void favouritesFromTheDrawerShowTheSavedMovies() {
        // Favourites are stored as document ids, and the screen shows them in this stored order,
        // m20 then m03.
        prefs().saveDocumentIds(Arrays.asList("m20", "m03"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.item_movies, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertCategoryScreen(next, "Favourite");
        Activity favourites = Robolectric.buildActivity(MovieActivity.class, next).setup().get();
        AppRunner.settle();
        assertEquals(Arrays.asList("Happy Days", "Storm Point"), titles(favourites));
    }

    @Test
    public void favouritesNeedAUserAndSavedMovies() {
        // An Admin gets the not-yet-available toast instead of favourites, and a User with no
        // saved ids gets the empty-list toast.
        prefs().setUserCode("Admin");
        MainActivity admin = Robolectric.buildActivity(MainActivity.class).setup().get();
        admin.navigationView.getMenu().performIdentifierAction(R.id.item_movies, 0);
        assertNull(shadowOf(admin).getNextStartedActivity());
        assertEquals("This feature will be available in the next update!", toast());
        prefs().setUserCode("User");
        startMovieActivity("Favourite");
        assertEquals("You have not favorite movies.", toast());
    }

    // ---- C5, C6 category screen and search -----------------------------------------------------------------------

    @Test
    public void categoryScreenPagesRefreshesAndOpensTheDetail() throws Exception {
        // The category screen labels itself with its category and shows a three-column grid of 15.
        MovieActivity screen = startMovieActivity("Action");
        assertEquals("Action", ((TextView) screen.findViewById(R.id.label_category)).getText().toString());
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.list_category)).getLayoutManager()).getSpanCount());
        assertEquals(15, grid(screen, R.id.list_category).getItemCount());
        screen.movieAdapter.movies.remove(0); // a stale grid
        screen.onRefresh(); // pull-to-refresh loads the first page again
        AppRunner.settle();
        // Refresh replaced the grid rather than appending to it: the 14 stale tiles became 15, not
        // 29.
        assertEquals(15, grid(screen, R.id.list_category).getItemCount());
        View loadMore = screen.findViewById(R.id.brn_load_more);
        // Load more sends the category, the limit and the first page's cursor m04.
        loadMore.performClick();
        AppRunner.settle();
        assertEquals("{\"category\":\"Action\",\"limit\":15,\"lastVisible\":\"m04\"}",
                lastBody("/api/content/getPhoneMoviesWithCategory/json"));
        assertEquals(18, grid(screen, R.id.list_category).getItemCount()); // 3 < 15: the last page
        assertEquals(View.GONE, loadMore.getVisibility());
        // After paging, tile 0 is m18 "Zero Hour"; its detail intent carries the id, the title and
        // both links as a parcelable list under "urlList".
        Intent detail = openTile(screen, 0);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m18", detail.getStringExtra("id"));
        assertEquals("Zero Hour", detail.getStringExtra("title"));
        assertEquals(2, detail.getParcelableArrayListExtra("urlList").size());
    }

    @Test
    public void entryMissingAKeyOrAFailedRequestStopsTheSpinnerAndSaysSo() throws Exception {
        MovieActivity screen = startMovieActivity("Action");
        // An entry that has only a title cannot be parsed; each listener mode must then stop the
        // spinner and show its own message, mode 0 for movies and mode 1 for favourites.
        JSONArray bad = new JSONArray("[{id:x,data:{title:T}}]");
        screen.swipeRefresh.setRefreshing(true); // as loadMovies does
        new MovieResponseListener(screen, 0).onSuccess(bad);
        assertFalse(screen.swipeRefresh.isRefreshing());
        assertEquals("Fail to load Movies.Check Internet Connection or Need VPN. Please Reload!", toast());
        screen.swipeRefresh.setRefreshing(true); // as loadFavorites does
        new MovieResponseListener(screen, 1).onSuccess(bad);
        assertFalse(screen.swipeRefresh.isRefreshing());
        assertEquals("Fail to load Favourite Movies.Check Internet Connection or Need VPN. Please Reload!", toast());
        screen.swipeRefresh.setRefreshing(true);
        // A request error must also stop the spinner.
        new MovieResponseListener(screen, 0).onError("timeout");
        assertFalse(screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void categoryRefreshAfterTheLastPageLoadsItAgain() {
        // Drama fits in one page, so hasMore is already false; refresh must still reload it rather
        // than stop because paging ended.
        MovieActivity screen = startMovieActivity("Drama");
        int shown = grid(screen, R.id.list_category).getItemCount();
        assertFalse(screen.hasMore);
        screen.onRefresh();
        AppRunner.settle();
        assertEquals(shown, grid(screen, R.id.list_category).getItemCount());
        assertFalse(screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void searchReplacesTheGridAndClearingReloads() {
        // Submitting a query replaces the grid with the matches ("raid" finds only "Night Raid"),
        // a query with no match gives the toast, and an empty query reloads the full first page of
        // 15.
        MovieActivity screen = startMovieActivity("All");
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView();
        search.setQuery("raid", true);
        AppRunner.settle();
        assertEquals(Arrays.asList("Night Raid"), titles(screen));
        search.setQuery("nothing like it", true);
        AppRunner.settle();
        assertTrue(toast().startsWith("This movie doesn't exist!"));
        search.setQuery("", false);
        AppRunner.settle();
        assertEquals(15, grid(screen, R.id.list_category).getItemCount());
    }

    // ---- C7 detail -----------------------------------------------------------------------------------------------

    @Test
    public void detailShowsTheMovieAndTogglesItsFavourite() {
        // Position 2 of Drama is m04; its categories are shown as the list's string form, and its
        // favourite button starts with the empty icon.
        MovieDetailActivity detail = openDetail("Drama", 2); // m04 Last Stand
        assertEquals("Last Stand", detail.titleView.getText().toString());
        assertEquals("[Action, Drama]", detail.categoriesView.getText().toString());
        assertEquals("Last Stand: a stub film.", detail.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, detail.bannerLayout1.getVisibility());
        assertEquals(View.GONE, detail.bannerLayout2.getVisibility()); // no URL
        assertEquals(R.drawable.ic_not_favourite, shadowOf(detail.favouriteButton.getDrawable()).getCreatedFromResId());
        // The first tap stores m04 and sets the filled icon; a second tap removes it again,
        // leaving an empty list.
        detail.favouriteButton.performClick();
        assertEquals(Arrays.asList("m04"), prefs().getDocumentIds());
        assertEquals(R.drawable.ic_favourite, shadowOf(detail.favouriteButton.getDrawable()).getCreatedFromResId());
        assertTrue(toast().startsWith("This Movie had been added to favourite list."));
        detail.favouriteButton.performClick();
        assertEquals(new ArrayList<>(), prefs().getDocumentIds());
        assertEquals("Success remove from favourite list.", toast());
    }

    @Test
    public void bannersOnlyForUnpaidNonAdminUsers() {
        // One intent is reused so that only the role and the plan differ: an Admin and a paid User
        // both get no banner.
        Intent intent = detailIntent("Drama", 0);
        prefs().setUserCode("Admin");
        assertEquals(View.GONE, Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get().bannerLayout1.getVisibility());
        prefs().setUserCode("User");
        makePaid();
        assertEquals(View.GONE, Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get().bannerLayout1.getVisibility());
    }

    @Test
    public void favouritesKeepTheNewestSixty() {
        // Sixty stored ids fill the list. Adding m21, position 0 of Drama, drops the oldest id,
        // old0, so old1 comes first, m21 last, and the size stays 60.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            ids.add("old" + i);
        }
        prefs().saveDocumentIds(ids);
        MovieDetailActivity detail = openDetail("Drama", 0);
        detail.favouriteButton.performClick();
        List<String> saved = prefs().getDocumentIds();
        assertEquals(60, saved.size());
        assertEquals("old1", saved.get(0));
        assertEquals("m21", saved.get(59));
    }

    // ---- C8-C11 links --------------------------------------------------------------------------------------------

    @Test
    public void linksSheetListsTheEpisodes() {
        MovieDetailActivity detail = openDetail("Drama", 2); // m04: relative, mp4, embed
        // The sheet is titled with the movie and lists the link names in order; the empty view
        // stays hidden while there are links.
        ListView links = openLinks(detail);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Last Stand", ((TextView) sheet.findViewById(R.id.bottomSheetTitle)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.emptyView).getVisibility());
        assertEquals(Arrays.asList("Full", "Trailer", "Web"), texts(links));
    }

    @Test
    public void optionsHideViewForFileHostsAndOfferDownloadOnlyForMp4() {
        MovieDetailActivity detail = openDetail("Drama", 1); // m19: ad (relative ep2.mp4), mp4, hls
        ListView links = openLinks(detail);
        assertOptions(links, 0, View.VISIBLE, "Download with ShalSport"); // relative link + prefix ends .mp4
        assertOptions(links, 1, View.VISIBLE, "Download with ShalSport");
        assertOptions(links, 2, View.VISIBLE, null);                       // .m3u8: no download
        detail = openDetail("Drama", 0); // m21: hls, mediafire
        links = openLinks(detail);
        assertOptions(links, 1, View.GONE, null);                          // mediafire
        links = openLinks(openDetail("18+", 0)); // m22: drive, relative
        assertOptions(links, 0, View.GONE, null);
    }

    @Test
    public void playShowsTheAdCountdownFirstThenThePlayer() {
        MovieDetailActivity detail = openDetail("Drama", 1); // m19 Quiet River
        ListView links = openLinks(detail);
        clickRow(links, 0); // "Episode 2": relative link with an ad image
        // For an unpaid user the view option on a link with an ad image opens the ad dialog rather
        // than the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.modal_view).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        // After 2.1 seconds the label shows the remaining seconds and nothing has started; nine
        // more seconds close the ad and start the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(((TextView) ad.findViewById(R.id.ad_count)).getText().toString().endsWith(" seconds remaining "));
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(ad.isShowing());
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertPlayer(play, MovieActivityPlayer.class, "https://media.example/movie/ep2.mp4"); // the stored prefix
        // The player intent also carries the movie's id, title, image and episode name, a
        // "default" user agent and a start position of 0.
        assertEquals("m19", play.getStringExtra("id"));
        assertEquals("Quiet River", play.getStringExtra("title"));
        assertEquals("https://media.example/img/m19.png", play.getStringExtra("image"));
        assertEquals("Episode 2", play.getStringExtra("episode"));
        assertEquals("default", play.getStringExtra("user_agent"));
        assertEquals(0L, play.getLongExtra("position", -1));
    }

    @Test
    public void paidUserPlaysAtOnceAndEmbedEpisodesOpenTheWebPlayer() {
        // A paid user skips the ad and plays at once; playMovie picks WebPlayer for an embed link
        // and MovieActivityPlayer for an m3u8 link.
        makePaid();
        MovieDetailActivity detail = openDetail("Drama", 1); // m19
        ListView links = openLinks(detail);
        clickRow(links, 0); // "Episode 2" has an ad image
        ShadowDialog.getLatestDialog().findViewById(R.id.modal_view).performClick();
        assertPlayer(shadowOf(detail).getNextStartedActivity(), MovieActivityPlayer.class, "https://media.example/movie/ep2.mp4");
        MovieListAdapter adapter = (MovieListAdapter) links.getAdapter();
        adapter.playMovie(new MovieLink("https://media.example/embed/film.html", "Embed 1", "", "", "", "", ""));
        assertPlayer(shadowOf(detail).getNextStartedActivity(), WebPlayer.class, "https://media.example/embed/film.html");
        adapter.playMovie(new MovieLink("https://media.example/movie/film.m3u8", "HLS", "", "", "", "", ""));
        assertPlayer(shadowOf(detail).getNextStartedActivity(), MovieActivityPlayer.class, "https://media.example/movie/film.m3u8");
    }

    @Test
    public void deniedStoragePermissionIsNotAskedAgainOnceItCannotBe() {
        // Request code 1000 with a denied result must not lead to another permission request on
        // either screen.
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        MovieDetailActivity detail = openDetail("Drama", 1);
        detail.onRequestPermissionsResult(1000, write, denied);
        assertNull(shadowOf(detail).getLastRequestedPermission());
        MovieActivity screen = startMovieActivity("Drama");
        screen.onRequestPermissionsResult(1000, write, denied);
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void downloadQueuesTheLinkWithItsRefererAfterTheAdUnlessItHasNone() {
        MovieDetailActivity detail = openDetail("Drama", 1); // m19
        ListView links = openLinks(detail);
        clickRow(links, 1); // "Trailer": https://media.example/movie/trailer.mp4, no ad image
        // A link without an ad image is queued at once: one request titled with the movie, a
        // Referer header holding the link's origin, and a destination file under the Download
        // folder named from the title.
        ShadowDialog.getLatestDialog().findViewById(R.id.modal_download).performClick();
        ShadowDownloadManager manager = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals("https://media.example/movie/trailer.mp4", request.getUri().toString());
        assertEquals("Quiet River", request.getTitle().toString());
        assertEquals("Referer", request.getRequestHeaders().get(0).first);
        assertEquals("https://media.example/", request.getRequestHeaders().get(0).second);
        assertTrue(request.getDestination().getPath().endsWith("/Download/ShalSport/Quiet River_ShalSport.mp4"));
        clickRow(links, 0); // "Episode 2": relative, with an ad image
        ShadowDialog.getLatestDialog().findViewById(R.id.modal_download).performClick();
        // Still one request, because this download waits for the ad.
        assertEquals(1, manager.getRequestCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_cancel).performClick(); // skips the countdown
        assertEquals("https://media.example/movie/ep2.mp4", shadowOf(manager.getRequest(1)).getUri().toString());
    }

    // ---- C12 recent movie ----------------------------------------------------------------------------------------

    @Test
    public void recentRowFollowsTheStoredListAndReplaysAtItsPosition() {
        // The tab opens before the list is stored; pausing and resuming MainActivity makes the row
        // show it, last stored first.
        MoviesFragment tab = openMoviesTab(false);
        ArrayList<RecentMovie> recent = new ArrayList<>();
        recent.add(new RecentMovie("m20", "Happy Days", "", "Web", "https://media.example/embed/film.html", "", "", "", 61000));
        recent.add(new RecentMovie("m19", "Quiet River", "", "Episode 2", "ep2.mp4", "", "", "default", 42000));
        prefs().setRecentMoviesData(recent); // as a player stores it
        main.pause().resume();
        RecyclerView row = wide(tab.getView().findViewById(R.id.recentRecycler));
        assertEquals(Arrays.asList("Quiet River\nEpisode 2", "Happy Days\nWeb"), texts(row));
        // A relative link is passed to MovieActivityPlayer unchanged as "ep2.mp4" with its saved
        // position; an http link containing "embed" opens WebPlayer with its own position.
        row.getChildAt(0).performClick();
        Intent play = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertPlayer(play, MovieActivityPlayer.class, "ep2.mp4");
        assertEquals(42000L, play.getLongExtra("position", 0));
        row.getChildAt(1).performClick(); // http and "embed"
        play = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertPlayer(play, WebPlayer.class, "https://media.example/embed/film.html");
        assertEquals(61000L, play.getLongExtra("position", 0));
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharePreferenceData prefs() {
        return new SharePreferenceData(app());
    }

    /** Test code alone makes a device paid (the stub server never answers so). */
    static void makePaid() {
        prefs().setDeviceId("dev-1");
        prefs().setLocalDeviceId("dev-1");
        prefs().setPlan("true");
    }

    /** MainActivity with its bottom item 2 tapped, the first page loaded; paid after the device registration. */
    static MoviesFragment openMoviesTab(boolean paid) {
        // The controller goes into the static main so later steps can pause and resume this
        // MainActivity.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // makePaid runs only after the first settle, so its paid values are the ones in place when
        // the movies tab loads.
        if (paid) {
            AppRunner.settle();
            makePaid();
        }
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.bottom_navigation)).getChildAt(0);
        // Child 1 is the movies cell; settle then lets its first page arrive.
        cells.getChildAt(1).performClick();
        AppRunner.settle();
        return (MoviesFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    static MovieActivity startMovieActivity(String category) {
        Intent intent = new Intent(app(), MovieActivity.class).putExtra("catagory", category);
        // visible() attaches the window, so the grid lays out its tiles and
        // findViewHolderForAdapterPosition can find them.
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class, intent).setup().visible().get();
        AppRunner.settle();
        return activity;
    }

    /** The list laid out wide enough to hold every item. */
    static RecyclerView wide(RecyclerView list) {
        // Without a layout the RecyclerView has no children, so texts() and
        // findViewHolderForAdapterPosition would see nothing; the height is left unspecified so
        // the list takes its natural height.
        list.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 5000, list.getMeasuredHeight());
        return list;
    }

    /**
     * Clicks the tile at that adapter position and returns the intent it started; the list must
     * already be laid out.
     */
    static Intent openTile(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.list_category);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The intent a tile of a category screen starts. */
    static Intent detailIntent(String category, int position) {
        return openTile(startMovieActivity(category), position);
    }

    static MovieDetailActivity openDetail(String category, int position) {
        return Robolectric.buildActivity(MovieDetailActivity.class, detailIntent(category, position)).setup().get();
    }

    static ListView openLinks(MovieDetailActivity detail) {
        // The permission is granted first so that the button's tap goes on to open the links
        // sheet.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        detail.downloadButton.performClick();
        ListView links = ShadowDialog.getLatestDialog().findViewById(R.id.menuList);
        // Measuring and laying out the ListView creates its row views, so getChildAt can reach
        // each row.
        links.measure(0, 0);
        links.layout(0, 0, 1000, 3000);
        return links;
    }

    /**
     * Clicks the row's station_view, which opens the options dialog for that link.
     */
    static void clickRow(ListView links, int position) {
        links.getChildAt(position).findViewById(R.id.station_view).performClick();
    }

    /**
     * Checks one row's options dialog: the view option has the given visibility, and the download
     * option is hidden when download is null and otherwise visible with exactly that text. Closing
     * the dialog must dismiss it.
     */
    static void assertOptions(ListView links, int position, int view, String download) {
        clickRow(links, position);
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(view, options.findViewById(R.id.modal_view).getVisibility());
        TextView downloadButton = options.findViewById(R.id.modal_download);
        if (download == null) {
            assertEquals(View.GONE, downloadButton.getVisibility());
        } else {
            assertEquals(View.VISIBLE, downloadButton.getVisibility());
            assertEquals(download, downloadButton.getText().toString());
        }
        options.findViewById(R.id.modal_close).performClick();
        assertFalse(options.isShowing());
    }

    /**
     * Checks which player class the intent starts and the URL it passes under "vid".
     */
    static void assertPlayer(Intent intent, Class<?> player, String vid) {
        assertEquals(player.getName(), intent.getComponent().getClassName());
        assertEquals(vid, intent.getStringExtra("vid"));
    }

    static void assertCategoryScreen(Intent intent, String category) {
        assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra("catagory"));
    }

    /**
     * Takes an Activity or a View to search from and returns the RecyclerView's adapter; a missing
     * id or a view of another type throws.
     */
    static RecyclerView.Adapter grid(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((RecyclerView) view).getAdapter();
    }

    /**
     * Reads the titles from the category screen's adapter list rather than from the views, so
     * tiles that are not laid out count too.
     */
    static List<String> titles(Activity screen) {
        List<String> out = new ArrayList<>();
        for (Object movie : ((MovieActivity) screen).movieAdapter.movies) {
            out.add(((Movie) movie).getTitle());
        }
        return out;
    }

    /** The text of the first TextView in each child. */
    static List<String> texts(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(firstText(list.getChildAt(i)));
        }
        return out;
    }

    /**
     * Depth-first: returns the first TextView's text, or null when the subtree has none.
     */
    static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The text of the latest (custom) toast. */
    static String toast() {
        // Throws if no toast has been shown.
        return firstText(ShadowToast.getLatestToast().getView());
    }

    /** The body of the last request the stub server saw for this path. */
    static String lastBody(String path) throws Exception {
        // Scanning the logged requests from the end returns the body of the latest one for the
        // path, or null if that path was never requested.
        JSONArray seen = new JSONArray(Stub.get("https://media.example/__requests"));
        for (int i = seen.length() - 1; i >= 0; i--) {
            JSONObject request = seen.getJSONObject(i);
            if (request.getString("path").equals(path)) {
                return request.getString("body");
            }
        }
        return null;
    }
}
