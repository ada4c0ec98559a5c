package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Failed response with an error message as data.
 */
@Deprecated
@XmlRootElement(name = "response")
public class ErrorResponse implements Response {

    private int status;

    private String data;

    /**
     * @return Status of the response: -1 => Failure
     */
	@Deprecated
    public int getStatus() {
        return status;
    }

    /**
     * @param status Status of the response: -1 => Failure
     */
	@Deprecated
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return The error message.
     */
	@Deprecated
    public String getData() {
        return data;
    }

    /**
     * @param data The error message.
     */
	@Deprecated
    public void setData(String data) {
        this.data = data;
    }
}
