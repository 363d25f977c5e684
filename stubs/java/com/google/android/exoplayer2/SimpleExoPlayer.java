// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player that keeps its state (prepared
// source, playWhenReady, volume, position) and decodes nothing, so the position only moves by
// seekTo.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private float volume = 1f;
    private long positionMs;
    private boolean released;

    protected SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        checkNotReleased();
        this.mediaSource = mediaSource;
        positionMs = 0;
    }

    public int getPlaybackState() {
        return mediaSource == null ? STATE_IDLE : STATE_READY;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void stop() {
        mediaSource = null;
    }

    public void release() {
        mediaSource = null;
        released = true;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Player has been released");
        }
    }
}
