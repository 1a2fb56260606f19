package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.models.Score2;
import com.dorririo.sport.models.TeamStandingTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;

/**
 * One entry per Score2. Each renders a titled standings table whose rows are parsed from HTML into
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
     * Created by StandingsHeaderHolder, not here, and shared by every header. It is null until the
     * first holder exists.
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
        Element score = ((Score2) this.items.get(i)).getScore();
        RecyclerView recyclerView = standingsHeaderHolder.recyclerView;
        try {
            this.seriesTitle = score.select("div.widget-match-standings__header span.widget-match-standings__header-text").attr("data-series");
            // Each tbody row becomes one model. The list is never cleared here, so each bind
            // appends to the rows added by earlier binds.
            Iterator<Element> it = score.select("div.widget-match-standings__table-container table tbody tr").iterator();
            while (it.hasNext()) {
                Element next = it.next();
                // first() returns null when nothing matches, and the text() call then throws. That
                // ends the loop; rows added so far stay in the list.
                this.position = next.select("td").first().text();
                // The logo comes from the team cell's first link and the abbreviation from its
                // last. With a single link, both come from that link.
                this.teamLogo = next.select("td.widget-match-standings__team a").first().select("img").attr("src");
                this.abbreviation = next.select("td.widget-match-standings__team a").last().select("abbr").text();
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

            // A new StandingsAdapter over the shared list is attached on every bind.
            recyclerView.setAdapter(new StandingsAdapter(this.rows));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // attr returns "" when nothing matches, and an empty title leaves the view's text
        // unchanged. After a failed parse, seriesTitle keeps its old value, which is null if it
        // was never set.
        if (!this.seriesTitle.equals("")) {
            standingsHeaderHolder.titleView.setText(this.seriesTitle);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558584, viewGroup, false);
        return new StandingsHeaderHolder(this, inflate);
    }
}
