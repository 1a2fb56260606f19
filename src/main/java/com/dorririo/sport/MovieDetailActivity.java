/*
 * Shows the details of one movie passed in through the launching Intent's extras, and offers
 * download, favourite and banner actions. onCreate reads banner image URLs and links from the
 * "MySharedPref" preferences and fills the header, title, categories and description views. It
 * also makes this activity the click listener of every button and banner. onClick then routes by
 * view id: a banner opens its link in another app, the download button must first pass
 * checkStoragePermission before a bottom sheet lists urlList, and the favourite button toggles
 * movieId in the saved document id list. Permission answers come back through
 * onRequestPermissionsResult under request code 1000.
 */
package com.dorririo.sport;

import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorririo.sport.data.SharePreferenceData;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MovieListAdapter;

public class MovieDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Banner URLs and links come from preferences, while title, header image, description and
     * movieId come from Intent extras; all are set in onCreate and read later by onClick.
     */
    public String bannerLink1,bannerLink2,bannerLink3,title,headerImage,description,movieId,banner1Url,banner2Url,banner3Url;
    /**
     * Both lists are replaced in onCreate by the "catagory" string list and the "urlList"
     * parcelable list extras; urlList feeds the download adapter.
     */
    public ArrayList categories = new ArrayList<>();
    public ArrayList urlList = new ArrayList<>();
    public ImageView headerImageView,backButton,favouriteButton,banner1View,banner2View,banner3View;
    public TextView titleView,categoriesView,descriptionView;
    public FloatingActionButton downloadButton;
    public SharePreferenceData sharePreferenceData;
    public RelativeLayout  bannerLayout1,bannerLayout2,bannerLayout3;
    public SharedPreferences preferences;

    //===============================start permissions=================================
    public final boolean checkStoragePermission() {
        // Returns true only when the storage permission for this API level is already granted;
        // otherwise it starts a request with code 1000 and returns false, so the caller must wait
        // for onRequestPermissionsResult and be triggered again. On Android 13 (TIRAMISU) and
        // later the check is on READ_MEDIA_VIDEO, and a missing grant requests both it and
        // WRITE_EXTERNAL_STORAGE in one dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readStoragePermission = ContextCompat.checkSelfPermission(this, READ_MEDIA_VIDEO);
            List<String> listPermissionRequest = new ArrayList<>();
            if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionRequest.add(READ_MEDIA_VIDEO);
                listPermissionRequest.add(WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionRequest.isEmpty()) {
                String[] permission = listPermissionRequest.toArray(new String[listPermissionRequest.size()]);
                ActivityCompat.requestPermissions(this, permission, 1000);
                return false;
            }
        }else {
            // Below Android 13 only WRITE_EXTERNAL_STORAGE is checked and requested.
            int writeStoragePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionRequest = new ArrayList<>();

            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionRequest.add(WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionRequest.isEmpty()) {
                String[] permission = listPermissionRequest.toArray(new String[listPermissionRequest.size()]);
                ActivityCompat.requestPermissions(this, permission, 1000);
                return false;
            }
        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1000 matches the requests made by checkStoragePermission; results with other codes
        // get only the superclass handling above.
        if (requestCode == 1000) {
            String msg;
            // Only the first result decides the message, and on Android 13 and later that is
            // READ_MEDIA_VIDEO because it is listed first. A grant does not resume the download,
            // so the toast asks the user to tap the button again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                msg = "Please Click Again Download Button!";
            } else {
                // After a denial, if the system still allows a rationale for the first permission,
                // the request is started again at once; when it does not, only the toast is shown.
                if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) checkStoragePermission();
                msg = "You need to allow this permission!";
            }
            Toast toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    //===============================end permissions=================================
    //==============================start custom toast=================================

    public final void showCustomToast(String message) {
        // Builds a toast from the custom_toast layout with the message placed in its toastText
        // view; onClick uses it for favourite feedback.
        Toast toast = new Toast(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.custom_toast,null);
        TextView text = layout.findViewById(R.id.toastText);
        text.setText(message);
        toast.setView(layout);
        toast.show();
    }

    //==============================end custom toast=================================
    //=======================start onCreate=======================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);

        sharePreferenceData = new SharePreferenceData(this);
        preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        preferences.getString("ad_changer","");
        // An absent key yields an empty string, which fails the length checks below and in
        // onClick, so that banner is neither loaded nor opened.
        banner1Url = preferences.getString("movie_detail_banner1", "");
        banner2Url = preferences.getString("movie_detail_banner2", "");
        banner3Url = preferences.getString("movie_detail_banner3", "");
        bannerLink1 = preferences.getString("movie_detail_banner_link1", "");
        bannerLink2 = preferences.getString("movie_detail_banner_link2", "");
        bannerLink3 = preferences.getString("movie_detail_banner_link3", "");

        //receive extras
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the launching Intent must carry these
        // extras, under keys spelled exactly as here, including "catagory".
        movieId = extras.getString("id");
        title = extras.getString("title");
        extras.getString("bannerImage");
        headerImage = extras.getString("headerImage");
        description = extras.getString("desc");
        categories = extras.getStringArrayList("catagory");
        urlList = extras.getParcelableArrayList("urlList");


        headerImageView = findViewById(R.id.headerImage);
        backButton = findViewById(R.id.backButton);
        favouriteButton = findViewById(R.id.favouriteButton);
        titleView = findViewById(R.id.title);
        categoriesView = findViewById(R.id.catagory);
        descriptionView = findViewById(R.id.description);
        downloadButton = findViewById(R.id.downloadButton);

        bannerLayout1 = findViewById(R.id.bannerLayout1);
        bannerLayout2 = findViewById(R.id.bannerLayout2);
        bannerLayout3 = findViewById(R.id.bannerLayout3);
        banner1View = findViewById(R.id.banner1View);
        banner2View = findViewById(R.id.banner2View);
        banner3View = findViewById(R.id.banner3View);

        // Banners load only for users whose code is not "Admin" and whose plan is not "true". A
        // URL must be longer than 3 characters, so an empty value leaves that layout's visibility
        // unchanged.
        if (!sharePreferenceData.getUserCode().equals("Admin")){
            if (!sharePreferenceData.getPlan().equals("true")){
                if (banner1Url.length() > 3){
                    bannerLayout1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(banner1Url).into(banner1View);
                }
                if (banner2Url.length() > 3){
                    bannerLayout2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(banner2Url).into(banner2View);
                }
                if (banner3Url.length() > 3){
                    bannerLayout3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(banner3Url).into(banner3View);
                }
            }
        }
        // Listeners are attached even to banners that stay hidden; onClick itself rejects short
        // links.
        banner1View.setOnClickListener(this);
        banner2View.setOnClickListener(this);
        banner3View.setOnClickListener(this);

        if (headerImageView != null) {
            // Glide shows default_vertex_image until the header image has loaded.
            Glide.with(this).load(headerImage).placeholder(R.drawable.default_vertex_image).into(headerImageView);
        }

        titleView.setText(title);
        // ArrayList.toString() renders the categories in bracketed, comma-separated form, for
        // example [Action, Drama].
        categoriesView.setText(categories.toString());
        descriptionView.setText(description);


        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        //====================start set favourite icon from saved document ids============
        List<String> documentIds = sharePreferenceData.getDocumentIds();
        // A movie counts as favourite when its movieId is among the saved document ids; a null
        // list is treated as not favourite.
        if (documentIds != null && documentIds.contains(movieId)) {
            favouriteButton.setImageResource(R.drawable.ic_favourite);
        }else {
            favouriteButton.setImageResource(R.drawable.ic_not_favourite);
        }
        //====================end set favourite icon from saved document ids============
    }
    //=======================end onCreate=======================
    @Override
    public void onClick(View view) {
        // intent stays null except in the banner cases, which break out of the switch to reach
        // startActivity; every other case returns first.
        Intent intent = null;
        switch (view.getId()){
            case R.id.banner1View:
                // A link must be longer than 5 characters, so the empty default or a value like
                // "abc" does nothing; a longer link is sent as ACTION_VIEW to whichever app
                // handles it.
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
            case R.id.downloadButton:
                // When the permission is missing, this call starts the request and returns false,
                // so nothing opens on this tap.
                boolean hasStoragePermission = checkStoragePermission();
                if (hasStoragePermission){
                    //==============start new download dialog==============
                    BottomSheetDialog dialog = new BottomSheetDialog(this);
                    dialog.setContentView(R.layout.download_list_menu);

                    TextView downloadListTitle = dialog.findViewById(R.id.bottomSheetTitle);
                    TextView emptyTextView = dialog.findViewById(R.id.emptyView);
                    ListView downloadListView = dialog.findViewById(R.id.menuList);
                    downloadListTitle.setText(title);
                    // An empty urlList reveals the empty-state text, and the adapter is still
                    // attached with the empty list.
                    if (urlList.size() == 0){
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                    // The adapter receives the movie id, title and header image along with the URL
                    // list.
                    MovieListAdapter adapter = new MovieListAdapter(this,movieId,title,headerImage,urlList);
                    downloadListView.setAdapter(adapter);
                    dialog.show();
                    //==============end new download dialog===============
                }
                return;
            case R.id.favouriteButton:
                List<String> documentIds = sharePreferenceData.getDocumentIds();
                // Toggles the favourite state: an id already saved is removed and the icon
                // cleared, otherwise the id is added and the icon filled, each followed by a
                // custom toast.
                if (documentIds != null && documentIds.contains(movieId)) {
                    sharePreferenceData.removeDocumentId(movieId);
                    favouriteButton.setImageResource(R.drawable.ic_not_favourite);
                    showCustomToast("Success remove from favourite list.");
                } else {
                    if (documentIds == null || !documentIds.contains(movieId)) {
                        sharePreferenceData.addDocumentId(movieId);
                        favouriteButton.setImageResource(R.drawable.ic_favourite);
                        showCustomToast("This Movie had been added to favourite list.\n" +
                                " You can add 60 favourite movies.");
                    }
                }
                return;
            case R.id.backButton:
                finish();
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
