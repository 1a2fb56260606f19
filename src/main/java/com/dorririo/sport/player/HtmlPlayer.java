/*
 * Plays an HLS stream inside a full-screen WebView activity: onCreate reads the title and stream
 * URL from intent extras, builds an HTML page that plays the stream with hls.js or native
 * playback, and loads it into the WebView. The fullscreen buttons swap visibility, stretch the
 * container and WebView to full height and request an orientation, then, when system auto-rotate
 * is on, post an HtmlPlayerOrientationRunnable four seconds later. The WebView's state is saved
 * and restored with the activity and destroyed with it, and the ad_changer preference is read once
 * in onCreate and consulted on leaving.
 */
package com.dorririo.sport.player;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorririo.sport.R;

import app.player.ui.HtmlPlayerOrientationRunnable;
import app.player.ui.WebPlayerViewClient;

public class HtmlPlayer extends AppCompatActivity implements View.OnClickListener {

    public View playerContainer;
    public WebView webView;
    public ImageView enterFullscreenButton, exitFullscreenButton, backButton;
    public TextView titleView;
    /**
     * adChangerSetting falls back to an empty string when the preference is absent, so the equals
     * checks below never see null.
     */
    public String title, videoUrl, adChangerSetting;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getResources().getConfiguration().orientation;
        // requestWindowFeature has to run before setContentView; Android throws if it is called
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_html_player);

        // getExtras returns null when the launching intent carries no extras, and the next two
        // lines would then throw, so callers must pass title and vid.
        Bundle extras = getIntent().getExtras();

        title = extras.getString("title");
        // A missing vid key leaves videoUrl null, and string concatenation then embeds the text
        // null into the page as the stream address.
        videoUrl = extras.getString("vid");

        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        adChangerSetting = sharedPreferences.getString("ad_changer", "");

        playerContainer = findViewById(R.id.rlayout);
        webView = findViewById(R.id.wv);
        enterFullscreenButton = findViewById(R.id.img_rotate);
        exitFullscreenButton = findViewById(R.id.img_rotate2);
        backButton = findViewById(R.id.back_arrow);
        titleView = findViewById(R.id.tv_title);
        final ProgressBar webProgress = findViewById(R.id.progressBar);

        enterFullscreenButton.setOnClickListener(this);
        exitFullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Set player title
        titleView.setText(title);


        // Initialize WebView settings


        webView = findViewById(R.id.wv);
        webView.setBackgroundColor(Color.parseColor("#000000"));

        registerForContextMenu(webView);
        webView.setWebViewClient(new WebPlayerViewClient(this));

        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets the page's autoplay attribute and its video.play() calls start playback without a
        // tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Escape the URL so it cannot break out of the JavaScript string literal
        String quotedVideoUrl = videoUrl == null ? null
                : videoUrl.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");

        // The escaped URL is inserted twice into single-quoted JavaScript strings; for example a'b
        // becomes a\'b and stays one literal. If Hls.isSupported(), hls.js loads the stream and
        // plays once the manifest is parsed; otherwise, if the video element can play
        // application/vnd.apple.mpegurl natively, the URL goes into src and plays on canplay. When
        // neither holds, nothing plays and the page shows no error.
        String playerHtml = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\t<head>\n" +
                "\t<style>\n" +
                ".center {\n" +
                "  margin: 0;\n" +
                "  position: absolute;\n" +
                "  top: 50%;\n" +
                "  -ms-transform: translateY(-50%);\n" +
                "  transform: translateY(-50%);\n" +
                "   background-color: black;\n" +
                "  \n" +
                "\n" +
                "}\n" +
                "</style>" +
                "\t</head>\n" +
                "\t<body>\n" +
                "\t\t<script src=\"https://hls-js-7b2d34bd-841e-4b02-a50a-7a24e015acb7.netlify.com/dist/hls.js\"></script>\n" +
                "      <div class=\"center\">\n" +
                "<center>          <video width=\"85%\" autoplay playsinline controls id=\"video\" controls></video>\n" +
                "</center>     </div>\n" +
                "\n" +
                "      <script>\n" +
                "        var video = document.getElementById('video');\n" +
                "        if(Hls.isSupported()) {\n" +
                "          var hls = new Hls();\n" +
                "quelle = '" + quotedVideoUrl + "';\n" +
                "\t\t\t\n" +
                "\t\t\thls.loadSource(quelle);\n" +
                "\t\t\t\n" +
                "          hls.attachMedia(video);\n" +
                "          hls.on(Hls.Events.MANIFEST_PARSED,function() {\n" +
                "            video.play();\n" +
                "        });\n" +
                "       }\n" +
                "      \n" +
                "        else if (video.canPlayType('application/vnd.apple.mpegurl')) {\n" +
                "          video.src = '" + quotedVideoUrl + "';\n" +
                "          video.addEventListener('canplay',function() {\n" +
                "            video.play();\n" +
                "          });\n" +
                "        }\n" +
                "      </script>\n" +
                "</body>\n" +
                "</html>";

        // Writes the whole generated page, including the stream URL, to standard output on every
        // creation.
        System.out.println(playerHtml);

        // With a null base URL, relative references have nothing to resolve against, so the page
        // relies on the absolute hls.js script address.
        webView.loadDataWithBaseURL(null, playerHtml, "text/html", "UTF-8", null);


        // Check for Internet Connection
        boolean activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
        // The connectivity check runs after the page has been handed to the WebView, so it only
        // shows or hides the error layout and does not stop loading; it reflects the network state
        // at creation time only.
        if (!activeNetwork) {
            LinearLayout connectionErrorLayout = findViewById(R.id.checkNetwork);
            connectionErrorLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout connectionErrorLayout = findViewById(R.id.checkNetwork);
            connectionErrorLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public final void onDestroy() {
        // Releases the WebView before the superclass teardown; the view must not be used after
        // this call.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's back/forward state into the same bundle the framework later hands
        // to onRestoreInstanceState.
        webView.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the WebView state written by onSaveInstanceState from that same bundle.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; no layout is adjusted here, the fullscreen buttons in
        // onClick do that.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onBackPressed() {
        // Both branches call finish, so back always closes the player whatever ad_changer holds.
        if (adChangerSetting.equals("admob")) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; these three ids are the views given this listener
        // in onCreate.
        switch (view.getId()) {
            case R.id.back_arrow: // back button
                if (adChangerSetting.equals("admob")) {
                    finish();
                } else {
                    finish();
                }
                break;

            case R.id.img_rotate: // fullscreen button
                enterFullscreenButton.setVisibility(View.GONE);
                exitFullscreenButton.setVisibility(View.VISIBLE);
                // Container and WebView heights are both set to MATCH_PARENT, and requestLayout
                // follows each change so the new height takes effect.
                playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerContainer.requestLayout();
                webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                webView.requestLayout();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                // ACCELEROMETER_ROTATION of 1 means system auto-rotate is on; when it is off or
                // unset (default 0), the landscape lock set above stays in place.
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    // A Handler built without a Looper binds to the calling thread's looper, here
                    // the main thread, so the runnable runs on the UI thread.
                    Handler exitHandler = new Handler();
                    // The runnable gets this activity and 0 and runs 4000 ms after the tap.
                    exitHandler.postDelayed(new HtmlPlayerOrientationRunnable(this, 0), 4000);
                }
                break;

            case R.id.img_rotate2: // exit fullscreen button
                exitFullscreenButton.setVisibility(View.GONE);
                enterFullscreenButton.setVisibility(View.VISIBLE);
                // Exiting sets the same MATCH_PARENT heights as entering, so only the button swap
                // and the portrait request differ between the two cases.
                playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerContainer.requestLayout();
                webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                webView.requestLayout();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // Same delayed runnable as when entering, but built with 1, and again posted only
                // when auto-rotate is on.
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    Handler enterHandler = new Handler();
                    enterHandler.postDelayed(new HtmlPlayerOrientationRunnable(this, 1), 4000);
                }
                break;

        }
    }
}
