/*
 * Looks up the views of a match_item row once, in the constructor, for LiveAdapter to fill on each
 * bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

import pl.droidsonroids.gif.GifImageView;

public final class LiveViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final GifImageView liveGif;
    public final ImageView homeLogo;
    public final ImageView awayLogo;
    public final TextView league;
    public final CardView endedCard;
    public final TextView homeTeam;
    public final TextView awayTeam;

    public LiveViewHolder(View view) {
        super(view);
        // The date view shows the Live item's time string.
        this.timeView = itemView.findViewById(R.id.date);
        TextView textView = (TextView) itemView.findViewById(R.id.time);
        this.homeTeam = itemView.findViewById(R.id.home_team);
        this.awayTeam = itemView.findViewById(R.id.away_team);
        this.league = itemView.findViewById(R.id.league);
        this.homeLogo = itemView.findViewById(R.id.hteam_logo);
        this.awayLogo = itemView.findViewById(R.id.ateam_logo);
        // The vs card is what LiveAdapter shows for ended matches.
        this.endedCard = itemView.findViewById(R.id.vs);
        // A GifImageView that LiveAdapter shows for matches still live.
        this.liveGif = itemView.findViewById(R.id.live);
    }
}
