package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to a unit.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnitReference", propOrder = {
    "fqn"
})
public class UnitReference extends OrganizationalReference implements Serializable {

    // Changing this value makes instances serialized under the old value fail to deserialize.
    private static final long serialVersionUID = 442L;

    // Separate from Unit's fqn. Properties inherited from OrganizationalReference are written
    // before this element.
    @XmlElement(name = "FQN", required = true)
    protected String fqn;

    /**
     * Gets the value of the fqn property.
     *
     */
    public String getFQN() {
        return fqn;
    }

    /**
     * Sets the value of the fqn property.
     *
     */
    public void setFQN(String value) {
        this.fqn = value;
    }

}
