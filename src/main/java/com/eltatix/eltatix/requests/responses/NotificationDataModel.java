/*
 * Holder of a title and message, filled by field name, with no setters.
 */
package com.eltatix.eltatix.requests.responses;

public class NotificationDataModel {

    public String getTitle() {
        return title;
    }

    String title;

    public String getMessage() {
        return message;
    }

    String message;
}
