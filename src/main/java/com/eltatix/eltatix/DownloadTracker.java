package com.eltatix.eltatix;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Keeps track of media downloaded for offline playback. The app downloads nothing, so no stream
 * is ever offline.
 */
public class DownloadTracker {

    public List<?> getOfflineStreamKeys(Uri uri) {
        return Collections.emptyList();
    }
}
