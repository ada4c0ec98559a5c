package com.privivio.sitaware.admin.core.api.model.aggregationzoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfEchelonSize complex type.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfEchelonSize">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EchelonSize" type="{}EchelonSize" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEchelonSize", propOrder = {
    "echelonSize"
})
public class ArrayOfEchelonSize implements Serializable {

    // Shares 442L with the other classes; changing it breaks deserialization of stored objects.
    private final static long serialVersionUID = 442L;
    // Zero or more EchelonSize elements are written directly in the enclosing element, in list
    // order.
    @XmlElement(name = "EchelonSize")
    protected List<EchelonSize> echelonSize;

    /**
     * Gets the value of the echelonSize property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the echelonSize property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEchelonSize().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EchelonSize }
     * 
     * 
     */
    public List<EchelonSize> getEchelonSize() {
        // The list is created lazily so callers never get null. An empty list writes no
        // EchelonSize children, and edits to the returned list change the marshalled output.
        if (echelonSize == null) {
            echelonSize = new ArrayList<EchelonSize>();
        }
        return this.echelonSize;
    }

}
