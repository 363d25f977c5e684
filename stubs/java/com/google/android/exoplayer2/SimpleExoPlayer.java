// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player that keeps its state (prepared
// source, playWhenReady, volume) and decodes nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private float volume = 1f;
    private boolean released;

    protected SimpleExoPlayer() {
    }

    /**
     * Only stores the source; ExoPlayer would also start loading and buffering it.
     */
    public void prepare(MediaSource mediaSource) {
        checkNotReleased();
        this.mediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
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
