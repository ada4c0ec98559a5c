package com.privivio.sitaware.tactical.comms.service.systemstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.Record;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB marshals this as a "record" element. The value type T is not fixed, so the XML form of
 * value depends on the runtime object.
 */
@XmlRootElement(name = "record")
@JapiAnnotations.SDKUsersImplement
public class SystemStatusItem<T> extends Record {
    private static final long serialVersionUID = 500L;

    private String displayName;
    private SystemStatusItemType type;
    private T value;
    private String displayValue;
    /**
     * The raw element type lets each child carry a different value type. It stays null unless set,
     * and getChildren then returns null, not an empty list.
     */
    private List<SystemStatusItem> children;
    private boolean errorFlagged;

    /**
     * JAXB needs this no-argument constructor to unmarshal a record. Until the setters run, the
     * fields stay null and errorFlagged stays false.
     */
    public SystemStatusItem() {
    }

    /**
     * SystemStatusItem is used to populate status item rows on the System Status page.
     *
     * @param displayName  display name
     * @param type         type of the item
     * @param value        value of the item
     * @param displayValue value used for display
     * @param children     child items if grouped with others
     * @param errorFlagged whether the item is flagged as an error
     */
    public SystemStatusItem(String displayName, SystemStatusItemType type, T value,
            String displayValue, List<SystemStatusItem> children, boolean errorFlagged) {
        this.displayName = displayName;
        this.type = type;
        this.value = value;
        this.displayValue = displayValue;
        // The caller's list is stored as passed, not copied, so later changes to it show up in
        // this item.
        this.children = children;
        this.errorFlagged = errorFlagged;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public SystemStatusItemType getType() {
        return type;
    }

    public void setType(SystemStatusItemType type) {
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    @XmlElement
    public List<SystemStatusItem> getChildren() {
        return children;
    }

    public void setChildren(List<SystemStatusItem> children) {
        this.children = children;
    }

    public boolean isErrorFlagged() {
        return errorFlagged;
    }

    public void setErrorFlagged(boolean errorFlagged) {
        this.errorFlagged = errorFlagged;
    }
}
