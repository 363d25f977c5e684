/*
 * Carries three token strings; token is private and the other two have package access, but the
 * constructor sets all three.
 */
package com.eltatix.eltatix.requests.requestModels;

public class LogOutBodyModel {

    String refresh_token,access_token;
    private String token;

    public LogOutBodyModel(String refresh_token, String access_token, String token) {
        this.refresh_token = refresh_token;
        this.access_token = access_token;
        this.token = token;
    }
}
