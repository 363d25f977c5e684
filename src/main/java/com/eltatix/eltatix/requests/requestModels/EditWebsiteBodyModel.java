/*
 * PUT body for editWebsite: the id picks which website gets the new name and url.
 */
package com.eltatix.eltatix.requests.requestModels;

public class EditWebsiteBodyModel {

    String name, url;
    int id;

    public EditWebsiteBodyModel(String name, String url, int id) {
        this.name = name;
        this.url = url;
        this.id = id;
    }
}
