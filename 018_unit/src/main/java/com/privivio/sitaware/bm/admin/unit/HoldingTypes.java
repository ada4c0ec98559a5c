package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="holdings" type="HoldingType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "holdings"
})
@XmlRootElement(name = "HoldingTypes", namespace = "http://schemas.systematic.dk/2011/products/holdingType-definition-v2")
public class HoldingTypes
        implements Serializable {

    // The only class here with @XmlRootElement, so it can be marshalled and unmarshalled directly.
    // The other top-level types need the JAXBElement factories in ObjectFactory.
    private final static long serialVersionUID = 442L;
    // Each entry becomes one repeated element named "holdings", taken from the field name, in the
    // v2 namespace, with no wrapper element.
    @XmlElement(namespace = "http://schemas.systematic.dk/2011/products/holdingType-definition-v2")
    protected List<HoldingType> holdings;

    /**
     * Gets the value of the holdings property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the holdings property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHoldings().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HoldingType }
     *
     *
     */
    public List<HoldingType> getHoldings() {
        // Created lazily so callers never get null. An empty list marshals to no holdings
        // elements.
        if (holdings == null) {
            holdings = new ArrayList<HoldingType>();
        }
        return this.holdings;
    }

}
