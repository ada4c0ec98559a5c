package com.privivio.sitaware.tactical.comms.service.systemstatus.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * String value wrapper.
 */
@XmlRootElement(name = "record")
public class SimpleRecord extends Record {
    private static final long serialVersionUID = 1L;

    private String value;

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value Set the value of the simple record.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
