/*
 * Looks up the poster, title and category views of an item_layout_movies row once per holder.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView title;
    public final TextView category;

    public MovieViewHolder(View view) {
        super(view);
        this.title = itemView.findViewById(R.id.tvItemText);
        this.category = itemView.findViewById(R.id.tvItemCatagory);
        this.poster = itemView.findViewById(R.id.ivItemImage);
    }
}
