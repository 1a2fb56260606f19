package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views for one highlight row: both logos and team names, time, score and league. The ids match
 * those used by LiveViewHolder.
 */
public final class HilightViewHolder extends RecyclerView.ViewHolder {
    public final ImageView homeLogo;
    public final ImageView awayLogo;
    public final TextView homeTeam;
    public final TextView awayTeam;
    public final TextView time;
    public final TextView result;
    public final TextView league;

    public HilightViewHolder(View view) {
        super(view);
        this.homeLogo = (ImageView) view.findViewById(2131362170);
        this.awayLogo = (ImageView) view.findViewById(2131361884);
        this.homeTeam = (TextView) view.findViewById(2131362163);
        this.awayTeam = (TextView) view.findViewById(2131361899);
        this.time = (TextView) view.findViewById(2131361992);
        this.result = (TextView) view.findViewById(2131362140);
        this.league = (TextView) view.findViewById(2131362199);
    }
}
