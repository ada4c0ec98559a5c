package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The content as per response "data" element.
 */
@Deprecated
@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
public class Data {

    /**
     * Records appear as repeated "record" elements straight under "data", with no wrapper element,
     * and JAXB binds this field directly.
     */
    @XmlElement(name = "record")
    private List<Record> records;

    /**
     * @return records of the data object, created empty on first access.
     */
	@Deprecated
    public List<Record> getRecords() {
        // The list is created on first call, so callers never get null. They get the live list, so
        // additions change this object.
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Set the records of the data object.
     * 
     * @param records
     */
	@Deprecated
    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
