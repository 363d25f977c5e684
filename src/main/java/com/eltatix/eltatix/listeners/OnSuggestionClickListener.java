/*
 * Delivers a chosen suggestion string with its trigger and current positions.
 */
package com.eltatix.eltatix.listeners;

public interface OnSuggestionClickListener {
    void onSuggestionclicked(String suggestion, int triggerPosition, int currentPositon);
}
