/*
 * JSON body for postCreate; piklist_name is the new story's name.
 */
package com.eltatix.eltatix.requests.requestModels;

public class PostCreateBody {

    String piklist_name;

    public PostCreateBody(String piklist_name) {
        this.piklist_name = piklist_name;
    }
}
