package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.models.LeagueStanding;
import com.dorririo.sport.models.TeamStandingTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * One entry per LeagueStanding. Each renders a titled standings table whose rows are parsed from HTML into
 * a nested StandingsAdapter.
 */
public final class StandingsTableAdapter extends RecyclerView.Adapter {

    public final List items;
    public final Context context;
    public String seriesTitle;
    public String position;
    public String teamLogo;
    public String abbreviation;
    public String played;
    public String won;
    public String drawn;
    public String lost;
    public String goalsFor;
    public String goalsAgainst;
    public String goalsDiff;
    /**
     * The rows of the table bound last. Each bind starts a new list, so every table keeps its own.
     */
    public List rows;

    public StandingsTableAdapter(Context context, ArrayList list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StandingsHeaderHolder standingsHeaderHolder = (StandingsHeaderHolder) holder;
        Element score = ((LeagueStanding) this.items.get(i)).getScore();
        RecyclerView recyclerView = standingsHeaderHolder.recyclerView;
        try {
            this.seriesTitle = score.select("div.widget-match-standings__header span.widget-match-standings__header-text").attr("data-series");
            // Each tbody row becomes one model, in a list of this item's rows alone.
            this.rows = new ArrayList();
            Iterator<Element> it = score.select("div.widget-match-standings__table-container table tbody tr").iterator();
            while (it.hasNext()) {
                Element next = it.next();
                // A missing cell or link gives empty text, like the other cells, so the row is still
                // listed.
                this.position = next.select("td").eq(0).text();
                // The logo comes from the team cell's first link and the abbreviation from its
                // last. With a single link, both come from that link.
                this.teamLogo = next.select("td.widget-match-standings__team a").eq(0).select("img").attr("src");
                this.abbreviation = next.select("td.widget-match-standings__team a:last-of-type").select("abbr").text();
                this.played = next.select("td.widget-match-standings__matches-played").text();
                this.won = next.select("td.widget-match-standings__matches-won").text();
                this.drawn = next.select("td.widget-match-standings__matches-drawn").text();
                this.lost = next.select("td.widget-match-standings__matches-lost").text();
                this.goalsFor = next.select("td.widget-match-standings__goals-for").text();
                this.goalsAgainst = next.select("td.widget-match-standings__goals-against").text();
                this.goalsDiff = next.select("td.widget-match-standings__goals-diff").text();
                String points = next.select("td.widget-match-standings__pts").text();
                this.rows.add(new TeamStandingTableModel(this.position, this.teamLogo, this.abbreviation, this.played, this.won, this.drawn, this.lost, this.goalsFor, this.goalsAgainst, this.goalsDiff, points));
            }

            // A new StandingsAdapter over this item's rows is attached on every bind.
            recyclerView.setAdapter(new StandingsAdapter(this.rows));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // attr returns "" when nothing matches, and an empty title clears the view's text.
        if (!this.seriesTitle.equals("")) {
            standingsHeaderHolder.titleView.setText(this.seriesTitle);
        } else {
            standingsHeaderHolder.titleView.setText("");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_standing_table_item, viewGroup, false);
        return new StandingsHeaderHolder(this, inflate);
    }
}
