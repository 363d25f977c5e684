package com.eltatix.eltatix.requests.requestModels;

/**
 * New caption of one pik of a story.
 */
public class UpdateStoryImagesBody {

    String description;
    int pik_id, piklist_id;

    public UpdateStoryImagesBody(String description, int pik_id, int piklist_id) {
        this.description = description;
        this.pik_id = pik_id;
        this.piklist_id = piklist_id;
    }
}
