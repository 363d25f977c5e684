/*
 * Takes a piklist id at construction; images stays null until setImages stores the caller's list.
 */
package com.eltatix.eltatix.requests.requestModels;

import java.util.ArrayList;

public class MovePhotosBody {
    int piklist_id;
    ArrayList<Integer> images;

    public MovePhotosBody(int piklist_id) {
        this.piklist_id = piklist_id;
    } public void setImages(ArrayList<Integer> images) {
        this.images = images;
    }
}
