/*
 * Shows one fixture's header and two tabbed lists that are filled from the network. onCreate reads
 * the match strings from the launching intent's extras, binds them to the header views, builds a
 * Preview tab and an Event tab over three recyclers, and posts a FixturesRunnable to start the
 * first load. Each load goes through the static loadData, which turns on one refresh spinner and
 * queues a Volley GET whose response and error listeners are given this activity and the URL. A
 * swipe on either refresh layout clears all three lists and posts both runnables again.
 */
package com.dorririo.sport;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.adapters.FixtureEventAdapter;
import app.adapters.LastMatchesAdapter;
import app.listeners.FixturesErrorListener;
import app.listeners.FixturesResponseListener;
import app.listeners.FixturesRunnable;
import app.listeners.TabChangeListener;

public class ScoreFixtures extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Copied from the launching intent's extras; Bundle.getString returns null for a key that was
     * not put.
     */
    public String homeTeam, awayTeam, goal, time, homeImage, awayImage, previewLink, detailLink;
    public String matchLink;
    public TextView homeTeamName, awayTeamName, goalText, matchTime, homeTeamTitle, awayTeamTitle;
    public ImageView homeTeamLogo, awayTeamLogo, homeTeamBg, awayTeamBg, homeAwayBg;
    public TabHost tbHost;
    public RecyclerView lastMatchesRecycler, statsRecycler, previewRecycler;
    /**
     * Backing list for statsAdapter, left public and cleared in place by onRefresh before the
     * adapter is notified.
     */
    public ArrayList stats;
    public LastMatchesAdapter lastMatchesAdapter = null;
    public LastMatchesAdapter statsAdapter = null;
    /**
     * item backs lastMatchesAdapter and preview backs the FixtureEventAdapter on previewRecycler.
     */
    public ArrayList item, preview;
    /**
     * Read from the "ad_changer" preference, with an empty string when the key is absent.
     */
    public String adChanger;
    public SwipeRefreshLayout lastMatchesRefresh, previewRefresh;
    /**
     * Null until the first loadData call creates it; stopped in onDestroy.
     */
    public RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fixtures_score);


        // The screen expects the launcher to put all the match extras read below on this intent.
        Bundle extras = getIntent().getExtras();

        homeTeam = extras.getString("homeTeam");
        awayTeam = extras.getString("awayTeam");
        goal = extras.getString("goal");
        time = extras.getString("time");

        homeImage = extras.getString("homeImage");
        awayImage = extras.getString("awayImage");

        previewLink = extras.getString("previewLink");
        detailLink = extras.getString("detailLink");


        SharedPreferences preferences = getSharedPreferences("MySharedPref",
                MODE_PRIVATE);

        adChanger = preferences.getString("ad_changer", "");


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show menu icon
        ActionBar ab = getSupportActionBar();
        // A null title leaves only the toolbar and its up arrow, which onOptionsItemSelected
        // handles as home.
        ab.setTitle(null);
        ab.setDisplayHomeAsUpEnabled(true);

        // A TabHost found by id needs setup() before any addTab call, which is done below.
        tbHost = findViewById(R.id.tabHost);

        homeTeamName = findViewById(R.id.homeText);
        awayTeamName = findViewById(R.id.awayText);
        goalText = findViewById(R.id.goal);
        matchTime = findViewById(R.id.time);
        homeTeamLogo = findViewById(R.id.homeTeam);
        awayTeamLogo = findViewById(R.id.awayTeam);
        homeTeamBg = findViewById(R.id.homeBg);
        awayTeamBg = findViewById(R.id.awayBg);
        homeTeamTitle = findViewById(R.id.homeTeamT);
        awayTeamTitle = findViewById(R.id.awayTeamT);
        homeAwayBg = findViewById(R.id.vs);


        //Setup tab
        tbHost.setup();

        // One spec variable is reused, since each newTabSpec returns a fresh spec and addTab takes
        // it before the next assignment.
        TabHost.TabSpec tabSpec;

        //Tab 1
        tabSpec = tbHost.newTabSpec("Preview");
        // Content is an existing view in this layout, so switching tabs shows and hides that view
        // rather than inflating one.
        tabSpec.setContent(R.id.preview);
        tabSpec.setIndicator("Preview");
        tbHost.addTab(tabSpec);

        //Tab 2
        tabSpec = tbHost.newTabSpec("Event");
        tabSpec.setContent(R.id.lastMatchesContainer);
        tabSpec.setIndicator("Event");
        tbHost.addTab(tabSpec);


        // The lists must exist before the adapters below are built over them.
        preview = new ArrayList<>();
        item = new ArrayList<>();
        stats = new ArrayList<>();


        //swipe refresh
        previewRefresh = findViewById(R.id.items_info);
        // Both refresh layouts share this activity as listener, so a swipe on either one reloads
        // both tabs.
        previewRefresh.setOnRefreshListener(this);
        previewRefresh.setColorSchemeResources(R.color.colorAccent);

        //swipe refresh
        lastMatchesRefresh = findViewById(R.id.lastMatches_info);
        lastMatchesRefresh.setOnRefreshListener(this);
        lastMatchesRefresh.setColorSchemeResources(R.color.colorAccent);


        //preview recycler
        previewRecycler = findViewById(R.id.items_recycler);
        RecyclerView.LayoutManager previewLayoutManager = new LinearLayoutManager(this);
        // Tells the RecyclerView that changes to its items do not change its own size.
        previewRecycler.setHasFixedSize(true);
        previewRecycler.setLayoutManager(previewLayoutManager);

        //event recycler
        lastMatchesRecycler = findViewById(R.id.lastMatches_recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        lastMatchesRecycler.setHasFixedSize(true);
        lastMatchesRecycler.setLayoutManager(layoutManager);

        //stats recycler
        statsRecycler = findViewById(R.id.stats_recycler);
        RecyclerView.LayoutManager statsLayoutManager = new LinearLayoutManager(this);
        statsRecycler.setHasFixedSize(true);
        statsRecycler.setLayoutManager(statsLayoutManager);


        //preview initialization
        FixtureEventAdapter previewAdapter = new FixtureEventAdapter(preview);
        // Only the recycler holds this adapter; onRefresh reaches it through getAdapter().
        previewRecycler.setAdapter(previewAdapter);

        //event initialization
        lastMatchesAdapter = new LastMatchesAdapter(item);
        lastMatchesRecycler.setAdapter(lastMatchesAdapter);

        //stats initialization
        statsAdapter = new LastMatchesAdapter(stats);
        // The stats list reuses LastMatchesAdapter rather than a type of its own.
        statsRecycler.setAdapter(statsAdapter);


        homeTeamName.setText(homeTeam);
        awayTeamName.setText(awayTeam);
        goalText.setText(goal);
        matchTime.setText(time);
        homeTeamTitle.setText(homeTeam);
        awayTeamTitle.setText(awayTeam);

        // Loads only values that start with "http", which also covers "https"; an empty string is
        // skipped and the view keeps its layout image.
        if (!homeImage.isEmpty() && homeImage.startsWith("http")) {
            Picasso.get().load(homeImage).into(homeTeamLogo);
        }

        if (!awayImage.isEmpty() && awayImage.startsWith("http")) {
            Picasso.get().load(awayImage).into(awayTeamLogo);
        }

        //redirect on last matches load on init
        lastMatchesRefresh.post(new FixturesRunnable(this, 1));


        // The first load was posted to the events refresh layout's queue, so it runs after layout
        // on the main thread; tab switches go to TabChangeListener, which is given this activity.
        tbHost.setOnTabChangedListener(new TabChangeListener(this));


        LinearLayout header = findViewById(R.id.header);
        LinearLayout footer = findViewById(R.id.fixturesFooter);
        LinearLayout footer1 = findViewById(R.id.footer1);


        if (adChanger.equals("fb")) {



        }
    }



    /**
     * Clears and notifies first so both tabs show empty while reloading, then posts runnable 0 on
     * the preview layout and runnable 1 on the events layout.
     */
    @Override
    public void onRefresh() {
        if (!preview.isEmpty()) {
            preview.clear();
        }
        if (!item.isEmpty()) {
            item.clear();
        }
        if (!stats.isEmpty()) {
            stats.clear();
        }
        // getAdapter() is non-null here because onCreate set the adapter before any swipe can
        // happen.
        previewRecycler.getAdapter().notifyDataSetChanged();
        lastMatchesAdapter.notifyDataSetChanged();
        statsAdapter.notifyDataSetChanged();
        previewRefresh.post(new FixturesRunnable(this, 0));
        lastMatchesRefresh.post(new FixturesRunnable(this, 1));
    }

    /**
     * Static entry point that takes the activity explicitly. The spinner chosen depends on url:
     * when it is the same String object as detailLink, previewRefresh spins, otherwise
     * lastMatchesRefresh does.
     */
    public static void loadData(ScoreFixtures obj, String url) {
        if (url == obj.detailLink) {
            obj.previewRefresh.setRefreshing(true);
        } else {
            obj.lastMatchesRefresh.setRefreshing(true);
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new FixturesResponseListener(obj, url), new FixturesErrorListener(obj, url));
        // The queue is built once, from the application context, and reused by every later call.
        if (obj.requestQueue == null) {
            obj.requestQueue = Volley.newRequestQueue(obj.getApplicationContext());
        }
        obj.requestQueue.add(request);
    }

    /**
     * Finishes directly without calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps queued requests from dispatching after the screen is gone; null
        // means no load ever ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home; the call still falls
        // through to super.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
