package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class LiveMatchViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail = itemView.findViewById (R.id.hteam_logo);
    public final TextView  titleView = itemView.findViewById (R.id.home_team);
    public final TextView  subtitleView = itemView.findViewById (R.id.away_team);
    public final TextView  infoView = itemView.findViewById (R.id.goal);
    public final TextView  timeView = itemView.findViewById (R.id.time);
    public final ImageView badge    = itemView.findViewById (R.id.ateam_logo);

    public LiveMatchViewHolder(View v) { super(v); }
}
