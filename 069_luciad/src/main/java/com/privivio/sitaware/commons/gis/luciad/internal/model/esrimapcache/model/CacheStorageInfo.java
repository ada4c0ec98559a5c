/*
 * JAXB bean for the CacheStorageInfo element; each getter names the XML child it reads, and
 * unmarshalling fills the value through the matching setter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representing StorageFormat and PacketSize from the ESRI map cache XML.
 */
@XmlRootElement(name = "CacheStorageInfo")
public class CacheStorageInfo {
    private String storageFormat;
    /**
     * Stays 0 when the PacketSize element is absent, just as storageFormat stays null.
     */
    private int packetSize;

    @XmlElement(name = "StorageFormat")
    public String getStorageFormat() {
        return storageFormat;
    }

    public void setStorageFormat(String storageFormat) {
        this.storageFormat = storageFormat;
    }

    @XmlElement(name = "PacketSize")
    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }
}
