/*
 * Plays one video from intent extras in ExoPlayer, with portrait and landscape layouts, banner
 * images, a scrolling ad text and an overlay ad view. onCreate reads the extras and stored
 * preferences, builds the shared dataSourceFactory (user agent plus optional Referer and Origin
 * headers) that buildMediaSource needs, looks up a saved resume point in recentMovies, then starts
 * playback directly or from a resume dialog. It also posts an overlay-ad request through Volley;
 * showAdOverlay pauses the main player, and the skip and ad-ended paths restore the layout and
 * resume it. Back presses go through saveRecentAndExit, which saves the position on a double
 * press.
 */
package com.dorririo.sport.player;

import callbacks.AdRequestHandler;

import listeners.VolleyResponseListener;
import listeners.VolleyErrorListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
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
import com.dorririo.sport.models.RecentMovie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieActivityPlayerNoCast extends AppCompatActivity{

    /**
     * Milliseconds allowed between two back presses for the second one to exit.
     */
    private final int doubleBackPressWindow = 2000;

    public RelativeLayout rootLayout;

    public StyledPlayerView playerView;

    /**
     * The first five views are looked up in onCreate; bannerView1-3 open their matching link when
     * tapped.
     */
    public ImageView  fullscreenButton,lockButton,bannerView1,bannerView2,bannerView3,backButton;
    public AdOverlayView adOverlayView;
    //banner
    public String adType,adUrl,banner1Image,banner2Image,banner3Image;
    public String banner1Link,banner2Link,banner3Link;
    public String adLink;
    public RelativeLayout banner1Layout,banner2Layout,banner3Layout;
    public LottieAnimationView loadingView;

    public TextView titleView,adTextView;

    /**
     * Read by the fullscreen toggle and by the ad-resume paths to pick which layout to reapply;
     * only setPortraitLayout and setLandscapeLayout change it.
     */
    public boolean isFullscreen = false;
    public LinearLayout topBar;
    public ExoPlayer player;
    public String adText;
    public SharePreferenceData sharePreferenceData;

    //source
    public String movieId, movieTitle, bannerImage, episode, videoLink, refer, origin,userAgent;
    /**
     * Start position in milliseconds; it comes from the "position" extra unless a matching
     * recentMovies entry overrides it.
     */
    public long resumePosition = 0;
    /**
     * Built once in onCreate and used by buildMediaSource for DASH, HLS and progressive sources,
     * so it must exist before startPlayback runs.
     */
    public DefaultDataSource.Factory dataSourceFactory;
    public Uri videoUri;
    /**
     * Starts at 0, so the first back press is always more than doubleBackPressWindow after it and
     * only shows the hint.
     */
    public long lastBackPressTime = 0;
    /**
     * Recently watched list loaded from and written back to SharePreferenceData; saveRecentAndExit
     * caps it at 12 entries.
     */
    public ArrayList<RecentMovie> recentMovies = new ArrayList<>();

    /**
     * Position in recentMovies of the matching saved entry; it stays -1 when nothing matches.
     */
    public int recentMovieIndex = -1;
    public RequestQueue requestQueue;

    /**
     * Shows the overlay ad only when adUrl has more than 5 characters and the user is neither code
     * "Admin" nor premium; otherwise it just hides the overlay. It pauses the main player first,
     * and each exit path (skip button, ad playback ending) resumes it.
     */
    public static void showAdOverlay(MovieActivityPlayerNoCast mContext) {
        if (mContext.adUrl.length() > 5 && !mContext.sharePreferenceData.getUserCode().equals("Admin") && !mContext.sharePreferenceData.getisPremium()) {
            mContext.player.pause();
            boolean isImage = mContext.adType.equals("image");
            mContext.adOverlayView.showAd(mContext.adUrl, isImage);
            mContext.adOverlayView.setSkipAdButtonListener(v -> mContext.skipAdOverlay());
            mContext.adOverlayView.setAdImageListener(v -> mContext.openOverlayAdLink());
            // Forwards the overlay's own player state so onAdPlaybackState can resume the main
            // video once the ad ends.
            mContext.adOverlayView.setExoPlayerListener(v -> mContext.onAdPlaybackState(mContext.adOverlayView.player.getPlaybackState()));
        } else {
            mContext.adOverlayView.hide();
        }
    }
    /**
     * Builds a Dalvik-style agent such as "Dalvik/<vm version> (Linux; U; Android <release>;
     * <model> Build/<id>)"; an empty release becomes "1.0", and the model is added only on release
     * builds (codename "REL").
     */
    public static String buildUserAgent() {
        StringBuilder userAgent = new StringBuilder(64);
        userAgent.append("Dalvik/").append(System.getProperty("java.vm.version"));
        userAgent.append(" (Linux; U; Android ").append(Build.VERSION.RELEASE.length() > 0 ? Build.VERSION.RELEASE : "1.0");

        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                userAgent.append("; ").append(model);
            }
        }

        String id = Build.ID;
        if (id.length() > 0) {
            userAgent.append(" Build/").append(id);
        }

        userAgent.append(")");
        return userAgent.toString();
    }

    /**
     * Picks the media source type from the URI, so the extension or scheme decides how the stream
     * is loaded.
     */
    public final BaseMediaSource buildMediaSource(Uri videoUri){

        MediaItem mediaItem =
                new MediaItem.Builder().setUri(Uri.parse(String.valueOf(videoUri))).build();

        @C.ContentType int type;
        // Always null here, so the type is inferred from the URI itself, e.g. a path ending
        // ".m3u8" gives HLS, ".mpd" gives DASH and an rtsp scheme gives RTSP.
        String adaptiveMimeType = null;
        type =
                TextUtils.isEmpty(adaptiveMimeType)
                        ? Util.inferContentType(videoUri)
                        : Util.inferContentType("." + adaptiveMimeType);
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_HLS:
                // Chunkless preparation lets HLS prepare from the playlist without first
                // downloading media segments.
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(mediaItem);
            case C.CONTENT_TYPE_RTSP:
                // RTSP uses its own transport, so the user agent and Referer/Origin headers in
                // dataSourceFactory do not apply to it.
                return new RtspMediaSource.Factory().createMediaSource(MediaItem.fromUri(videoUri));
            case C.CONTENT_TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(mediaItem);
            // Any other inferred type, such as SmoothStreaming, is rejected with an exception that
            // propagates out of startPlayback.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Runs from the overlay's skip button: reapplies the layout for the current isFullscreen
     * state, then resumes the main player paused by showAdOverlay.
     */
    private void skipAdOverlay(){
        adOverlayView.hide();

        if(isFullscreen){
            setLandscapeLayout();
        }else{
            setPortraitLayout();
        }
        player.setPlayWhenReady(true);
    }

    private void openOverlayAdLink(){
        // Links of 4 characters or fewer are treated as absent and the tap does nothing.
        if(adLink.length() > 4){
            Intent intent = new Intent(this, AdvertisementViewActivity.class);
            intent.putExtra("link",adLink);
            startActivity(intent);
        }
    }

    /**
     * Reacts only to STATE_ENDED of the ad player; then it does the same hide, relayout and resume
     * steps as skipAdOverlay.
     */
    private void onAdPlaybackState(int i){
        boolean adEnded = false;
        if(i == ExoPlayer.STATE_ENDED){
            adEnded = true;
        }
        if(adEnded){
            //autoOver listener
            adOverlayView.hide();
            if(isFullscreen){
                setLandscapeLayout();
            }else{
                setPortraitLayout();
            }
            player.setPlayWhenReady(true);
        }
    }


    /**
     * Exits only on a second press within doubleBackPressWindow. Example: a press at t=10000 shows
     * the hint; a press at t=11500 (1500 ≤ 2000) exits, while one at t=12500 (2500 > 2000) shows
     * the hint again and restarts the window.
     */
    public final void saveRecentAndExit(){
        if (System.currentTimeMillis() - lastBackPressTime > doubleBackPressWindow) {
            Snackbar.make(rootLayout,getString(R.string.getDoubleBack),Snackbar.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Both branches save the same way; they differ only in whether the player is stopped
            // before or after finish().
            if(sharePreferenceData.getisPremium()){
                //save recent
                if(player.getCurrentPosition() > 5 * 60 * 1000){
                    RecentMovie recentMovie = new RecentMovie(movieId,movieTitle,bannerImage,episode,videoLink,refer,origin,userAgent, player.getCurrentPosition());
                    // With 12 entries the oldest (index 0) is dropped before adding, so the list
                    // holds at most 12; a resumed entry was already removed in onCreate, so it is
                    // re-added at the end rather than duplicated.
                    if(recentMovies.size() > 11){
                        recentMovies.remove(0);
                    }

                    recentMovies.add(recentMovie);

                    sharePreferenceData.setRecentMoviesData(recentMovies);
                }
                player.stop();
                finish();
            }else{
                //save recent
                if(player.getCurrentPosition() > 5 * 60 * 1000){
                    RecentMovie recentMovie = new RecentMovie(movieId,movieTitle,bannerImage,episode,videoLink,refer,origin,userAgent, player.getCurrentPosition());
                    if(recentMovies.size() > 11){
                        recentMovies.remove(0);
                    }

                    recentMovies.add(recentMovie);

                    sharePreferenceData.setRecentMoviesData(recentMovies);
                }
                finish();
                player.stop();
            }
        }
    }

    /**
     * Replaces the player's source with one from buildMediaSource, prepares it and seeks to
     * startPosition (milliseconds; 0 starts from the beginning).
     */
    public final void startPlayback(long startPosition,Uri videoUri){
        BaseMediaSource mediaSource = buildMediaSource(videoUri);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
        player.seekTo(startPosition);
    }

    /**
     * Restores the non-fullscreen view: top bar and action bar shown, portrait orientation, and
     * player and ad overlay both full width and 650 pixels high, so the overlay keeps covering the
     * player.
     */
    public final void setPortraitLayout(){
        //top
        topBar.setVisibility(View.VISIBLE);
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_fullscreen_24));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Exit full screen mode
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams )playerView.getLayoutParams();
        layoutParams.width  = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = 650;
        playerView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams adLayout = (RelativeLayout.LayoutParams )adOverlayView.getLayoutParams();
        adLayout.width  = RelativeLayout.LayoutParams.MATCH_PARENT;
        adLayout.height = 650;
        adOverlayView.setLayoutParams(adLayout);

        isFullscreen = false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title and fullscreen window flags are set before setContentView, since window features
        // must be requested before content is added.
        if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_movie_player_no_cast);

        // Every string extra read here is dereferenced later (equals, length, Uri.parse), so the
        // caller must supply all of them.
        Bundle extras = getIntent().getExtras();

        movieId = extras.getString("id");
        movieTitle = extras.getString("title");
        bannerImage = extras.getString("image");
        episode = extras.getString("episode");
        videoLink = extras.getString("vid");
        refer = extras.getString("refer");
        origin = extras.getString("origin");
        userAgent = extras.getString("user_agent");
        resumePosition = extras.getLong("position");
        videoUri = Uri.parse(videoLink);

        sharePreferenceData = new SharePreferenceData(MovieActivityPlayerNoCast.this);
        SharedPreferences pref=getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // Preference values default to "", which hides the ad text and keeps the banners from
        // loading.
        adText = pref.getString("adText","");

        recentMovies = sharePreferenceData.getRecentMoviesData();
        if(recentMovies == null){
            recentMovies = new ArrayList<>();
        }

        //banner
        banner1Image = pref.getString("movie_detail_banner1","");
        banner2Image = pref.getString("movie_detail_banner2","");
        banner3Image = pref.getString("movie_detail_banner3","");
        banner1Link = pref.getString("movie_detail_banner_link1","");
        banner2Link = pref.getString("movie_detail_banner_link2","");
        banner3Link = pref.getString("movie_detail_banner_link3","");

        // "default" or an empty agent from the caller is replaced by buildUserAgent's value.
        if(userAgent.equals("default") || userAgent.equals("")){
            userAgent = buildUserAgent();
        }

        // A refer shorter than 3 characters means no headers are added; otherwise both Referer and
        // Origin are sent with every HTTP request.
        if(refer.length() < 3){
            DefaultHttpDataSource.Factory httpDataSourceFactory =
                    new DefaultHttpDataSource.Factory()
                            .setAllowCrossProtocolRedirects(true)
                            .setUserAgent(userAgent);
            dataSourceFactory = new DefaultDataSource.Factory(this,httpDataSourceFactory);
            Log.d("ActivityStreamPlayer", "user agent : " + buildUserAgent());
        }
        else{
            HttpDataSource.Factory httpDataSourceFactory =
                    new DefaultHttpDataSource.Factory()
                            .setAllowCrossProtocolRedirects(true)
                            .setUserAgent(userAgent);

            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", refer);
            headers.put("Origin", origin);
            httpDataSourceFactory.setDefaultRequestProperties(headers);

            dataSourceFactory = new DefaultDataSource.Factory(this,httpDataSourceFactory);
            Log.d("ActivityStreamPlayer", "user agent : " + userAgent);
        }

        topBar = (LinearLayout) findViewById(R.id.linear);
        TextView movieTitleTV = (TextView)findViewById(R.id.txt_title);
        movieTitleTV.setText(movieTitle);

        TextView episodeTextView = (TextView)findViewById(R.id.txt_movie_duration);
        episodeTextView.setText("[" + episode + "]");

        banner1Layout = (RelativeLayout)findViewById(R.id.banner1);
        banner2Layout = (RelativeLayout)findViewById(R.id.banner2);
        banner3Layout = (RelativeLayout)findViewById(R.id.banner3);
        bannerView1 = (ImageView)findViewById(R.id.image_banner1);
        bannerView2 = (ImageView)findViewById(R.id.image_banner2);
        bannerView3 = (ImageView)findViewById(R.id.image_banner3);

        rootLayout = (RelativeLayout)findViewById(R.id.root);

        // play view
        playerView = findViewById(R.id.playerViewMax);
        loadingView = playerView.findViewById(R.id.loading_ani);

        LottieAnimationView closeButton = (LottieAnimationView) playerView.findViewById(R.id.btn_close);
        titleView = (TextView) playerView.findViewById(R.id.exo_title);
        backButton = (ImageView)playerView.findViewById(R.id.exo_back);
        fullscreenButton = (ImageView)playerView.findViewById(R.id.exo_fullscreen);
        lockButton = (ImageView)playerView.findViewById(R.id.exo_lock);

        adTextView = findViewById(R.id.adTV);
        adTextView.setSelected(true);
        adTextView.setText(adText);
        // The ad text view is hidden only when no ad text is stored.
        if(adText.equals("")){
            adTextView.setVisibility(View.GONE);
        }

        adOverlayView = (AdOverlayView) findViewById(R.id.adOverView);
        titleView.setText(movieTitle + "( " + episode + " )");

        backButton.setOnClickListener(v -> {
            saveRecentAndExit();
        });

        fullscreenButton.setOnClickListener(v -> {
            if (!isFullscreen) {
                // Enter full screen mode
                setLandscapeLayout();
            } else {
                // Exit full screen mode
                setPortraitLayout();
            }
        });

        lockButton.setOnClickListener(v->{
            finish();
        });

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // Every launch starts in portrait; the fullscreen button then toggles between the two
        // layouts.
        setPortraitLayout();
        //Enable banner images for non-admin, non-premium users
        if(!sharePreferenceData.getUserCode().equals("Admin") && !sharePreferenceData.getisPremium()){
            if(banner1Image.length() > 3){
                banner1Layout.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(banner1Image).into(bannerView1);
            }
            if(banner2Image.length() > 3){
                banner2Layout.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(banner2Image).into(bannerView2);
            }
            if(banner3Image.length() > 3){
                banner3Layout.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(banner3Image).into(bannerView3);
            }
        }

        // The click handlers are set for everyone, but each opens only when its link has more than
        // 4 characters.
        bannerView1.setOnClickListener(v->{
            if(banner1Link.length() > 4){
                Intent intent = new Intent(MovieActivityPlayerNoCast.this, AdvertisementViewActivity.class);
                intent.putExtra("link",banner1Link);
                startActivity(intent);
            }
        });

        bannerView2.setOnClickListener(v->{
            if(banner2Link.length() > 4){
                Intent intent = new Intent(MovieActivityPlayerNoCast.this, AdvertisementViewActivity.class);
                intent.putExtra("link",banner2Link);
                startActivity(intent);
            }
        });

        bannerView3.setOnClickListener(v->{
            if(banner3Link.length() > 4){
                Intent intent = new Intent(MovieActivityPlayerNoCast.this, AdvertisementViewActivity.class);
                intent.putExtra("link",banner3Link);
                startActivity(intent);
            }
        });

        //player config
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // TrackSelector for adaptive video playback
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());

        // The player must exist before the resume dialog or startPlayback, both of which use it.
        player = new ExoPlayer.Builder(this)
                .setRenderersFactory(new DefaultRenderersFactory(this))
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl).build();

        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();

        //get player position
        if(recentMovies.size() > 0){
            // An entry matches only when all eight fields are equal; the first match supplies
            // resumePosition and its index.
            for(int i=0 ; i < recentMovies.size() ; i++){
                if(movieId.equals(recentMovies.get(i).getId())
                        && movieTitle.equals(recentMovies.get(i).getTitle())
                        && bannerImage.equals(recentMovies.get(i).getBannerImage())
                        && episode.equals(recentMovies.get(i).getEpisode())
                        && videoLink.equals(recentMovies.get(i).getLink())
                        && refer.equals(recentMovies.get(i).getRefer())
                        && origin.equals(recentMovies.get(i).getOrigin())
                        && userAgent.equals(recentMovies.get(i).getUserAgent())
                ){
                    resumePosition = recentMovies.get(i).getPosition();
                    recentMovieIndex = i;
                    break;
                }
            }
        }

        //remove saved resume
        if(recentMovieIndex != -1){
            recentMovies.remove(recentMovieIndex);
        }

        // With a saved position, playback waits for the dialog: close (or cancelling the dialog)
        // starts from 0 and resume seeks to the saved position.
        if(resumePosition != 0){
            Dialog dialog = new Dialog(this);
            // requestFeature must precede setContentView on the dialog's window.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.custom_dialog_resume);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button closeBtn = (Button)dialog.findViewById(R.id.close);
            Button resumeBtn = (Button)dialog.findViewById(R.id.resume);

            closeBtn.setOnClickListener(v->{
                dialog.dismiss();
                resumePosition = 0;
                startPlayback(resumePosition,videoUri);
            });
            resumeBtn.setOnClickListener(v->{
                dialog.dismiss();
                startPlayback(resumePosition,videoUri);
            });
            // Cancelling the dialog (e.g. with back) is routed to the close button, so playback
            // still starts, from 0.
            dialog.setOnCancelListener(d->closeBtn.performClick());
            dialog.show();
        }else{
            startPlayback(resumePosition,videoUri);
        }


        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Buffering shows the loading animation and hides the ad overlay; every other
                // state just hides the animation.
                switch (playbackState){
                    case ExoPlayer.STATE_BUFFERING:
                        loadingView.setVisibility(View.VISIBLE);
                        adOverlayView.hide();
                        break;
                    case ExoPlayer.STATE_ENDED:
                        loadingView.setVisibility(View.GONE);
                        break;
                    case ExoPlayer.STATE_IDLE:
                        loadingView.setVisibility(View.GONE);
                        break;
                    case ExoPlayer.STATE_READY:
                        loadingView.setVisibility(View.GONE);
                        break;
                }
            }

        });

        //setup ad in here
        adOverlayView.hide();

        requestQueue = Volley.newRequestQueue(this);

        AdRequestHandler adRequestHandler = new AdRequestHandler(this,4);

        // Request body {"documentId":"video_adoverlay"}; put declares the checked JSONException,
        // so it is caught here.
        JSONObject adParam = new JSONObject();
        try {
            adParam.put("documentId","video_adoverlay");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both the success and error listeners wrap the same AdRequestHandler, which receives the
        // outcome of this POST.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,"https://data.example/api/app/overlayAd", adParam,
                new VolleyResponseListener(adRequestHandler),
                new VolleyErrorListener(adRequestHandler));

        requestQueue.add(request);

        //back menu
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                saveRecentAndExit();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Fullscreen view: top bar and action bar hidden, landscape orientation, and player and ad
     * overlay both fill the parent.
     */
    private void setLandscapeLayout(){
        topBar.setVisibility(View.GONE);
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_fullscreen_exit_24));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Enter full screen mode
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)playerView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams adLayout = (RelativeLayout.LayoutParams )adOverlayView.getLayoutParams();
        adLayout.width  = RelativeLayout.LayoutParams.MATCH_PARENT;
        adLayout.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        adOverlayView.setLayoutParams(adLayout);

        isFullscreen = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is stopped here only when it is not playing, and it is released either way;
        // the Volley queue is stopped too.
        if(!player.isPlaying()){
            player.stop();
        }
        player.release();
        requestQueue.stop();
        adOverlayView.hide();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing by clearing playWhenReady keeps the prepared source and position, so onResume
        // can continue from the same point.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sets playback to resume on return; if the resume dialog has not been answered yet, no
        // source has been prepared, so nothing plays.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }
}
