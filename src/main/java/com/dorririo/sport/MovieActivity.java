/*
 * Three-column movie grid for the category passed in the intent. loadMovies POSTs the category, a
 * page size of 15 and the lastVisible cursor, while loadFavorites POSTs the stored document ids.
 * MovieResponseListener handles each reply, in mode 0 for a page and mode 1 for favourites. The
 * endpoint paths come from the same device-id and plan test used on the home screen. The initial
 * load and pull-to-refresh go through a posted DelayedRefreshRunnable. onRequestPermissionsResult
 * handles the write-storage request with code 1000.
 */
package com.dorririo.sport;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;
import app.network.JsonErrorListener;
import app.network.JsonSuccessListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.firestore.FirebaseFirestore;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.Movie;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.MovieResponseListener;
import app.listeners.MovieSearchListener;

import app.adapters.MovieAdapter;
import app.adapters.MovieClickListener;
import app.fragments.MovieActionHandler;

public class MovieActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MovieClickListener {
	public ApiClient movieRepository;
	public ArrayList movies;
	public RecyclerView movieList;
	public MovieAdapter movieAdapter;
	public String category;
	/**
	 * Path suffixes set in onCreate and appended to the content base URL when requests are built.
	 */
	public String moviesUrlPath;
	public String favoriteUrlPath;
	public String titleSearchPath;
	public SharePreferenceData preferenceData;
	public TextView loadMoreButton;
	public SwipeRefreshLayout swipeRefresh;
	public boolean loading = false;
	public boolean hasMore = true;
	public String lastVisible;
	/**
	 * Sets loading before checking the ids. When no ids are stored it clears loading, hides the
	 * spinner and shows a toast without sending anything.
	 */
	public final void loadFavorites() {
		swipeRefresh.setRefreshing(true);
		loading = true;
		List<String> documentIds = preferenceData.getDocumentIds();
		// A null or empty id list goes to the else branch, so no request is sent.
		if(documentIds != null && documentIds.size() > 0){
			MovieResponseListener responseListener = new MovieResponseListener(this, 1);
			JSONObject requestBody = new JSONObject();
			try {
				// The ids are sent as a JSON array under "documentIds".
				requestBody.put("documentIds", new JSONArray(documentIds));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = "https://api.app.example/api/content" + favoriteUrlPath;
			JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST,
				url,
				requestBody,
				new JsonSuccessListener(responseListener),
				new JsonErrorListener(responseListener)
			);
			movieRepository.requestQueue.add(request);
		}else{
			loading = false;
			hideRefresh();
			showToast("You have not favorite movies.");
		}
	}
	public final void hideRefresh(){
		// Only turns the spinner off while the swipe layout is shown.
		if(swipeRefresh.isShown()){
			swipeRefresh.setRefreshing(false);
		}
	}
	/**
	 * Hides the load-more button and starts the spinner before the guards. With hasMore false it
	 * shows "No more movies!" and returns; while loading it returns silently.
	 */
	public final void loadMovies(boolean refresh) {
		loadMoreButton.setVisibility(View.GONE);
		swipeRefresh.setRefreshing(true);
		if (!hasMore){ showToast("No more movies!"); }
		if (loading || !hasMore) { return; }
		loading = true;
		if (refresh) {
			lastVisible = null;
			movies.clear();
			movieAdapter.clear();
		}
		MovieResponseListener responseListener = new MovieResponseListener(this, 0);
		String url = "https://api.app.example/api/content" + moviesUrlPath;
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("category", category);
			// Pages hold 15 items. The cursor is added only when present, so the first page sends
			// just category and limit, and later pages also send lastVisible.
			requestBody.put("limit", 15);
			if (lastVisible != null) {
				requestBody.put("lastVisible", lastVisible);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(
			Request.Method.POST,
			url,
			requestBody,
			new JsonSuccessListener(responseListener),
			new JsonErrorListener(responseListener)
		);
		movieRepository.requestQueue.add(request);
	}
	public final void showToast(String toastString){
		Toast toast = new Toast(MovieActivity.this);
		LayoutInflater inflater = LayoutInflater.from(MovieActivity.this);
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
		movieRepository = new ApiClient(this);

		loadMoreButton = findViewById(R.id.brn_load_more);
		loadMoreButton.setOnClickListener(this);

		preferenceData = new SharePreferenceData(this);
		// A matching device id with plan "true" selects the plain paths, and every other case
		// selects the "Phone" variants.
		if(preferenceData.getDeviceId().equals(preferenceData.getLocalDeviceId()) && preferenceData.getPlan().equals("true")){
			moviesUrlPath = "/getMoviesWithCategory/json";
			favoriteUrlPath = "/getFavoriteMovies/json";
			titleSearchPath = "/getMoviesWithTitle/json";
		}else{
			moviesUrlPath = "/getPhoneMoviesWithCategory/json";
			favoriteUrlPath = "/getPhoneFavoriteMovies/json";
			titleSearchPath = "/getPhoneMoviesWithTitle/json";
		}

		Bundle extras = getIntent().getExtras();
		// Needs launch extras; the key is spelled "catagory".
		category = extras.getString("catagory");

		Toolbar categoryToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(categoryToolbar);
		getSupportActionBar().setTitle(null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView categoryLabel = findViewById(R.id.label_category);
		categoryLabel.setText(category);

		movies = new ArrayList();
		movieAdapter = new MovieAdapter(this, movies);

		swipeRefresh = findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.buttonColors);

		NestedScrollView searchNestedScrollView = findViewById(R.id.nestedScrollView);

		movieList = findViewById(R.id.list_category);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		movieList.setHasFixedSize(true);
		movieList.setLayoutManager(gridLayoutManager);
		movieList.setAdapter(movieAdapter);
		movieList.setNestedScrollingEnabled(true);
		movieAdapter.listener = this;

		// Defers the first load with a runnable built with the code 3.
		swipeRefresh.post(new DelayedRefreshRunnable(this, 3));
	}
	@Override
	public final void onRefresh() {
		// Re-enables paging and empties the list and adapter before the posted reload. lastVisible
		// is left as it is here.
		hasMore = true;
		if (!movies.isEmpty()){
			movies.clear();
			movieAdapter.clear();
		}
		swipeRefresh.post(new DelayedRefreshRunnable(this, 3));
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 1000 is the same code used for the re-request below. A grant only asks the user to press
		// download again.
		if (requestCode == 1000) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this,"Please Click Again Download Button!", Toast.LENGTH_SHORT).show();
			} else {
				// Checking the Only Write Permission
				String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
				int writePermissionState = ContextCompat.checkSelfPermission(this, writePermission);
				// Create a Array List for Permission
				List<String> listPermissionsNeeded = new ArrayList<>();
				// Checking Permission is not Granted Then Adding the array list
				if (writePermissionState != PackageManager.PERMISSION_GRANTED) {
					listPermissionsNeeded.add(writePermission);
				}
				// Checking List is Empty Or NOt
				if (!listPermissionsNeeded.isEmpty() && ActivityCompat.shouldShowRequestPermissionRationale(this, writePermission)) {
					ActivityCompat.requestPermissions(this,
							listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1000);
				}
				Toast.makeText(this,"You need to allow this permission!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onMovieClick(Movie movie) {
		// Opens the intent that MovieActionHandler builds for this movie.
		startActivity(MovieActionHandler.detailIntent(this, movie));
	}

	@Override
	public void onClick(View v) {
		// Load-more does nothing while a fetch runs, after the last page, or for the "Favourite"
		// category, which loadFavorites fetches in one request.
		if (loading || !hasMore || category.equals("Favourite")) return;
		loadMovies(false);
	}
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		MenuItem menuItem = menu.findItem(R.id.item_search);
		SearchView searchView = (SearchView) menuItem.getActionView();
		searchView.setQueryHint("Search Movie Title");
		searchView.setOnQueryTextListener(new MovieSearchListener(this));
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
