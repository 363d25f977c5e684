/*
 * JSON body for addComment: pik_id names the pik, and comment holds the text.
 */
package com.eltatix.eltatix.requests.requestModels;

public class PostCommentBodyModel {

    int pik_id;
    String comment;

    public PostCommentBodyModel(int pik_id, String comment) {
        this.pik_id = pik_id;
        this.comment = comment;
    }
}
