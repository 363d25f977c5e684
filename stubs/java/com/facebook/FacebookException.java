// Stand-in for the Facebook SDK (facebook-core): the SDK's unchecked exception.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
