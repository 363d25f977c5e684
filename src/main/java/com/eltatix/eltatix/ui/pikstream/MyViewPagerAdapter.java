/*
 * Supplies one ImageVideoFeedFragment per item to a view pager, giving each page the item's name,
 * numeric type and position, the shared list and the title. getItemPosition returns POSITION_NONE,
 * so every notifyDataSetChanged from setData or update makes the pager drop and rebuild its pages.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eltatix.eltatix.requests.responses.AllimagesItem;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only the most recently created page, overwritten on each getItem.
     */
    ImageVideoFeedFragment imageVideoFeedFragment;
    private List<AllimagesItem> images = new ArrayList<>();
    private boolean profile;
    private String piklistName;

    public boolean firstImage = true;
    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<AllimagesItem> images, String piklistName) {
         this.piklistName= piklistName;
        // The caller's list is kept, not copied. Each page copies it through setImages when it is
        // created.
        this.images = images;
        notifyDataSetChanged();
    }

    void update(List<AllimagesItem> images) {
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        // The type goes through Integer.valueOf. In the fragment, 1 or 0 shows an image and any
        // other value plays video.
        imageVideoFeedFragment = new ImageVideoFeedFragment().newInstance(profile, images.get(position).getPikName(), Integer.valueOf(images.get(position).getType()), images, position, piklistName);
        return imageVideoFeedFragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Read only when pages are created, so it must be set before the pages are built for them to
     * receive it.
     */
    public void setProfile(boolean profile) {
        this.profile = profile;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone forces a fresh fragment for each position after any data
        // change.
        return POSITION_NONE;
    }
}
