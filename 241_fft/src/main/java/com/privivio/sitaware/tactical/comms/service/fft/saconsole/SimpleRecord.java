package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * String value wrapper.
 */
@Deprecated
@XmlRootElement(name = "record")
public class SimpleRecord extends Record {

    /**
     * SimpleRecord shares the root name "record" with RadioAggregation, so that name alone does
     * not tell the two apart.
     */
    private String value;

    /**
     * @return Returns the value.
     */
	@Deprecated
    public String getValue() {
        return value;
    }

    /**
     * @param value Set the value of the simple record.
     */
	@Deprecated
    public void setValue(String value) {
        this.value = value;
    }
}
