package com.privivio.sitaware.commons.appsettings.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ArrayOfEchelonSize complex type.
 *
 * <p> The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfEchelonSize">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}AnyType">
 *       &lt;sequence>
 *         &lt;element name="EchelonSize" type="{http://www.w3.org/2001/XMLSchema}EchelonSize" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEchelonSize", propOrder = {
        "echelonSize"
})
public class ArrayOfEchelonSize implements Serializable {

    // Changing this breaks deserialization of instances serialized with the current value. The
    // same value is used by the other XML types in this package.
    private final static long serialVersionUID = 442L;
    // With FIELD access JAXB reads and writes this field directly, and each entry is marshalled as
    // an EchelonSize element.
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
     * @return The list to hold echelon sizes
     */
    public List<EchelonSize> getEchelonSize() {
        // The field is null when no EchelonSize elements were read or nothing was added yet. The
        // first call replaces it with an empty list, so callers never see null. The list returned
        // is the live field.
        if (echelonSize == null) {
            echelonSize = new ArrayList<EchelonSize>();
        }
        return this.echelonSize;
    }
}
