package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView = itemView.findViewById (2131362314);
    public final TextView titleView = itemView.findViewById (2131362313);
    public final TextView subtitleView = itemView.findViewById (2131362315);

    public NewsViewHolder(View v) {
        super(v);
        subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        subtitleView.setSelected(true);
    }
}
