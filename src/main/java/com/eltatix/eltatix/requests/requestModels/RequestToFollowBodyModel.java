/*
 * Request body holding only the numeric id of the user to follow.
 */
package com.eltatix.eltatix.requests.requestModels;

public class RequestToFollowBodyModel {

    int friend_id;

    public RequestToFollowBodyModel(int friend_id) {
        this.friend_id = friend_id;
    }
}
