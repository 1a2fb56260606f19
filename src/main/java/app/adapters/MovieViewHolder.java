package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views for one movie tile: poster, title and category.
 */
public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView title;
    public final TextView category;

    public MovieViewHolder(View view) {
        super(view);
        this.title = (TextView) itemView.findViewById(2131362568);
        this.category = (TextView) itemView.findViewById(2131362567);
        this.poster = (ImageView) itemView.findViewById(2131362194);
    }
}
