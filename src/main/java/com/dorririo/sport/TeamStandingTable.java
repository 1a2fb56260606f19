/*
 * Shows a league standings table loaded from the link passed in the intent. onCreate wires the
 * refresh layout and recycler, builds a StandingsTableAdapter over items with this activity, and
 * posts a DelayedRefreshRunnable with code 5 to start the load. A swipe clears items and posts the
 * same runnable. requestQueue is never set in this file and is stopped in onDestroy only when
 * something else has set it.
 */
package com.dorririo.sport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;

import app.adapters.StandingsTableAdapter;

public class TeamStandingTable extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read under the "teamStandingTableLink" key, the same key ScoreFixturesMatch sends.
     */
    public String teamStandingLink;
    public SwipeRefreshLayout items_info;
    public RecyclerView standingsRecycler;
    public ImageView logo;
    public TextView header;
    /**
     * Backing list for the standings adapter, cleared in place on refresh.
     */
    public ArrayList items;
    /** The one queue of this screen's loads, made on the first and stopped at destroy. */
    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_table);

        final Intent intent = getIntent();


        teamStandingLink = intent.getStringExtra("teamStandingTableLink");

        SharedPreferences preferences = getSharedPreferences("MySharedPref",
                MODE_PRIVATE);

        preferences.getString("ad_changer", "");




        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show menu icon
        ActionBar ab = getSupportActionBar();
        ab.setTitle(null);
        ab.setDisplayHomeAsUpEnabled(true);



        //swipe refresh
        items_info = findViewById(R.id.items_info);
        items_info.setOnRefreshListener(this);
        items_info.setColorSchemeResources(R.color.colorAccent);


        standingsRecycler = findViewById(R.id.items_recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        standingsRecycler.setHasFixedSize(true);
        standingsRecycler.setLayoutManager(layoutManager);


        logo = findViewById(R.id.logo);
        header = findViewById(R.id.Header);



        LinearLayout footer = findViewById(R.id.footer);


        // Must exist before the adapter below is built over it.
        items = new ArrayList<>();



        //init standings recycler (with StandingsTableAdapter)
        StandingsTableAdapter standingsAdapter = new StandingsTableAdapter(this, items);
        standingsRecycler.setAdapter(standingsAdapter);

        // Posting defers the load until the refresh layout is laid out; code 5 selects this
        // screen's load in the runnable.
        items_info.post(new DelayedRefreshRunnable(this, 5));

    }


    @Override
    public void onRefresh() {
        // Notifies only when something was cleared, so an empty list triggers no redraw.
        if (!items.isEmpty()) {
            items.clear();
            standingsRecycler.getAdapter().notifyDataSetChanged();
        }

        items_info.post(new DelayedRefreshRunnable(this, 5));
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass handler.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when nothing created the queue; stopping it halts pending requests.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow from onCreate arrives as android.R.id.home; the call still falls through to
        // super.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
