package com.eltatix.eltatix.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Common superclass of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {
}
