/*
 * Robolectric tests that start each video player activity from an Intent carrying the same extras,
 * then check what it did through its public fields, its dialogs, the log and a stub media host's
 * request record. They cover which headers reach the media host, which ExoPlayer source type a
 * link maps to, retries after playback errors, fullscreen and back handling, resume positions kept
 * in preferences, web and HTML players, ads, and the cast options provider. Helpers build the
 * Intent, start the activity through setup, look up a request by path, and seed shared preferences
 * with recent movies, a paid plan or banners. State in the application's preferences and in
 * ShadowLog carries over between activities started inside one test, so counts and lists there add
 * up across them.
 */
package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.RecentMovie;
import com.dorririo.sport.player.ActivityPlayer;
import com.dorririo.sport.player.ActivityPlayerNoCast;
import com.dorririo.sport.player.AdvertisementViewActivity;
import com.dorririo.sport.player.HtmlPlayer;
import com.dorririo.sport.player.MovieActivityPlayer;
import com.dorririo.sport.player.MovieActivityPlayerNoCast;
import com.dorririo.sport.player.WebPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.gms.cast.framework.OptionsProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

import callbacks.AdRequestHandler;

/** Area D: the video players (J1-J6) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Fixed values, so header assertions can compare against exactly what the intent carried;
     * intent() always sends ORIGIN as the origin extra, whatever the test passes.
     */
    static final String UA = "TestAgent/1", REFER = "https://ref.example/", ORIGIN = "https://origin.example";
    /** A folder of its own on the media host for each run, so that the server's records of earlier runs don't count. */
    static final String RUN = "https://media.example/d" + Long.toString(System.nanoTime(), 36) + "/";

    /** The extras the app's callers pass (StreamLinkAdapter, MovieListAdapter). */
    static Intent intent(Class<?> cls, String vid, String refer, String agent) {
        // Only vid, refer and user_agent vary; id, title, image and episode are fixed to the same
        // values recent() uses, so a seeded recent entry can line up with the started movie.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("title", "Match").putExtra("vid", vid)
                .putExtra("refer", refer).putExtra("origin", ORIGIN).putExtra("user_agent", agent)
                .putExtra("id", "m1").putExtra("image", "https://media.example/img/m1.png").putExtra("episode", "Ep 1");
    }

    static <T extends Activity> T start(Class<T> cls, String vid, String refer, String agent) {
        // setup() runs the activity through create, start and resume before returning it; tests
        // that must act before the player is fully up use create() alone instead.
        return Robolectric.buildActivity(cls, intent(cls, vid, refer, agent)).setup().get();
    }

    /** The headers of the stub server's record of the request for url, letting the player's loader run first. */
    static JSONObject headersOf(String url) throws Exception {
        // Only the path is compared, so scheme, host and query are ignored, and if a path was
        // requested more than once the first record in the list is returned.
        String path = java.net.URI.create(url).getPath();
        // Up to ten rounds of settle then read; if the path never appears the helper throws an
        // AssertionError rather than returning null.
        for (int i = 0; i < 10; i++) {
            AppRunner.settle();
            // Each record read here is expected to hold a "path" string and a "headers" object.
            JSONArray seen = new JSONArray(Stub.get("https://media.example/__requests"));
            for (int j = 0; j < seen.length(); j++) {
                if (seen.getJSONObject(j).getString("path").equals(path)) {
                    return seen.getJSONObject(j).getJSONObject("headers");
                }
            }
        }
        throw new AssertionError("no request for " + path);
    }

    /**
     * Builds an entry that matches intent() on every field but refer and position, all pointing at
     * the same j2r.mp4 link, so a test can vary refer alone to make an entry match or miss.
     */
    static RecentMovie recent(String refer, long position) {
        return new RecentMovie("m1", "Match", "https://media.example/img/m1.png", "Ep 1",
                "https://media.example/d/j2r.mp4", refer, ORIGIN, UA, position);
    }

    /**
     * Two exit calls in a row stand for the two-step exit the back-button tests check, so the
     * movie leaves and the test can then read what it saved.
     */
    static void exitTwice(MovieActivityPlayer movie) {
        movie.exitPlayer();
        movie.exitPlayer();
    }

    /**
     * Device id and local device id are set equal and the plan to "true"; the tests expect this
     * state to hide banners and the overlay ad.
     */
    static void setPaid() {
        SharePreferenceData data = new SharePreferenceData(RuntimeEnvironment.getApplication());
        data.setDeviceId("dev1");
        data.setLocalDeviceId("dev1");
        data.setPlan("true");
    }

    /**
     * Writes straight into the "MySharedPref" file, giving only the first banner an image and
     * link; the tests expect banner 1 to show and banner 2 to stay gone.
     */
    static void setBanners() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("movie_detail_banner1", "https://media.example/img/b1.png")
                .putString("movie_detail_banner_link1", "https://media.example/ad/b1.html").commit();
    }

    // ---- J1 ActivityPlayer -------------------------------------------------------------------------------------

    @Test
    public void liveStreamPlaysWithAgentRefererAndOrigin() throws Exception {
        // The playlist and its first segment are separate requests, so the loop checks that the
        // headers are sent on the segment fetch too, not just on the manifest.
        ActivityPlayer player = start(ActivityPlayer.class, RUN + "j1.m3u8", REFER, UA);
        for (String url : new String[] {RUN + "j1.m3u8", RUN + "j1-0.ts"}) {
            JSONObject headers = headersOf(url);
            assertEquals(UA, headers.getString("User-Agent"));
            assertEquals(REFER, headers.getString("Referer"));
            assertEquals(ORIGIN, headers.getString("Origin"));
        }
        // After setup the live player is expected in landscape with its progress bar hidden.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.GONE, player.progressBar.getVisibility());
    }

    @Test
    public void refererAndOriginOnlyForReferOfThreeCharactersOrMore() throws Exception {
        // A two-character refer with agent "default" must send neither Referer nor Origin, and the
        // User-Agent must be the platform's Dalvik default, so "default" means no custom agent.
        start(ActivityPlayer.class, RUN + "short.mp4", "ab", "default");
        JSONObject headers = headersOf(RUN + "short.mp4");
        assertFalse(headers.has("Referer") || headers.has("Origin"));
        assertTrue(headers.getString("User-Agent").startsWith("Dalvik/"));
        // Three characters is the shortest refer that is sent; the movie player is checked too,
        // and it must also pass Origin and the custom agent.
        start(ActivityPlayer.class, RUN + "three.mp4", "abc", UA);
        assertEquals("abc", headersOf(RUN + "three.mp4").getString("Referer"));
        start(MovieActivityPlayer.class, RUN + "three-movie.mp4", "abc", UA);
        headers = headersOf(RUN + "three-movie.mp4");
        assertEquals("abc", headers.getString("Referer"));
        assertEquals(ORIGIN, headers.getString("Origin"));
        assertEquals(UA, headers.getString("User-Agent"));
    }

    @Test
    public void linkPicksSourceType() {
        // Both players are started on a plain link and buildMediaSource is then called directly,
        // so the started link plays no part in the result.
        ActivityPlayer live = start(ActivityPlayer.class, "https://media.example/d/type.mp4", "", UA);
        MovieActivityPlayer movie = start(MovieActivityPlayer.class, "https://media.example/d/type.mp4", "", UA);
        // The two arrays run in step: link i must give source type i, so .m3u8 gives HLS, .mpd
        // gives DASH, the rtsp scheme gives RTSP and any other link gives a progressive source.
        String[] links = {"https://media.example/a.m3u8", "https://media.example/a.mpd", "rtsp://media.example/a",
                "https://media.example/a.mp4"};
        Class<?>[] types = {HlsMediaSource.class, DashMediaSource.class, RtspMediaSource.class,
                ProgressiveMediaSource.class};
        for (int i = 0; i < links.length; i++) {
            assertEquals(types[i], live.buildMediaSource(Uri.parse(links[i])).getClass());
            assertEquals(types[i], movie.buildMediaSource(Uri.parse(links[i])).getClass());
        }
    }

    /** The "onPlayerError" lines both stream players have logged so far, from their start. */
    static int loggedPlayerErrors() {
        // Counts every matching line under the tag since the test began, including lines from
        // activities started earlier in the same test.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActivityStreamPlayer")) {
            // The trailing space matters: only messages that start with the word followed by a
            // space are counted.
            count += item.msg.startsWith("onPlayerError ") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rtspErrorReachesPlayerWhichRestartsTheSource() {
        // Nothing serves this RTSP link, so playback must fail.
        ActivityPlayer player = start(ActivityPlayer.class, "rtsp://media.example/d/cam", REFER, UA);
        AppRunner.settle(1000, 4000);
        // Two or more errors mean the first failure reached the player's listener and the
        // restarted source failed again.
        assertTrue(loggedPlayerErrors() >= 2);
        // The player must still be set to play, showing the error did not stop it.
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void failingStreamIsRetriedThreeTimesKeepingThePositionThenStops() {
        ActivityPlayer live = start(ActivityPlayer.class, "rtsp://media.example/d/cam3", REFER, UA);
        AppRunner.settle(1000, 3000);
        // Four errors are the first failure plus three retries; after the last one the player
        // gives up and the progress bar is hidden.
        assertEquals(4, loggedPlayerErrors());
        assertEquals(View.GONE, live.progressBar.getVisibility());

        ArrayList<RecentMovie> list = new ArrayList<>();
        // A saved entry matching the movie's link and refer makes the resume dialog appear, and
        // resume starts from 400000 ms.
        list.add(new RecentMovie("m1", "Match", "https://media.example/img/m1.png", "Ep 1",
                "rtsp://media.example/d/film", REFER, ORIGIN, UA, 400000));
        new SharePreferenceData(RuntimeEnvironment.getApplication()).setRecentMoviesData(list);
        MovieActivityPlayer movie = start(MovieActivityPlayer.class, "rtsp://media.example/d/film", REFER, UA);
        ShadowDialog.getLatestDialog().findViewById(R.id.recent_resume).performClick();
        AppRunner.settle(1000, 3000);
        // Four more errors on top of the live player's four give eight, so the movie also retries
        // three times; its position must stay at 400000 through every restart.
        assertEquals(8, loggedPlayerErrors());
        assertEquals(View.GONE, movie.progressBar.getVisibility());
        assertEquals(400000, movie.player.getCurrentPosition());
    }

    @Test
    public void fullscreenAndResizeIconsToggle() {
        ActivityPlayer player = start(ActivityPlayer.class, "https://media.example/d/icons.mp4", "", UA);
        // The player opens in fullscreen; the first click leaves it for portrait and the second
        // returns to landscape.
        assertTrue(player.fullscreen);
        player.fullscreenIcon.performClick();
        assertFalse(player.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.fullscreenIcon.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Each click on the resize icon must move playerView to the next of these resize modes in
        // this order.
        int[] modes = {3, 1, 4};
        for (int mode : modes) {
            player.resizeIcon.performClick();
            assertEquals(mode, player.playerView.getResizeMode());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        ActivityPlayer player = start(ActivityPlayer.class, "https://media.example/d/back.mp4", "", UA);
        // The first back tap must show the double-tap message and leave the activity running.
        player.playerView.findViewById(R.id.video_back_button).performClick();
        AppRunner.settle(300, 3000);
        assertFalse(player.isFinishing());
        AppRunner runner = new AppRunner();
        runner.activity = player;
        assertTrue(runner.visibleTexts().contains(player.getString(R.string.double_tap_to_exit)));
        // Moving the stored press time 2.5 s into the past puts it outside the two-second window,
        // so the next press counts as a first press again and must not finish.
        player.backPressTime -= 2500;
        player.onBackPressed();
        assertFalse(player.isFinishing());
        // This press comes straight after the previous one, inside the window, so the activity
        // finishes.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    // ---- J2 MovieActivityPlayer ----------------------------------------------------------------------------------

    @Test
    public void movieResumesFromRecentListAndSavesPositionWhenLeaving() {
        SharePreferenceData data = new SharePreferenceData(RuntimeEnvironment.getApplication());
        ArrayList<RecentMovie> list = new ArrayList<>();
        // This entry differs only in refer, so it must not be picked; the dialog should offer the
        // 400000 ms entry below it.
        list.add(recent("https://other.example/", 500000));  // differs in refer only: no match
        list.add(recent(REFER, 400000));
        data.setRecentMoviesData(list);
        MovieActivityPlayer movie = start(MovieActivityPlayer.class, "https://media.example/d/j2r.mp4", REFER, UA);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, movie.getRequestedOrientation());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No media item is loaded while the resume dialog is open; loading waits for the user's
        // choice.
        assertEquals(0, movie.player.getMediaItemCount());
        dialog.findViewById(R.id.recent_resume).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(400000, movie.player.getCurrentPosition());
        movie.fullscreenIcon.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, movie.getRequestedOrientation());

        // The back button followed by one back press is the two-step exit, so the activity
        // finishes here.
        movie.playerView.findViewById(R.id.video_back_button).performClick();
        assertFalse(movie.isFinishing());
        movie.onBackPressed();
        assertTrue(movie.isFinishing());
        // The list keeps both entries in order: the unmatched one unchanged at 500000, and the
        // played movie second at 400000, as it never advanced in the test.
        ArrayList<RecentMovie> saved = data.getRecentMoviesData();
        assertEquals(2, saved.size());
        assertEquals(500000, saved.get(0).getPosition());
        assertEquals("https://media.example/d/j2r.mp4", saved.get(1).getLink());
        assertEquals(400000, saved.get(1).getPosition());
    }

    @Test
    public void startOverForgetsEntryAndOnlyPositionsPastFiveMinutesAreSaved() {
        SharePreferenceData data = new SharePreferenceData(RuntimeEnvironment.getApplication());
        ArrayList<RecentMovie> list = new ArrayList<>();
        list.add(recent("https://other.example/", 500000));
        list.add(recent(REFER, 400000));
        data.setRecentMoviesData(list);
        MovieActivityPlayer movie = start(MovieActivityPlayer.class, "https://media.example/d/j2r.mp4", REFER, UA);
        // Start over must play from 0 and drop the matching entry, leaving only the unmatched one.
        ShadowDialog.getLatestDialog().findViewById(R.id.recent_start_all_over).performClick();
        assertEquals(0, movie.player.getCurrentPosition());
        assertEquals(1, data.getRecentMoviesData().size());
        // 300000 ms is exactly five minutes; after leaving, the list is unchanged, so a position
        // of exactly five minutes is not saved.
        movie.player.seekTo(300000);
        exitTwice(movie);
        assertEquals(500000, data.getRecentMoviesData().get(0).getPosition());
        assertEquals(1, data.getRecentMoviesData().size());

        list.clear();
        // Twelve old entries fill the list; saving one more is expected to drop the first, so o0
        // goes and the new entry becomes the twelfth, with o1 first.
        for (int i = 0; i < 12; i++) {
            list.add(new RecentMovie("o" + i, "Old", "", "", "", "", "", "", 400000));
        }
        data.setRecentMoviesData(list);
        // seeking before the player reports its timeline stands for having played past five minutes
        movie = Robolectric.buildActivity(MovieActivityPlayer.class,
                intent(MovieActivityPlayer.class, "https://media.example/d/j2s.mp4", "", UA)).create().get();
        // One millisecond past five minutes is enough to be saved, as the checks below show.
        movie.player.seekTo(300001);
        exitTwice(movie);
        ArrayList<RecentMovie> saved = data.getRecentMoviesData();
        assertEquals(12, saved.size());
        assertEquals("o1", saved.get(0).getId());
        assertEquals(300001, saved.get(11).getPosition());
    }

    @Test
    public void positionExtraWithoutSavedEntryKeepsTheRecentList() {
        SharePreferenceData data = new SharePreferenceData(RuntimeEnvironment.getApplication());
        ArrayList<RecentMovie> list = new ArrayList<>();
        list.add(recent("https://other.example/", 500000));
        // Runs twice, first with one unrelated entry and then with an empty list; in both cases a
        // position extra must leave each movie player's loaded recent list at exactly that size.
        for (int size = 1; size >= 0; size--) {
            data.setRecentMoviesData(list);
            MovieActivityPlayer movie = Robolectric.buildActivity(MovieActivityPlayer.class, intent(
                    MovieActivityPlayer.class, "https://media.example/d/j2r.mp4", REFER, UA).putExtra("position", 400000L))
                    .setup().get();
            assertEquals(size, movie.recentMovieArrayList.size());
            MovieActivityPlayerNoCast noCast = Robolectric.buildActivity(MovieActivityPlayerNoCast.class, intent(
                    MovieActivityPlayerNoCast.class, "https://media.example/d/j2r.mp4", REFER, UA)
                    .putExtra("position", 400000L)).setup().get();
            assertEquals(size, noCast.recentMovies.size());
            list.clear();
        }
    }

    @Test
    public void cancelledResumeDialogStartsFromTheBeginningAndDialogIsFullscreen() {
        // The same dialog checks run for both movie players.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(MovieActivityPlayer.class,
                MovieActivityPlayerNoCast.class)) {
            ArrayList<RecentMovie> list = new ArrayList<>();
            list.add(recent(REFER, 400000));
            new SharePreferenceData(RuntimeEnvironment.getApplication()).setRecentMoviesData(list);
            Activity activity = start(cls, "https://media.example/d/j2r.mp4", REFER, UA);
            AppRunner.settle(); // the overlay ad's reply (which pauses the player) lands before the cancel
            ExoPlayer player = activity instanceof MovieActivityPlayer ? ((MovieActivityPlayer) activity).player
                    : ((MovieActivityPlayerNoCast) activity).player;
            Dialog dialog = ShadowDialog.getLatestDialog();
            int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Masking the window flags with FLAG_FULLSCREEN and getting the flag back means the
            // resume dialog's window is fullscreen.
            assertEquals(fullscreen, dialog.getWindow().getAttributes().flags & fullscreen);
            assertEquals(0, player.getMediaItemCount());
            dialog.cancel();
            // Idling the main looper lets the cancel handling run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // Cancelling loads the single media item from the start, not from the saved position,
            // and sets it playing even though the overlay ad paused it earlier.
            assertEquals(1, player.getMediaItemCount());
            assertTrue(player.getCurrentPosition() < 400000); // not the saved position
            assertTrue(player.getPlayWhenReady());
        }
    }

    // ---- J3 WebPlayer, J4 HtmlPlayer -------------------------------------------------------------------------------

    @Test
    public void webPlayerLoadsLinkWithRotationAndClose() {
        // Auto-rotate is switched on in system settings; the test expects the player to hand
        // orientation back to the sensor a few seconds after the portrait button.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 1);
        WebPlayer web = start(WebPlayer.class, "https://media.example/embed/j3.html", "", UA);
        // The web player loads the vid link itself, starts in landscape and hides the offline
        // layout while a network is present.
        assertEquals("https://media.example/embed/j3.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertEquals(View.GONE, web.findViewById(R.id.offlineLayout).getVisibility());
        web.portraitButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
        assertEquals(View.VISIBLE, web.landscapeButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, web.getRequestedOrientation());
        web.closeButton.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPlayerShowsOfflineLayoutUntilRefresh() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the offline layout must show at
        // start.
        shadowOf(manager).setActiveNetworkInfo(null);
        WebPlayer web = start(WebPlayer.class, "https://media.example/embed/off.html", "", UA);
        View offline = web.findViewById(R.id.offlineLayout);
        assertEquals(View.VISIBLE, offline.getVisibility());
        // A refresh click must hide the offline layout.
        web.findViewById(R.id.refresh).performClick();
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void htmlPlayerShowsHlsPageWithRotateAndBack() {
        HtmlPlayer html = start(HtmlPlayer.class, "https://media.example/d/j4.m3u8", "", UA);
        // HtmlPlayer loads a generated page through loadDataWithBaseURL; the link must appear both
        // as quelle for hls.js and as video.src for browsers that play HLS natively.
        String page = shadowOf(html.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("hls.js"));
        assertTrue(page.contains("quelle = 'https://media.example/d/j4.m3u8'"));
        assertTrue(page.contains("video.src = 'https://media.example/d/j4.m3u8'")); // the native HLS branch
        // The fullscreen buttons switch between landscape and portrait, and the exit button only
        // shows while in fullscreen.
        html.enterFullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, html.getRequestedOrientation());
        assertEquals(View.VISIBLE, html.exitFullscreenButton.getVisibility());
        html.exitFullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, html.getRequestedOrientation());
        html.backButton.performClick();
        assertTrue(html.isFinishing());
    }

    // ---- J5 NoCast players with ads ------------------------------------------------------------------------------

    @Test
    public void noCastPlayerShowsBannersAndSkippableOverlayAd() {
        setBanners();
        ActivityPlayerNoCast player = start(ActivityPlayerNoCast.class, "https://media.example/d/j5.mp4", REFER, UA);
        // With only the first banner seeded, its container shows and the second stays gone.
        assertEquals(View.VISIBLE, player.banner1Container.getVisibility());
        assertEquals(View.GONE, player.banner2Container.getVisibility());
        // After the ad reply has been handled, the overlay is shown and playback is paused under
        // it.
        AppRunner.settle();
        assertEquals(View.VISIBLE, player.adOverlay.getVisibility());
        assertFalse(player.player.getPlayWhenReady());
        // Five seconds in, the skip button must be visible; the pattern accepts 14 to 16 seconds
        // left, leaving slack for timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, player.adOverlay.skipButton.getVisibility());
        assertTrue(player.adOverlay.countdownText.getText().toString().matches("Ad: 1[4-6] seconds"));

        // Tapping the ad image starts AdvertisementViewActivity with the ad's link as the "link"
        // extra, and that activity loads the link into its web view.
        player.adOverlay.adImage.performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(AdvertisementViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://media.example/ad/overlay.html", next.getStringExtra("link"));
        AdvertisementViewActivity ad = Robolectric.buildActivity(AdvertisementViewActivity.class, next).setup().get();
        assertEquals("https://media.example/ad/overlay.html", shadowOf(ad.webView).getLastLoadedUrl());
        // A banner tap opens that banner's own link the same way.
        player.banner1Image.performClick();
        assertEquals("https://media.example/ad/b1.html", shadowOf(player).getNextStartedActivity().getStringExtra("link"));

        // Skipping hides the overlay and sets the player playing again.
        player.adOverlay.skipButton.performClick();
        assertEquals(View.GONE, player.adOverlay.getVisibility());
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void movieNoCastPlayerShowsOverlayAdFromItsOwnEndpoint() {
        // The movie player without cast must show the same overlay ad and open the same link when
        // it is tapped.
        MovieActivityPlayerNoCast movie = start(MovieActivityPlayerNoCast.class, "https://media.example/d/j5m.mp4",
                REFER, UA);
        AppRunner.settle();
        assertEquals(View.VISIBLE, movie.adOverlayView.getVisibility());
        movie.adOverlayView.adImage.performClick();
        assertEquals("https://media.example/ad/overlay.html",
                shadowOf(movie).getNextStartedActivity().getStringExtra("link"));
        movie.adOverlayView.skipButton.performClick();
        assertEquals(View.GONE, movie.adOverlayView.getVisibility());
    }

    @Test
    public void adsOnlyForUnpaidNonAdminAndUrlsLongerThanFive() throws Exception {
        setBanners();
        // A user code of "Admin" must hide both the banners and the overlay ad.
        new SharePreferenceData(RuntimeEnvironment.getApplication()).setUserCode("Admin");
        ActivityPlayerNoCast admin = start(ActivityPlayerNoCast.class, "https://media.example/d/admin.mp4", "", UA);
        AppRunner.settle();
        assertEquals(View.GONE, admin.banner1Container.getVisibility());
        assertEquals(View.GONE, admin.adOverlay.getVisibility());

        new SharePreferenceData(RuntimeEnvironment.getApplication()).setUserCode("user1");
        // A paid plan must hide them too, for a non-admin user.
        setPaid();
        MovieActivityPlayerNoCast paid = start(MovieActivityPlayerNoCast.class, "https://media.example/d/paid.mp4",
                "", UA);
        AppRunner.settle();
        assertEquals(View.GONE, paid.banner1Layout.getVisibility());
        assertEquals(View.GONE, paid.adOverlayView.getVisibility());

        // Plan "0" makes the user unpaid again; the handler is then fed replies directly, with the
        // admin activity now holding a non-admin user code.
        new SharePreferenceData(RuntimeEnvironment.getApplication()).setPlan("0");
        AdRequestHandler handler = new AdRequestHandler(admin, 2);
        admin.preferenceData.setUserCode("user1");
        // "a.png" is five characters, too short, so no overlay shows; "ab.png" has six and the
        // overlay appears.
        handler.onResponse(new JSONObject("{\"data\":[{\"adType\":\"image\",\"adUrl\":\"a.png\",\"adLink\":\"\"}]}"));
        assertEquals(View.GONE, admin.adOverlay.getVisibility());
        handler.onResponse(new JSONObject("{\"data\":[{\"adType\":\"image\",\"adUrl\":\"ab.png\",\"adLink\":\"\"}]}"));
        assertEquals(View.VISIBLE, admin.adOverlay.getVisibility());
    }

    // ---- J6 cast ---------------------------------------------------------------------------------------------------

    @Test
    public void castOptionsProviderNamedInManifestBuildsOptions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cast framework reads the provider's class name from the manifest meta-data under
        // this key.
        String name = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA).metaData
                .getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // The provider is built by reflection through its no-argument constructor, the way the
        // framework loads it.
        OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        // It must return cast options and no additional session providers.
        assertNotNull(provider.getCastOptions(app));
        assertNull(provider.getAdditionalSessionProviders(app));
    }
}
