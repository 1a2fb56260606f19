/*
 * Shows one match event per Fixture, taken from the HTML Element that each Fixture returns.
 * onBindViewHolder first parses the element into the adapter's own fields (side, time, texts,
 * score and icon), then copies those fields into either the home half or the away half of the row.
 * The fields are shared across all rows and are overwritten on every bind, so they hold only the
 * values of the row bound last. The parsing has to finish before the views are written, since the
 * display step reads only the fields.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.models.Fixture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class FixtureEventAdapter extends RecyclerView.Adapter {
    /**
     * Fixtures in display order. Position i in the list is row i.
     */
    public final List items;
    /**
     * Set from the first event div on each bind. It chooses which half of the row is filled.
     */
    public Boolean homeEvent;
    public String time;
    public String mainText;
    public String additionalText;
    public String scoreText;
    /**
     * Default icon, set again for each row, so a row with no recognised icon class shows it.
     */
    public int eventIcon = R.drawable.blank;

    public FixtureEventAdapter(ArrayList list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // This cast relies on onCreateViewHolder always returning a DetailedMatchViewHolder.
        DetailedMatchViewHolder detailedMatchViewHolder = (DetailedMatchViewHolder) holder;
        Element score = ((Fixture) this.items.get(i)).getScore();
        try {
            // Picks every div nested under a div.event, in document order. The side check reads
            // only the first of them, while the icon loop checks them all.
            Elements elements = score.select("div.event div");
            // The first matching div decides the side. Only this exact class string counts as
            // home; extra or reordered classes, or no matching div at all, mean away.
            Boolean valueOf = elements.eq(0).attr("class").equals("event-text team-home clearfix") ? Boolean.TRUE : Boolean.FALSE;
            this.homeEvent = valueOf;
            // Elements.text joins the text of all matches with spaces and gives "" when nothing
            // matches, so a missing part shows as blank text.
            this.time = score.select("div.event-time").text();
            this.mainText = score.select("div.event-text-main").text();
            this.additionalText = score.select("div.event-text-additional").text();
            this.scoreText = score.select("div.match-event-score").text();
            this.eventIcon = R.drawable.blank;
            // Each div's class is matched exactly against known icon classes. A later match
            // replaces an earlier one, so with a goal div followed by a substitution div the row
            // shows the substitution icon.
            Iterator<Element> iterator = elements.iterator();
            while (iterator.hasNext()) {
                Element next = iterator.next();
                if (next.attr("class").equals("match-event-icon type-yellow_card")) {
                    this.eventIcon = R.drawable.yellowcard;
                } else if (next.attr("class").equals("match-event-icon type-second_yellow_card")) {
                    this.eventIcon = R.drawable.second_yellowcard;
                } else if (next.attr("class").equals("match-event-icon type-red-card")) {
                    this.eventIcon = R.drawable.redcard;
                } else if (next.attr("class").equals("match-event-icon type-goal")) {
                    this.eventIcon = R.drawable.goal;
                } else if (next.attr("class").equals("match-event-icon type-own_goal")) {
                    this.eventIcon = R.drawable.owngoal;
                } else if (next.attr("class").equals("match-event-icon type-substitution")) {
                    this.eventIcon = R.drawable.substitution;
                } else if (next.attr("class").equals("match-event-icon type-kick_off")) {
                    this.eventIcon = R.drawable.kick_off;
                } else if (next.attr("class").equals("match-event-icon type-var_goal_confirmed")) {
                    this.eventIcon = R.drawable.var_goal_confirmed;
                } else if (next.attr("class").equals("match-event-icon type-penalty_goal")) {
                    this.eventIcon = R.drawable.penalty_goal;
                } else if (next.attr("class").equals("match-event-icon type-penalty_miss")) {
                    this.eventIcon = R.drawable.penalty_miss;
                }
            }
        } catch (Exception exception) {
            // The error is only printed. Binding then goes on with the fields as they are, so any
            // field not yet set on this pass still holds the previous row's value.
            exception.printStackTrace();
        }
        // Home-side events fill one half of the row, away-side events the other.
        if (this.homeEvent.booleanValue()) {
            // View.INVISIBLE keeps the hidden half's space. Each branch makes its own half visible
            // again, as a recycled row may have hidden it.
            detailedMatchViewHolder.homeLine.setVisibility(View.VISIBLE);
            detailedMatchViewHolder.awayLine.setVisibility(View.INVISIBLE);
            detailedMatchViewHolder.homeTimeView.setText(this.time);
            detailedMatchViewHolder.homeMainTextView.setText(this.mainText);
            detailedMatchViewHolder.homeExtraTextView.setText(this.additionalText);
            detailedMatchViewHolder.homeScoreView.setText(this.scoreText);
            detailedMatchViewHolder.homeIconView.setImageResource(this.eventIcon);
            return;
        }
        detailedMatchViewHolder.awayLine.setVisibility(View.VISIBLE);
        detailedMatchViewHolder.homeLine.setVisibility(View.INVISIBLE);
        detailedMatchViewHolder.awayTimeView.setText(this.time);
        detailedMatchViewHolder.awayMainTextView.setText(this.mainText);
        detailedMatchViewHolder.awayExtraTextView.setText(this.additionalText);
        detailedMatchViewHolder.awayScoreView.setText(this.scoreText);
        detailedMatchViewHolder.awayIconView.setImageResource(this.eventIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. The parent
        // is still passed so the layout's size settings apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fixture_detail_item, viewGroup, false);
        return new DetailedMatchViewHolder(inflate);
    }
}
