/*
 * Nested adapter for one standings table. StandingsTableAdapter builds the TeamStandingTableModel
 * list from HTML and passes it in, and each bind copies one model's strings into a table row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.models.TeamStandingTableModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class StandingsAdapter extends RecyclerView.Adapter {
    public final List items;

    public StandingsAdapter(List list) {
        // The list is kept by reference, not copied.
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StandingsRowViewHolder standingsRowViewHolder = (StandingsRowViewHolder) holder;
        // The models hold strings, so setText receives text, not resource ids.
        TeamStandingTableModel model = (TeamStandingTableModel) this.items.get(i);
        standingsRowViewHolder.position.setText(model.getPos());
        standingsRowViewHolder.teamName.setText(model.getTeam());
        standingsRowViewHolder.played.setText(model.getP());
        standingsRowViewHolder.won.setText(model.getW());
        standingsRowViewHolder.drawn.setText(model.getD());
        standingsRowViewHolder.lost.setText(model.getL());
        standingsRowViewHolder.goalsFor.setText(model.getF());
        standingsRowViewHolder.goalsAgainst.setText(model.getA());
        // The marks view receives the model's marks value.
        standingsRowViewHolder.marks.setText(model.getMarks());
        standingsRowViewHolder.points.setText(model.getPts());
        String teamlogo = model.getTeamlogo();
        // Only an "http" address is loaded. Otherwise the image view is not touched on this bind.
        if (!teamlogo.isEmpty() && teamlogo.startsWith("http")) {
            Picasso.get().load(teamlogo).into(standingsRowViewHolder.teamLogo);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row is a team_standing_table_list_item bound by StandingsRowViewHolder.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_standing_table_list_item, viewGroup, false);
        return new StandingsRowViewHolder(inflate);
    }
}
