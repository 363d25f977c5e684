/*
 * Two refresh callbacks: reload the whole stream, or one item by pikId and position.
 */
package com.eltatix.eltatix.listeners;

public interface OnUpdatePikStream {
    void updatePikstream();

    void updatePikItem(int pikId, int position);

}
