/*
 * Shows a two-column grid of channels for the category passed in the launching intent, fetched
 * page by page through ApiClient. The fields loading, hasMore and lastVisible are the shared
 * paging state: loadChannels checks them, sends the fetch with lastVisible as the cursor, and
 * hands the reply to ResponseHandler. The initial load and pull-to-refresh both post a
 * DelayedRefreshRunnable instead of loading directly, while the load-more button calls
 * loadChannels(false). Search and channel taps are passed to ChannelSearchListener and
 * ChannelActionHandler.
 */
package com.dorririo.sport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;

import com.google.firebase.firestore.FirebaseFirestore;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;

import app.response.ResponseHandler;

import app.listeners.ChannelSearchListener;

import app.adapters.ChannelAdapter;
import app.adapters.ChannelClickListener;
import app.fragments.ChannelActionHandler;

import com.dorririo.sport.models.Channel;

public class ChannelActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ChannelClickListener {
	public ApiClient channelRepository;
	public RecyclerView channelList;
	public ChannelAdapter channelAdapter;
	/**
	 * The same list instance is given to ChannelAdapter in onCreate, so a reset clears both this
	 * list and the adapter.
	 */
	public ArrayList channels;
	public String category;
	public TextView loadMoreButton;
	public SwipeRefreshLayout swipeRefresh;
	/**
	 * loading blocks overlapping fetches and hasMore stops further paging once it is false;
	 * lastVisible is the cursor for the next page, and null means the first page.
	 */
	public boolean loading = false;
	public boolean hasMore = true;
	public String lastVisible;
	/**
	 * Turns the spinner on before the guards. When hasMore is false it shows a toast, hides the
	 * spinner and returns. When a fetch is already running it returns and leaves the spinner
	 * showing.
	 */
	public final void loadChannels(boolean refresh) {
		swipeRefresh.setRefreshing(true);
		if (!hasMore){ showToast("No more channel!"); swipeRefresh.setRefreshing(false); }
		if (loading || !hasMore) { return; }
		loading = true;
		// A refresh drops the cursor and empties both the list and the adapter, so the fetch
		// starts again at the first page.
		if (refresh) {
			lastVisible = null;
			channels.clear();
			channelAdapter.clear();
		}
		// The reply is handled by a ResponseHandler built with this activity and the code 7, not
		// by this class.
		channelRepository.fetchChannels(category, lastVisible, new ResponseHandler(this, 7));
	}
	public final void showToast(String toastString){
		Toast toast = new Toast(ChannelActivity.this);
		LayoutInflater inflater = LayoutInflater.from(ChannelActivity.this);
		View popUpToast = inflater.inflate(R.layout.pop_up_toast,null);
		TextView toastText = popUpToast.findViewById(R.id.delete_state);
		toastText.setText(toastString);
		toast.setView(popUpToast);
		toast.show();
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		FirebaseFirestore.getInstance();
		channelRepository = new ApiClient(this);
		Bundle extras = getIntent().getExtras();
		// The activity must be started with extras; without them getExtras() returns null and this
		// line throws. The key is spelled "catagory".
		category = extras.getString("catagory");

		Toolbar categoryToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(categoryToolbar);
		getSupportActionBar().setTitle(null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView categoryLabel = findViewById(R.id.label_category);
		categoryLabel.setText(category);
		loadMoreButton = findViewById(R.id.brn_load_more);
		loadMoreButton.setOnClickListener(this);

		channels = new ArrayList();
		swipeRefresh = findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.buttonColors);

		NestedScrollView nScrollView = findViewById(R.id.nestedScrollView);
		channelList = findViewById(R.id.list_category);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		channelList.setHasFixedSize(true);
		channelList.setLayoutManager(gridLayoutManager);
		channelAdapter = new ChannelAdapter(this, channels);
		channelList.setAdapter(channelAdapter);

		// Posting defers the first load until the swipe layout is attached, instead of running it
		// inside onCreate.
		swipeRefresh.post(new DelayedRefreshRunnable(this, 2));
		channelAdapter.listener = this;
	}
	@Override
	public final void onChannelClick(Channel channel) {
		ChannelActionHandler.showStreamPick(this, channel);
	}
	@Override
	public void onClick(View v) {
		// Taps during a fetch are ignored. Otherwise the next page is loaded without clearing what
		// is already shown.
		if (loading) return;
		loadChannels(false);
	}
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		MenuItem menuItem = menu.findItem(R.id.item_search);
		SearchView searchView = (SearchView) menuItem.getActionView();
		searchView.setQueryHint("Search Channel Title");
		searchView.setOnQueryTextListener(new ChannelSearchListener(this));
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onRefresh() {
		// Resetting hasMore first keeps loadChannels from stopping at the "No more channel!"
		// branch after the end of the list was reached. lastVisible is not cleared here.
		hasMore = true;
		if (!channels.isEmpty()){
			channels.clear();
			channelAdapter.clear();
		}
		swipeRefresh.post(new DelayedRefreshRunnable(this, 2));
	}
}
