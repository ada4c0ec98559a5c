package com.privivio.sitaware.tactical.comms.service.systemstatus.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The content as per response "data" element.
 */
@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
public class Data {

    @XmlElement(name = "record")
    private List<Record> records;

    /**
     * @return records of the data object, created empty on first access.
     */
    public List<Record> getRecords() {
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
    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
