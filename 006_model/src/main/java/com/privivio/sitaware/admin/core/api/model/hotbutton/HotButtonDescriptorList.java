package com.privivio.sitaware.admin.core.api.model.hotbutton;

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
    "hotButtonDescriptor"
})
@XmlRootElement(name = "HotButtonDescriptorList")
public class HotButtonDescriptorList
    implements Serializable
{

    private static final long serialVersionUID = 442L;
    // Each entry becomes its own HotButtonDescriptor element, in list order, with no wrapper
    // element around them.
    @XmlElement(name = "HotButtonDescriptor")
    protected List<HotButtonDescriptor> hotButtonDescriptor;

    /**
     * Gibt den Wert der hotButtonDescriptor-Eigenschaft zurück.
     * 
     * <p>
     * Dies ist eine Live Liste (nicht reiner Getter), wo Änderungen widerspiegelt werden, wenn die Liste geändert wird.
     * <p>
     * Für Objekte des Typs {@link HotButtonDescriptor }
     * 
     */
    public List<HotButtonDescriptor> getHotButtonDescriptor() {
        // The list is created lazily because there is no setter. Callers fill it through this
        // returned list, and an empty list writes no elements.
        if (hotButtonDescriptor == null) {
            hotButtonDescriptor = new ArrayList<HotButtonDescriptor>();
        }
        return this.hotButtonDescriptor;
    }

}
