/*
 * JSON body for getAllImagesData, sending the story ids as the piklist_ids array.
 */
package com.eltatix.eltatix.requests.requestModels;

import java.util.List;

public class PikListImagesBody {

    List<Integer> piklist_ids;

    public PikListImagesBody(List<Integer> piklist_ids) {
        this.piklist_ids = piklist_ids;
    }
}
