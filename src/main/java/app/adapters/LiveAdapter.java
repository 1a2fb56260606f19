/*
 * Binds Live items to match_item rows. For each row it sets the league and time, splits the title
 * into team names, and switches between a live animation and an ended card. It then loads both
 * logos through Glide and sets a click listener with the item and its position. The context passed
 * in is used only for the Glide requests.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorririo.sport.R;
import com.dorririo.sport.models.Live;

import app.fragments.LiveFragment;

import java.util.ArrayList;
import java.util.List;

public final class LiveAdapter extends RecyclerView.Adapter {
    /**
     * Never assigned in this class.
     */
    public LiveFragment listener;
    public final Context context;
    public List items;
    /**
     * The activity is kept as a Context for Glide.with on each bind.
     */
    public LiveAdapter(FragmentActivity fragmentActivity, ArrayList list) {
        this.items = list;
        this.context = fragmentActivity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Live live = (Live) this.items.get(i);
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;

        liveViewHolder.league.setText(live.league);
        liveViewHolder.timeView.setText(live.time);
        // Same separator order as HilightAdapter. Here the title is split twice per branch.
        if (live.title.contains("VS")) {
            liveViewHolder.homeTeam.setText(live.title.split("VS", -1)[0]);
            liveViewHolder.awayTeam.setText(live.title.split("VS", -1)[1]);
        } else if (live.title.contains("Vs")) {
            liveViewHolder.homeTeam.setText(live.title.split("Vs", -1)[0]);
            liveViewHolder.awayTeam.setText(live.title.split("Vs", -1)[1]);
        } else if (live.title.contains("vs")) {
            liveViewHolder.homeTeam.setText(live.title.split("vs", -1)[0]);
            liveViewHolder.awayTeam.setText(live.title.split("vs", -1)[1]);
        } else {
            liveViewHolder.homeTeam.setText("");
            liveViewHolder.awayTeam.setText("");
        }
        // Only the exact string "0" counts as ended. Any other value, "1" or empty for example,
        // shows the animation. GONE removes the hidden view's space.
        if (live.live.equals("0")) {
            liveViewHolder.liveGif.setVisibility(View.GONE);
            liveViewHolder.endedCard.setVisibility(View.VISIBLE);
        } else {
            liveViewHolder.liveGif.setVisibility(View.VISIBLE);
            liveViewHolder.endedCard.setVisibility(View.GONE);
        }
        // The placeholder shows while loading and whenever the load produces no image. Unlike the
        // other adapters here, no "http" check is made.
        Glide.with(this.context).load(live.img).placeholder(R.drawable.logo).into(liveViewHolder.homeLogo);
        Glide.with(this.context).load(live.img1).placeholder(R.drawable.logo).into(liveViewHolder.awayLogo);
        // The item and position are captured at bind time. The value 2 is passed through
        // unchanged.
        holder.itemView.setOnClickListener(new ItemClickListener(this, live, i, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_item, viewGroup, false);
        return new LiveViewHolder(inflate);
    }
}
