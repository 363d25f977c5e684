/*
 * Shows a story's images in a swipeable full-screen pager that starts at a chosen page.
 * openFullScreen writes the list as one JSON string into the Intent, along with the position, the
 * title and a profile flag. onCreate reads these extras back under the same keys, gives them to a
 * FullScreenStoryViewPagerAdapter and moves the pager to the position. The JSON round trip lets
 * the whole AllimagesItem list travel as a single string extra.
 */
package com.eltatix.eltatix.ui.fullScreenStory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnViewpagerItemClick;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.utils.HackyViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FullScreenStoryActivity extends BaseActivity implements OnViewpagerItemClick{
    /**
     * These keys are written by openFullScreen and read by onCreate, so a change must be made on
     * both sides.
     */
    private static final String IMAGES = "images";
    private static final String POSITION = "position";
    private static final String PROFILE = "profile";
    boolean profile;
    @BindView(R.id.imagevideoslider)
    HackyViewPager viewPager;

    FullScreenStoryViewPagerAdapter fullScreenStoryViewPagerAdapter;
    List<AllimagesItem> images = new ArrayList<>();
    private static String STORY_TITLE = "story_title";
    String storyTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_pager);
        ButterKnife.bind(this);
        Gson gson = new Gson();
        String imagesString = getIntent().getStringExtra(IMAGES);

        // With no images extra the list stays empty, and the adapter then shows no pages.
        if (imagesString != null) {
            Type type = new TypeToken<List<AllimagesItem>>() {
            }.getType();
            images.clear();
            images = gson.fromJson(imagesString, type);
        }
        storyTitle = getIntent().getStringExtra(STORY_TITLE);
        // A missing position gives -1, which the pager clamps to the first page.
        int position=getIntent().getIntExtra(POSITION,-1);
        fullScreenStoryViewPagerAdapter = new  FullScreenStoryViewPagerAdapter(getSupportFragmentManager());
        profile=getIntent().getBooleanExtra(PROFILE,false);

        // The adapter copies the list into its own list and notifies the pager, so later changes
        // to images do not reach it.
        fullScreenStoryViewPagerAdapter.setData(images, storyTitle, profile);
        fullScreenStoryViewPagerAdapter.setProfile(profile);
        viewPager.setAdapter(fullScreenStoryViewPagerAdapter);
        viewPager.setCurrentItem(position);
        // Two pages on each side of the current one stay alive, so a swipe between neighbours does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Unspecified orientation lets the system pick the screen orientation for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The position should be an index into list; the title and profile flag go to every page
     * through the adapter.
     */
    public static void openFullScreen(List<AllimagesItem> list, AppCompatActivity activity, int position,String storyTitle,boolean profile) {
        Intent i = new Intent(activity, FullScreenStoryActivity.class);

        Gson gson = new Gson();
        String json = gson.toJson(list, new TypeToken<List<AllimagesItem>>(){}.getType());
        i.putExtra(IMAGES, json);

        i.putExtra(POSITION, position);
        i.putExtra(PROFILE,profile);
        i.putExtra(STORY_TITLE, storyTitle);
        activity.startActivity(i);

    }


    @Override
    public void onViewPagerItemClicked() {

    }
}
