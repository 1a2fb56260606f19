/*
 * Binds Score items to score_list_item rows. It sets the team names, score and time, then loads
 * each team logo with Picasso or clears it. Every row gets a ClickDispatcher built from the same
 * two arguments.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

import com.dorririo.sport.R;
import com.dorririo.sport.models.Score;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class ScoreAdapter extends RecyclerView.Adapter {
    public final List items;

    public ScoreAdapter(ArrayList list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // This cast relies on onCreateViewHolder, which always returns a LiveMatchViewHolder.
        LiveMatchViewHolder liveMatchViewHolder = (LiveMatchViewHolder) holder;
        Score score = (Score) this.items.get(i);
        liveMatchViewHolder.homeTeamView.setText(score.getHomeTeam());
        liveMatchViewHolder.awayTeamView.setText(score.getAwayTeam());
        // The goal result string is shown exactly as the Score holds it.
        liveMatchViewHolder.goalView.setText(score.getGoalResult());
        liveMatchViewHolder.timeView.setText(score.getTime());
        String hteamLogo = score.getHteamLogo();
        // Only strings starting with "http" are loaded. Otherwise the image view is cleared, so a
        // recycled row shows no earlier logo.
        if (!hteamLogo.isEmpty() && hteamLogo.startsWith("http")) {
            Picasso.get().load(hteamLogo).into(liveMatchViewHolder.homeLogoView);
        } else {
            liveMatchViewHolder.homeLogoView.setImageDrawable(null);
        }
        String ateamLogo = score.getAteamLogo();
        if (!ateamLogo.isEmpty() && ateamLogo.startsWith("http")) {
            Picasso.get().load(ateamLogo).into(liveMatchViewHolder.awayLogoView);
        } else {
            liveMatchViewHolder.awayLogoView.setImageDrawable(null);
        }
        // Only the adapter and 2 are passed. Neither the item nor the position goes to the
        // listener.
        liveMatchViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_list_item, viewGroup, false);
        return new LiveMatchViewHolder(inflate);
    }
}
