/*
 * Click handler that stops playback on the given player and sets the static Player.paused flag it
 * shares with PlayClickListener.
 */
package com.dorririo.sport.player;

import android.view.View;

public class PauseClickListener implements View.OnClickListener {
    Player player;
    public PauseClickListener(Player playerDetailFragment) {
        this.player = playerDetailFragment;
    }
    @Override
    public void onClick(View v) {
        // Only pause when playback is currently running
        if (!Player.paused){
            player.playback.setPlaying(false);
            player.playback.update();
            // The flag is static, so it is shared across every Player instance.
            Player.paused = true;
        }
    }
}
