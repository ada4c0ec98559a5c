/*
 * Holds one configuration item of a network adapter as a data row: its id, its display name, the
 * kind of value it holds and the value itself. JAXB marshals it under the element name record.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration;

import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Record;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One configuration item of a network adapter.
 *
 * @param <T> the type of the value
 */
@XmlRootElement(name = "record")
public class NetworkConfigurationRecord<T> extends Record {
    private static final long serialVersionUID = 1L;

    private String id;
    private String displayName;
    /**
     * Tells the page how to read value; for example, a PORT item holds a port number such as
     * "5000".
     */
    private NetworkConfigurationRecordType itemType;
    /**
     * The manager returns these records with T as String.
     */
    private T value;

    /**
     * No-argument constructor that JAXB needs to create instances when reading XML.
     */
    public NetworkConfigurationRecord() {
    }

    public NetworkConfigurationRecord(String id, String displayName, NetworkConfigurationRecordType itemType, T value) {
        this.id = id;
        this.displayName = displayName;
        this.itemType = itemType;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public NetworkConfigurationRecordType getItemType() {
        return itemType;
    }

    public void setItemType(NetworkConfigurationRecordType itemType) {
        this.itemType = itemType;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
