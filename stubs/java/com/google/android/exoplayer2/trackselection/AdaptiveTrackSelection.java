// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): picks the stream quality from the
// measured bandwidth; there is no stream to pick from here.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
