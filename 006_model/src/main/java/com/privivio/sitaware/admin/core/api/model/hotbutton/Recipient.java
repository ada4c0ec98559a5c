/*
 * JAXB bean for one hot button recipient. Field access lets JAXB read and write the name field
 * directly as the required Name element, and the getter and setter serve Java callers.
 */
package com.privivio.sitaware.admin.core.api.model.hotbutton;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A receiver of a hot button message, by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Recipient", propOrder = {
    "name"
})
public class Recipient
    implements Serializable
{

    // Serialization version; an instance serialized under a different value fails to deserialize
    // into this class.
    private static final long serialVersionUID = 442L;
    @XmlElement(name = "Name", required = true)
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
