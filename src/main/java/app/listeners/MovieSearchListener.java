/*
 * Drives title search for MovieActivity. Clearing the query reloads what the screen was showing:
 * the favourites for the "Favourite" category, otherwise the paged list from the start. Submitting
 * posts the title as JSON to the base API path plus the activity's titleSearchPath. The reply goes
 * to a ResponseHandler of kind 8 bound to this listener.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorririo.sport.MovieActivity;

import app.network.ApiClient;
import app.network.JsonErrorListener;
import app.network.JsonSuccessListener;
import app.response.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class MovieSearchListener implements SearchView.OnQueryTextListener {
    public final MovieActivity activity;

    public MovieSearchListener(MovieActivity movieActivity) {
        this.activity = movieActivity;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        MovieActivity movieActivity = this.activity;
        if (str.equals("")) {
            // category decides which source a cleared search returns to.
            if (movieActivity.category.equals("Favourite")) {
                movieActivity.loadFavorites();
            } else {
                // hasMore is reset before loadMovies(true) so that paging which had reached its
                // end starts again.
                movieActivity.hasMore = true;
                movieActivity.movieAdapter.clear();
                movieActivity.loadMovies(true);
            }
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        MovieActivity movieActivity = this.activity;
        if (!movieActivity.loading) {
            // A search starts only when no load is running and the list already has items;
            // otherwise the submit is ignored.
            if (movieActivity.movieAdapter.getItemCount() != 0) {
                movieActivity.swipeRefresh.setRefreshing(true);
                ApiClient movieRepository = movieActivity.movieRepository;
                String titleSearchPath = movieActivity.titleSearchPath;
                ResponseHandler movieCallback = new ResponseHandler(this, 8);
                movieRepository.getClass();
                // titleSearchPath is appended as it is, so it must begin with a slash to form a
                // separate path segment.
                String s = "https://api.streamhub.example/api/streamhub" + titleSearchPath;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("title", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, s, jsonObject, new JsonSuccessListener(movieCallback), new JsonErrorListener(movieCallback));
                movieRepository.requestQueue.add(jsonObjectRequest);
            }
        }
        return false;
    }
}
