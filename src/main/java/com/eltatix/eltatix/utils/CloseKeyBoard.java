/*
 * Hides the soft keyboard by asking the system input method service to close it for the window
 * that the given text field is attached to.
 */
package com.eltatix.eltatix.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CloseKeyBoard {
    // method for closing the keyboard
    public static void closeKeyBoard(Context context, EditText editText) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flags value 0 asks for a plain hide, with no extra conditions on when the keyboard
        // may be closed.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
