// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a playlist parser limited to the given
// stream keys; nothing is parsed here.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import java.util.List;

public final class FilteringManifestParser<T> {

    public FilteringManifestParser(HlsPlaylistParser parser, List<?> streamKeys) {
    }
}
