package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.notification;

import java.io.Serializable;

/**
 * A structured message that the web UI is asked to open: its name and its content.
 */
public class StructuredMessageOpenDto implements Serializable {

    private final String name;
    private final String message;

    public StructuredMessageOpenDto(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
