/*
 * Shows a web page from the vid intent extra, fullscreen in a WebView with JavaScript, DOM storage
 * and database storage on and file access off. onCreate wires the ticker, the title and four click
 * targets to onClick, starts loading the page, then shows an offline panel if no active network
 * exists. onClick swaps between the landscape and portrait buttons, reloads the page or closes the
 * screen. WebView state is carried across activity recreation in the saved instance bundle.
 */
package com.dorririo.sport.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.player.ui.WebPlayerOrientationRunnable;
import app.player.ui.WebPlayerViewClient;

import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;

public class WebPlayer extends AppCompatActivity implements View.OnClickListener{
    public WebView webView;
    public ImageView landscapeButton,portraitButton,closeButton;
    /**
     * pageTitle and videoUrl come from intent extras; the refresh button reloads videoUrl.
     */
    public String pageTitle,videoUrl,adText;
    public View playerContainer;
    public TextView titleView,adTextView;
    public ProgressBar progressBar;
    @SuppressWarnings("ConstantConditions")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview_player);

        Bundle bundle = getIntent().getExtras();
        pageTitle = bundle.getString("title");
        videoUrl = bundle.getString("vid");

        SharePreferenceData sp = new SharePreferenceData(this);
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref",MODE_PRIVATE);
        sharedPreferences.getString("ad_changer","");
        adText = sharedPreferences.getString("adText","");

        adTextView = findViewById(R.id.ticker);
        adTextView.setSelected(true);
        adTextView.setText(adText);
        // An empty ad text hides the ticker line.
        if(adText.equals("")){
            adTextView.setVisibility(View.GONE);
        }

        ImageView videoCloseButton = findViewById(R.id.video_close_button);
        playerContainer = findViewById(R.id.player_container);
        webView = findViewById(R.id.webView);
        landscapeButton = findViewById(R.id.landscape_button);
        portraitButton = findViewById(R.id.portrait_button);
        closeButton = findViewById(R.id.close_button);
        titleView = findViewById(R.id.videoTitle);
        progressBar = findViewById(R.id.progressbar);
        CardView refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        landscapeButton.setOnClickListener(this);
        portraitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setText(pageTitle);
        // normal screen height
        playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainer.requestLayout();
        webView.getLayoutParams().height =  ViewGroup.LayoutParams.MATCH_PARENT;
        webView.requestLayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        webView = findViewById(R.id.webView);
        (webView).setBackgroundColor(Color.parseColor("#000000"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // File access and file-URL access stay off, so loaded pages can't read local files through
        // file: URLs.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Setting a client keeps link navigation inside this WebView instead of handing it to
        // another app; the client gets this activity and the code 1.
        WebViewClient webViewClient = new WebPlayerViewClient(this,1);
        (webView).setWebViewClient(webViewClient);

        registerForContextMenu(webView);
        webView.loadUrl(videoUrl);

        // check for connection

        ConnectivityManager manager =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is checked only once, after loading has started, and any active network
        // counts as connected.
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;

        LinearLayout offlineLayout = findViewById(R.id.offlineLayout);
        if(!isConnected){
            offlineLayout.setVisibility(View.VISIBLE);
        }else{
            offlineLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onBackPressed() {
        // Back closes the screen at once, without stepping back through the page's history.
        finish();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Handler handler;
        switch (id) {
            // Both orientation cases keep full height and swap which button is shown, so the
            // visible one offers the other orientation.
            case R.id.landscape_button:

                landscapeButton.setVisibility(View.GONE);
                portraitButton.setVisibility(View.VISIBLE);

                // Update player layout parameters
                playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerContainer.requestLayout();
                webView.getLayoutParams().height =  ViewGroup.LayoutParams.MATCH_PARENT;
                webView.requestLayout();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // auto rotate
               if(Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    handler = new Handler();
                    Runnable runnable = new WebPlayerOrientationRunnable(this, 0);
                    handler.postDelayed(runnable, 4000); // Delay in milliseconds
                }
                break;
            case R.id.portrait_button:

                portraitButton.setVisibility(View.GONE);
                landscapeButton.setVisibility(View.VISIBLE);

                // Update player layout parameters

                playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerContainer.requestLayout();
                webView.getLayoutParams().height =  ViewGroup.LayoutParams.MATCH_PARENT;
                webView.requestLayout();

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               if(Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    handler = new Handler();
                    Runnable runnable = new WebPlayerOrientationRunnable(this, 1);
                    handler.postDelayed(runnable, 4000); // Delay in milliseconds
                }
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.refresh:
                // Load the video URL into the WebView
                webView.loadUrl(videoUrl);
                LinearLayout offlineLayout = findViewById(R.id.offlineLayout);
                offlineLayout.setVisibility(View.GONE);
                break;

        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the page history saved in onSaveInstanceState into the WebView created in
        // onCreate.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back-forward list in the same bundle as the activity state.
        webView.saveState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroying frees the WebView's internal resources; it must not be used afterward.
        webView.destroy();
    }
}
