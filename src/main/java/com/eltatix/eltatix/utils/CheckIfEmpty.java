/*
 * Reports whether any of the given text fields holds no text, returning true at the first empty
 * one and false when none is empty or no field is passed.
 */
package com.eltatix.eltatix.utils;

import android.widget.EditText;

public class CheckIfEmpty {
    public static boolean isEmpty(EditText...editTexts) {

        for (EditText editText : editTexts) {
            if (editText.getText().toString().equals("")) {
                return true;
            }
        }
        return false;
    }
}
