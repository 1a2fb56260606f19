/*
 * Fills one highlight row per Hilight. It splits the title into two team names, builds the score
 * line from two goal values and loads both team logos with Picasso. A click listener carrying the
 * item and its position is set again on every bind. listener is never assigned in this class.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.models.Hilight;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.fragments.HighlightFragment;

public final class HilightAdapter extends RecyclerView.Adapter {
    public HighlightFragment listener;
    public final ArrayList items;

    public HilightAdapter(ArrayList list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HilightViewHolder hilightViewHolder = (HilightViewHolder) holder;
        Hilight hilight = (Hilight) this.items.get(i);
        // Separators are tried in the order "VS", "Vs", "vs". The names keep their spaces: "A VS
        // B" gives "A " and " B". A title ending in the separator gives an empty away name. With
        // no separator, both name views are emptied.
        if (hilight.getTitle().contains("VS")) {
            // split runs on every occurrence and only pieces 0 and 1 are shown. "A VS B VS C"
            // gives "A " and " B ". A separator inside a name also splits there.
            String[] titleTeams = hilight.getTitle().split("VS", -1);
            hilightViewHolder.homeTeam.setText(titleTeams[0]);
            hilightViewHolder.awayTeam.setText(titleTeams[1]);
        } else if (hilight.getTitle().contains("Vs")) {
            String[] titleTeams = hilight.getTitle().split("Vs", -1);
            hilightViewHolder.homeTeam.setText(titleTeams[0]);
            hilightViewHolder.awayTeam.setText(titleTeams[1]);
        } else if (hilight.getTitle().contains("vs")) {
            String[] titleTeams = hilight.getTitle().split("vs", -1);
            hilightViewHolder.homeTeam.setText(titleTeams[0]);
            hilightViewHolder.awayTeam.setText(titleTeams[1]);
        } else {
            hilightViewHolder.homeTeam.setText("");
            hilightViewHolder.awayTeam.setText("");
        }
        hilightViewHolder.time.setText(hilight.getTime());
        // The two goal values are joined as "home - away", so 2 and 1 give "2 - 1".
        hilightViewHolder.result.setText(hilight.getGo1() + " - " + hilight.getGo2());
        hilightViewHolder.league.setText(hilight.getLeague());
        String img = hilight.getImg();
        // A value that does not start with "http" shows the bundled logo drawable instead of a
        // download. The recycled view is overwritten either way.
        if (!img.isEmpty() && img.startsWith("http")) {
            Picasso.get().load(img).into(hilightViewHolder.homeLogo);
        } else {
            hilightViewHolder.homeLogo.setImageResource(R.drawable.logo);
        }
        String img1 = hilight.getImg1();
        if (!img1.isEmpty() && img1.startsWith("http")) {
            Picasso.get().load(img1).into(hilightViewHolder.awayLogo);
        } else {
            hilightViewHolder.awayLogo.setImageResource(R.drawable.logo);
        }
        // The position is captured at bind time. The value 1 is passed through unchanged to
        // ItemClickListener.
        hilightViewHolder.itemView.setOnClickListener(new ItemClickListener(this, hilight, i, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hilight_item, viewGroup, false);
        return new HilightViewHolder(inflate);
    }
}
