/*
 * Shows the soft keyboard for a field or hides it for a window.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class Keyboard {

    public static void showKeyboard(EditText editText, Context context) {
        // Focus comes first because the input method shows the keyboard only for the view that has
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view attached to that window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
