/*
 * Carries two lists bound to XML elements in a fixed order: FCI items and status items. The lists
 * may start null. Each getter creates an empty list on first use, so callers always receive a list
 * they can add to. The list the getter returns is the field itself.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FciItemsResponse complex type. Propellants and charges: each item is written as its own element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FciItemsResponse", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "fciItems",
    "statusItems"
})
public class FciItemsResponse implements Serializable
{

    private static final long serialVersionUID = 400L;
    // required marks the element as mandatory in the schema; the lists themselves may still be
    // null until a getter runs.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<FciItem> fciItems;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<StatusItem> statusItems;

    public FciItemsResponse() {
        super();
    }

    // The given lists are stored as references, so later changes by the caller show through.
    public FciItemsResponse(final List<FciItem> fciItems, final List<StatusItem> statusItems) {
        this.fciItems = fciItems;
        this.statusItems = statusItems;
    }

    public List<FciItem> getFciItems() {
        // A null field is replaced by an empty ArrayList, so the getter never returns null.
        if (fciItems == null) {
            fciItems = new ArrayList<>();
        }
        return fciItems;
    }

    public List<StatusItem> getStatusItems() {
        if (statusItems == null) {
            statusItems = new ArrayList<>();
        }
        return statusItems;
    }

}
