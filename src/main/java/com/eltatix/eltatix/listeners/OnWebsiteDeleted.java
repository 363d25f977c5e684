/*
 * Reports a deleted website by its id and its list position.
 */
package com.eltatix.eltatix.listeners;

public interface OnWebsiteDeleted {
    void onWebsiteDeleted(int id, int position);
}
