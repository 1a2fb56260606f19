package app.player.ui;

import android.view.View;

import com.google.android.exoplayer2.Player;

/**
 * Playback listener for the movie player. Only onPlaybackStateChanged, onPlayerError and
 * onPlayerErrorChanged do any work. Every other callback is empty or forwards to the
 * Player.Listener default.
 */
public final class MovieActivityPlayerListener implements com.google.android.exoplayer2.Player.Listener {
    public final com.dorririo.sport.player.MovieActivityPlayer player;
    /** Errors retried in a row since playback was last ready. */
    public int retries = 0;

    public MovieActivityPlayerListener(com.dorririo.sport.player.MovieActivityPlayer movieActivityPlayer) {
        this.player = movieActivityPlayer;
    }

    @Override
    public final void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(com.google.android.exoplayer2.Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(java.util.List list) {
    }

    @Override
    public final void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public final void onEvents(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // The idle, buffering and ended states return here and leave the progress bar as it is.
        if (playbackState != Player.STATE_READY) {
            return;
        }
        this.retries = 0;
        // Nothing in this listener shows the bar again if playback later re-buffers, so it stays
        // hidden after the first ready state.
        this.player.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(com.google.android.exoplayer2.PlaybackException playbackException) {
        com.dorririo.sport.player.MovieActivityPlayer movieActivityPlayer = this.player;
        // The source is rebuilt from videoLink up to 3 times in a row; the count starts again once
        // playback gets ready. After that the player keeps its error and the controller's play
        // button tries again.
        if (this.retries++ < 3) {
            // stop puts the player in the idle state, so the prepare call below is required before
            // it loads anything again.
            movieActivityPlayer.player.stop();
            com.google.android.exoplayer2.source.BaseMediaSource mediaSource = movieActivityPlayer.buildMediaSource(android.net.Uri.parse(movieActivityPlayer.videoLink));
            // resetPosition false keeps the position, so the movie continues from where it failed.
            movieActivityPlayer.player.setMediaSource(mediaSource, false);
            movieActivityPlayer.player.prepare();
            // Starts playing as soon as the rebuilt source is ready, with no user action needed.
            movieActivityPlayer.player.setPlayWhenReady(true);
        } else {
            movieActivityPlayer.progressBar.setVisibility(View.GONE);
        }
        android.util.Log.d("ActivityStreamPlayer", "onPlayerError " + playbackException);
    }

    @Override
    public final void onPlayerErrorChanged(com.google.android.exoplayer2.PlaybackException playbackException) {
        // The error passed here can be null when a previous error clears, so this line may log
        // "null". It also fires alongside onPlayerError for the same failure, so one failure can
        // produce two log lines under this tag.
        android.util.Log.d("ActivityStreamPlayer", "onPlayerErrorChanged " + playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public final void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo positionInfo, com.google.android.exoplayer2.Player.PositionInfo positionInfo2, int reason) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, reason);
    }
}
