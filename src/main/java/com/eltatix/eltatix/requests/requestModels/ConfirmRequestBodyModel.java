/*
 * Holds four int ids, and the four-argument constructor sets all of them.
 */
package com.eltatix.eltatix.requests.requestModels;

public class ConfirmRequestBodyModel {

    int friend_id,request_id,piklist_id,type;

    public ConfirmRequestBodyModel(int friend_id, int request_id, int piklist_id, int type) {
        this.piklist_id = piklist_id;
        this.type = type;
        this.friend_id = friend_id;
        this.request_id = request_id;
    }
    /**
     * Short form for when only the friend and request ids are known: piklist_id and type become 0,
     * the same as their int defaults.
     */
    public ConfirmRequestBodyModel(int friend_id, int request_id) {
        this.friend_id = friend_id;
        this.request_id = request_id;
        this.piklist_id = 0;
        this.type = 0;
    }
}
