/*
 * Plays one stream in an ExoPlayer view, using the title, quality, URL, referer, origin and user
 * agent taken from the launching Intent's extras. onCreate builds an HTTP data source factory with
 * the user agent and, when a referer is given, Referer and Origin headers. buildMediaSource
 * chooses a DASH, HLS, RTSP or progressive source from the URL. onCreate also shows banner images
 * from shared preferences to users who are neither "Admin" nor premium, and posts a Volley request
 * for an overlay ad. updateAdOverlay later reads adUrl, adType and adLink, pauses the stream and
 * shows the ad. isFullscreen records which of the two layouts was applied last, and closeAdOverlay
 * reapplies that layout. The lifecycle methods pause and resume playback, and onDestroy releases
 * the player and the request queue.
 */
package com.dorririo.sport.player;

import callbacks.AdRequestHandler;

import listeners.VolleyResponseListener;
import listeners.VolleyErrorListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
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
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.libs.AdOverlayView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPlayerNoCast extends AppCompatActivity {
    /**
     * title, quality, videoUrl, referer, origin and userAgent come from the Intent, and adText and
     * the banner fields come from shared preferences. adUrl, adType and adLink must be non-null
     * before updateAdOverlay reads them, or it throws a NullPointerException.
     */
    public String title, quality, videoUrl, referer, origin, adText, banner1Url, banner2Url, banner3Url, banner1Link, banner2Link, banner3Link, adLink, adUrl, adType, userAgent;

    public StyledPlayerView playerView;
    /**
     * Shared by the fullscreen button and closeAdOverlay to decide which layout to apply;
     * setPortraitLayout and setLandscapeLayout are the only places that change it.
     */
    public boolean isFullscreen = false;
    public DefaultDataSource.Factory dataSourceFactory;
    public LottieAnimationView loadingAnimation;
    public TextView titleView, adTextView;
    public ImageView fullscreenButton, resizeButton, closeButton, banner1Image, banner2Image, banner3Image;
    public LinearLayout headerLayout;
    public RelativeLayout banner1Container, banner2Container, banner3Container, rootLayout;
    /**
     * This is a millisecond timestamp from System.currentTimeMillis; the initial 0 makes the first
     * back press always show the Snackbar instead of closing.
     */
    public long lastBackPressTime = 0;
    public ExoPlayer player;
    public AdOverlayView adOverlay;
    public RequestQueue requestQueue;

    public Uri videoUri;
    public SharePreferenceData preferenceData;

    /**
     * Builds a user agent in the style of the Dalvik default, for example "Dalvik/2.1.0 (Linux; U;
     * Android 13; <model> Build/<id>)". An empty release string becomes "1.0", and an empty ID
     * leaves out the " Build/" part.
     */
    public static String buildUserAgent() {
        StringBuilder result = new StringBuilder(64);
        result.append("Dalvik/");
        result.append(System.getProperty("java.vm.version"));
        result.append(" (Linux; U; Android ");

        String version = android.os.Build.VERSION.RELEASE;
        result.append(version.length() > 0 ? version : "1.0");

        // add the model for the release build
        if ("REL".equals(android.os.Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                result.append("; ");
                result.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            result.append(" Build/");
            result.append(id);
        }
        result.append(")");
        return result.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The window feature request must come before setContentView, otherwise the framework
        // rejects it; on API levels below 26 the window keeps its normal title and status bar.
        if (Build.VERSION.SDK_INT >= 26) {
            // Request fullscreen mode
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_player_no_cast);
        // getExtras() must not be null, and "user_agent" and "refer" must be present, because
        // userAgent.equals and referer.length below throw on null.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        quality = extras.getString("quality");
        videoUrl = extras.getString("vid");
        referer = extras.getString("refer");
        origin = extras.getString("origin");
        userAgent = extras.getString("user_agent");

        videoUri = Uri.parse(videoUrl);

        preferenceData = new SharePreferenceData(this);
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // This result is discarded, so the "ad_changer" preference has no effect here.
        sharedPreferences.getString("ad_changer", "");
        adText = sharedPreferences.getString("adText", "");
        banner1Url = sharedPreferences.getString("movie_detail_banner1", "");
        banner2Url = sharedPreferences.getString("movie_detail_banner2", "");
        banner3Url = sharedPreferences.getString("movie_detail_banner3", "");
        banner1Link = sharedPreferences.getString("movie_detail_banner_link1", "");
        banner2Link = sharedPreferences.getString("movie_detail_banner_link2", "");
        banner3Link = sharedPreferences.getString("movie_detail_banner_link3", "");

        // A user agent of "default" or "" is replaced by the Dalvik-style string from
        // buildUserAgent.
        if (userAgent.equals("default") || userAgent.equals("")) {
            userAgent = buildUserAgent();
        }

        // A referer shorter than 3 characters counts as absent, so only the user agent is set and
        // no Referer or Origin header is sent.
        if (referer.length() < 3) {
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            factory.setUserAgent(userAgent);
            dataSourceFactory = new DefaultDataSource.Factory(this, factory);
            Log.d("ActivityStreamPlayer", "user agent : " + buildUserAgent());
        } else {
            // Create a new ExoPlayerLibs data source factory with the desired user agent
            HttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                    .setUserAgent(userAgent);

            // Add the custom header to the data source factory
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            headers.put("Origin", origin);

            // These default request properties are attached to every HTTP request made through
            // this factory, including segment and manifest loads.
            factory.setDefaultRequestProperties(headers);

            // Create a new ExoPlayerLibs data source with the custom header
            dataSourceFactory = new DefaultDataSource.Factory(this, factory);
            Log.d("ActivityStreamPlayer", "user agent : " + userAgent);
        }

        headerLayout = findViewById(R.id.headerLayout);
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        TextView subTextView = (TextView) findViewById(R.id.subTextView);
        subTextView.setText("[" + quality + "]");

        banner1Container = findViewById(R.id.banner1Container);
        banner2Container = findViewById(R.id.banner2Container);
        banner3Container = findViewById(R.id.banner3Container);
        banner1Image = findViewById(R.id.banner1Image);
        banner2Image = findViewById(R.id.banner2Image);
        banner3Image = findViewById(R.id.banner3Image);
        rootLayout = findViewById(R.id.rootLayout);

        playerView = findViewById(R.id.player_view);
        // These views are looked up through playerView because they live in the player's
        // controller layout, not in the activity layout.
        loadingAnimation = playerView.findViewById(R.id.loading_animation);
        LottieAnimationView lockScreenBtn = playerView.findViewById(R.id.lockscreenBtn);
        titleView = playerView.findViewById(R.id.exo_title);
        closeButton = playerView.findViewById(R.id.closeButton);
        fullscreenButton = playerView.findViewById(R.id.fullscreenButton);
        resizeButton = playerView.findViewById(R.id.resizeButton);

        adTextView = findViewById(R.id.adTextView);
        // A TextView only runs its marquee scroll while selected, so this keeps long ad text
        // moving.
        adTextView.setSelected(true);
        adTextView.setText(adText);

        if (adText.equals("")) {
            adTextView.setVisibility(View.GONE);
        }

        adOverlay = findViewById(R.id.adOverlay);

        titleView.setText(title + "( " + quality + " )");

        // Set close button click listener
        closeButton.setOnClickListener(v -> handleBackPress());

        // Set fullscreen button click listener
        fullscreenButton.setOnClickListener(v -> {
            if (isFullscreen) {
                setPortraitLayout();
            } else {
                setLandscapeLayout();
            }
        });

        // Resize modes cycle 4 -> 3 -> 1 -> 4 (zoom, fill, fixed width).
        resizeButton.setOnClickListener(v -> playerView.setResizeMode(playerView.getResizeMode() == 4 ? 3 : playerView.getResizeMode() == 3 ? 1 : 4));

        // Starting in zoom mode (4) means the first resize tap switches to fill (3).
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // The activity always opens in portrait, which also sets isFullscreen to false and gives
        // the player its fixed height.
        setPortraitLayout();

        // Banners appear only for users who are neither "Admin" nor premium, and only for URLs
        // longer than 3 characters. The click listeners below are attached regardless, and
        // openAdLink ignores links of 4 characters or fewer.
        if (!preferenceData.getUserCode().equals("Admin") && !preferenceData.getisPremium()){
            if (banner1Url.length() > 3){
                banner1Container.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(banner1Url).into(banner1Image);
            }
            if (banner2Url.length() > 3){
                banner2Container.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(banner2Url).into(banner2Image);
            }
            if (banner3Url.length() > 3){
                banner3Container.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(banner3Url).into(banner3Image);
            }
        }

        banner1Image.setOnClickListener(v -> openAdLink(banner1Link));
        banner2Image.setOnClickListener(v -> openAdLink(banner2Link));
        banner3Image.setOnClickListener(v -> openAdLink(banner3Link));

        // Create a DefaultLoadControl
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // Create a default track selector
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // Create a DefaultTrackSelector with the TrackSelectionFactory
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);

        // The player is built from a default renderer factory, an adaptive track selector and a
        // default load control; none of these are customised further.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

        // Create an ExoPlayerLibs instance
        player = new ExoPlayer.Builder(this)
                .setRenderersFactory(renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        // buildMediaSource reads dataSourceFactory, so it must run after the header setup above.
        BaseMediaSource videoSource = buildMediaSource(videoUri);

        // Prepare the ExoPlayerLibs with the media source
        player.setMediaSource(videoSource);
        player.prepare();
        // With playWhenReady set to true, playback starts as soon as preparation finishes, without
        // a tap on play.
        player.setPlayWhenReady(true);

        // Listen for player events
        // The loading animation shows only while buffering, and buffering also hides the ad overlay.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    loadingAnimation.setVisibility(View.VISIBLE);
                    adOverlay.hide();
                } else {
                    loadingAnimation.setVisibility(View.GONE);
                }
            }
        });

        // The overlay stays hidden until ad data arrives and updateAdOverlay decides whether to
        // show it.
        adOverlay.hide();

        // Load Ad overlay media
        requestQueue = Volley.newRequestQueue(this);
        AdRequestHandler adRequestHandler = new AdRequestHandler(this, 2);
        JSONObject overlayAdParams = new JSONObject();
        try {
            overlayAdParams.put("documentId", "video_adoverlay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response and error listeners both wrap the same handler, so success and failure are
        // reported to one place.
        JsonObjectRequest overlayAdRequest = new JsonObjectRequest(Request.Method.POST,
                "https://data.sportfeed.example/api/streams/overlayAd", overlayAdParams,
                new VolleyResponseListener(adRequestHandler), new VolleyErrorListener(adRequestHandler));

        // Volley sends the request asynchronously, so onCreate returns before any ad data is
        // available.
        requestQueue.add(overlayAdRequest);
    }

    /**
     * Static; it acts on the given activity. It shows the ad only when adUrl is longer than 5
     * characters and the user is neither "Admin" nor premium, and in every other case it hides the
     * overlay. An adType of "image" selects the image form of the ad; any other value is passed as
     * false.
     */
    public static void updateAdOverlay(ActivityPlayerNoCast activityPlayerNoCast) {
        if (activityPlayerNoCast.adUrl.length() > 5 && !activityPlayerNoCast.preferenceData.getUserCode().equals("Admin") && !activityPlayerNoCast.preferenceData.getisPremium()) {
            // The stream is paused for the ad and resumes only through closeAdOverlay.
            activityPlayerNoCast.player.pause();
            boolean isImageAd = activityPlayerNoCast.adType.equals("image");
            activityPlayerNoCast.adOverlay.showAd(activityPlayerNoCast.adUrl, isImageAd);
            // The skip button restores the layout and playback through closeAdOverlay.
            activityPlayerNoCast.adOverlay.setSkipAdButtonListener(v -> activityPlayerNoCast.closeAdOverlay());
            activityPlayerNoCast.adOverlay.setAdImageListener(v -> activityPlayerNoCast.openAdLink(activityPlayerNoCast.adLink));
            // A tap on the ad video closes the overlay once the ad has ended.
            activityPlayerNoCast.adOverlay.setExoPlayerListener(v -> {
                if (activityPlayerNoCast.adOverlay.player.getPlaybackState() == Player.STATE_ENDED) {
                    activityPlayerNoCast.closeAdOverlay();
                }
            });
        } else {
            activityPlayerNoCast.adOverlay.hide();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    public final void setPortraitLayout() {
        headerLayout.setVisibility(View.VISIBLE);
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_fullscreen_24));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Layout sizes are in raw pixels, so 650 is a fixed pixel height regardless of screen
        // density.
        layoutParams.height = 650;
        playerView.setLayoutParams(layoutParams);

        // The overlay gets the same size as the player so it covers the video exactly.
        RelativeLayout.LayoutParams adOverlayParams = (RelativeLayout.LayoutParams) adOverlay.getLayoutParams();
        adOverlayParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adOverlayParams.height = 650;
        adOverlay.setLayoutParams(adOverlayParams);
        isFullscreen = false;
    }

    /**
     * Player and overlay both fill the parent; the header, status bar and action bar are hidden.
     */
    public final void setLandscapeLayout() {
        headerLayout.setVisibility(View.GONE);
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_fullscreen_exit_24));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams adOverlayParams = (RelativeLayout.LayoutParams) adOverlay.getLayoutParams();
        adOverlayParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adOverlayParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        adOverlay.setLayoutParams(adOverlayParams);
        isFullscreen = true;
    }

    /**
     * Hides the ad overlay, sizes the player for the current orientation again and resumes it.
     */
    public final void closeAdOverlay() {
        adOverlay.hide();
        // The current layout is reapplied from isFullscreen, so closing the ad keeps the
        // orientation the user chose.
        if (isFullscreen) {
            setLandscapeLayout();
        } else {
            setPortraitLayout();
        }
        player.setPlayWhenReady(true);
    }

    /**
     * Opens a banner's or the overlay ad's link; a link of 4 characters or fewer counts as unset.
     */
    public final void openAdLink(String link) {
        if (link.length() > 4) {
            Intent intent = new Intent(this, AdvertisementViewActivity.class);
            intent.putExtra("link", link);
            startActivity(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!player.isPlaying()) {
            player.stop();
        }
        player.release();
        requestQueue.stop();
        adOverlay.hide();
    }

    /**
     * Picks the media source type from the URI, and uses dataSourceFactory (with its user agent
     * and headers) for DASH, HLS and progressive streams.
     */
    public final BaseMediaSource buildMediaSource(Uri uri) {
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(String.valueOf(uri)));
        int type = TextUtils.isEmpty(null) ?
                Util.inferContentType(uri) :
                Util.inferContentType(".null");
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
            case C.CONTENT_TYPE_HLS:
                // Chunkless preparation lets HLS start from the playlist information without first
                // loading media chunks.
                return new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_RTSP:
                // The RTSP source does not use dataSourceFactory, so the custom user agent and
                // headers do not apply to it.
                return new RtspMediaSource.Factory().createMediaSource(MediaItem.fromUri(uri));
            case C.CONTENT_TYPE_OTHER:
                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .createMediaSource(mediaItem);
            default:
                // Any type not matched above, such as SmoothStreaming (".ism"), throws here, which
                // makes onCreate fail.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public final void onBackPressed() {
        handleBackPress();
    }

    /**
     * Two presses within 2000 ms close the activity. For example, a press at t=10000 shows the
     * Snackbar, a press at 11500 finishes the activity, and a press at 12500 instead shows the
     * Snackbar again and resets the timer.
     */
    public final void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Snackbar.make(rootLayout, getString(R.string.press_again_to_close), Snackbar.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // finish() does not stop playback at once, so the player is stopped here to end the
            // audio immediately.
            player.stop();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback is only paused here, not released, so onResume can continue from the same
        // position.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

}
