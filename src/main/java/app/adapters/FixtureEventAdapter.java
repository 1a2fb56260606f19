package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.models.Fixture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Renders one match event per Fixture, parsed from its HTML element. Parsed values live in adapter
 * fields, not locals, so anything a bind fails to set carries over from the previous bind.
 */
public final class FixtureEventAdapter extends RecyclerView.Adapter {
    public final List items;
    public Boolean homeEvent;
    public String time;
    public String mainText;
    public String additionalText;
    public String scoreText;
    /**
     * Default icon, set again for each row, so a row with no recognised icon class shows it.
     */
    public int eventIcon = 2131230869;

    public FixtureEventAdapter(ArrayList list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DetailedMatchViewHolder detailedMatchViewHolder = (DetailedMatchViewHolder) holder;
        Element score = ((Fixture) this.items.get(i)).getScore();
        try {
            Elements elements = score.select("div.event div");
            // The first matching div decides the side. Only this exact class string counts as
            // home; extra or reordered classes, or no matching div at all, mean away.
            Boolean valueOf = elements.eq(0).attr("class").equals("event-text team-home clearfix") ? Boolean.TRUE : Boolean.FALSE;
            this.homeEvent = valueOf;
            this.time = score.select("div.event-time").text();
            this.mainText = score.select("div.event-text-main").text();
            this.additionalText = score.select("div.event-text-additional").text();
            this.scoreText = score.select("div.match-event-score").text();
            this.eventIcon = 2131230869;
            Iterator<Element> iterator = elements.iterator();
            while (iterator.hasNext()) {
                Element next = iterator.next();
                // Classes are compared as whole strings. When several divs match, the last one
                // wins.
                if (next.attr("class").equals("match-event-icon type-yellow_card")) {
                    this.eventIcon = 2131231142;
                } else if (next.attr("class").equals("match-event-icon type-second_yellow_card")) {
                    this.eventIcon = 2131231131;
                } else if (next.attr("class").equals("match-event-icon type-red-card")) {
                    this.eventIcon = 2131231129;
                } else if (next.attr("class").equals("match-event-icon type-goal")) {
                    this.eventIcon = 2131230993;
                } else if (next.attr("class").equals("match-event-icon type-own_goal")) {
                    this.eventIcon = 2131231121;
                } else if (next.attr("class").equals("match-event-icon type-substitution")) {
                    this.eventIcon = 2131231134;
                } else if (next.attr("class").equals("match-event-icon type-kick_off")) {
                    this.eventIcon = 2131231038;
                } else if (next.attr("class").equals("match-event-icon type-var_goal_confirmed")) {
                    this.eventIcon = 2131231139;
                } else if (next.attr("class").equals("match-event-icon type-penalty_goal")) {
                    this.eventIcon = 2131231122;
                } else if (next.attr("class").equals("match-event-icon type-penalty_miss")) {
                    this.eventIcon = 2131231123;
                }
            }
        } catch (Exception exception) {
            // A parse failure is only logged; binding goes on with whatever fields were set before
            // it.
            exception.printStackTrace();
        }
        // Home-side events fill one half of the row, away-side events the other.
        if (this.homeEvent.booleanValue()) {
            // Visibility 4 is View.INVISIBLE, so the hidden half keeps its space. Each branch makes
            // its own half visible again, as a recycled row may have hidden it.
            detailedMatchViewHolder.leftContainer.setVisibility(0);
            detailedMatchViewHolder.rightContainer.setVisibility(4);
            detailedMatchViewHolder.titleView.setText(this.time);
            detailedMatchViewHolder.subtitleView.setText(this.mainText);
            detailedMatchViewHolder.scoreView.setText(this.additionalText);
            detailedMatchViewHolder.timeView.setText(this.scoreText);
            detailedMatchViewHolder.logoView.setImageResource(this.eventIcon);
            return;
        }
        detailedMatchViewHolder.rightContainer.setVisibility(0);
        detailedMatchViewHolder.leftContainer.setVisibility(4);
        detailedMatchViewHolder.leagueView.setText(this.time);
        detailedMatchViewHolder.homeView.setText(this.mainText);
        detailedMatchViewHolder.awayView.setText(this.additionalText);
        detailedMatchViewHolder.statusView.setText(this.scoreText);
        detailedMatchViewHolder.badgeView.setImageResource(this.eventIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558480, viewGroup, false);
        return new DetailedMatchViewHolder(inflate);
    }
}
