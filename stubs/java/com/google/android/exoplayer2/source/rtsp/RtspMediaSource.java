// Stand-in for com.google.android.exoplayer2.source.rtsp.RtspMediaSource (ExoPlayer's RTSP module, which is not
// served for 2.19.1): a media source that cannot play, so that an RTSP link reaches the player's normal error path
// (Player.Listener.onPlayerError) instead of failing to build. Only the members the app calls.
package com.google.android.exoplayer2.source.rtsp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public final class RtspMediaSource extends BaseMediaSource {

    private final MediaItem mediaItem;

    private RtspMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    /** The source never gets a timeline: the player asks here why, and gets this error. */
    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        throw new IOException("RTSP is not available on this host");
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    }

    @Override
    protected void releaseSourceInternal() {
    }

    /** Never reached without a timeline; kept failing rather than inventing media. */
    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        throw new UnsupportedOperationException("RTSP is not available on this host");
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    public static final class Factory {

        public RtspMediaSource createMediaSource(MediaItem mediaItem) {
            return new RtspMediaSource(mediaItem);
        }
    }
}
