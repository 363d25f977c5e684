/*
 * Supplies one fragment per image to the full-screen pager. setData copies the list into the
 * adapter's own list, stores the title and profile flag, and notifies the pager. getItem builds a
 * new fragment for a position from that item, the whole list and the index. Because
 * getItemPosition always returns POSITION_NONE, every existing page is rebuilt after a notify.
 */
package com.eltatix.eltatix.ui.fullScreenStory;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eltatix.eltatix.requests.responses.AllimagesItem;

import java.util.ArrayList;
import java.util.List;

public class FullScreenStoryViewPagerAdapter extends FragmentStatePagerAdapter {
    boolean profile;
    private List<AllimagesItem> images = new ArrayList<>();
    private String storyTitle;

    public void setProfile(boolean profile) {
        this.profile = profile;
    }

    public FullScreenStoryViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<AllimagesItem> images, String storyTitle, boolean profile) {
        this.storyTitle = storyTitle;
        this.profile = profile;
        // Copying into the adapter's own list means later changes to the caller's list reach the
        // pages only through another setData.
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
       // The item's type string is parsed with Integer.valueOf, so a non-numeric type throws
       // NumberFormatException when the page is created.
       return new ImageVideoFullScreenFragment().newInstance(images.get(position).getPikName(), Integer.valueOf(images.get(position).getType()), images.get(position), storyTitle, images, position, profile);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
