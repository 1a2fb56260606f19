/*
 * Click handler mirroring PauseClickListener: it resumes playback on the given player and clears
 * the shared static Player.paused flag.
 */
package com.dorririo.sport.player;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
    Player player;
    public PlayClickListener(Player playerDetailFragment) {
        this.player = playerDetailFragment;
    }
    @Override
        public void onClick(View v) {
            // Only resume when playback is currently paused
            if (Player.paused){
                player.playback.setPlaying(true);
                player.playback.update();
                // Clearing the flag lets the pause handler act on its next click.
                Player.paused = false;
            }
        }

}
