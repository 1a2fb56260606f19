package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecentMovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail = itemView.findViewById (2131362151);
    public final TextView  titleView = itemView.findViewById (2131362315);

    public RecentMovieViewHolder(View v) {
        super(v);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
    }
}
