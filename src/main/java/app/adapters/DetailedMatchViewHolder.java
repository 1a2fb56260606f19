package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailedMatchViewHolder extends RecyclerView.ViewHolder {
    public final TextView  titleView = itemView.findViewById (2131362164);
    public final TextView  subtitleView = itemView.findViewById (2131362161);
    public final TextView  scoreView = itemView.findViewById (2131362162);
    public final TextView  timeView = itemView.findViewById (2131362158);
    public final ImageView logoView = itemView.findViewById (2131362159);
    public final TextView  leagueView = itemView.findViewById (2131361900);
    public final TextView  homeView = itemView.findViewById (2131361897);
    public final TextView  awayView = itemView.findViewById (2131361898);
    public final TextView  statusView = itemView.findViewById (2131361894);
    public final ImageView badgeView = itemView.findViewById (2131361895);
    public final LinearLayout leftContainer = itemView.findViewById (2131362160);
    public final LinearLayout rightContainer = itemView.findViewById (2131361896);

    public DetailedMatchViewHolder(View v) { super(v); }
}
