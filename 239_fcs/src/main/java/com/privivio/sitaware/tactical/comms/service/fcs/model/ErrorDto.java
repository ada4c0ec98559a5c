/*
 * Carries a REST error as a mutable bean: Jackson fills it through the no-argument constructor and
 * setters and drops any unknown JSON property, while the two-argument constructor builds one
 * directly.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Error body of a REST response: a message and the HTTP status code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorDto implements Serializable {
    private String message;
    private int code;

    /**
     * Leaves message null and code 0 until the setters run.
     */
    public ErrorDto() {
    }

    public ErrorDto(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
