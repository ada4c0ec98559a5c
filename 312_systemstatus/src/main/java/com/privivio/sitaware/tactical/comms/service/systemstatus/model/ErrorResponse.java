package com.privivio.sitaware.tactical.comms.service.systemstatus.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Failed response with an error message as data.
 */
@XmlRootElement(name = "response")
public class ErrorResponse implements Response {

    private int status;

    private String data;

    /**
     * @return Status of the response: -1 => Failure
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status Status of the response: -1 => Failure
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return The error message.
     */
    public String getData() {
        return data;
    }

    /**
     * @param data The error message.
     */
    public void setData(String data) {
        this.data = data;
    }
}
