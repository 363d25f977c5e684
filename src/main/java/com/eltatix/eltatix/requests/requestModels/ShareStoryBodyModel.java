package com.eltatix.eltatix.requests.requestModels;

/**
 * Shares a story with one user, named by username, with an optional comment.
 */
public class ShareStoryBodyModel {

    int piklist_id;
    String username, comment;

    public ShareStoryBodyModel(int piklist_id, String username, String comment) {
        this.piklist_id = piklist_id;
        this.username = username;
        this.comment = comment;
    }
}
