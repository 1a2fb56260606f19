/*
 * Backs a grid of stream entries for one title. getView binds each MovieLink's episode name and
 * attaches a mode-0 MovieLinkClickListener to its card. The click listeners write prefs and
 * streamUrl here and then call back into showAdDialog and playMovie. showAdDialog shows a
 * non-cancelable ad with a countdown, and its finish or its cancel card goes on to playback or
 * download. playMovie starts a player activity with the title's id, name and image plus the link's
 * request headers.
 */
package app.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.MovieLink;
import com.dorririo.sport.player.MovieActivityPlayer;
import com.dorririo.sport.player.WebPlayer;

import java.util.ArrayList;

//Inaonyesha button ya stream
public final class MovieListAdapter extends BaseAdapter {
    public final Context context;
    public final String movieId;
    public final String title;
    public final String image;
    /**
     * This is a raw list, and getView casts each element to MovieLink, so it must hold only
     * MovieLink items.
     */
    public final ArrayList items;
    /**
     * Written by click listeners. playMovie dereferences prefs for relative links, so
     * MovieLinkClickListener mode 0 must have set it first.
     */
    public SharePreferenceData prefs;
    /**
     * Holds the resolved URL of the last tapped entry. MovieLinkClickListener mode 0 sets it, and
     * the ad timer, the cancel card and the download path read it.
     */
    public String streamUrl;

    public MovieListAdapter(Context c, String id, String ttl, String img, ArrayList list) {
        context = c;
        movieId = id;
        title = ttl;
        image = img;
        items = list;
    }

    //INAOSHOW AD:: when load stream
    public void showAdDialog(final MovieLink movie, final boolean forDownload) {
        Dialog dialog = new Dialog(context, R.style.NoDimDialog);
        // The dialog is not cancelable, so the back button can't skip the ad. It closes only
        // through the countdown's end or the cancel card.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ad_view);
        ImageView adImage = (ImageView) dialog.findViewById(R.id.ad_advert);
        TextView timer = (TextView) dialog.findViewById(R.id.ad_count);

        MaterialCardView cancelBtn = dialog.findViewById(R.id.ad_cancel);
        RequestManager glide = Glide.with(context);
        RequestBuilder<Drawable> request = glide.load(movie.getAdimage());
        request.placeholder(R.drawable.poster1);
        request.into(adImage);

        // Tapping the ad image opens the ad link through mode 1 and does not stop the countdown.
        adImage.setOnClickListener(new MovieLinkClickListener(this, movie, 1));
        CountDownTimer countDownTimer = new LinkCountdownTimer(this, timer, dialog, forDownload, movie);
        countDownTimer.start();
        // The cancel listener gets the same timer instance, so it can stop the timer before it
        // acts.
        cancelBtn.setOnClickListener(new CancelClickListener(this, countDownTimer, dialog, forDownload, movie));
        dialog.show();
    }

    public void playMovie(MovieLink link) {
        // A null link shows a "not live" alert instead of launching a player.
        if (link.getLink() != null) {
            if (!link.getLink().startsWith("http")) {
                // A relative link always goes to the native player, never to the web player.
                String source = prefs.getMovie() + link.getLink();
                Intent intent = new Intent(context, MovieActivityPlayer.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", movieId);
                bundle.putString("title", title);
                bundle.putString("image", image);
                bundle.putString("episode", link.getEpisode());
                bundle.putString("vid", source);
                bundle.putString("refer", link.getRefer());
                bundle.putString("origin", link.getOrigin());
                bundle.putString("user_agent", link.getUser_agent());
                // Playback here always starts at position zero, while the recent-movie path passes
                // a saved position.
                bundle.putLong("position", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent;
                Bundle bundle;
                // An absolute link whose episode name contains "Embed" (case-sensitive) opens in
                // the web player; every other absolute link uses the native player.
                if (link.getEpisode().contains("Embed")) {
                    intent = new Intent(context, WebPlayer.class);
                    bundle = new Bundle();
                } else {
                    intent = new Intent(context, MovieActivityPlayer.class);
                    bundle = new Bundle();
                }
                bundle.putString("id", movieId);
                bundle.putString("title", title);
                bundle.putString("image", image);
                bundle.putString("episode", link.getEpisode());
                bundle.putString("vid", link.getLink());
                bundle.putString("refer", link.getRefer());
                bundle.putString("origin", link.getOrigin());
                bundle.putString("user_agent", link.getUser_agent());
                bundle.putLong("position", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("Football match stream is not live or End. Please Try Again!");
            AlertDialog alertDialogSelect = alertDialog.create();
            alertDialogSelect.show();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when no recycled view is passed in. The card's listener is
            // replaced on every bind, so a recycled card points at its new item.
            view = LayoutInflater.from(context).inflate(R.layout.grid_item_movie_list, parent, false);
        }
        MovieLink item = (MovieLink) getItem(position);
        TextView episodeView = (TextView) view.findViewById(R.id.moviegridName);

        episodeView.setText(item.getEpisode());
        CardView card = view.findViewById(R.id.station_view);
        card.setOnClickListener(new MovieLinkClickListener(this, item, 0));
        return view;
    }
}
