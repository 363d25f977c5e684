package com.eltatix.eltatix.requests.requestModels;

/**
 * Asks the owner of a story to let the user add photos to it (type 1).
 */
public class RequestAddBodyModel {

    int piklist_id, type;

    public RequestAddBodyModel(int piklist_id, int type) {
        this.piklist_id = piklist_id;
        this.type = type;
    }
}
