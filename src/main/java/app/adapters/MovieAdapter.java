/*
 * Shows Movie items as poster tiles with a title and category. Each bind sets the text, a click
 * listener carrying the item and position, and a Glide poster load. clear swaps in a new empty
 * list and redraws, which leaves the list passed to the constructor untouched.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorririo.sport.R;
import com.dorririo.sport.models.Movie;

import java.util.ArrayList;
import java.util.List;

public final class MovieAdapter extends RecyclerView.Adapter {
    public List movies;
    public final Context context;
    public MovieClickListener listener;

    public MovieAdapter(Context context, ArrayList list) {
        this.movies = list;
        this.context = context;
    }

    /**
     * After this getItemCount returns 0. notifyDataSetChanged rebinds all visible rows.
     */
    public final void clear() {
        this.movies = new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.movies.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Movie movie = (Movie) this.movies.get(i);
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
        movieViewHolder.title.setText(movie.getTitle());
        // A TextView set to marquee ellipsizing scrolls only while it is selected.
        movieViewHolder.title.setSelected(true);
        // toString is called on the category, so a null category throws here.
        String category = movie.getCatagory().toString();
        movieViewHolder.category.setText(category);
        movieViewHolder.itemView.setOnClickListener(new ItemClickListener(this, movie, i, 3));
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(movie.getImage())
                .encodeQuality(30)).fitCenter())
                .placeholder(R.drawable.shimmer_item_flim))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(movieViewHolder.poster);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_movies, viewGroup, false);
        return new MovieViewHolder(inflate);
    }
}
