/*
 * Callback that ChannelAdapter rows invoke, through ItemClickListener, with the Channel that was
 * tapped.
 */
package app.adapters;

import com.dorririo.sport.models.Channel;

public interface ChannelClickListener {
    void onChannelClick(Channel channel);
}
