/*
 * Turns movie-list replies into Movie objects for MovieActivity. Mode 0 handles paged loading: it
 * appends the parsed page to the adapter, keeps the last id in lastVisible, and hides load-more
 * when the page is short. Any other mode handles favourites: it empties the activity's movie list
 * and adapter, then fills the adapter with the whole reply. Both modes clear loading and hide the
 * spinner on success and on failure, and a parse error is passed to onError.
 */
package app.listeners;

import android.view.View;

import com.dorririo.sport.MovieActivity;
import com.dorririo.sport.models.Movie;
import com.dorririo.sport.models.MovieLink;

import app.adapters.MovieAdapter;
import app.network.ApiCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieResponseListener implements ApiCallback {

    /**
     * A value of 0 selects paged list handling, and any other value selects favourites handling.
     */
    public final int mode;
    public final MovieActivity activity;

    public MovieResponseListener(MovieActivity movieActivity, int mode) {
        this.mode = mode;
        this.activity = movieActivity;
    }

    @Override
    public void onError(String str) {
        MovieActivity movieActivity = this.activity;
        // Every failure stops the spinner and clears loading so that a later request can start.
        // Only paged mode shows the load-more button again for a retry.
        movieActivity.hideRefresh();
        switch (this.mode) {
            case 0:
                movieActivity.loading = false;
                movieActivity.showToast("Fail to load Movies.Check Internet Connection or Need VPN. Please Reload!");
                // Only paged mode shows load-more again, so the same page can be requested once
                // more.
                movieActivity.loadMoreButton.setVisibility(View.VISIBLE);
                return;
            default:
                movieActivity.loading = false;
                movieActivity.showToast("Fail to load Favourite Movies.Check Internet Connection or Need VPN. Please Reload!");
                return;
        }
    }

    @Override
    public void onSuccess(JSONArray jsonArray) {
        MovieActivity movieActivity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    ArrayList movies = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element needs an id and a data object with title, bannerImage,
                        // image, desc, a catagory array and a url array. A missing key throws
                        // JSONException and the whole page is dropped.
                        JSONObject item = jsonArray.getJSONObject(i);
                        String id = item.getString("id");
                        JSONObject data = item.getJSONObject("data");
                        String title = data.getString("title");
                        String bannerImage = data.getString("bannerImage");
                        String image = data.getString("image");
                        String desc = data.getString("desc");
                        JSONArray categoryArray = data.getJSONArray("catagory");
                        ArrayList<String> categories = new ArrayList<>();
                        for (int j = 0; j < categoryArray.length(); j++) {
                            categories.add(categoryArray.getString(j));
                        }
                        JSONArray urlArray = data.getJSONArray("url");
                        ArrayList<MovieLink> links = new ArrayList<>();
                        for (int j = 0; j < urlArray.length(); j++) {
                            JSONObject link = urlArray.getJSONObject(j);
                            // Every url entry needs all seven keys, which are passed to MovieLink
                            // in the order shown.
                            links.add(new MovieLink(link.getString("link"), link.getString("episode"), link.getString("refer"), link.getString("origin"), link.getString("user_agent"), link.getString("adimage"), link.getString("adlink")));
                        }
                        movies.add(new Movie(id, title, bannerImage, image, desc, categories, links));
                        // This is overwritten for each item, so after the loop it holds the final
                        // element's id; an empty reply leaves the earlier value.
                        movieActivity.lastVisible = id;
                    }
                    MovieAdapter movieAdapter = movieActivity.movieAdapter;
                    // Appending keeps earlier pages. Items are collected in a local list first, so
                    // a failure partway through a page adds nothing.
                    movieAdapter.movies.addAll(movies);
                    movieAdapter.notifyDataSetChanged();
                    movieActivity.movieAdapter.notifyDataSetChanged();
                    movieActivity.loadMoreButton.setVisibility(View.VISIBLE);
                    movieActivity.hideRefresh();
                    movieActivity.loading = false;
                    // A reply shorter than 15 items ends paging: 15 items keep load-more visible,
                    // and 14 set hasMore false and hide it.
                    if (jsonArray.length() < 15) {
                        movieActivity.hasMore = false;
                        movieActivity.loadMoreButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse failure is reported as a failed request.
                    e.printStackTrace();
                    movieActivity.loading = false;
                    onError(e.toString());
                }
                return;
            default:
                // Favourites replace the list outright; both lists are emptied before parsing, so
                // a failed parse leaves the screen empty.
                movieActivity.movies.clear();
                movieActivity.movieAdapter.clear();
                try {
                    ArrayList movies = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String id = item.getString("id");
                        JSONObject data = item.getJSONObject("data");
                        String title = data.getString("title");
                        String bannerImage = data.getString("bannerImage");
                        String image = data.getString("image");
                        String desc = data.getString("desc");
                        JSONArray categoryArray = data.getJSONArray("catagory");
                        ArrayList<String> categories = new ArrayList<>();
                        for (int j = 0; j < categoryArray.length(); j++) {
                            categories.add(categoryArray.getString(j));
                        }
                        JSONArray urlArray = data.getJSONArray("url");
                        ArrayList<MovieLink> links = new ArrayList<>();
                        for (int j = 0; j < urlArray.length(); j++) {
                            JSONObject link = urlArray.getJSONObject(j);
                            links.add(new MovieLink(link.getString("link"), link.getString("episode"), link.getString("refer"), link.getString("origin"), link.getString("user_agent"), link.getString("adimage"), link.getString("adlink")));
                        }
                        // Unlike paged mode, this mode does not update lastVisible.
                        movies.add(new Movie(id, title, bannerImage, image, desc, categories, links));
                    }
                    MovieAdapter movieAdapter = movieActivity.movieAdapter;
                    movieAdapter.movies.addAll(movies);
                    movieAdapter.notifyDataSetChanged();
                    movieActivity.movieAdapter.notifyDataSetChanged();
                    movieActivity.hideRefresh();
                    movieActivity.loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    movieActivity.loading = false;
                    onError(e.toString());
                }
                return;
        }
    }
}
