/*
 * Request body carrying the email address whose password should be reset.
 */
package com.eltatix.eltatix.requests.requestModels;

public class ResetPasswordBody {

    String email;

    public ResetPasswordBody(String email) {
        this.email = email;
    }
}
