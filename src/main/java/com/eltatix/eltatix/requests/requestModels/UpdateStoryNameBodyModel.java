/*
 * Request body pairing a story's new name with the piklist_id of the story being renamed.
 */
package com.eltatix.eltatix.requests.requestModels;

public class UpdateStoryNameBodyModel {

    String piklist_name;
    int piklist_id;

    public UpdateStoryNameBodyModel(String piklist_name, int piklist_id) {
        this.piklist_name = piklist_name;
        this.piklist_id = piklist_id;
    }
}
