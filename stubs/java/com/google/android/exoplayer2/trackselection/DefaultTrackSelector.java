// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the default track selector; with nothing
// decoded there are no tracks to choose from.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
