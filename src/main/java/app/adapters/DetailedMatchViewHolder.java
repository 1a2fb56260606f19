/*
 * Holds the views of one row in a two-sided match detail list. It has a home column and an away
 * column, and each carries a time, two text lines, a score, an icon and a container layout. The
 * views are looked up once in field initializers, which run after super(v) has set itemView.
 * Binding code can then set them without repeated findViewById calls.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class DetailedMatchViewHolder extends RecyclerView.ViewHolder {
    public final TextView  homeTimeView = itemView.findViewById (R.id.home_time);
    public final TextView  homeMainTextView = itemView.findViewById (R.id.home_person1);
    public final TextView  homeExtraTextView = itemView.findViewById (R.id.home_person2);
    public final TextView  homeScoreView = itemView.findViewById (R.id.home_goal);
    public final ImageView homeIconView = itemView.findViewById (R.id.home_goal_icon);
    public final TextView  awayTimeView = itemView.findViewById (R.id.away_time);
    public final TextView  awayMainTextView = itemView.findViewById (R.id.away_person1);
    public final TextView  awayExtraTextView = itemView.findViewById (R.id.away_person2);
    public final TextView  awayScoreView = itemView.findViewById (R.id.away_goal);
    public final ImageView awayIconView = itemView.findViewById (R.id.away_goal_icon);
    public final LinearLayout homeLine = itemView.findViewById (R.id.home_line);
    public final LinearLayout awayLine = itemView.findViewById (R.id.away_line);

    public DetailedMatchViewHolder(View v) { super(v); }
}
