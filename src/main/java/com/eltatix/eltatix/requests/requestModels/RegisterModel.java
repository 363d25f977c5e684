package com.eltatix.eltatix.requests.requestModels;

/**
 * Sign-up body; access is the password. A Facebook sign-up also carries the Facebook token.
 */
public class RegisterModel {

    String user_name, email, access, fbtoken;

    public RegisterModel(String user_name, String email, String access) {
        this.user_name = user_name;
        this.email = email;
        this.access = access;
    }

    public RegisterModel(String user_name, String email, String access, String fbtoken) {
        this(user_name, email, access);
        this.fbtoken = fbtoken;
    }

    public String getAccess() {
        return access;
    }
}
