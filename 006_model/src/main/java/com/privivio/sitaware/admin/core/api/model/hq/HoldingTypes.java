package com.privivio.sitaware.admin.core.api.model.hq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse für anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "holdingType"
})
@XmlRootElement(name = "HoldingTypes")
public class HoldingTypes
    implements Serializable
{

    private static final long serialVersionUID = 442L;
    // Each entry is written as a separate HoldingType element. It is qualified with the namespace
    // from package-info.
    @XmlElement(name = "HoldingType")
    protected List<HoldingType> holdingType;

    /**
     * Gibt den Wert der holdingType-Eigenschaft zurück.
     * 
     * <p>
     * Dies ist eine Live Liste (nicht reiner Getter), wo Änderungen widerspiegelt werden, wenn die Liste geändert wird.
     * <p>
     * Für Objekte des Typs {@link HoldingType }
     * 
     */
    public List<HoldingType> getHoldingType() {
        // The list is created lazily because there is no setter. An empty list writes a
        // HoldingTypes element with no children.
        if (holdingType == null) {
            holdingType = new ArrayList<HoldingType>();
        }
        return this.holdingType;
    }

}
