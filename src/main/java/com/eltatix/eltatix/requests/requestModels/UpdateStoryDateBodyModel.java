/*
 * Request body naming only the story, by piklist_id, whose date changes.
 */
package com.eltatix.eltatix.requests.requestModels;

public class UpdateStoryDateBodyModel {

    int piklist_id;

    public UpdateStoryDateBodyModel(int piklist_id) {
        this.piklist_id = piklist_id;
    }
}
