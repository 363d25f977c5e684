package com.eltatix.eltatix.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;

/**
 * Hosts SearchFragment on its own screen, e.g. to search the stories of one user (or my own when
 * no user id is given).
 */
public class SearchActivity extends BaseActivity {
    private static final String SEARCH_TYPE = "search_type";
    private static final String USER_ID = "userid";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        if (savedInstanceState == null) {
            Integer userId = getIntent().hasExtra(USER_ID) ? getIntent().getIntExtra(USER_ID, 0) : null;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, SearchFragment.newInstance(getIntent().getIntExtra(SEARCH_TYPE, SearchFragment.SEARCH_MY_STORY), userId))
                    .commit();
        }
    }

    /**
     * type is SearchFragment.SEARCH_DISCOVER or SEARCH_MY_STORY; a null userId searches my own
     * stories.
     */
    public static void startSearchActivity(int type, AppCompatActivity activity, Integer userId) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        if (userId != null) {
            intent.putExtra(USER_ID, userId.intValue());
        }
        activity.startActivity(intent);
    }
}
