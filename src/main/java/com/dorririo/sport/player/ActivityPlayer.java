/*
 * Plays one stream. onCreate reads title, link, referer, origin and user agent from the intent,
 * builds an HTTP data source with those headers, and gives ExoPlayer the media source that
 * buildMediaSource chooses. The player is created in onCreate, paused and resumed with the
 * activity, and released in onDestroy, so every lifecycle method relies on onCreate having set it.
 * A ticker shows the stored adText preference. The player controls are wired to listeners that act
 * on this activity's public fields, and back presses go through the two-press timing in
 * exitPlayer.
 */
package com.dorririo.sport.player;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.ClickDispatcher;
import app.player.ui.ActivityPlayerClickListener;
import app.player.ui.ActivityPlayerListener;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.dorririo.sport.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a live, highlight or channel stream from the "vid" extra with ExoPlayer, sending the
 * "user_agent" extra and, when "refer" has 3 characters or more, Referer and Origin headers.
 * It starts in landscape fullscreen and exits on a double back press.
 */
public class ActivityPlayer extends AppCompatActivity {
    /**
     * Filled in onCreate from intent extras and preferences; public so the click and player
     * listeners can reach them.
     */
    public String title, videoLink, referer, origin, userAgent, adText;
    public ImageView fullscreenIcon, resizeIcon;
    /**
     * enterFullscreen sets this to true; nothing in this class sets it back to false.
     */
    public boolean fullscreen = false;
    public ExoPlayer player;
    public RelativeLayout adLayout;
    /**
     * Built in onCreate before buildMediaSource runs. DASH, HLS and progressive sources make all
     * their HTTP requests, headers included, through it.
     */
    public DefaultDataSource.Factory dataSourceFactory;
    public StyledPlayerView playerView;
    public ProgressBar progressBar;
    public TextView adTextView;
    /**
     * Time in ms of the last back press that showed the hint. 0 means there has been none, so the
     * first press always counts as more than 2000 ms later.
     */
    public long backPressTime = 0;

    /**
     * Chooses the media source from the URI's inferred content type: ".mpd" gives DASH, ".m3u8"
     * HLS, an rtsp scheme RTSP and anything else a progressive file.
     */
    public final BaseMediaSource buildMediaSource(Uri uri) {
        MediaItem mediaItem = MediaItem.fromUri(uri);
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_HLS:
                // Chunkless preparation lets HLS prepare from the playlist alone, without first
                // downloading media segments, when the playlist declares enough format
                // information.
                return new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
            // RTSP does not go through dataSourceFactory, so it gets no custom headers.
            case C.CONTENT_TYPE_RTSP:
                return new RtspMediaSource.Factory().createMediaSource(mediaItem);
            // Any other type, such as smooth streaming, throws here; the call in onCreate does not
            // catch it, so the screen crashes.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Hides the system bars and the action bar, locks landscape and stretches the player to its
     * parent.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullscreen() {
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exit_full));
        // With immersive sticky, a swipe shows the bars briefly and they hide again on their own.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The cast requires playerView's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(params);
        fullscreen = true;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        if (Build.VERSION.SDK_INT >= 26) {
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_player);

        // There is no null check here. Missing extras make getExtras return null, and a missing
        // key gives a null string. refer and user_agent must both be present, because equals and
        // length are called on them below.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        videoLink = bundle.getString("vid");
        referer = bundle.getString("refer");
        origin = bundle.getString("origin");
        userAgent = bundle.getString("user_agent");

        // A missing adText key gives "", which hides the ticker below.
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        adText = sharedPreferences.getString("adText", "");
        adTextView = findViewById(R.id.ticker);
        // A marquee TextView scrolls only while it is selected.
        adTextView.setSelected(true);
        adTextView.setText(adText);
        if (adText.equals("")) {
            adTextView.setVisibility(View.GONE);
        }
        adLayout = findViewById(R.id.ad_layout);
        progressBar = findViewById(R.id.progressbar);

        // "default" or an empty value falls back to the device's Dalvik agent.
        if (userAgent.equals("default") || userAgent.equals("")) {
            userAgent = ActivityPlayerNoCast.buildUserAgent();
        }
        // Cross-protocol redirects are allowed, so an http link that redirects to https, or the
        // reverse, is followed; ExoPlayer refuses such redirects by default.
        HttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setUserAgent(userAgent);
        // A referer shorter than 3 characters counts as absent: no Referer or Origin header.
        if (referer.length() >= 3) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            // Origin takes the origin extra as it is. Both headers then go on every request this
            // factory makes.
            headers.put("Origin", origin);
            httpFactory.setDefaultRequestProperties(headers);
        }
        // DefaultDataSource uses the HTTP factory for network URIs and also reads file, asset and
        // content URIs itself.
        dataSourceFactory = new DefaultDataSource.Factory(this, httpFactory);
        Log.d("ActivityStreamPlayer", "user agent : " + userAgent);

        // Adaptive selection switches between quality tracks according to measured bandwidth.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
        player = new ExoPlayer.Builder(this)
                .setRenderersFactory(new DefaultRenderersFactory(this))
                .setTrackSelector(trackSelector)
                .setLoadControl(new DefaultLoadControl())
                .build();

        playerView = findViewById(R.id.exo_video_player);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        TextView titleView = playerView.findViewById(R.id.title);
        titleView.setText(title);

        ImageView backButton = playerView.findViewById(R.id.video_back_button);
        backButton.setOnClickListener(new ClickDispatcher(this, 5));
        fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        resizeIcon = playerView.findViewById(R.id.exo_resize_icon);
        // Both icons use the same listener class; mode 0 is the fullscreen icon and mode 1 the
        // resize icon.
        fullscreenIcon.setOnClickListener(new ActivityPlayerClickListener(this, 0));
        resizeIcon.setOnClickListener(new ActivityPlayerClickListener(this, 1));
        // Zoom fills the view by cropping the picture instead of adding black bars.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // Runs before any media is set, so playback starts already in landscape fullscreen.
        enterFullscreen();

        // Added before prepare so the listener sees the first state changes, including buffering
        // and errors.
        player.addListener(new ActivityPlayerListener(this));
        player.setMediaSource(buildMediaSource(Uri.parse(videoLink)));
        player.prepare();
        // Playback starts as soon as enough media is buffered.
        player.setPlayWhenReady(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the stream from playing in the background. The player stays prepared, so onResume
        // continues without reloading.
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    /**
     * The first press, or one more than 2000 ms after the last, shows a hint; a second press
     * within 2000 ms stops playback and closes the player.
     */
    public final void exitPlayer() {
        // Example: with backPressTime 0, a press at 10000 ms shows the hint and stores 10000. A
        // press at 11500 is 1500 ms later and exits. A press at 13000 instead is 3000 ms later and
        // only shows the hint again.
        if (System.currentTimeMillis() - backPressTime > 2000) {
            Snackbar.make(adLayout, getString(R.string.double_tap_to_exit), Snackbar.LENGTH_SHORT).show();
            backPressTime = System.currentTimeMillis();
        } else {
            // stop halts loading at once; the player is released later in onDestroy.
            player.stop();
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        exitPlayer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the decoders and network resources; the player must not be used after this.
        player.release();
    }
}
