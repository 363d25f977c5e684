/*
 * JSON body for reportImageVideo: the pik id plus a reason, which setReason may replace before
 * sending.
 */
package com.eltatix.eltatix.requests.requestModels;

public class ReportImageModel {

    int pik_id;
    String reason;

    public ReportImageModel(int pik_id, String reason) {
        this.pik_id = pik_id;
        this.reason = reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
