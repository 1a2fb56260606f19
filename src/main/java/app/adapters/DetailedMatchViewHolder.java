package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class DetailedMatchViewHolder extends RecyclerView.ViewHolder {
    public final TextView  titleView = itemView.findViewById (R.id.home_time);
    public final TextView  subtitleView = itemView.findViewById (R.id.home_person1);
    public final TextView  scoreView = itemView.findViewById (R.id.home_person2);
    public final TextView  timeView = itemView.findViewById (R.id.home_goal);
    public final ImageView logoView = itemView.findViewById (R.id.home_goal_icon);
    public final TextView  leagueView = itemView.findViewById (R.id.away_time);
    public final TextView  homeView = itemView.findViewById (R.id.away_person1);
    public final TextView  awayView = itemView.findViewById (R.id.away_person2);
    public final TextView  statusView = itemView.findViewById (R.id.away_goal);
    public final ImageView badgeView = itemView.findViewById (R.id.away_goal_icon);
    public final LinearLayout leftContainer = itemView.findViewById (R.id.home_line);
    public final LinearLayout rightContainer = itemView.findViewById (R.id.away_line);

    public DetailedMatchViewHolder(View v) { super(v); }
}
