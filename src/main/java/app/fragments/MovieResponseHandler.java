/*
 * Receives the result of a movie API request for MoviesFragment and writes it straight into that
 * fragment's public fields and adapters. The mode fixed at construction picks the branch in both
 * callbacks: 0 fills the category strip from an array of strings, and any other value parses an
 * array of movie objects and appends them as one page. The movie branch moves
 * fragment.lastVisibleId forward and sets loading, hasMore, the spinner and errorView to end the
 * request that MoviesFragment.refresh started. A parse failure there is passed on to onError.
 */
package app.fragments;

import app.network.ApiCallback;

import com.dorririo.sport.models.Movie;
import com.dorririo.sport.models.MovieLink;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.MovieAdapter;
import app.adapters.TitleListAdapter;

public final class MovieResponseHandler implements ApiCallback {
    public final int mode;
    public final MoviesFragment fragment;

    public MovieResponseHandler(MoviesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // app.network.ApiCallback
    public final void onError(String message) {
        int mode = this.mode;
        MoviesFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                fragment.showToast("Fail to load Movies Category.Check Internet Connection or Need VPN. Please Reload!");
                return;
            default:
                fragment.loading = false;
                fragment.refreshLayout.setRefreshing(false);
                fragment.showToast("Fail to load Movies.Check Internet Connection or Need VPN. Please Reload!");
                fragment.errorView.setVisibility(0);
                return;
        }
    }

    @Override // app.network.ApiCallback
    public final void onSuccess(JSONArray array) {
        int mode = this.mode;
        MoviesFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                try {
                    // The adapter is first pointed at an empty list and redrawn. The strings are
                    // then appended to fragment.categories and that list is handed back, so the
                    // strip shows any older entries plus the new ones unless onRefresh emptied
                    // categories first.
                    TitleListAdapter adapter = fragment.categoryAdapter;
                    adapter.titles = new ArrayList<>();
                    adapter.notifyDataSetChanged();
                    for (int index = 0; index < array.length(); index++) {
                        fragment.categories.add(array.getString(index));
                    }
                    TitleListAdapter categoryAdapter = fragment.categoryAdapter;
                    categoryAdapter.titles = fragment.categories;
                    categoryAdapter.notifyDataSetChanged();
                    return;
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    fragment.showToast("Error parsing JSON response.");
                    return;
                }
            default:
                // This is the cursor before this page, e.g. the id of the 15th movie of the
                // previous page. The catch block restores it.
                String cursor = fragment.lastVisibleId;
                try {
                    ArrayList<Movie> updatedList = new ArrayList<>();
                    // Every key read here is required. One missing key throws, and the whole page
                    // is dropped, because updatedList reaches the adapter only after the loop. The
                    // cursor then goes back to where the page began.
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject jsonObject = array.getJSONObject(index);
                        String id = jsonObject.getString("id");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String title = jsonObject1.getString("title");
                        String bannerImage = jsonObject1.getString("bannerImage");
                        String image = jsonObject1.getString("image");
                        String desc = jsonObject1.getString("desc");
                        JSONArray categoriesArray = jsonObject1.getJSONArray("catagory");
                        ArrayList<String> categoryList = new ArrayList<>();
                        for (int j = 0; j < categoriesArray.length(); ++j) {
                            categoryList.add(categoriesArray.getString(j));
                        }
                        JSONArray urlArray = jsonObject1.getJSONArray("url");
                        ArrayList<MovieLink> linkList = new ArrayList<>();
                        for (int j = 0; j < urlArray.length(); ++j) {
                            JSONObject urlObj = urlArray.getJSONObject(j);
                            // One MovieLink is built for each element of url, in array order, and
                            // each element needs all seven string keys.
                            linkList.add(new MovieLink(
                                    urlObj.getString("link"),
                                    urlObj.getString("episode"),
                                    urlObj.getString("refer"),
                                    urlObj.getString("origin"),
                                    urlObj.getString("user_agent"),
                                    urlObj.getString("adimage"),
                                    urlObj.getString("adlink")
                            ));
                        }
                        updatedList.add(new Movie(id, title, bannerImage, image, desc, categoryList, linkList));
                        // After the loop this holds the id of the last item, which refresh sends
                        // as lastVisible for the next page.
                        fragment.lastVisibleId = id;
                    }
                    MovieAdapter movieAdapter = fragment.movieAdapter;
                    movieAdapter.movies.addAll(updatedList);
                    movieAdapter.notifyDataSetChanged();
                    fragment.movieAdapter.notifyDataSetChanged();
                    if (fragment.refreshLayout.isShown()) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    // errorView is shown after each page so a tap can load the next one through
                    // onClick.
                    fragment.errorView.setVisibility(0);
                    fragment.loading = false;
                    // 15 matches the limit refresh asks for. A shorter page, including an empty
                    // one (length 0 < 15), stops paging and hides the tap target (8 is View.GONE).
                    // A page of exactly 15 keeps hasMore true.
                    if (array.length() < 15) {
                        fragment.hasMore = false;
                        fragment.errorView.setVisibility(8);
                        return;
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    fragment.loading = false;
                    fragment.lastVisibleId = cursor;
                    onError(exception.toString());
                    return;
                }
        }
    }
}
