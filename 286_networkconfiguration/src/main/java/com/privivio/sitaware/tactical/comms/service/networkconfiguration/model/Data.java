/*
 * Holds the record rows and the secure token of a success response.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The records of a {@link SuccessResponse} and the secure token that updates must send back.
 */
@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
public class Data {
    /**
     * Each record is written directly under data as a repeated record element, without a wrapper.
     */
    @XmlElement(name = "record")
    private List<Record> records;
    private String token;

    public List<Record> getRecords() {
        // Created on first read, so callers can add to a list that JAXB left unset.
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
