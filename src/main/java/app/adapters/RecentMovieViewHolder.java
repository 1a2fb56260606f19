/*
 * Holds the thumbnail and title views of one recent movie row. The title scrolls as a marquee when
 * it is too long.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class RecentMovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail = itemView.findViewById (R.id.hilightImage);
    public final TextView  titleView = itemView.findViewById (R.id.newsTitle);

    public RecentMovieViewHolder(View v) {
        super(v);
        // The marquee scrolls only while the TextView is selected, hence setSelected(true).
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
    }
}
