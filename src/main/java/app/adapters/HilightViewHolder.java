/*
 * Looks up each view of a hilight_item row once, when the holder is created, so binding never
 * searches the view tree again.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class HilightViewHolder extends RecyclerView.ViewHolder {
    public final ImageView homeLogo;
    public final ImageView awayLogo;
    public final TextView homeTeam;
    public final TextView awayTeam;
    public final TextView time;
    public final TextView result;
    public final TextView league;

    public HilightViewHolder(View view) {
        super(view);
        this.homeLogo = view.findViewById(R.id.hteam_logo);
        this.awayLogo = view.findViewById(R.id.ateam_logo);
        this.homeTeam = view.findViewById(R.id.home_team);
        this.awayTeam = view.findViewById(R.id.away_team);
        // The date view holds the highlight's time text.
        this.time = view.findViewById(R.id.date);
        // The goal view receives the joined "home - away" score.
        this.result = view.findViewById(R.id.goal);
        this.league = view.findViewById(R.id.league);
    }
}
