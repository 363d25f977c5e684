/*
 * Declares an empty activity that takes all its behavior from BaseActivity.
 */
package com.eltatix.eltatix.ui.profile;

import com.eltatix.eltatix.base.BaseActivity;

public class CropImageActivity extends BaseActivity {
}
