package app.player.ui;

/**
 * Click handler for the movie player's controls. Action 0 toggles fullscreen. Any other action
 * value steps the video resize mode.
 */
public final class MovieActivityPlayerClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final com.dorririo.sport.player.MovieActivityPlayer player;

    public MovieActivityPlayerClickListener(com.dorririo.sport.player.MovieActivityPlayer movieActivityPlayer, int action) {
        this.action = action;
        this.player = movieActivityPlayer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        com.dorririo.sport.player.MovieActivityPlayer movieActivityPlayer = this.player;
        switch (this.action) {
            case 0:
                // Leave fullscreen if active, otherwise enter it
                if (movieActivityPlayer.isFullscreen) {
                    movieActivityPlayer.fullscreenIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(movieActivityPlayer, com.dorririo.sport.R.drawable.baseline_fullscreen_24));
                    // A value of 0 clears every system UI flag, so the status and navigation bars
                    // show again.
                    movieActivityPlayer.getWindow().getDecorView().setSystemUiVisibility(0);
                    if (movieActivityPlayer.getSupportActionBar() != null) {
                        movieActivityPlayer.getSupportActionBar().show();
                    }
                    // 1 is portrait.
                    movieActivityPlayer.setRequestedOrientation(1);
                    android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) movieActivityPlayer.playerView.getLayoutParams();
                    // -1 is MATCH_PARENT for both sides, so the player fills its parent again.
                    layoutParams.width = -1;
                    layoutParams.height = -1;
                    movieActivityPlayer.playerView.setLayoutParams(layoutParams);
                    movieActivityPlayer.isFullscreen = false;
                    return;
                }
                movieActivityPlayer.enterFullscreen();
                return;
            // Every action other than 0 lands here. Modes 0 and 2 are not in the cycle, and from
            // either of them one tap sets 4.
            default:
                // Cycle through the resize modes 4 -> 3 -> 1 -> 4
                if (movieActivityPlayer.playerView.getResizeMode() == 4) {
                    movieActivityPlayer.playerView.setResizeMode(3);
                    return;
                } else if (movieActivityPlayer.playerView.getResizeMode() != 3) {
                    movieActivityPlayer.playerView.setResizeMode(4);
                    return;
                } else {
                    movieActivityPlayer.playerView.setResizeMode(1);
                    return;
                }
        }
    }
}
