package app.player.ui;

/**
 * Click handler for the stream player's controls. Action 0 toggles fullscreen. Any other action
 * value steps the video resize mode.
 */
public final class ActivityPlayerClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final com.dorririo.sport.player.ActivityPlayer player;

    public ActivityPlayerClickListener(com.dorririo.sport.player.ActivityPlayer activityPlayer, int action) {
        this.action = action;
        this.player = activityPlayer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        com.dorririo.sport.player.ActivityPlayer activityPlayer = this.player;
        switch (this.action) {
            case 0:
                // Leave fullscreen if active, otherwise enter it
                if (activityPlayer.fullscreen) {
                    activityPlayer.fullscreenIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activityPlayer, com.dorririo.sport.R.drawable.baseline_fullscreen_24));
                    // A value of 0 clears every system UI flag, so the status and navigation bars
                    // show again.
                    activityPlayer.getWindow().getDecorView().setSystemUiVisibility(0);
                    if (activityPlayer.getSupportActionBar() != null) {
                        activityPlayer.getSupportActionBar().show();
                    }
                    // 1 is portrait.
                    activityPlayer.setRequestedOrientation(1);
                    android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) activityPlayer.playerView.getLayoutParams();
                    // -1 is MATCH_PARENT for both sides, so the player fills its parent again.
                    layoutParams.width = -1;
                    layoutParams.height = -1;
                    activityPlayer.playerView.setLayoutParams(layoutParams);
                    activityPlayer.fullscreen = false;
                    return;
                }
                activityPlayer.enterFullscreen();
                return;
            // Every action other than 0 lands here. Modes 0 and 2 are not in the cycle, and from
            // either of them one tap sets 4.
            default:
                // Cycle through the resize modes 4 -> 3 -> 1 -> 4
                if (activityPlayer.playerView.getResizeMode() == 4) {
                    activityPlayer.playerView.setResizeMode(3);
                    return;
                } else if (activityPlayer.playerView.getResizeMode() != 3) {
                    activityPlayer.playerView.setResizeMode(4);
                    return;
                } else {
                    activityPlayer.playerView.setResizeMode(1);
                    return;
                }
        }
    }
}
