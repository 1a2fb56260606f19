/*
 * Plays a video stream with ExoPlayer on a landscape, immersive screen, and remembers where the
 * viewer stopped. onCreate reads the link, headers and title from intent extras. It builds an HTTP
 * data source that carries the user agent and optional Referer and Origin headers, then looks up a
 * matching entry in the saved recent-movies list to pick a resume position. With a saved position,
 * a dialog decides where playback starts; otherwise startPlayback runs at once, with
 * buildMediaSource choosing the source type from the URI. A double back press in exitPlayer saves
 * the current position, when past five minutes, into that list before closing.
 */
package com.dorririo.sport.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.ClickDispatcher;
import app.player.ui.MovieActivityPlayerClickListener;
import app.player.ui.MovieActivityPlayerListener;
import app.player.ui.MovieDialogClickListener;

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
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.RecentMovie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MovieActivityPlayer extends AppCompatActivity {
    /**
     * All nine strings are set in onCreate from intent extras or preferences. movieId through
     * userAgent also form the key that matches a saved RecentMovie and that is written into a new
     * one.
     */
    public String movieId, movieTitle, bannerImage, episode, videoLink, referer, origin, userAgent, adText;
    public ImageView fullscreenIcon, resizeIcon;
    public boolean isFullscreen = false;
    public ExoPlayer player;
    public SharePreferenceData sp;
    public static final int DEFAULT_CONTENT_TYPE = 0;
    public RelativeLayout adLayout;
    public DefaultDataSource.Factory dataSourceFactory;
    public StyledPlayerView playerView;
    public ProgressBar progressBar;
    public TextView adTextView;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 makes
     * the first press always prompt.
     */
    public long backPressTime = 0;
    /**
     * Recent entries, oldest first: exitPlayer appends at the end and drops index 0 when the list
     * holds more than 11, so a list of 12 stays at 12 after a save.
     */
    public ArrayList<RecentMovie> recentMovieArrayList = new ArrayList<>();
    /**
     * Start position in milliseconds; 0 plays from the beginning without asking.
     */
    public long resumePosition = 0;
    /**
     * Index of the matched recent entry, or -1 when none matched.
     */
    public int recentMovieIndex = -1;


    /**
     * Maps the inferred content type to a source. DASH, HLS and progressive files read through
     * dataSourceFactory, so they carry the headers set in onCreate, and dataSourceFactory must be
     * set before this runs. Any other type throws IllegalStateException.
     */
    public final BaseMediaSource buildMediaSource(Uri uri) {


        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(String.valueOf(uri)));

        @C.ContentType
        int type;
        String overrideExtension = null;
        // overrideExtension is null here, so the type is inferred from the URI itself; for
        // example, a path ending in .m3u8 gives TYPE_HLS and one ending in .mpd gives TYPE_DASH.
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.TYPE_HLS:
                // Chunkless preparation lets the HLS source prepare from the playlist alone
                // instead of first loading media chunks to learn track formats.
                return new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(mediaItem);

            case C.TYPE_OTHER:
                // TYPE_OTHER covers plain media files, which are read through the default
                // extractors.
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
            case C.TYPE_RTSP:
                // No data source factory is passed here, so the user agent, Referer and Origin
                // headers are not sent for RTSP.
                return new RtspMediaSource.Factory().createMediaSource(MediaItem.fromUri(uri));

            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }


    /**
     * Builds a string in the platform's default Dalvik agent form, Dalvik/<vm> (Linux; U; Android
     * <release>; <model> Build/<id>). An empty release becomes 1.0, and the model is added only on
     * release builds, where CODENAME is REL.
     */
    public final String buildUserAgent() {
        StringBuilder userAgent = new StringBuilder(64);
        userAgent.append("Dalvik/");
        userAgent.append(System.getProperty("java.vm.version"));
        userAgent.append(" (Linux; U; Android ");
        String version = Build.VERSION.RELEASE;
        userAgent.append(version.length() > 0 ? version : "1.0");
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

    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullscreen() {
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(MovieActivityPlayer.this, R.drawable.exit_full));
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(params);

        isFullscreen = true;
    }


    @SuppressLint({"SetTextI18n", "SwitchIntDef", "SourceLockedOrientationActivity"})
    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feature request must come before setContentView, or the framework throws.
        if (Build.VERSION.SDK_INT >= 26) {
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_movie_player);

        // userAgent and referer must be present, since equals and length are called on them below;
        // the other key strings are compared with equals whenever the recent list is not empty.
        Bundle bundle = getIntent().getExtras();
        movieId = bundle.getString("id");
        movieTitle = bundle.getString("title");
        bannerImage = bundle.getString("image");
        episode = bundle.getString("episode");
        videoLink = bundle.getString("vid");
        referer = bundle.getString("refer");
        origin = bundle.getString("origin");
        userAgent = bundle.getString("user_agent");
        // getLong returns 0 when position is missing, which means starting from the beginning.
        resumePosition = bundle.getLong("position");
        Uri uri = Uri.parse(videoLink);

        sp = new SharePreferenceData(this);

        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref",MODE_PRIVATE);
        adText = sharedPreferences.getString("adText","");


        // ad text
        adTextView = findViewById(R.id.ticker);
        // Selecting the ticker lets a marquee TextView scroll; an empty ad text hides it instead.
        adTextView.setSelected(true);
        adTextView.setText(adText);
        if(adText.equals("")){
            adTextView.setVisibility(View.GONE);
        }
        adLayout = findViewById(R.id.ad_layout);
        progressBar = findViewById(R.id.progressbar);
        // The value default, or an empty one, is replaced by the built Dalvik-style agent, so the
        // recent-movie key is compared and saved with the built string.
        if (userAgent.equals("default") || userAgent.equals("")) {
            userAgent = buildUserAgent();
        }
        // A referer of fewer than 3 characters, such as an empty one, means no Referer or Origin
        // headers are added. Both branches follow redirects between http and https.
        if (referer.length() < 3) {
            HttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setUserAgent(userAgent);
            dataSourceFactory = new DefaultDataSource.Factory(this, httpFactory);

            Log.d("ActivityStreamPlayer", "user agent : " + buildUserAgent());
        } else {
            HttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setUserAgent(userAgent);
            Map<String,String> refererHeaders = new HashMap<>();
            refererHeaders.put("Referer", referer);
            refererHeaders.put("Origin", origin);
            // Default request properties go on every request made through data sources from this
            // factory, such as playlist and segment requests.
            httpFactory.setDefaultRequestProperties(refererHeaders);
            dataSourceFactory = new DefaultDataSource.Factory(this, httpFactory);
            Log.d("ActivityStreamPlayer", "user agent : " + userAgent);
        }
        // Default buffering, paired with adaptive track selection so the bitrate can switch as
        // bandwidth changes.
        DefaultLoadControl loadControl = new DefaultLoadControl();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        @SuppressLint("UnsafeOptInUsageError") DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);


        player = new ExoPlayer.Builder(this)
                .setRenderersFactory(new DefaultRenderersFactory(this))
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();


        playerView = findViewById(R.id.exo_video_player);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        // The title view lives inside the player controller layout, so it is looked up on
        // playerView.
        TextView movieNameTv = playerView.findViewById(R.id.title);
        movieNameTv.setText(movieTitle);


        recentMovieArrayList = sp.getRecentMoviesData();
        // A null result is replaced with an empty list so the later add and remove calls work.
        if (recentMovieArrayList == null) {
            recentMovieArrayList = new ArrayList<>();
        }

        // An entry matches only when all eight fields are equal, including link, headers and user
        // agent. A match overrides the intent's position, and recentMovieIndex keeps its index (-1
        // when nothing matches).
        if (recentMovieArrayList.size() > 0) {
            for (int i = 0; i < recentMovieArrayList.size(); i++) {
                if (movieId.equals(recentMovieArrayList.get(i).getId()) &&
                        movieTitle.equals(recentMovieArrayList.get(i).getTitle()) &&
                        bannerImage.equals(recentMovieArrayList.get(i).getBannerImage()) &&
                        episode.equals(recentMovieArrayList.get(i).getEpisode()) &&
                        videoLink.equals(recentMovieArrayList.get(i).getLink()) &&
                        referer.equals(recentMovieArrayList.get(i).getRefer()) &&
                        origin.equals(recentMovieArrayList.get(i).getOrigin()) &&
                        userAgent.equals(recentMovieArrayList.get(i).getUserAgent())) {
                    resumePosition = recentMovieArrayList.get(i).getPosition();
                    recentMovieIndex = i;
                    break;
                }
            }
        }

        // The matched entry is removed now, and exitPlayer appends a fresh one, so a replayed
        // movie moves to the newest end. If the viewer leaves before five minutes, the list is not
        // written, so stored data keeps the old entry.
        if(recentMovieIndex != -1){
            recentMovieArrayList.remove(recentMovieIndex);
        }

        // With a saved position, nothing plays until a dialog button is pressed or the dialog is
        // cancelled. The listener receives 1 for the resume button and 0 for the start-over button.
        if (resumePosition != 0) {
            Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.dialog_resume_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button resumeButton = dialog.findViewById(R.id.recent_resume);
            Button startOverButton = dialog.findViewById(R.id.recent_start_all_over);
            resumeButton.setOnClickListener(new MovieDialogClickListener(this, uri, dialog, 1));
            startOverButton.setOnClickListener(new MovieDialogClickListener(this, uri, dialog, 0));
            // Back or an outside tap does what the start-over button does.
            dialog.setOnCancelListener(d -> startOverButton.performClick());
            dialog.show();
        } else {
            // No saved position, so playback starts immediately from 0.
            startPlayback(0, uri);
        }


        ImageView backButton = playerView.findViewById(R.id.video_back_button);
        backButton.setOnClickListener(new ClickDispatcher(this, 6));
        fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        resizeIcon = playerView.findViewById(R.id.exo_resize_icon);
        // One listener class serves both icons, told apart by the second argument, 0 or 1.
        fullscreenIcon.setOnClickListener(new MovieActivityPlayerClickListener(this, 0));

        resizeIcon.setOnClickListener(new MovieActivityPlayerClickListener(this, 1));

        // Zoom mode fills the view and crops the video edges that don't match its aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // The screen always opens fullscreen and in landscape.
        enterFullscreen();

        player.addListener(new MovieActivityPlayerListener(this));
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Pausing only clears playWhenReady, so the loaded media and position stay; onResume sets
        // it again to continue.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }


    // on back pressed
    public final void exitPlayer(){
        // Presses more than 2000 ms apart only show the prompt. For example, presses at 10000 and
        // 11500 exit on the second, while presses at 10000 and 12500 prompt twice.
        if (System.currentTimeMillis() - backPressTime > 2000) {
            // Show a snackbar to prompt the user to press back again
            Snackbar.make(adLayout, getString(R.string.double_tap_to_exit), Snackbar.LENGTH_SHORT).show();
            backPressTime = System.currentTimeMillis();
        } else {
            // If user double tap back, exit the app
           if(sp.getDeviceId().equals(sp.getLocalDeviceId()) && sp.getPlan().equals("true")){

               // Only positions past 300000 ms, five minutes, are saved for resuming.
               if (player.getCurrentPosition() > 300000){
                   RecentMovie movie = new RecentMovie(
                           movieId,
                           movieTitle,
                           bannerImage,
                           episode,
                           videoLink,
                           referer,
                           origin,
                           userAgent,
                           player.getCurrentPosition()
                   );
                   // With 12 entries, the oldest at index 0 is dropped before adding, keeping the
                   // count at 12.
                   if(recentMovieArrayList.size() > 11){
                       recentMovieArrayList.remove(0);
                   }
                   recentMovieArrayList.add(movie);
                   // The whole list is written back, replacing what was stored.
                   sp.setRecentMoviesData(recentMovieArrayList);
               }

               player.stop();
               finish();
           }else{

               // Saves the same entry as the other branch; this branch finishes the activity
               // before stopping the player.
               if (player.getCurrentPosition() > 300000){
                   RecentMovie movie = new RecentMovie(
                           movieId,
                           movieTitle,
                           bannerImage,
                           episode,
                           videoLink,
                           referer,
                           origin,
                           userAgent,
                           player.getCurrentPosition()
                   );
                   if(recentMovieArrayList.size() > 11){
                       recentMovieArrayList.remove(0);
                   }
                   recentMovieArrayList.add(movie);
                   sp.setRecentMoviesData(recentMovieArrayList);

               }

               finish();
               player.stop();
           }
        }

    }
    @Override
    public final void onBackPressed(){
        exitPlayer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing frees the decoders and network resources; the player can't be used after this.
        player.release();
    }

    /**
     * Position is in milliseconds, and 0 starts at the beginning. The seek after prepare makes
     * loading begin from that point. onCreate calls this directly when there is no saved position.
     */
    public final void startPlayback( long position,Uri uri) {
        BaseMediaSource movieSource = buildMediaSource(uri);
        player.setMediaSource(movieSource);
        player.prepare();
        player.setPlayWhenReady(true);
        player.seekTo(position);
    }

}
