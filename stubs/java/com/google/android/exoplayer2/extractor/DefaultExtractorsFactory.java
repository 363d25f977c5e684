// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the container formats a progressive
// source would be read with; nothing is read here.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
