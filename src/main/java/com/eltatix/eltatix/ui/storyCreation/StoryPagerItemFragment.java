/*
 * Shows one page of a story being created: either an image or a looping, initially muted video
 * with a mute toggle. onViewCreated reads the URI, media type and position from the arguments
 * bundle once the views are bound. Media appears only when the fragment is both started and
 * visible. setUserVisibleHint, onStart and onResume each lead to viewIsVisibleLogic, while
 * onPause, onStop and a hidden hint release the ExoPlayer. Each display builds a fresh player
 * after releasing the old one, so a fragment never holds two at once.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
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
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.utils.Utils;
import com.eltatix.eltatix.utils.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class StoryPagerItemFragment extends BaseFragment {
    /**
     * Type codes for the type argument; viewIsVisibleLogic shows an image only for IMAGE, and
     * every other value takes the video branch.
     */
    public final int IMAGE = 1;
    public final int VIDEO = 2;
    /**
     * Bundle keys written by newInstance and read back in onViewCreated.
     */
    public final String TYPE = "type";
    public final String URL = "url";
    public final String POSITION = "position";
    @BindView(R.id.image)
    CustomStoryCreationMainImage image;
    @BindView(R.id.videoPlayeri)
    VideoPlayer playerView;
    @BindView(R.id.mute)
    AppCompatImageView mute;
    Uri url;
    int type;
    /**
     * Non-null only between initializePlayer and releasePlayer; releasePlayer treats null as
     * nothing to free.
     */
    private SimpleExoPlayer player;
    private List<Uri> images = new ArrayList<>();
    private DataSource.Factory mediaDataSourceFactory;
    private PlayerView simpleExoPlayerView;
    /**
     * Static, so every instance's data source factory shares this one meter; initializePlayer
     * gives its track selector a separate meter.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * isVisible follows the latest visibility hint and isStarted is set in onStart;
     * setUserVisibleHint needs both before it shows media.
     */
    public boolean isVisible;
    public boolean isStarted;
    int position;
    boolean userControllers = true;
    TrackSelector trackSelector;
    String storyTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_image_video_story_creation_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        position = getArguments().getInt(POSITION);
        url = getArguments().getParcelable(URL);
        type = getArguments().getInt(TYPE);

        // The checks run in order, so the video check wins: a page passed IMAGE whose URI
        // Utils.isVideo accepts ends up VIDEO. A type matching neither check keeps its argument
        // value.
        if (type == IMAGE || Utils.isImage(url))
            type = IMAGE;
        if (type == VIDEO || Utils.isVideo(url))
            type = VIDEO;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A hint that arrives before onStart shows nothing here; onStart shows the page later if
        // it is still visible.
        if (isVisible && isStarted)
            if (getUserVisibleHint()) {
                viewIsVisibleLogic();
            } else
                releasePlayer();
        else
            releasePlayer();

    }

    public void viewIsVisibleLogic() {

        // Both branches release any existing player first, so calling this again never leaves two
        // players running.
        if (type == IMAGE) {
            mute.setVisibility(View.GONE);
            releasePlayer();
            image.setVisibility(View.VISIBLE);
            image.setImageUri(url);
        } else {
            mute.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            releasePlayer();
            initializePlayer(getContext(), url, playerView);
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
        // The player is torn down on pause and stop. onStart and onResume rebuild it only when
        // the page is visible.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the player that onPause released, but only for the page that is currently
        // visible.
        if (isVisible)
            viewIsVisibleLogic();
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
        if (isVisible)
            viewIsVisibleLogic();
    }

    @OnClick(R.id.mute)
    void muteAudio() {

        // The player is created at volume 0, so the first tap takes the else branch, sets volume 1
        // and shows the volume-up icon. The next tap sees exactly 1 and mutes again. A player
        // exists only while a video page is shown.
        if (player.getVolume() == 1) {
            player.setVolume(0);
            mute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        } else {

            player.setVolume(1);
            mute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
    }

    /**
     * The new fragment takes this instance's position and image list along with the given URI and
     * type.
     */
    public StoryPagerItemFragment newInstance(PhotoModel uri, int type) {
        StoryPagerItemFragment storyPagerItemFragment = new StoryPagerItemFragment();
        Bundle args = new Bundle();
        args.putParcelable(URL, uri.getUri());
        args.putInt(TYPE, type);
        args.putInt(POSITION, position);
        storyPagerItemFragment.setArguments(args);
        storyPagerItemFragment.setImages(images);
        return storyPagerItemFragment;
    }

    private void initializePlayer(Context context, Uri url, PlayerView videoPlayers) {
        videoPlayers.setId(this.getId());
        simpleExoPlayerView = videoPlayers;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);


        // Must be set before buildMediaSource, which reads this field.
        mediaDataSourceFactory = buildDataSourceFactory(true);

        /* Instantiate the player */
        player =
                ExoPlayerFactory.newSimpleInstance( context,trackSelector);
        videoPlayers.setPlayer(player);

        // Keeps the last frame on screen across a player reset, and the transparent shutter shows
        // what is behind before the first frame.
        videoPlayers.setKeepContentOnPlayerReset(true);
        MediaSource mediaSource = buildMediaSource(url);
        // The clip repeats with no end.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);

        // prepare mediaSouce to player
        player.prepare(loopingMediaSource);
        // Start playing when the media source has been prepared.
        player.setPlayWhenReady(true);
        // Playback starts muted; muteAudio expects the volume to be exactly 0 or 1.
        player.setVolume(0);
        videoPlayers.bringToFront();
        videoPlayers.setShutterBackgroundColor(Color.TRANSPARENT);


    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // The application context is cast to EltaTixApplication, which builds the factory from the
        // shared meter or from null.
        return ((EltaTixApplication) getContext().getApplicationContext())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri url) {
        // The default extractors detect the container format from the bytes read through
        // mediaDataSourceFactory.
        return new ExtractorMediaSource.Factory(mediaDataSourceFactory).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(url);
    }

    /**
     * Returns the offline stream keys for the given URI.
     *
     * @param uri The URI.
     * @return The stream keys.
     */
    private List<?> getOfflineStreamKeys(Uri uri) {
        return ((EltaTixApplication) getContext().getApplicationContext())
                .getDownloadTracker()
                .getOfflineStreamKeys(uri);
    }


    /**
     * Release the player.
     */
    public void releasePlayer() {
        // The null check makes repeated calls harmless, since onPause and onStop both call this.
        // The view is detached last, so it no longer refers to the released player.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
            simpleExoPlayerView.setPlayer(null);
        }
    }


    public void setImages(List<Uri> images) {
        // Clears and then copies, so the caller's contents replace the old list and later changes
        // to the caller's list don't reach this one.
        this.images.clear();
        this.images.addAll(images);
    }
}
