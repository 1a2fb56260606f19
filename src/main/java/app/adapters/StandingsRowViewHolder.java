package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One league table row: position, team name, played, won, drawn, lost, goals for and against,
 * marks, points and the team logo. The fields are filled from a TeamStandingTableModel by
 * StandingsAdapter.
 */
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
        this.position = (TextView) view.findViewById(2131362548);
        this.teamName = (TextView) view.findViewById(2131362550);
        this.played = (TextView) view.findViewById(2131362546);
        this.won = (TextView) view.findViewById(2131362552);
        this.drawn = (TextView) view.findViewById(2131362543);
        this.lost = (TextView) view.findViewById(2131362545);
        this.goalsFor = (TextView) view.findViewById(2131362544);
        this.goalsAgainst = (TextView) view.findViewById(2131362542);
        this.marks = (TextView) view.findViewById(2131362547);
        this.points = (TextView) view.findViewById(2131362549);
        this.teamLogo = (ImageView) view.findViewById(2131362514);
    }
}
