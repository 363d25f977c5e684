/*
 * Shows one page of the pik stream, either a still image or a looping HLS video. newInstance packs
 * the URL, type, position, title and profile flag into arguments, and onViewCreated reads them
 * back after the views are bound. Playback starts only when the page is both user-visible
 * (setUserVisibleHint) and started (onStart). Hiding, pausing or stopping releases the player. A
 * double tap opens the full-screen story with the list given to setImages, and a single tap
 * toggles the video controls.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.eltatix.eltatix.EltaTixApplication;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseFragment;
import com.eltatix.eltatix.listeners.OnDoubleTapListener;
import com.eltatix.eltatix.listeners.OnSingleTapListener;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.ui.fullScreenStory.FullScreenStoryActivity;
import com.eltatix.eltatix.utils.CustomMainImage;
import com.eltatix.eltatix.utils.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ImageVideoFeedFragment extends BaseFragment implements OnDoubleTapListener, OnSingleTapListener {
    /**
     * Type codes come from the arguments, and a type of 0 is shown as an image too.
     */
    public final int IMAGE = 1;
    public final int VIDEO = 2;
    public final String TYPE = "type";
    public final String URL = "url";
    public final String POSITION = "position";
    /**
     * Static, so the data sources of every page fragment share one meter.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * isVisible mirrors the last user-visible hint. isStarted is set to true in onStart and is
     * never cleared in this class.
     */
    public boolean isVisible, isStarted;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    @BindView(R.id.image) CustomMainImage image;
    @BindView(R.id.videoPlayeri) VideoPlayer playerView;
    @BindView(R.id.mute) AppCompatImageView mute;
    private List<AllimagesItem> images = new ArrayList<>();
    String url, storyTitle;
    int position, type;
    boolean profile;
    TrackSelector trackSelector;
    private PlayerView simpleExoPlayerView;
    private String STORY_TITLE = "story_title";
    /**
     * Tracks whether the video controls are shown. It starts true and flips on each single tap.
     */
    boolean userControllers = true;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_image_video_feed_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Arguments must have been set, as newInstance does. Without them getArguments returns
        // null and these reads throw.
        position = getArguments().getInt(POSITION);
        type = getArguments().getInt(TYPE);
        url = getArguments().getString(URL);
        storyTitle = getArguments().getString(STORY_TITLE);
        profile = getArguments().getBoolean("profile");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisible = isVisibleToUser;

        // If the hint arrives before onStart, isStarted is false and only releasePlayer runs.
        // releasePlayer does nothing while no player exists, so the unbound views are not touched.
        if (isVisible && isStarted && getUserVisibleHint()) {
            viewIsVisibleLogic();
        } else {
            releasePlayer();
        }
    }

    public void viewIsVisibleLogic() {
        // Types other than image (1) and 0 are played as video
        if (type != IMAGE && type != 0) {
            mute.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            playerView.setOnDoubleTapListener(this, this);
            // Releasing before building keeps a single player when this runs more than once, for
            // example from both onStart and onResume.
            releasePlayer();
            initializePlayer(getContext(),
                    "https://s3.amazonaws.com/pmvideoout/" + url.split("\\.")[0] + "/video.m3u8", playerView);
            playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                }
            });

        } else {
            mute.setVisibility(View.GONE);
            releasePlayer();
            image.setVisibility(View.VISIBLE);
            image.setImage(url, null, false);
            image.setOnDoubleTapListener(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Both pause and stop release the player. onResume and onStart rebuild it when the page is
        // visible.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause released the player, and a pause without a stop gets no onStart.
        if (isVisible) {
            viewIsVisibleLogic();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set before the visibility check, so a later setUserVisibleHint(true) can start playback.
        isStarted = true;

        if (isVisible) {
            viewIsVisibleLogic();
        }
    }

    @OnClick(R.id.mute)
    void muteAudio() {
        // The volume is compared with exactly 1. initializePlayer sets it to 0, so the first tap
        // unmutes.
        if (player.getVolume() == 1) {
            player.setVolume(0);
            mute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        } else {
            player.setVolume(1);
            mute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * Called on a throwaway instance, as MyViewPagerAdapter does, and returns a new fragment. The
     * image list is copied in through setImages rather than the bundle. The title that setImages
     * stores is replaced in onViewCreated by the bundle's STORY_TITLE value.
     */
    public ImageVideoFeedFragment newInstance(boolean profile, String url, int type, List<AllimagesItem> images, int pos, String piklistName) {

        ImageVideoFeedFragment fragment = new ImageVideoFeedFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt(TYPE, type);
        args.putInt(POSITION, pos);
        args.putString(STORY_TITLE, piklistName);
        args.putBoolean("profile", profile);
        fragment.setArguments(args);
        fragment.setImages(images, storyTitle);

        return fragment;
    }

    /**
     * Initializes the pikstream video player
     *
     * @param context              Application activity
     * @param uri                  Url of the video
     * @param simpleExoPlayerView  Instance of pikstream player
     */
    private void initializePlayer(Context context, String uri, PlayerView simpleExoPlayerView) {
        //Set an id
        simpleExoPlayerView.setId(getId());
        // Kept so that releasePlayer can detach this view from the player.
        this.simpleExoPlayerView = simpleExoPlayerView;
        //Video stream quality levels
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // A fresh meter per player drives the adaptive choice of stream quality. It is separate
        // from the static meter handed to the data source.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        //Instantiate player
        mediaDataSourceFactory = buildDataSourceFactory(true);
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        simpleExoPlayerView.setPlayer(player);
        // Keeps the current frame visible when the player is reset instead of blanking the view.
        simpleExoPlayerView.setKeepContentOnPlayerReset(true);
        //Play video stream
        MediaSource mediaSource = buildMediaSource(Uri.parse(uri));
        // LoopingMediaSource repeats the stream without end.
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
        player.prepare(loopingSource);
        player.setPlayWhenReady(true);
        // Playback starts as soon as it is buffered but muted, and the mute button toggles the
        // sound.
        player.setVolume(0);
        simpleExoPlayerView.bringToFront();
        simpleExoPlayerView.setShutterBackgroundColor(Color.TRANSPARENT);


    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // The application context must be a EltaTixApplication or this cast throws. The static
        // meter is shared, so bandwidth estimates carry across pages.
        return ((EltaTixApplication) getContext().getApplicationContext())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The HLS playlist is filtered through the stream keys that the application's download
        // tracker reports for this URI.
        return new HlsMediaSource.Factory(mediaDataSourceFactory)
                .setPlaylistParser(new FilteringManifestParser<>(new HlsPlaylistParser(),
                        getOfflineStreamKeys(uri)))
                .createMediaSource(uri);
    }

    private List<?> getOfflineStreamKeys(Uri uri) {
        return ((EltaTixApplication) getContext().getApplicationContext())
                .getDownloadTracker().getOfflineStreamKeys(uri);
    }

    /**
     * Stops the stream and releases the player, setting the references to null
     */
    public void releasePlayer() {
        // The null check makes repeated calls harmless. simpleExoPlayerView is set whenever a
        // player is created, so it is non-null here.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
            simpleExoPlayerView.setPlayer(null);
        }
    }

    @Override
    public void onDoubleTapListener() {
        // The context must be an AppCompatActivity or the cast throws. The full-screen view
        // receives the list from setImages and this page's position.
        FullScreenStoryActivity.openFullScreen(images,(AppCompatActivity) getContext(), position, storyTitle, profile);
    }

    public void setImages(List<AllimagesItem> images, String storyTitle) {
        this.storyTitle = storyTitle;
        this.images.clear();
        this.images.addAll(images);
    }

    @Override
    public void onSingleTapListener() {
        if (userControllers) {
            playerView.hideController();
            userControllers = false;
        }
        else {
            playerView.showController();
            userControllers = true;
        }
    }
}
