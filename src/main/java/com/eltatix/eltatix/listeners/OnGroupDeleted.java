/*
 * Asks the implementer to delete a group, given its id and list position.
 */
package com.eltatix.eltatix.listeners;

public interface OnGroupDeleted {
    void deleteGroup(int id, int position);
}
