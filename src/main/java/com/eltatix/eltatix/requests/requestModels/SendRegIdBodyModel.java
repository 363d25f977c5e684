/*
 * Request body holding one string, regid, set once at construction.
 */
package com.eltatix.eltatix.requests.requestModels;

/**
 * The device's push token.
 */
public class SendRegIdBodyModel {

    String regid;

    public SendRegIdBodyModel(String regid) {
        this.regid = regid;
    }
}
