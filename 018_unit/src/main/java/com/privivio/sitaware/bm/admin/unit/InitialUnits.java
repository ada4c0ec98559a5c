package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InitialUnits complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="InitialUnits">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ToCreateOrUpdate" type="Unit" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ToDelete" type="Unit" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="cleartimestamp" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitialUnits", namespace = "http://schemas.privivio.com/2011/products/initial-units", propOrder = {
    "toCreateOrUpdate",
    "toDelete"
})
public class InitialUnits
    implements Serializable
{

    // Keep equal to the other classes in this package so serialized forms stay compatible.
    private final static long serialVersionUID = 442L;
    // ToCreateOrUpdate is always written before ToDelete. Nothing here stops the same Unit from
    // appearing in both lists.
    @XmlElement(name = "ToCreateOrUpdate")
    protected List<Unit> toCreateOrUpdate;
    @XmlElement(name = "ToDelete")
    protected List<Unit> toDelete;
    // The schema attribute has no declared type, but it binds to Long. A null field omits the
    // attribute.
    @XmlAttribute(name = "cleartimestamp")
    protected Long cleartimestamp;

    /**
     * Gets the value of the toCreateOrUpdate property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the toCreateOrUpdate property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getToCreateOrUpdate().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Unit }
     * 
     * 
     */
    public List<Unit> getToCreateOrUpdate() {
        // Created lazily so callers never get null. An empty list emits no ToCreateOrUpdate
        // elements.
        if (toCreateOrUpdate == null) {
            toCreateOrUpdate = new ArrayList<Unit>();
        }
        return this.toCreateOrUpdate;
    }

    /**
     * Gets the value of the toDelete property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the toDelete property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getToDelete().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Unit }
     * 
     * 
     */
    public List<Unit> getToDelete() {
        // Created lazily so callers never get null. An empty list emits no ToDelete elements, so
        // empty and absent read back the same.
        if (toDelete == null) {
            toDelete = new ArrayList<Unit>();
        }
        return this.toDelete;
    }

    /**
     * Gets the value of the cleartimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCleartimestamp() {
        return cleartimestamp;
    }

    /**
     * Sets the value of the cleartimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCleartimestamp(Long value) {
        this.cleartimestamp = value;
    }

}
