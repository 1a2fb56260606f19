/*
 * Lists the LiveLink qualities of one highlight or live match in a ListView and starts playback
 * for a chosen link. Each row gets a QualityClickListener. That listener runs the premium and ad
 * checks, sets prefs, and then calls playLink here directly or through the ad timer or close
 * button. playLink picks a player from the shape of the link and passes the title, address and
 * request headers as extras.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.LiveLink;
import com.dorririo.sport.player.ActivityPlayer;
import com.dorririo.sport.player.WebPlayer;

import java.util.List;

/**
 * BaseAdapter used inside the highlight / live bottom sheets to show the list of
 * stream qualities.
 */
public final class StreamLinkAdapter extends BaseAdapter {

    /**
     * Null until QualityClickListener assigns it; playLink uses it only for links that do not
     * start with "http".
     */
    public SharePreferenceData prefs;
    public final Context context;
    /**
     * Expected to hold LiveLink objects, since getView casts each item to LiveLink.
     */
    public final List items;
    public final String title;

    public StreamLinkAdapter(Context context, String title, List items) {
        this.context = context;
        this.items = items;
        this.title = title;
    }

    // ── BaseAdapter contract ──────────────────────────────────────────────
    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and only its text and click listener are replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listview_item, parent, false);
        }

        LiveLink link = (LiveLink) getItem(position);
        TextView qualityView = convertView.findViewById(R.id.list_textView);
        qualityView.setText(link.getQuality());

        CardView card = convertView.findViewById(R.id.vs);
        // A new listener is set on every bind, so a recycled row never plays the link it showed
        // before.
        card.setOnClickListener(new QualityClickListener(this, link, /* type */ 0));

        return convertView;
    }

    // ── helpers called by the listener classes ────────────────────────────

    public void playLink(LiveLink link) {
        // A null link, or one of five characters or fewer, shows an alert instead of starting a
        // player.
        if (link.getLink() != null && link.getLink().length() > 5) {
            // A link without the "http" prefix is treated as a path and appended to the stored
            // base, so "live/1.m3u8" becomes prefs.getIptv() followed by that text.
            if (!link.getLink().startsWith("http")) {
                String url = prefs.getIptv() + link.getLink();
                Intent intent = new Intent(context, ActivityPlayer.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("vid", url);
                bundle.putString("refer", link.getRefer());
                bundle.putString("origin", link.getOrigin());
                bundle.putString("user_agent", link.getUser_agent());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent;
                Bundle bundle;
                // Web links containing "html" or "embed" are taken to be pages and open WebPlayer;
                // any other web link goes to ActivityPlayer.
                if (!link.getLink().contains("html") && !link.getLink().contains("embed")) {
                    intent = new Intent(context, ActivityPlayer.class);
                    bundle = new Bundle();
                } else {
                    intent = new Intent(context, WebPlayer.class);
                    bundle = new Bundle();
                }
                // Both players get the same keys: title, vid, refer, origin and user_agent.
                bundle.putString("title", title);
                bundle.putString("vid", link.getLink());
                bundle.putString("refer", link.getRefer());
                bundle.putString("origin", link.getOrigin());
                bundle.putString("user_agent", link.getUser_agent());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("This quality is not play now. Please try again later!");
            builder.create().show();
        }
    }
}
