/*
 * Binds a list of Channel items to RecyclerView rows that show a name and a logo. The logo is
 * loaded with Glide when the image string is a web address, and the bundled logo is used
 * otherwise. Each row click goes through ItemClickListener with type 0, which forwards the channel
 * to this adapter's listener field if one has been set.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorririo.sport.R;
import com.dorririo.sport.models.Channel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * Set from outside; ItemClickListener reads it on each click and does nothing while it is
     * null.
     */
    public ChannelClickListener listener;

    public List channels = new ArrayList();

    /**
     * Stores the caller's list reference, so later changes to that list show up here after a
     * notify call.
     */
    public ChannelAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.channels = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;

        final Channel channel = (Channel) this.channels.get(position);
        channelHolder.nameView.setText(channel.getName());
        String image = channel.getImage();
        // Only strings starting with "http" are loaded remotely, at encode quality 30, fit to
        // center and cached on disk for both source and result.
        if (!image.isEmpty() && image.startsWith("http")) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.context)
                    .load(image)
                    .encodeQuality(30))
                    .fitCenter())
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(channelHolder.logoView);
        } else {
            // Setting the fallback here also replaces any logo left in a recycled row.
            channelHolder.logoView.setImageResource(R.drawable.logo);
        }

        channelHolder.itemView.setOnClickListener(
                new ItemClickListener(this, channel, position, /* type */ 0));
    }

    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tvchannel_itemlayout, parent, false);
        return new ChannelViewHolder(v);	}

    /**
     * Swaps in a new empty list instead of emptying the current one, so the list passed to the
     * constructor keeps its items.
     */
    public void clear() {
        this.channels = new ArrayList();
        notifyDataSetChanged();
    }

}
