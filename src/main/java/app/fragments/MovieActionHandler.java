/*
 * Routes taps from the movies screen. A movie tap opens MovieDetailActivity with the movie's
 * fields. A category tap opens MovieActivity for that category or, for "18+", first asks for a
 * password. It mirrors ChannelActionHandler, handing the password check to PasswordClickListener
 * in mode 1, which compares against the MoviesFragment's preventPassword.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.dorririo.sport.MovieActivity;
import com.dorririo.sport.MovieDetailActivity;
import com.dorririo.sport.R;
import com.dorririo.sport.models.Movie;

import java.util.ArrayList;

import app.adapters.MovieClickListener;
import app.adapters.StreamLauncher;

public final class MovieActionHandler implements StreamLauncher, MovieClickListener {

    public final MoviesFragment host;

    public MovieActionHandler(MoviesFragment host) {
        this.host = host;
    }



    @Override
    public final void launch(Context context, String category) {
        MoviesFragment host = this.host;
        // Exact, case-sensitive match; any other category goes straight to MovieActivity.
        if (category.equals("18+")) {
            Dialog dialog = new Dialog(context);
            // Must run before setContentView, since a window feature cannot be requested once
            // content has been added.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.dalog_password);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Button openLink = dialog.findViewById(R.id.confirm_pass);
            TextInputEditText password = dialog.findViewById(R.id.enter_password);
            // Mode 1 makes the listener treat host as a MoviesFragment.
            openLink.setOnClickListener(new PasswordClickListener(host, password, dialog, context, category, 1));
            dialog.show();
        } else {
            Intent intent = new Intent(host.getActivity(), MovieActivity.class);
            Bundle bundle = new Bundle();
            // The key is spelled "catagory", matching what PasswordClickListener puts in for the
            // same screen.
            bundle.putString("catagory", category);
            intent.putExtras(bundle);
            host.startActivity(intent);
        }
    }

    @Override
    public final void onMovieClick(Movie movie) {
        MoviesFragment host = this.host;
        host.startActivity(detailIntent(host.getActivity(), movie));
    }

    /**
     * The detail screen's intent for a movie; MovieActivity opens its movies the same way.
     */
    public static Intent detailIntent(Context context, Movie movie) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", movie.getId());
        bundle.putString("title", movie.getTitle());
        bundle.putString("bannerImage", movie.getBannerImage());
        // The movie's image is sent under "headerImage", separate from its banner image.
        bundle.putString("headerImage", movie.getImage());
        bundle.putString("desc", movie.getDesc());
        // Both lists are cast to ArrayList, so a list of any other class throws ClassCastException
        // here.
        bundle.putStringArrayList("catagory", (ArrayList) movie.getCatagory());
        bundle.putParcelableArrayList("urlList", (ArrayList) movie.getUrl());
        intent.putExtras(bundle);
        return intent;
    }


}
