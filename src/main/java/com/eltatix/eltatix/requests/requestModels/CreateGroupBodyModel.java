/*
 * Holds a group name and an optional boxed id; the one-argument constructor leaves id null.
 */
package com.eltatix.eltatix.requests.requestModels;

public class CreateGroupBodyModel {

    String name;
    Integer id;

    public CreateGroupBodyModel(String name) {
        this.name = name;
    }

    public CreateGroupBodyModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }
}
