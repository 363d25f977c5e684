/*
 * Shows one page of a story pager, either an image or a looping HLS video, and builds or releases
 * the video player as the page becomes visible or the fragment pauses and stops. newInstance puts
 * the url, type, position and title in the arguments, and onViewCreated reads them back.
 * setUserVisibleHint, onStart and onResume all lead to viewIsVisibleLogic, which first releases
 * any earlier player and then shows the image or builds a new player. Double taps open the
 * full-screen story with the list given to setImages. Single taps toggle the player controls, and
 * the mute button flips the volume between 0 and 1.
 */
package com.eltatix.eltatix.ui.profile;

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

public class ProfileStreamImageVideoFeedFragment extends BaseFragment implements OnDoubleTapListener, OnSingleTapListener {
    @BindView(R.id.image)
    CustomMainImage image;
    @BindView(R.id.videoPlayeri)
    VideoPlayer playerView;
    @BindView(R.id.mute)
    AppCompatImageView mute;
    /**
     * Values for the type argument; viewIsVisibleLogic shows an image only for IMAGE and treats
     * every other value as video.
     */
    public final int IMAGE = 1;
    public final int VIDEO = 2;
    /**
     * Bundle keys shared by newInstance and onViewCreated; they are instance fields with fixed
     * values, so they match across all instances.
     */
    public final String TYPE = "type";
    public final String URL = "url";
    public final String POSITION = "position";
    String url;
    int type;
    int position;
    /**
     * True while the player controls are shown; onSingleTapListener flips it on each tap, so the
     * first tap hides them.
     */
    boolean userControllers = true;
    private PlayerView simpleExoPlayerView;
    /**
     * isVisible mirrors the last visibility hint and isStarted is set in onStart;
     * setUserVisibleHint shows the media only when both hold.
     */
    public boolean isVisible,isStarted;
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * One meter shared by every instance and handed to the application's data source factory; the
     * track selector in initializePlayer uses its own new meter instead.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    TrackSelector trackSelector;
    private SimpleExoPlayer player;
    /**
     * Filled by setImages and passed whole to the full-screen story on a double tap; it lives only
     * in this object, not in the arguments Bundle.
     */
    private List<AllimagesItem> images = new ArrayList<>();
    String storyTitle;
    private String STORY_TITLE = "story_title";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_image_video_feed_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance or be given the same keys.
        position = getArguments().getInt(POSITION);
        type = getArguments().getInt(TYPE);
        url = getArguments().getString(URL);
        storyTitle =getArguments().getString(STORY_TITLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A hint that arrives before onStart, or a hint of false, falls through to releasePlayer,
        // which does nothing while no player exists.
        if (isVisible && isStarted && getUserVisibleHint()) {
            viewIsVisibleLogic();
        } else {
            releasePlayer();
        }
    }

    public void viewIsVisibleLogic() {
        // Both branches call releasePlayer, so switching between image and video, or being shown
        // twice, leaves at most one player alive.
        if (type == IMAGE) {
            mute.setVisibility(View.GONE);
            releasePlayer();
            image.setVisibility(View.VISIBLE);
            image.setImage(url, null, false);
            image.setOnDoubleTapListener(this);

        } else {
            mute.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            playerView.setOnDoubleTapListener(this, this);
            releasePlayer();
            // The stream address keeps only the part of url before the first dot, so "abc123.mp4"
            // becomes "abc123", then adds "/video.m3u8" under a fixed host.
            initializePlayer(getContext(), "https://videos.example/" + url.split("\\.")[0] + "/video.m3u8", playerView);
            playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {

                }
            });

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both release; when both run, the second call finds player null and
        // does nothing.
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible) {
            viewIsVisibleLogic();
        }
    }

    /**
     * onPause released the player; a resume without a stop (a dialog over the screen) builds it
     * again, as onStart does.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            viewIsVisibleLogic();
        }
    }


    /**
     * The player starts at volume 0, so the first click unmutes. Any volume other than exactly 1
     * counts as muted. A click while the player is released does nothing.
     */
    @OnClick(R.id.mute)
    void muteAudio() {
        if (player == null) {
            return;
        }
        if (player.getVolume() == 1f) {
            player.setVolume(0f);
            mute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        } else {
            player.setVolume(1f);
            mute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * Builds a fresh fragment, so it needs an existing instance to be called on; url, type,
     * position and title go into the arguments, while the image list is set directly on the new
     * object.
     */
    public ProfileStreamImageVideoFeedFragment newInstance(String url, int type, List<AllimagesItem> imagesList, int position,String title) {
        ProfileStreamImageVideoFeedFragment imageFeedFragment = new ProfileStreamImageVideoFeedFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt(TYPE, type);
        args.putInt(POSITION, position);
        args.putString(STORY_TITLE,title);
        imageFeedFragment.setArguments(args);
        imageFeedFragment.setImages(imagesList,storyTitle);
        return imageFeedFragment;
    }


    /**
     * Builds a new player for url and attaches it to the given view, which takes the fragment's
     * id; the player and view are kept in the fields that releasePlayer clears.
     */
    private void initializePlayer(Context context, String url, PlayerView simpleExoPlayerView) {
        simpleExoPlayerView.setId(getId());
        this.simpleExoPlayerView = simpleExoPlayerView;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Must be assigned before buildMediaSource runs, because that method reads this field.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        simpleExoPlayerView.setPlayer(player);
        // Keeps the last frame on screen when the player is reset, instead of clearing the view.
        simpleExoPlayerView.setKeepContentOnPlayerReset(true);
        Uri uri = Uri.parse(url);
        MediaSource mediaSource = buildMediaSource(uri);
        // Wrapping the HLS source makes playback repeat without end; with playWhenReady it starts
        // once buffered, and it starts muted at volume 0.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);
        player.prepare(loopingMediaSource);
        player.setPlayWhenReady(true);
        player.setVolume(0f);
        simpleExoPlayerView.bringToFront();
        simpleExoPlayerView.setShutterBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * The application context must be an EltaTixApplication; it receives the shared meter when the
     * flag is true and null otherwise.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((EltaTixApplication) getContext().getApplicationContext())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Playlists are parsed through a filter keyed by the download tracker's offline stream keys
     * for this uri.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new HlsMediaSource.Factory(mediaDataSourceFactory)
                .setPlaylistParser(new FilteringManifestParser<>(new HlsPlaylistParser(), getOfflineStreamKeys(uri)))
                .createMediaSource(uri);
    }

    private List<?> getOfflineStreamKeys(Uri uri) {
        return ((EltaTixApplication) getContext().getApplicationContext()).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    public void releasePlayer() {
        // simpleExoPlayerView is assigned whenever player is, so it is non-null here; detaching it
        // stops the view from holding a released player.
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
        // getContext() must be an AppCompatActivity; the full-screen story receives the stored
        // list, this page's position and the title.
        FullScreenStoryActivity.openFullScreen(images, (AppCompatActivity) getContext(), position, storyTitle,true);
    }

    /*
     * set Story pics and titles to show them in full screen
     *
     * */
    public void setImages(List<AllimagesItem> list, String storyTitle) {
        this.storyTitle = storyTitle;
        // Clearing before copying means a second call replaces the list rather than appending, and
        // later changes to the caller's list are not seen here.
        images.clear();
        images.addAll(list);
    }

    @Override
    public void onSingleTapListener() {
        if (userControllers) {
            playerView.hideController();
            userControllers = false;
        } else {
            playerView.showController();
            userControllers = true;
        }
    }
}
