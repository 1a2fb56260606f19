/*
 * Looks up each cell of a standings row once, for StandingsAdapter to fill on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class StandingsRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView position;
    public final TextView teamName;
    public final TextView played;
    public final TextView won;
    public final TextView drawn;
    public final TextView lost;
    public final TextView goalsFor;
    public final TextView goalsAgainst;
    public final TextView marks;
    public final TextView points;
    public final ImageView teamLogo;

    public StandingsRowViewHolder(View view) {
        super(view);
        // The view ids all share the title_ prefix and differ only by their suffixes.
        this.position = view.findViewById(R.id.title_pos);
        this.teamName = view.findViewById(R.id.title_team);
        this.played = view.findViewById(R.id.title_p);
        this.won = view.findViewById(R.id.title_w);
        this.drawn = view.findViewById(R.id.title_d);
        this.lost = view.findViewById(R.id.title_l);
        this.goalsFor = view.findViewById(R.id.title_f);
        this.goalsAgainst = view.findViewById(R.id.title_a);
        // The plus-minus column view receives the model's marks value.
        this.marks = view.findViewById(R.id.title_plus_minus);
        this.points = view.findViewById(R.id.title_pts);
        // The only image in the row, loaded by StandingsAdapter when the logo is an "http"
        // address.
        this.teamLogo = view.findViewById(R.id.team_logo);
    }
}
