/*
 * Wraps one fbtoken string, supplied through the only constructor.
 */
package com.eltatix.eltatix.requests.requestModels;

public class LoginWithFbtokenModel {

    String fbtoken;

    public LoginWithFbtokenModel(String fbtoken) {
        this.fbtoken = fbtoken;
    }
}
