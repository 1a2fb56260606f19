/*
 * Callback taking the Movie that was clicked.
 */
package app.adapters;

import com.dorririo.sport.models.Movie;

public interface MovieClickListener {
    void onMovieClick(Movie movie);
}
