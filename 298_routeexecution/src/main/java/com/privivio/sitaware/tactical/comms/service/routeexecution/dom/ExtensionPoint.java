package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExtensionPoint complex type: any elements that extend the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtensionPoint", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "any"
        })
public class ExtensionPoint {

    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the any property. Never null; elements are added to the returned list.
     */
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
