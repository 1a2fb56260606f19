/*
 * Displays one news article passed in Intent extras, either as local HTML in a WebView or through
 * translation. onCreate reads the title, date, image and HTML description, and swaps a known
 * marker paragraph in the description for a fixed one. It then sets up the toolbar and the banners
 * from shared preferences, and chooses by the saved language. For "my" it renders the title and
 * page directly; for any other code it hands the title and the content to two TranslateTask
 * instances whose NewsViewerCallback listeners receive the results. onClick opens banner links,
 * and the toolbar up arrow closes the screen.
 */
package com.dorririo.sport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dorririo.sport.data.SharePreferenceData;
import com.squareup.picasso.Picasso;

import app.listeners.NewsViewerCallback;
import tasks.TranslateTask;

public class NewsViewer extends AppCompatActivity implements View.OnClickListener {
    public TextView titleView, dateView;
    public WebView webView;
    /**
     * content is the description after marker replacement and is what gets rendered or translated;
     * language is read once from SharePreferenceData.
     */
    public String title, date, image, description,content, language,banner1Url,banner2Url,banner3Url,bannerLink1,bannerLink2,bannerLink3;
    public SharePreferenceData sharePreferenceData;
    public RelativeLayout bannerLayout1,bannerLayout2,bannerLayout3;
    public ImageView banner1View,banner2View,banner3View;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_viewer);

        sharePreferenceData = new SharePreferenceData(this);
        language = sharePreferenceData.getLanguage();

        //============start get extra from intent============
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        date = extras.getString("date");
        image = extras.getString("image");
        description = extras.getString("desc");
        SharedPreferences preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // The same preference keys as the movie detail screen are read, so both screens show one
        // shared set of banners.
        banner1Url = preferences.getString("movie_detail_banner1", "");
        banner2Url = preferences.getString("movie_detail_banner2", "");
        banner3Url = preferences.getString("movie_detail_banner3", "");
        bannerLink1 = preferences.getString("movie_detail_banner_link1", "");
        bannerLink2 = preferences.getString("movie_detail_banner_link2", "");
        bannerLink3 = preferences.getString("movie_detail_banner_link3", "");

        //============end get extra from intent============
        //=============filter content area============

        if (description.contains("<p>#Sports_Myanmar</p>")){
            content = description.replace("<p>#Sports_Myanmar</p>","<p>SHAL SPORT</p>");
        }
        else if (description.contains("<p>SPORTS MYANMAR</p>")) {
            content = description.replace("<p>SPORTS MYANMAR</p>","<p>SHAL SPORT</p>");
        }
        else if (description.contains("<p>SM</p>")) {
            content = description.replace("<p>SM</p>","<p>SHAL SPORT</p>");
        }
        else {
            content = description;
        }
        //=============filter content area============

        //============toolbar area=============
        Toolbar toolbar = findViewById(R.id.customToolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows no title text, only the up arrow, which onOptionsItemSelected handles.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //============toolbar area=============

        //============init============
        titleView = findViewById(R.id.title);
        dateView = findViewById(R.id.dateView);
        ImageView imageView = findViewById(R.id.image);
        webView = findViewById(R.id.webView);
        // The WebView background takes the app background colour, behind the white body text the
        // page sets.
        webView.setBackgroundColor(getResources().getColor(R.color.background_color));
        //============init============

        //========set text to view area=================
        dateView.setText(date);
        //========set text to view area==================
        if (image != null) {
            // Picasso loads the header image only when an image extra was supplied; otherwise the
            // view stays as laid out.
            Picasso.get().load(image).into(imageView);
        }
        bannerLayout1 = findViewById(R.id.newsBannerLayout1);
        bannerLayout2 = findViewById(R.id.newsBannerLayout2);
        bannerLayout3 = findViewById(R.id.newsBannerLayout3);
        banner1View = findViewById(R.id.banner1View);
        banner2View = findViewById(R.id.banner2View);
        banner3View = findViewById(R.id.banner3View);
        // Same gating as the movie screen: no banners for "Admin" or when the plan is "true". Here
        // any non-empty URL qualifies, with no minimum length.
        if (!sharePreferenceData.getUserCode().equals("Admin")){
            if (!sharePreferenceData.getPlan().equals("true")){
                if (banner1Url != null && !banner1Url.equals("")) {
                    bannerLayout1.setVisibility(View.VISIBLE);
                    banner1View.setVisibility(View.VISIBLE);
                    Glide.with(this).load(banner1Url).into(banner1View);
                }
                if (banner2Url != null && !banner2Url.equals("")) {
                    bannerLayout2.setVisibility(View.VISIBLE);
                    banner2View.setVisibility(View.VISIBLE);
                    Glide.with(this).load(banner2Url).into(banner2View);
                }
                if (banner3Url != null && !banner3Url.equals("")) {
                    bannerLayout3.setVisibility(View.VISIBLE);
                    banner3View.setVisibility(View.VISIBLE);
                    Glide.with(this).load(banner3Url).into(banner3View);
                }
            }
        }
        banner1View.setOnClickListener(this);
        banner2View.setOnClickListener(this);
        banner3View.setOnClickListener(this);
        //============webview area============
        final WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before any content is loaded, so scripts inside the article HTML
        // can run.
        webSettings.setJavaScriptEnabled(true);

        //============webview area============

        //=============detect language area=============
        if (language.equals("my")) {
            titleView.setText(title);
            String htmlPage;
            // The content is wrapped in a full page that scales images to the view width, applies
            // a font bundled under android_asset/fonts, justifies the text and colours the body
            // white.
            htmlPage = "<!DOCTYPE html>\n" +
                    "<head>\n" +
                    " <meta http-equiv=\"Content-Type\"\n" +
                    "                    \"content=\"text/html; charset=utf-8\">\n" +
                    " <html>\n" +
                    "<head>\n" +
                    "<meta http-equiv=\"content-type\" content=\"text/html; " + "charset=windows-1250\">\n" +
                    "<meta name=\"spanish press\"" +
                    " content=\"spain, spanish newspaper, news,economy,politics,sports\">\n" +
                    "<style>\n" +
                    "img{" +
                    "display: inline;height: auto;max-width: 100%;" +
                    "}" +
                    "</style>\n" +
                    "<style type=\"text/css\">\n" +
                    "                    @font-face {\n" +
                    "                    font-family: PaOh JaKar;\n" +
                    "                    src: url(\"file:///android_asset/fonts/SourceSansPro-SemiBold.ttf\")\n" +
                    "                    }\n" +
                    "                    body {\n" +
                    "                        font-family: PaOh JaKar;\n" +
                    "                        font-size: medium;\n" +
                    "                        text-align: justify;\n" +
                    "                    }\n" +
                    "                    </style>\n" +
                    "</head>\n" +
                    "<body style=\"color:white\" id=\"body\">" +
                    "\n" + content +
                    "                   " +
                    "</body>\n" +
                    "                    </html>";
            // With a null base URL, loadDataWithBaseURL renders the string directly as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, htmlPage, "text/html", "UTF-8", null);
        } else {//translate title and content
            // Each task receives the text, "my" and the chosen language code. The title task's
            // callback is built with 1 and the content task's with 0, and the two tasks are
            // started one after the other.
            String[] titleArgs = {title, "my", language};
            TranslateTask translateTask = new TranslateTask();
            translateTask.listener = new NewsViewerCallback(this,1);
            translateTask.execute(titleArgs);

            String[] contentArgs = {content, "my", language};
            TranslateTask contentTask = new TranslateTask();
            contentTask.listener = new NewsViewerCallback(this,0);
            contentTask.execute(contentArgs);
        }
        //=============detect language area=============
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow arrives as android.R.id.home and closes the screen; the item is
        // still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // As in the movie screen, only a banner tap whose link is longer than 5 characters reaches
        // startActivity; shorter links and other views return.
        Intent intent = null;
        switch (view.getId()){
            case R.id.banner1View:
                if (bannerLink1.length() > 5){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink1));
                }else {
                    return;
                }
                break;
            case R.id.banner2View:
                if (bannerLink2.length() > 5){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink2));
                }else {
                    return;
                }
                break;
            case R.id.banner3View:
                if (bannerLink3.length() > 5){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink3));
                }else {
                    return;
                }
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
