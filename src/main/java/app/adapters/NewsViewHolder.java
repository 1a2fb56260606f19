/*
 * Holds the image, date and title views of one news row. The title scrolls as a marquee when it is
 * too long.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView = itemView.findViewById (R.id.newsImage);
    public final TextView newsDateView = itemView.findViewById (R.id.newsCategory);
    public final TextView newsTitleView = itemView.findViewById (R.id.newsTitle);

    public NewsViewHolder(View v) {
        super(v);
        // The marquee scrolls only while the TextView is selected, hence setSelected(true).
        newsTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        newsTitleView.setSelected(true);
    }
}
