/*
 * Holds one feedback record and is Serializable. No field has a SerializedName, so any Gson
 * mapping matches keys to the Java field names, such as reportedById and ipAddress.
 */
package com.eltatix.eltatix.requests.responses;

import java.io.Serializable;

public class FeedbackResponse implements Serializable {

    private String feedback;
    private String dateTime;
    private String name;
    private int reportedById;
    private String ipAddress;
    private int id;

    public String getFeedback() {
        return feedback;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getName() {
        return name;
    }

    public int getReportedById() {
        return reportedById;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getId() {
        return id;
    }
}
