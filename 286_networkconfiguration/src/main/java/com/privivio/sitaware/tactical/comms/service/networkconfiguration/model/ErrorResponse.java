/*
 * Error answer with a status and a text message; it shares the root element name response with
 * SuccessResponse.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "response")
public class ErrorResponse implements Response {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
