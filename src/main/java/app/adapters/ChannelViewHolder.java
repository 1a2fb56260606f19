/*
 * Holds the name and logo views of one channel row. The name scrolls as a marquee when it is too
 * long to fit.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView = itemView.findViewById (R.id.newsTitle);
    public final ImageView logoView = itemView.findViewById (R.id.hilightImage);

    public ChannelViewHolder(View v) {
        super(v);
        // A marquee only scrolls while its TextView is selected, so setSelected(true) is needed
        // for the ellipsize setting to animate.
        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nameView.setSelected(true);
    }
}
