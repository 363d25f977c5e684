// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): estimates the bandwidth of media loads;
// nothing is loaded here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
