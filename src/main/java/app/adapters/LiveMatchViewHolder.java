package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class LiveMatchViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail = itemView.findViewById (2131362170);
    public final TextView  titleView = itemView.findViewById (2131362163);
    public final TextView  subtitleView = itemView.findViewById (2131361899);
    public final TextView  infoView = itemView.findViewById (2131362140);
    public final TextView  timeView = itemView.findViewById (R.id.time);
    public final ImageView badge    = itemView.findViewById (2131361884);

    public LiveMatchViewHolder(View v) { super(v); }
}
