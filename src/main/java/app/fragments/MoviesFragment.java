/*
 * Shows a screen with a horizontal category strip, a horizontal row of recent movies read from
 * SharePreferenceData, and a three-column grid filled page by page from an HTTP API. refresh
 * builds a POST with a limit of 15 and the last loaded id, and hands the response to a
 * MovieResponseHandler. That handler writes back into the public fields here: the adapters,
 * lastVisibleId, loading, hasMore, errorView and refreshLayout. loading keeps page requests from
 * overlapping, and hasMore stops paging after a short page. Pull-to-refresh empties the lists and
 * reloads, and errorView doubles as the tap target for the next page.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;
import app.network.JsonErrorListener;
import app.network.JsonSuccessListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.firestore.FirebaseFirestore;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.MovieAdapter;
import app.adapters.RecentMovieAdapter;
import app.adapters.TitleListAdapter;
import app.listeners.ClickDispatcher;

public class MoviesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * This mode is passed to MovieResponseHandler so its callbacks take the movie-page branch
     * rather than the category branch, which is mode 0.
     */
    private static final int MODE_MOVIES = 1;
    public static final int defaultMode = 0;
    public SharedPreferences prefs;
    public String preventPassword;
    public SharePreferenceData preferences;
    public RecyclerView movieRecycler;
    public MovieAdapter movieAdapter;
    /**
     * This list backs the grid. MovieAdapter is built with it, and refresh and onRefresh clear it
     * together with the adapter.
     */
    public ArrayList movies;
    public MainActivity activity;
    public ApiClient apiClient;
    public String endpoint;
    public RecentMovieAdapter recentAdapter;
    public RecyclerView recentRecycler;
    public ArrayList recentMovies;
    public TextView errorView;
    public RecyclerView categoryStrip;
    public TitleListAdapter categoryAdapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * This is the paging cursor: the id of the last movie parsed so far. It is null before the
     * first page or after refresh(true).
     */
    public String lastVisibleId;
    /**
     * True from the moment refresh sends a page request until MovieResponseHandler answers. A
     * second request is blocked in the meantime.
     */
    public boolean loading = false;
    /**
     * Set false once a page shorter than 15 arrives. onRefresh sets it back to true.
     */
    public boolean hasMore = true;
    public ArrayList categories;

    /**
     * Builds a toast from a custom layout inflated against the activity and puts the message in
     * its toastText view.
     */
    public final void showToast(String message) {
        Toast toast = new Toast(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.custom_toast, null);
        TextView toastTextView = layout.findViewById(R.id.toastText);
        toastTextView.setText(message);
        toast.setView(layout);
        toast.show();
    }


    @Override // View.OnClickListener
    public final void onClick(View view) {
        // Taps on errorView fetch the next page and keep lastVisibleId. Taps are ignored while a
        // request is out or after the last page.
        if (!loading && hasMore) {
            refresh(false);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movies_page, container, false);
        activity = (MainActivity) getActivity();
        apiClient = new ApiClient(getActivity());
        FirebaseFirestore.getInstance();

        this.errorView = rootView.findViewById(R.id.tv_fontName);
        errorView.setOnClickListener(this);

        this.prefs = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        prefs.getString("ad_changer", "");
        this.preventPassword = prefs.getString("prevent_password", "");
        preferences = new SharePreferenceData(activity);

        movies = new ArrayList<>();
        categories = new ArrayList();
        recentMovies = new ArrayList<>();
        String localDeviceId = preferences.getDeviceId();
        String apiLocalDeviceId = preferences.getLocalDeviceId();
        // Picks the API path. The first path is used only when the stored device id equals the
        // local one and the plan flag reads "true", e.g. ids "a1" and "a1" with plan "true". Any
        // mismatch, or any other plan value, gives the phone path.
        this.endpoint = (localDeviceId.equals(apiLocalDeviceId) && preferences.getPlan().equals("true")) ? "/getMoviesDescending/json" : "/getPhoneMoviesDescending/json";

        // With no stored recents, the empty list created above is kept. Otherwise the stored list
        // replaces it, in reverse order.
        if (preferences.getRecentMoviesData() != null) {
            this.recentMovies = preferences.getRecentMoviesData();
            Collections.reverse(this.recentMovies);
        }

        this.refreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        NestedScrollView nestedScrollView = rootView.findViewById(R.id.nes_scrol);

        this.categoryStrip = rootView.findViewById(R.id.categoryRecyclerView);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.categoryStrip.setHasFixedSize(true);
        this.categoryStrip.setLayoutManager(categoryLayoutManager);
        this.categoryAdapter = new TitleListAdapter(getActivity(), this.categories);
        this.categoryStrip.setAdapter(this.categoryAdapter);

        this.recentRecycler = rootView.findViewById(R.id.recentRecycler);
        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.recentRecycler.setHasFixedSize(true);
        this.recentRecycler.setLayoutManager(recentLayoutManager);
        this.recentAdapter = new RecentMovieAdapter(getActivity(), this.recentMovies);
        this.recentRecycler.setAdapter(this.recentAdapter);

        GridLayoutManager moviesGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        this.movieRecycler = rootView.findViewById(R.id.movieRecycler);
        this.movieRecycler.setHasFixedSize(true);
        this.movieRecycler.setLayoutManager(moviesGridLayoutManager);
        this.movieAdapter = new MovieAdapter(getActivity(), this.movies);
        this.movieRecycler.setAdapter(this.movieAdapter);

        ((ImageView) rootView.findViewById(R.id.imageviewprevious))
                .setOnClickListener(new ClickDispatcher(this, 3));
        // Each of the two adapters reports clicks to its own MovieActionHandler over this
        // fragment.
        this.categoryAdapter.listener = new MovieActionHandler(this);
        this.movieAdapter.listener = new MovieActionHandler(this);
        // Posted to the refresh layout so it runs later on the main thread, once the view is
        // attached.
        this.refreshLayout.post(new DelayedRefreshRunnable(this, 9));
        return rootView;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Pull-to-refresh turns paging back on before anything reloads, so a list that ended with
        // a short page can fill again.
        this.hasMore = true;
        if (!this.movies.isEmpty()) {
            this.movies.clear();
            this.movieAdapter.clear();
        }

        if (!this.categories.isEmpty()) {
            this.categories.clear();
            this.categoryAdapter.notifyDataSetChanged();
        }

        // The recent list is rebuilt only when it had entries. A new RecentMovieAdapter is set
        // because the list object may have been replaced.
        if (!this.recentMovies.isEmpty()) {
            this.recentMovies.clear();
            if (this.preferences.getRecentMoviesData() != null) {
                // The list is replaced and reversed as in onCreateView and onResume.
                this.recentMovies = this.preferences.getRecentMoviesData();
                Collections.reverse(this.recentMovies);
            }
            this.recentAdapter = new RecentMovieAdapter(getActivity(), this.recentMovies);
            this.recentRecycler.setAdapter(this.recentAdapter);
        }
        this.refreshLayout.post(new DelayedRefreshRunnable(this, 9));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // A spinner still running when the fragment comes back to the foreground is stopped here.
        if (this.refreshLayout.isShown()) {
            this.refreshLayout.setRefreshing(false);
        }
        // Recents are reloaded on every resume so that changes saved to preferences meanwhile show
        // up. A fresh adapter is bound to the new list.
        this.recentMovies = new ArrayList<>();
        if (this.preferences.getRecentMoviesData() != null) {
            this.recentMovies = this.preferences.getRecentMoviesData();
            Collections.reverse(this.recentMovies);
        }
        this.recentAdapter = new RecentMovieAdapter(getActivity(), this.recentMovies);
        this.recentRecycler.setAdapter(this.recentAdapter);
        this.recentAdapter.notifyDataSetChanged();
    }

    /**
     * clearList true restarts from the first page by dropping the cursor and loaded items.
     * clearList false continues after lastVisibleId.
     */
    public final void refresh(boolean clearList) {
        this.errorView.setVisibility(8);
        // The spinner starts before the checks below. MovieResponseHandler stops it after a
        // page or a failure; with no page left it stops here.
        this.refreshLayout.setRefreshing(true);
        // With hasMore false the request below is skipped, so the toast and the stopped spinner
        // are the only effect.
        if (!this.hasMore) {
            showToast("No more movies!");
            this.refreshLayout.setRefreshing(false);
        }
        // While loading is true nothing is sent. The spinner just turned on stays until the
        // pending request's handler stops it.
        if (!this.loading && this.hasMore) {
            this.loading = true;
            if (clearList) {
                this.lastVisibleId = null;
                this.movies.clear();
                this.movieAdapter.clear();
            }
            // This is read after the optional reset, so clearList true sends no lastVisible and
            // asks for the first page.
            String lastVisible = this.lastVisibleId;
            MovieResponseHandler handler = new MovieResponseHandler(this, MODE_MOVIES);
            String url = "https://api.streamhub.example/api/streamhub" + this.endpoint;
            // Page request: up to 15 movies, continuing after the last one loaded
            JSONObject body = new JSONObject();
            try {
                // 15 must match the page-size check in MovieResponseHandler, which ends paging on
                // a shorter page.
                body.put("limit", 15);
                if (lastVisible != null) {
                    body.put("lastVisible", lastVisible);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success and error are both routed into the same handler, and the JSON body goes out
            // as a POST.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new JsonSuccessListener(handler), new JsonErrorListener(handler));
            this.apiClient.requestQueue.add(request);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // The client's request queue lives as long as this fragment.
        if (this.apiClient != null) {
            this.apiClient.requestQueue.stop();
        }
        super.onDestroy();
    }
}
