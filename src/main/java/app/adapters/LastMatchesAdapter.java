/*
 * Turns each Fixture's HTML into a past-match row with a formatted time, a result line and a win,
 * loss or draw icon. onBindViewHolder parses into the shared fields first and only then writes
 * them to the LastMatchViewHolder.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.models.Fixture;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.utils.TimeFormatter;

/**
 * One past match per Fixture, parsed from HTML. Results go into fields, set again for each row; the
 * icon is 0 for a row without a known outcome.
 */
public final class LastMatchesAdapter extends RecyclerView.Adapter {
    public final List items;
    public String time;
    public String result;

    public int icon;

    public LastMatchesAdapter(ArrayList list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LastMatchViewHolder lastMatchViewHolder = (LastMatchViewHolder) holder;
        Element score = ((Fixture) this.items.get(i)).getScore();
        try {
            Elements rows = score.select("a.widget-match-last-matches__row");
            // Elements.attr reads the attribute from the first matched element that has it, or
            // gives "" if none does.
            this.time = TimeFormatter.formatUtcTime(rows.select("time.widget-match-last-matches__row-time").attr("data-utc"));
            Elements spans = rows.select("div.widget-match-last-matches__row-result span");
            // Span 2 is skipped. Example: spans "A", "2", "x", "1", "B" give "A  2 - 1  B". A
            // missing span gives empty text.
            this.result = spans.eq(0).text()+"  " +spans.eq(1).text()+" - "+spans.eq(3).text()+"  "+spans.eq(4).text();

            // text joins every matched div. A single div reading exactly "W", "L" or "D" picks an
            // icon, while two divs "W" and "W" give "W W" and fall to 0.
            String text = rows.select("div.widget-match-last-matches__row-match div").text();
            if (text.equals("W")) {
                this.icon = R.drawable.win;
            } else if (text.equals("L")) {
                this.icon = R.drawable.lost;
            } else if (text.equals("D")) {
                this.icon = R.drawable.draw;
            } else {
                this.icon = 0;
            }
        } catch (Exception exception) {
            // After an error the fields keep whatever value they last held, and the views are set
            // from them anyway.
            exception.printStackTrace();
        }
        lastMatchViewHolder.timeView.setText(this.time);
        lastMatchViewHolder.resultView.setText(this.result);
        // An icon of 0 leaves the ImageView with no drawable.
        lastMatchViewHolder.iconView.setImageResource(this.icon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fixture_preview_item, viewGroup, false);
        return new LastMatchViewHolder(inflate);
    }
}
