/*
 * Holds the views of one live match row: the two team logos and names, the score text and the
 * match time. They are looked up once in field initializers after super(v) sets itemView.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class LiveMatchViewHolder extends RecyclerView.ViewHolder {
    public final ImageView homeLogoView = itemView.findViewById (R.id.hteam_logo);
    public final TextView  homeTeamView = itemView.findViewById (R.id.home_team);
    public final TextView  awayTeamView = itemView.findViewById (R.id.away_team);
    public final TextView  goalView = itemView.findViewById (R.id.goal);
    public final TextView  timeView = itemView.findViewById (R.id.time);
    public final ImageView awayLogoView = itemView.findViewById (R.id.ateam_logo);

    public LiveMatchViewHolder(View v) { super(v); }
}
