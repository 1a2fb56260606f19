package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail = itemView.findViewById (2131362135);
    public final TextView  title     = itemView.findViewById (2131362134);

    public ImageTextViewHolder(View v) { super(v); }
}
