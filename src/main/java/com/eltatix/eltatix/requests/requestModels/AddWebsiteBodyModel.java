/*
 * Carries a name and url pair, both set by the only constructor.
 */
package com.eltatix.eltatix.requests.requestModels;

public class AddWebsiteBodyModel {

    String name,url;

    public AddWebsiteBodyModel(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
