/*
 * Declares no fields and no methods, so its instances carry no data.
 */
package com.eltatix.eltatix.requests.requestModels;

public class NotificationTokenModel {
}
