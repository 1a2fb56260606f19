/*
 * Binds RecentMovie items to rows showing a banner image and a two-line title of the movie title
 * and the episode. Banners are loaded with Picasso when the string is a web address. Row clicks go
 * through MultiActionClickListener with type 2 and the tapped item.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.RecentMovie;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class RecentMovieAdapter extends RecyclerView.Adapter {    
    /**
     * Keeps the caller's list reference; getItemCount and binding read it directly.
     */
    public final List movies;

    public final Context context;

    public SharePreferenceData prefs;

    public RecentMovieAdapter(FragmentActivity context, ArrayList movies) {
        super();

        this.movies = movies;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.movies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecentMovieViewHolder movieViewHolder = (RecentMovieViewHolder) holder;
        final RecentMovie movie = (RecentMovie) this.movies.get(position);
        // Title and episode are joined with a newline so they appear on two lines, for example
        // "Name\nEp 3".
        movieViewHolder.titleView.setText(movie.getTitle() + "\n" + movie.getEpisode());
        String image = movie.getBannerImage();
        // Only strings starting with "http" are loaded; empty or other values leave the image view
        // as it is.
        if (!image.isEmpty() && image.startsWith("http")) {
            Picasso.get().load(image).into(movieViewHolder.thumbnail);
        }

        // Type 2 tells MultiActionClickListener that the item is a RecentMovie.
        movieViewHolder.itemView.setOnClickListener(
                new MultiActionClickListener(/* type */ 2, this, movie));
    }

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.resume_item, parent, false);
        return new RecentMovieViewHolder(v);	}
}
