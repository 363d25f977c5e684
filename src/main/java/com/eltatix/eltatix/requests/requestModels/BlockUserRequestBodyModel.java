/*
 * Mutable holder for four String values: a friend id, report text and two flags, each with its own
 * getter and setter. No constructor is declared, so every field is null until it is set.
 */
package com.eltatix.eltatix.requests.requestModels;

public class BlockUserRequestBodyModel {
    String friend_id,report,reportflag,blockflag;

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getReportflag() {
        return reportflag;
    }

    public void setReportflag(String reportflag) {
        this.reportflag = reportflag;
    }

    public String getBlockflag() {
        return blockflag;
    }

    public void setBlockflag(String blockflag) {
        this.blockflag = blockflag;
    }
}
