package com.eltatix.eltatix.listeners;

/**
 * A Facebook login answered with this access token.
 */
public interface OnFacebookTokenListener {
    void onFacebookToken(String token);
}
