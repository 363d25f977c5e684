/*
 * Wrapper whose data field nests a title and message holder.
 */
package com.eltatix.eltatix.requests.responses;

public class NotificationModel {
    public NotificationDataModel getData() {
        return data;
    }

    NotificationDataModel data;
}
