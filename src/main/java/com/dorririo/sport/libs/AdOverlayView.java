/*
 * Overlays an ad on top of other content, showing either an image loaded with Glide or a video
 * played by ExoPlayer. showAd picks the view, makes the overlay visible, starts a 20 second
 * countdown and reveals the skip button after 5 seconds. hide releases any player and hides the
 * overlay. Click behaviour is supplied from outside through the three listener setters.
 */
package com.dorririo.sport.libs;

import helpers.AdCountDownTimer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dorririo.sport.R;

public class AdOverlayView extends RelativeLayout {
    public final TextView skipButton;
    public final TextView countdownText;
    public final ImageView adImage;
    public final StyledPlayerView playerView;
    public ExoPlayer player;

    /**
     * Inflates the ad layout into this layout itself, so the child views found below exist as soon
     * as the constructor returns.
     */
    public AdOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_ad_overlay, this);
        adImage = findViewById(R.id.ad_image);
        playerView = findViewById(R.id.ad_player);
        skipButton = findViewById(R.id.skip_ad_button);
        countdownText = findViewById(R.id.countdown_text);
        ImageView closeAdButton = findViewById(R.id.close_ad_button);
    }

    public void setAdImageListener(@Nullable OnClickListener listener) {
        adImage.setOnClickListener(listener);
    }

    public void setExoPlayerListener(@Nullable OnClickListener listener) {
        playerView.getVideoSurfaceView().setOnClickListener(listener);
    }

    public void setSkipAdButtonListener(@Nullable OnClickListener listener) {
        skipButton.setOnClickListener(listener);
    }

    @SuppressLint("SetTextI18n")
    public final void showAd(String url, boolean isImage) {
        // Only one of the image view and the player view is visible at a time. The other is set to
        // GONE so it takes up no space.
        if (isImage) {
            adImage.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            Glide.with(getContext()).load(url).into(adImage);
        } else {
            adImage.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(), videoTrackSelectionFactory);
            // A player is built on each video call and kept in player so hide() can release it.
            if (player != null) {
                player.release();
            }
            player = new ExoPlayer.Builder(getContext())
                    .setRenderersFactory(new DefaultRenderersFactory(getContext()))
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(url);
            player.setMediaItem(mediaItem);
            playerView.requestFocus();
            // prepare starts loading the media, and setPlayWhenReady plus play start playback as
            // soon as it is ready.
            player.prepare();
            player.setPlayWhenReady(true);
            player.play();
        }
        this.setVisibility(View.VISIBLE);

        final int adDuration = 20000; // Ad duration in milliseconds (20 seconds)
        final int skipDelay = 5000; // Time to wait before enabling skip button (5 seconds)

        // Countdown timer for ad duration
        countdownText.setText("Ad: 20 seconds");
        // The countdown gets this overlay and the 20000 ms length. A new countdown is created on
        // every showAd call.
        AdCountDownTimer adCountDownTimer = new AdCountDownTimer(this, adDuration);
        adCountDownTimer.start();

        // Enable skip button after skipDelay
        skipButton.setVisibility(View.GONE);
        // Posting to a Handler on the main looper makes the visibility change run on the UI
        // thread, 5000 ms after this call.
        new Handler(Looper.getMainLooper()).postDelayed(() -> skipButton.setVisibility(View.VISIBLE), skipDelay);
    }

    /**
     * Setting player to null after release stops a later showAd or hide from releasing the same
     * player a second time.
     */
    public final void hide() {
        if (player != null) {
            player.release();
            player = null;
        }
        this.setVisibility(View.GONE);
    }
}
