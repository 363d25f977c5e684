/*
 * Request body naming one pik and the story it belongs to, by ids.
 */
package com.eltatix.eltatix.requests.requestModels;

public class WebShareBodyModel {

    int pik_id, piklist_id;

    public WebShareBodyModel(int pik_id, int piklist_id) {
        this.pik_id = pik_id;
        this.piklist_id = piklist_id;
    }
}
