package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView = itemView.findViewById (2131362315);
    public final ImageView logoView = itemView.findViewById (2131362151);

    public ChannelViewHolder(View v) {
        super(v);
        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nameView.setSelected(true);
    }
}
