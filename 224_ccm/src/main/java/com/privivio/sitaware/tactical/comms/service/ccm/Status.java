package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * The radio status of a CCM recipient, with its text as HTML for display.
 */
public class Status {

    private int statusCode;
    private String statusHtml;

    public Status() {
    }

    public Status(int statusCode, String statusHtml) {
        this.statusCode = statusCode;
        this.statusHtml = statusHtml;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusHtml() {
        return statusHtml;
    }

    public void setStatusHtml(String statusHtml) {
        this.statusHtml = statusHtml;
    }
}
