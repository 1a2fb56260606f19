/*
 * Lists a league's fixtures for a chosen date and opens its standings table. onCreate reads the
 * league name and links from the intent, sets today's date through updateDate, routes the date row
 * and the table card to onClick, and posts a DelayedRefreshRunnable with code 4 to start loading.
 * A swipe clears item and posts the same runnable. Picking a date opens a DatePickerDialog whose
 * ScoreFixturesDateListener is given this activity, and day, month, year and dateSelected stay
 * public so such helpers can read them.
 */
package com.dorririo.sport;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.android.volley.RequestQueue;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;
import java.util.Calendar;

import app.listeners.ScoreFixturesDateListener;

public class ScoreFixturesMatch extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * detailLink is set equal to matchLink in onCreate.
     */
    public String teamStandingLink, matchLink, leagueName, detailLink;
    public LinearLayout dateCalendar;
    public TextView date;
    public SwipeRefreshLayout items_info;
    public RecyclerView eventRecycler;
    public ImageView logo;
    public Calendar calendar;
    /**
     * month is Calendar's zero-based month, so January is 0.
     */
    public int day, month, year;
    public String dateSelected;
    /**
     * Final, so the list object never changes; onRefresh clears it in place.
     */
    public final ArrayList item = new ArrayList<>();
    /** The one queue of this screen's loads, made on the first and stopped at destroy. */
    public RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_fixtures_match);

        final Intent intent = getIntent();

        teamStandingLink = intent.getStringExtra("teamStandingTableLink");
        matchLink = intent.getStringExtra("matchLink");
        leagueName = intent.getStringExtra("leagueName");

        // Keeps the match link under the detailLink name as well.
        detailLink = matchLink;

        SharedPreferences preferences = getSharedPreferences("MySharedPref",
                MODE_PRIVATE);

        preferences.getString("ad_changer", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show menu icon
        ActionBar ab = getSupportActionBar();
        ab.setTitle(null);
        ab.setDisplayHomeAsUpEnabled(true);

        TextView name = findViewById(R.id.name);
        name.setText(leagueName);

        CardView table = findViewById(R.id.table);
        // The table card and the date row both use this activity as click listener, and onClick
        // tells them apart by view id.
        table.setOnClickListener(this);


        logo = findViewById(R.id.vs);
        dateCalendar = findViewById(R.id.dateCalendar);
        date = findViewById(R.id.date);


        dateCalendar.setOnClickListener(this);


        // Runs before the first load is posted, so dateSelected already holds today's date when
        // loading starts.
        updateDate();




        //swipe refresh
        items_info = findViewById(R.id.items_info);
        items_info.setOnRefreshListener(this);
        items_info.setColorSchemeResources(R.color.colorAccent);


        //event recycler
        eventRecycler = findViewById(R.id.items_recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        eventRecycler.setHasFixedSize(true);
        eventRecycler.setLayoutManager(layoutManager);

        // Posting defers the load until the refresh layout has been laid out; code 4 selects this
        // screen's load in the runnable.
        items_info.post(new DelayedRefreshRunnable(this, 4));


        LinearLayout footer = findViewById(R.id.footer);


    }

    public static final int initialTab =  0;


    @Override
    public void onRefresh() {
        // eventRecycler gets no adapter in onCreate, so the notify is guarded by a null check and
        // done only when something was cleared.
        if (!item.isEmpty()) {
            item.clear();
            if (eventRecycler.getAdapter() != null) {
                eventRecycler.getAdapter().notifyDataSetChanged();
            }
        }
        items_info.post(new DelayedRefreshRunnable(this, 4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateCalendar:
                // Resets day, month and year to today, so the picker always opens on the current
                // date rather than a previous choice.
                updateDate();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new ScoreFixturesDateListener(this), year, month, day);
                datePickerDialog.show();
                break;

            case R.id.table:
                // Forwards the link under the "teamStandingTableLink" key, which TeamStandingTable
                // reads back.
                Intent i = new Intent(this, TeamStandingTable.class);
                i.putExtra("teamStandingTableLink", teamStandingLink);
                i.putExtra("matchLink", matchLink);
                i.putExtra("leagueName", leagueName);
                startActivity(i);
                break;
        }
    }


    /**
     * Builds year-month-day with month and day padded to two digits; month is shifted by one
     * because Calendar counts from 0, so month index 2 and day 5 give "-03-05" after the year.
     */
    public void updateDate() {
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        dateSelected = String.format("%d-%02d-%02d", year, month + 1, day);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when nothing created the queue; stopping it halts any pending requests.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

}
