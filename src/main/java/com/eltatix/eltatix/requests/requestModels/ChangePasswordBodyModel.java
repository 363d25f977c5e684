/*
 * Wraps a single access string, supplied through the only constructor.
 */
package com.eltatix.eltatix.requests.requestModels;

public class ChangePasswordBodyModel {

    String access;

    public ChangePasswordBodyModel(String access) {
        this.access = access;
    }
}
