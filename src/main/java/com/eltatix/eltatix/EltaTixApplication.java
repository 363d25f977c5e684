package com.eltatix.eltatix;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.firebase.FirebaseApp;

public class EltaTixApplication extends Application {

    private static EltaTixApplication instance;

    private DownloadTracker downloadTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        downloadTracker = new DownloadTracker();
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Where the video players read their media from. The player stand-in decodes nothing, so its
     * data sources read nothing either; the bandwidth meter has nothing to measure.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return () -> new DataSource() {
        };
    }

    public DownloadTracker getDownloadTracker() {
        return downloadTracker;
    }
}
