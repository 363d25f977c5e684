/*
 * Pages through a list of PhotoModel, building a StoryPagerItemFragment for each position from
 * that photo and a media-type code. setData and setDataAfterRemoval both replace the list and
 * notify the pager. Because getItemPosition always returns POSITION_NONE, every change rebuilds
 * all pages.
 */
package com.eltatix.eltatix.ui.storyCreation;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a new page fragment for each position on demand. storyPagerItemFragment holds the last
 * one created, which need not be the page on screen.
 */
public class StoryCreationViewPagerAdapter extends FragmentStatePagerAdapter {
    public boolean firstImage = true;
    StoryPagerItemFragment storyPagerItemFragment;
    /**
     * The adapter's own list; only its structure is copied from the caller, and the PhotoModel
     * objects are shared.
     */
    private List<PhotoModel> images = new ArrayList<>();
    private String piklistName;

    public StoryCreationViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<PhotoModel> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public void setDataAfterRemoval(ArrayList<PhotoModel> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        // The type code is 1 when Utils.isImage accepts the uri and 2 otherwise, and it is passed
        // to the fragment with the photo.
        storyPagerItemFragment = new StoryPagerItemFragment().newInstance(images.get(position), Utils.isImage(images.get(position).getUri()) ? 1 : 2);
        return storyPagerItemFragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a removed photo never leaves its old fragment showing.
        return POSITION_NONE;
    }
}
