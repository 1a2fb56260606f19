/*
 * Robolectric tests that drive the news list and article viewer, the league day fixtures screen,
 * the standings table and the match detail screen. Each test opens a screen through the static
 * helpers, which build activities from intents or step through the splash screen and the main
 * activity. AppRunner.settle lets loads and dialogs finish, and the test then reads the shown
 * texts back as ordered lists. Page bodies come from Stub.get by URL, or are handed straight to
 * the response listeners as HTML strings. Adapter rows are also bound on their own, into fresh
 * holders, to check each row's texts and icons. installPicasso runs before every test, so image
 * loads find their provider.
 */
package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.Fixture;
import com.android.volley.VolleyError;
import com.dorririo.sport.models.News;
import com.squareup.picasso.PicassoProvider;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapters.FixtureEventAdapter;
import app.adapters.LastMatchesAdapter;
import app.fragments.NewsErrorListener;
import app.adapters.NewsDetailResponseListener;
import app.adapters.NewsListAdapter;
import app.adapters.NewsViewHolder;
import app.fragments.NewsFragment;
import app.fragments.NewsResponseListener;
import app.listeners.FixturesResponseListener;
import app.listeners.ScoreFixturesResponseListener;
import app.listeners.TeamStandingResponseListener;

/**
 * Robolectric lets activities, dialogs, toasts and started intents be inspected through shadows,
 * with no device.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScoresTest {

    /**
     * League base address: the fixtures link, the per-day links and the table link used below are
     * all built on it, e.g. EPL + "table/epl".
     */
    static final String EPL = "https://www.goal.com/en/premier-league/";
    /**
     * Match base address: detail links add a slug and match id such as "ars-che/m10/", then
     * "preview" or "events".
     */
    static final String MATCH = "https://www.goal.com/en/match/";

    /**
     * Runs before each test, so any screen that loads images through Picasso finds the provider
     * registered.
     */
    @Before
    public void installPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class); // what the platform does for the manifest's provider
    }

    /** Bottom item 6 of MainActivity, after the splash update check stored the `news` config. */
    static NewsFragment openNews(String language) {
        // A fixed device id is given before the splash screen starts.
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        // The splash screen has to run first: per the javadoc, its update check stores the news
        // config that the news tab reads.
        new AppRunner().start(SplashScreen.class, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The language is stored after MainActivity is set up but before the news tab opens, so
        // rows are loaded in it; the tests use "my" and "en".
        new SharePreferenceData(main).setLanguage(language);
        AppRunner.settle();
        // The bottom navigation's first child holds the item cells, and the last cell is taken, so
        // a cell added after news would change which screen opens.
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        AppRunner.settle();
        // The cast throws ClassCastException if some other fragment is in nav_host_fragment after
        // the click.
        return (NewsFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Clicks the first news row and opens the NewsViewer that it starts. */
    static NewsViewer openArticle(NewsFragment news) {
        // Tapping a row first shows the "Please Wait ..." progress dialog, so it is checked before
        // settling lets the article fetch finish.
        news.newsRecycler.getChildAt(0).performClick();
        assertEquals("Please Wait ...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        AppRunner.settle();
        // The adapter starts the viewer once the article arrives; its intent is replayed into a
        // real NewsViewer so its extras can be checked later.
        Intent intent = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(NewsViewer.class.getName(), intent.getComponent().getClassName());
        return start(NewsViewer.class, intent);
    }

    /**
     * setup takes the activity through create, start and resume, and settling after it lets its
     * first page load answer before the test reads views.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    /**
     * Extras come in alternating key, value pairs: start(X, "a", "1", "b", "2") puts a=1 and b=2.
     * An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(cls, intent);
    }

    /**
     * Opens the league day screen with the three extras it takes: a fixed league name, the given
     * fixtures link, and the league's table link.
     */
    static ScoreFixturesMatch leagueDay(String matchLink) {
        return start(ScoreFixturesMatch.class, "leagueName", "Premier League", "matchLink", matchLink,
                "teamStandingTableLink", EPL + "table/epl");
    }

    /**
     * Texts are gathered in the order AppRunner.collect walks the tree, and the tests compare
     * whole lists, so an extra visible label shifts every expected index.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        AppRunner.collect(view, out);
        return out;
    }

    /**
     * Reads the i-th attached child view of the list, which is the i-th row currently laid out.
     */
    static List<String> row(RecyclerView list, int i) {
        return texts(list.getChildAt(i));
    }

    /**
     * The article body ends up as the HTML last passed to loadDataWithBaseURL on the viewer's
     * WebView.
     */
    static String webPage(NewsViewer viewer) {
        return shadowOf(viewer.webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Icons are compared as the R.drawable id their drawable was created from.
     */
    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** One row of an adapter, bound into a fresh holder. */
    @SuppressWarnings("unchecked")
    static View bind(RecyclerView.Adapter adapter, int i) {
        // A bare FrameLayout is enough as the parent for inflating a row. View type 0 is passed,
        // so each adapter is bound with the layout it gives for type 0.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * Parses the page Stub gives for the URL with Jsoup and wraps each element that matches the
     * CSS selector in a Fixture, in document order.
     */
    static ArrayList<Fixture> fixtures(String url, String selector) throws Exception {
        ArrayList<Fixture> out = new ArrayList<>();
        for (Element e : Jsoup.parse(Stub.get(url)).select(selector)) {
            out.add(new Fixture(e));
        }
        return out;
    }

    @Test
    public void newsListShowsPagesLoadsMoreEndsAndReloads() {
        NewsFragment news = openNews("my");
        RecyclerView rows = news.newsRecycler;
        // The first page gives five rows, the first with its title, date and a loaded image.
        assertEquals(5, rows.getChildCount());
        assertEquals(Arrays.asList("Arsenal ပွဲ အနိုင်ရ", "May 7, 2024"), row(rows, 0));
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.newsImage)).getDrawable());
        // The error view works as the load-more control here: the second page adds two rows,
        // making seven.
        news.errorView.performClick();
        AppRunner.settle();
        assertEquals(7, rows.getChildCount());
        assertEquals(Arrays.asList("Cup final ပွဲ", "May 1, 2024"), row(rows, 6));
        // A third tap finds no further page, only toasts, and leaves the rows as they are.
        news.errorView.performClick();
        AppRunner.settle();
        assertEquals("No more item!", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveChannelsTest.notifies(news.newsAdapter, news::onRefresh)); // the shown rows go with their items
        AppRunner.settle();
        // Refreshing reloads only the first page, back to five rows.
        assertEquals(5, rows.getChildCount());
        NewsFragment.isLoading = true; // a page in flight fails: the next tap may ask again
        new NewsErrorListener(news).onErrorResponse(new VolleyError("timeout"));
        // The error listener has to clear the static isLoading flag itself.
        assertFalse(NewsFragment.isLoading);
    }

    @Test
    public void newsRowsTakeTheTitleAttributeAndAPlaceholderThumbnail() {
        NewsFragment news = openNews("my");
        // The list is emptied so that the parsed article becomes row 0.
        news.news.clear();
        // The row title comes from the link's title attribute ("Full title"), not its text
        // ("Short"). The article has no image, so the row gets the placeholder thumbnail checked
        // below.
        new NewsResponseListener(news).onResponse("<article class=\"post\"><h2 class=\"entry-title\"><a "
                + "href=\"https://news.example/x/\" title=\"Full title\">Short</a></h2><time class=\"entry-date\">"
                + "May 9, 2024</time></article>");
        AppRunner.settle();
        assertEquals(Arrays.asList("Full title", "May 9, 2024"), row(news.newsRecycler, 0));
        assertTrue(news.news.get(0).getNewsThumbnail().startsWith("https://icon-library.com/"));
    }

    @Test
    public void newsArticleOpensCleanedWithBannersThatOpenTheirLinks() {
        NewsViewer viewer = openArticle(openNews("my"));
        Intent sent = viewer.getIntent();
        // The viewer's intent carries the article image and the entry-content block, with
        // code-block elements taken out.
        assertEquals("https://news.example/img/1.png", sent.getStringExtra("image"));
        assertTrue(sent.getStringExtra("desc").startsWith("<div class=\"entry-content\">"));
        assertFalse(sent.getStringExtra("desc").contains("code-block"));
        List<String> shown = texts(viewer.getWindow().getDecorView());
        assertEquals(Arrays.asList("Arsenal ပွဲ အနိုင်ရ", "May 7, 2024"), shown);
        assertNotNull(((ImageView) viewer.findViewById(R.id.image)).getDrawable());
        // The sign-off paragraph is rewritten to SHAL SPORT in the page given to the WebView.
        assertTrue(webPage(viewer).contains("<p>SHAL SPORT</p>\n <p>Arsenal ဂိုး 3 ဂိုး.</p>"));
        assertEquals(View.VISIBLE, viewer.bannerLayout3.getVisibility());
        // Banner 1 opens its link as a view intent's data string. Banner 2 starts no activity at
        // all.
        viewer.banner1View.performClick();
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals("https://media.example/ad/banner1.html", opened.getDataString());
        viewer.banner2View.performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void signOffIsReplacedAndBannersStayHiddenForPaidOrAdmin() {
        Context app = RuntimeEnvironment.getApplication();
        // A banner image is stored in MySharedPref, so a hidden banner below is not just one
        // without content.
        app.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("movie_detail_banner1", "https://media.example/img/banner1.png").commit();
        SharePreferenceData prefs = new SharePreferenceData(app);
        prefs.setLanguage("my");
        // Matching device_id and local_device_id, with user_plan "true", is the paid case.
        app.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit().putString("device_id", "d1")
                .putString("local_device_id", "d1").putString("user_plan", "true").commit();
        // Each of the three sign-off forms becomes a newline and the SHAL SPORT paragraph, placed
        // ahead of the rest of the body.
        for (String signOff : new String[] {"<p>#Sports_Myanmar</p>", "<p>SPORTS MYANMAR</p>", "<p>SM</p>"}) {
            NewsViewer viewer = start(NewsViewer.class, "title", "T", "date", "D", "desc", signOff + "<p>x</p>");
            assertTrue(webPage(viewer).contains("\n<p>SHAL SPORT</p><p>x</p>"));
            assertEquals(View.GONE, viewer.bannerLayout1.getVisibility());
        }
        // The second hidden case is user_plan "0" with the user code Admin.
        app.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit().putString("user_plan", "0").commit();
        prefs.setUserCode("Admin");
        NewsViewer viewer = start(NewsViewer.class, "title", "T", "date", "D", "desc", "<p>x</p>");
        assertEquals(View.GONE, viewer.bannerLayout1.getVisibility());
    }

    @Test
    public void articleNotFoundOrBlankClosesTheWaitDialog() {
        NewsFragment news = openNews("my");
        // A row whose link gets no article is put at the top, and the list is redrawn so that row
        // 0 is that row.
        news.news.add(0, new News("May 9, 2024", "Gone", "", "https://news.example/2024/05/09/gone/"));
        news.newsRecycler.getAdapter().notifyDataSetChanged();
        AppRunner.settle();
        news.newsRecycler.getChildAt(0).performClick();
        AppRunner.settle(); // the page is not found
        // The wait dialog has to be closed even though no article came back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second tap shows the dialog again; a blank response body (one space) must close it
        // too, with no viewer opened.
        news.newsRecycler.getChildAt(0).performClick();
        NewsListAdapter adapter = (NewsListAdapter) news.newsRecycler.getAdapter();
        new NewsDetailResponseListener(adapter, news.news.get(0)).onResponse(" ");
        assertFalse(adapter.progressDialog.isShowing());
    }

    @Test
    public void recycledNewsRowShowsOnlyItsOwnTitle() {
        // In English each bind starts a translation, so a recycled holder could get an earlier
        // row's title late.
        NewsFragment news = openNews("en");
        NewsListAdapter adapter = (NewsListAdapter) news.newsRecycler.getAdapter();
        NewsViewHolder holder = (NewsViewHolder) adapter.onCreateViewHolder(news.newsRecycler, 0);
        adapter.onBindViewHolder(holder, 0); // its translation is on the way
        // With "my" the next bind sets the title directly, with no translation.
        new SharePreferenceData(news.getActivity()).setLanguage("my");
        adapter.onBindViewHolder(holder, 1);
        AppRunner.settle();
        // After settling, the holder shows row 1's title; row 0's late translation did not
        // overwrite it.
        assertEquals(news.news.get(1).getNewsTitle(), holder.newsTitleView.getText().toString());
        new SharePreferenceData(news.getActivity()).setLanguage("en");
        // Back in English, binding row 2 clears the title until its own translation lands.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("", holder.newsTitleView.getText().toString()); // not row 1's title meanwhile
        AppRunner.settle();
        assertEquals("Today's football news", holder.newsTitleView.getText().toString());
    }

    @Test
    public void otherLanguageTranslatesRowTitlesAndArticle() {
        NewsFragment news = openNews("en");
        // In English both row titles and the article body come out translated.
        assertEquals(Arrays.asList("Arsenal match win", "May 7, 2024"), row(news.newsRecycler, 0));
        assertEquals("Today's football news", row(news.newsRecycler, 2).get(0));
        NewsViewer viewer = openArticle(news);
        assertEquals("Arsenal match win", viewer.titleView.getText().toString());
        assertTrue(webPage(viewer).contains("<p>Arsenal goals 3 goals.</p>"));
    }

    @Test
    public void leagueMatchesOfTheDayOpenTheTableAndReload() {
        ScoreFixturesMatch match = leagueDay(EPL + "fixtures-results/epl");
        // Texts in view-tree order: league name, table button, date prompt, then the one result
        // row of home team, score, status and away team.
        assertEquals(Arrays.asList("Premier League", "Table", "Pick a date", "Arsenal", "2 - 1", "FT", "Chelsea"),
                texts(match.getWindow().getDecorView()));
        // The table button passes on the same three extras this screen was started with.
        match.findViewById(R.id.table).performClick();
        Intent table = shadowOf(match).getNextStartedActivity();
        assertEquals(TeamStandingTable.class.getName(), table.getComponent().getClassName());
        assertEquals(EPL + "table/epl", table.getStringExtra("teamStandingTableLink"));
        assertEquals(EPL + "fixtures-results/epl", table.getStringExtra("matchLink"));
        assertEquals("Premier League", table.getStringExtra("leagueName"));
        // Refresh puts in a new adapter instance, shows the one row again and stops the refresh
        // spinner.
        RecyclerView.Adapter before = match.eventRecycler.getAdapter();
        match.onRefresh();
        AppRunner.settle();
        assertTrue(match.eventRecycler.getAdapter() != before);
        assertEquals(1, match.eventRecycler.getChildCount());
        assertFalse(match.items_info.isRefreshing());
    }

    @Test
    public void pullToRefreshTellsTheListItWasEmptied() {
        ScoreFixturesMatch match = leagueDay(EPL + "fixtures-results/epl");
        boolean[] told = {false};
        // The observer records a whole-list change notice from the current adapter.
        match.eventRecycler.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // No settle follows, so clearing item and notifying have to happen inside onRefresh
        // itself, before any reload arrives.
        match.onRefresh();
        assertTrue(match.item.isEmpty());
        assertTrue(told[0]); // no old rows left on screen while the page reloads
    }

    @Test
    public void pickedDateListsOnlyThatDaysMatchesOrTheEmptyMark() throws Exception {
        ScoreFixturesMatch match = leagueDay(EPL + "fixtures-results/epl");
        // The day is read from the first datetime attribute in the stubbed page, and the next day
        // is picked, so the test needs no fixed date.
        Matcher today = Pattern.compile("datetime=\"([0-9-]{10})").matcher(Stub.get(match.matchLink));
        assertTrue(today.find());
        LocalDate day = LocalDate.parse(today.group(1)).plusDays(1);
        pickDate(match, day);
        assertEquals(day.toString(), match.date.getText().toString());
        // Picking a date rebuilds detailLink by putting the ISO date before the league slug:
        // fixtures-results/<day>/epl.
        assertEquals(EPL + "fixtures-results/" + day + "/epl", match.detailLink);
        // Kick-off is 14:00 UTC on that day, shown in the device zone as HH:mm; in a UTC+2 zone it
        // reads 16:00.
        String kickOff = ZonedDateTime.parse(day + "T14:00:00Z").withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("HH:mm"));
        RecyclerView rows = match.eventRecycler;
        assertEquals(2, match.item.size()); // that day's two fixtures, without today's result
        assertEquals(Arrays.asList("Spurs", " - ", kickOff, "Newcastle"), row(rows, 0));
        // The empty mark (logo) is hidden while rows exist.
        assertEquals(View.GONE, match.logo.getVisibility());
        pickDate(match, day.plusDays(1)); // a day with no matches
        assertTrue(match.item.isEmpty());
        assertEquals(0, rows.getChildCount()); // no old rows left on screen
        // The empty mark shows once the picked day has no matches.
        assertEquals(View.VISIBLE, match.logo.getVisibility());
    }

    /**
     * Opens the picker from the calendar view, sets the day, and presses OK, which starts the
     * reload. DatePicker months are 0-based, so May is passed as 4.
     */
    static void pickDate(ScoreFixturesMatch match, LocalDate day) {
        match.findViewById(R.id.dateCalendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // getMonthValue is 1-based, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
    }

    @Test
    public void matchRowWithoutCrestLeavesTheRowsBeforeItShown() {
        // The 2000-01-01 day has no matches, so only the rows fed in below can show.
        ScoreFixturesMatch match = leagueDay(EPL + "fixtures-results/2000-01-01/epl");
        // The %s slots take the home crest markup and the home team name; the away side always has
        // crest c.png, team B and 0 goals.
        String row = "<div class=\"match-row status-pld\"><div class=\"match-status\"><span>FT</span></div><div "
                + "class=\"team-home\"><span class=\"crest\">%s</span><span class=\"team-name\">%s</span><span "
                + "class=\"goals\">1</span></div><div class=\"team-away\"><span class=\"crest\"><img src=\"c.png\">"
                + "</span><span class=\"team-name\">B</span><span class=\"goals\">0</span></div></div>";
        // Row A has a crest img and row C has an empty crest span; the crest-less second row must
        // not stop row A from showing.
        new ScoreFixturesResponseListener(match).onResponse("<div class=\"main-content\"><div class=\""
                + "container-competition-matches\">" + String.format(row, "<img src=\"a.png\">", "A")
                + String.format(row, "", "C") + "</div></div>");
        AppRunner.settle();
        assertEquals(Arrays.asList("A", "1 - 0", "FT", "B"), row(match.eventRecycler, 0));
    }

    @Test
    public void emptyDayOrFailedPageShowsTheEmptyMark() {
        // A day with no matches and a link whose page fails to load both end with the empty mark
        // visible.
        assertEquals(View.VISIBLE, leagueDay(EPL + "fixtures-results/2000-01-01/epl").logo.getVisibility());
        assertEquals(View.VISIBLE, leagueDay(EPL + "fixtures-results/nowhere").logo.getVisibility());
    }

    @Test
    public void standingsShowTitleAndTableAndReload() {
        // The table screen needs only the table link.
        TeamStandingTable table = start(TeamStandingTable.class, "teamStandingTableLink", EPL + "table/epl");
        List<String> shown = texts(table.getWindow().getDecorView());
        // After the title and section header come ten texts per team: position, code, played, won,
        // drawn, lost, goals for, against, difference and points. For ARS that is 4 played =
        // 3+1+0, difference 10-4 = 6 and points 3·3+1 = 10.
        assertEquals(Arrays.asList("Premier League Table", "Premier League", "1", "ARS", "4", "3", "1", "0", "10",
                "4", "6", "10", "2", "MCI", "3", "2", "1", "0", "4", "1", "3", "7"), shown.subList(0, 22));
        assertEquals(62, shown.size());
        // Each standings item holds its own inner list, mRecycler, of team rows with their logos.
        RecyclerView rows = table.standingsRecycler.getChildAt(0).findViewById(R.id.mRecycler);
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.team_logo)).getDrawable());
        // Refresh makes a new adapter but shows exactly the same texts.
        RecyclerView.Adapter before = table.standingsRecycler.getAdapter();
        table.onRefresh();
        AppRunner.settle();
        assertTrue(table.standingsRecycler.getAdapter() != before);
        assertEquals(shown, texts(table.getWindow().getDecorView()));
    }

    @Test
    public void eachStandingsWidgetGetsItsOwnTableAndNoneShowsTheEmptyMark() {
        TeamStandingTable table = start(TeamStandingTable.class, "teamStandingTableLink", EPL + "table/epl");
        // The %s slots take the series name, team code and points, giving one team row per widget.
        String widget = "<div class=\"widget-match-standings\"><div class=\"widget-match-standings__header\"><span "
                + "class=\"widget-match-standings__header-text\" data-series=\"%s\"></span></div><div class=\""
                + "widget-match-standings__table-container\"><table><tbody><tr><td>1</td><td class=\""
                + "widget-match-standings__team\"><a><abbr>%s</abbr></a></td><td class=\"widget-match-standings__pts\">"
                + "%s</td></tr></tbody></table></div></div>";
        String page = "<div class=\"page-container\"><div class=\"page-container-bg\"><div class=\"mr-gutters "
                + "main-container clearfix\"><div class=\"main-content\"><div class=\"widget-competition-standings\">"
                + "%s</div></div></div></div></div>";
        // Two widgets give two section items, and each lists only its own team.
        new TeamStandingResponseListener(table).onResponse(String.format(page, String.format(widget, "Group A", "ARS",
                "9") + String.format(widget, "Group B", "CHE", "7")));
        AppRunner.settle();
        assertEquals(Arrays.asList("Group A", "1", "ARS", "9", "Group B", "1", "CHE", "7"),
                texts(table.standingsRecycler));
        table.standingsRecycler.getAdapter().notifyDataSetChanged(); // the shown tables are bound again
        AppRunner.settle();
        assertEquals(Arrays.asList("Group A", "1", "ARS", "9", "Group B", "1", "CHE", "7"),
                texts(table.standingsRecycler));
        // a row whose team cell has no link is still listed
        new TeamStandingResponseListener(table).onResponse(String.format(page,
                String.format(widget, "Group C", "TOT", "5").replace("<a><abbr>TOT</abbr></a>", "TOT")));
        AppRunner.settle();
        // The row without a link keeps its position and points but shows no team name text.
        assertEquals(Arrays.asList("Group C", "1", "5"), texts(table.standingsRecycler));
        // A page with no standings shows the empty mark at once; after settling, no old rows
        // remain.
        new TeamStandingResponseListener(table).onResponse("<html><body></body></html>");
        assertEquals(View.VISIBLE, table.logo.getVisibility());
        AppRunner.settle();
        assertEquals(0, table.standingsRecycler.getChildCount()); // no old rows left on screen
    }

    @Test
    public void matchDetailShowsHeaderPreviewAndEventTab() {
        String m10 = MATCH + "ars-che/m10/";
        // The homeImage and awayImage crest links load into the header background images checked
        // below.
        ScoreFixtures fixtures = start(ScoreFixtures.class, "homeTeam", "Arsenal", "awayTeam", "Chelsea",
                "goal", "2 - 1", "time", "FT", "homeImage", "https://www.goal.com/img/crest/ars.png",
                "awayImage", "https://www.goal.com/img/crest/che.png",
                "previewLink", m10 + "preview", "detailLink", m10 + "events");
        List<String> shown = texts(fixtures.getWindow().getDecorView());
        // The header shows home team, score, status and away team, followed by the home form list,
        // which starts with the team name.
        assertEquals(Arrays.asList("Arsenal", "2 - 1", "FT", "Chelsea", "Arsenal"), shown.subList(0, 5));
        // Form results join the names and score with two spaces on each side of the score.
        assertEquals("Liverpool  2 - 2  Arsenal", shown.get(6));
        assertTrue(shown.get(5).matches("\\d{4}-\\d{2}-\\d{2}"));
        // The away form list starts with Chelsea's last occurrence, then a date, then the results.
        assertEquals("Chelsea  2 - 1  Spurs", shown.get(shown.lastIndexOf("Chelsea") + 2));
        assertNotNull(fixtures.homeTeamBg.getDrawable());
        assertNotNull(fixtures.awayTeamBg.getDrawable());
        new FixturesResponseListener(fixtures, fixtures.previewLink).onResponse("<html><body></body></html>");
        AppRunner.settle(); // a form page without its team links empties both form lists on screen
        assertEquals(0, fixtures.lastMatchesRecycler.getChildCount() + fixtures.statsRecycler.getChildCount());
        // Tab 1 holds the events: row 1 is a goal with time, scorer, second name and running
        // score; row 2 has only a time and one name.
        fixtures.tbHost.setCurrentTab(1);
        AppRunner.settle();
        assertEquals(Arrays.asList("12'", "Saka", "Odegaard", "1 - 0"), row(fixtures.previewRecycler, 1));
        assertEquals(Arrays.asList("34'", "Caicedo"), row(fixtures.previewRecycler, 2));
    }

    @Test
    public void eventAndFormRowsShowOnlyTheirOwnValues() {
        // A home-side goal at 12' by Saka.
        String goal = "<div class=\"event\"><div class=\"event-text team-home clearfix\"><div class=\"event-time\">"
                + "12'</div><div class=\"match-event-icon type-goal\"></div><div class=\"event-text-main\">Saka</div>"
                + "</div></div>";
        // The same event moved to the away side with an injury type, which shows the blank icon.
        String other = goal.replace("team-home", "team-away").replace("type-goal", "type-injury").replace("Saka", "White");
        String plain = "<div class=\"event\"><span>Half-time</span></div>"; // no event divs
        // A div with none of the event parts still binds, with an empty away time.
        assertEquals("", text(bind(new FixtureEventAdapter(parsed("div.event", plain)), 0), R.id.away_time));
        FixtureEventAdapter events = new FixtureEventAdapter(parsed("div.event", goal, other, plain));
        assertEquals(R.drawable.goal, icon(bind(events, 0), R.id.home_goal_icon));
        View row = bind(events, 1);
        assertEquals("White", text(row, R.id.away_person1));
        assertEquals(R.drawable.blank, icon(row, R.id.away_goal_icon));
        row = bind(events, 2);
        // The plain row, bound after rows with values, leaves both away texts empty.
        assertEquals("", text(row, R.id.away_time) + text(row, R.id.away_person1));
        // A form row: the result spans give home, goals and away, and the W div gives the result
        // icon.
        String won = "<a class=\"widget-match-last-matches__row\"><time class=\"widget-match-last-matches__row-time\" "
                + "data-utc=\"0\"></time><div class=\"widget-match-last-matches__row-result\"><span>A</span><span>2"
                + "</span><span>-</span><span>1</span><span>B</span></div><div class=\"widget-match-last-matches__row-"
                + "match\"><div>W</div></div></a>";
        // The greedy pattern removes everything from the first span to the last. The empty names
        // and goals around the fixed "  ", " - ", "  " pieces then give "   -   ", and no W means
        // no result icon.
        String unplayed = won.replaceAll("<span>.*</span>", "").replace("<div>W</div>", "");
        LastMatchesAdapter form = new LastMatchesAdapter(parsed("a", won, unplayed));
        assertEquals("A  2 - 1  B", text(bind(form, 0), R.id.teamNames));
        row = bind(form, 1);
        assertEquals("   -   ", text(row, R.id.teamNames));
        assertNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each snippet is parsed on its own and wraps only its first element that matches the
     * selector; Jsoup's selectFirst gives null when nothing matches.
     */
    static ArrayList<Fixture> parsed(String selector, String... html) {
        ArrayList<Fixture> out = new ArrayList<>();
        for (String one : html) {
            out.add(new Fixture(Jsoup.parse(one).selectFirst(selector)));
        }
        return out;
    }

    @Test
    public void matchDetailPullToRefreshTellsTheListsTheyWereEmptied() {
        String m10 = MATCH + "ars-che/m10/";
        // Empty crest links are enough here, since only the refresh step is checked.
        ScoreFixtures fixtures = start(ScoreFixtures.class, "homeTeam", "Arsenal", "awayTeam", "Chelsea", "goal", "2 - 1",
                "time", "FT", "homeImage", "", "awayImage", "", "previewLink", m10 + "preview", "detailLink", m10 + "events");
        boolean[] told = {false};
        // The observer is on the form list adapter, which onRefresh must empty and notify at once.
        fixtures.lastMatchesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        fixtures.onRefresh();
        assertTrue(fixtures.item.isEmpty());
        assertTrue(told[0]);
    }

    @Test
    public void formRowsShowResultIconsAndEventsTheirSideAndIcon() throws Exception {
        // Form rows come from the result links on the stubbed preview page.
        LastMatchesAdapter form = new LastMatchesAdapter(fixtures(MATCH + "ars-che/m10/preview",
                "a.single-match-result_match-link__fDtxu.component-single-match-result"));
        // The first six form rows are checked for their result icons by position.
        int[] results = {R.drawable.draw, R.drawable.win, R.drawable.win,
                R.drawable.win, R.drawable.lost, R.drawable.draw};
        for (int i = 0; i < results.length; i++) {
            assertEquals(results[i], icon(bind(form, i), R.id.img));
        }
        // The events of two matches are joined so that one adapter covers the fourteen icons
        // checked below.
        ArrayList<Fixture> events = fixtures(MATCH + "ars-che/m10/events", "div.main-content div.content div.event");
        events.addAll(fixtures(MATCH + "liv-ars/m7/events", "div.main-content div.content div.event"));
        FixtureEventAdapter adapter = new FixtureEventAdapter(events);
        int[] icons = {R.drawable.kick_off, R.drawable.goal, R.drawable.yellowcard, R.drawable.penalty_goal,
                R.drawable.substitution, R.drawable.goal, R.drawable.redcard, R.drawable.goal, R.drawable.owngoal,
                R.drawable.goal, R.drawable.penalty_miss, R.drawable.goal, R.drawable.var_goal_confirmed,
                R.drawable.second_yellowcard};
        // One letter per event, h for home and a for away, paired with icons[i] by index: 'a' at
        // index 2 puts the yellow card on the away side.
        String sides = "hhaahhahhahhha";
        for (int i = 0; i < icons.length; i++) {
            View row = bind(adapter, i);
            boolean home = sides.charAt(i) == 'h';
            // Only the event's own side line is VISIBLE; the other is INVISIBLE, so it keeps its
            // layout space, and the icon is read from that side's view.
            assertEquals(home ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.home_line).getVisibility());
            assertEquals(home ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.away_line).getVisibility());
            assertEquals(icons[i], icon(row, home ? R.id.home_goal_icon : R.id.away_goal_icon));
        }
    }
}
