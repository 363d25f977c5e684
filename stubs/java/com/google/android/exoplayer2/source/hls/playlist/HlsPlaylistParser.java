// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the HLS playlist parser; nothing is parsed
// here.
package com.google.android.exoplayer2.source.hls.playlist;

public final class HlsPlaylistParser {
}
