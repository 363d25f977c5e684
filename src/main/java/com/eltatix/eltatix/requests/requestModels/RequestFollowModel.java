package com.eltatix.eltatix.requests.requestModels;

/**
 * Request to follow a private user. type 0 is a follow request (RequestAddBodyModel sends 1, a
 * request to add photos to a story).
 */
public class RequestFollowModel {

    int type;
    String friend_id;

    public RequestFollowModel(int type, String friend_id) {
        this.type = type;
        this.friend_id = friend_id;
    }
}
