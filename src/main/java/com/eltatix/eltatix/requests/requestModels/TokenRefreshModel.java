package com.eltatix.eltatix.requests.requestModels;

/**
 * Sign-in body: user name and password.
 */
public class TokenRefreshModel {

    String username, password;

    public TokenRefreshModel(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
