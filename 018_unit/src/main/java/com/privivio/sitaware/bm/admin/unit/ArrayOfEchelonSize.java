package com.privivio.sitaware.bm.admin.unit;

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
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfEchelonSize">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EchelonSize" type="EchelonSize" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEchelonSize", namespace = "http://schemas.privivio.com/2011/products/unit-aggregation-zoom", propOrder = {
    "echelonSize"
})
public class ArrayOfEchelonSize
    implements Serializable
{

    // Keep equal to the other classes in this package so serialized forms stay compatible.
    private final static long serialVersionUID = 442L;
    // The type sits in the unit-aggregation-zoom namespace while its items are EchelonSize enum
    // constants. Each item becomes one repeated EchelonSize element with no inner wrapper.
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
        // Created lazily so callers never get null. An empty list marshals to no EchelonSize
        // elements, so empty and absent cannot be told apart.
        if (echelonSize == null) {
            echelonSize = new ArrayList<EchelonSize>();
        }
        return this.echelonSize;
    }

}
