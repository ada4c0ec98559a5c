package com.privivio.sitaware.admin.core.api.model.classroom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Installation complex type.
 * 
 * <pre>
 * &lt;complexType name="Installation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Destination" type="{http://schemas.privivio.com/2015/products/classroom-definition-v1}Destination"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="startup" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Installation", propOrder = {
        "destination"
})
public class Installation implements Serializable {

    // Shares 442L with the other classes; changing it breaks deserialization of stored objects.
    private final static long serialVersionUID = 442L;

    // Destination is marked required, but nothing here checks it; a null field just omits the
    // element.
    @XmlElement(name = "Destination", required = true)
    protected Destination destination;

    // The id is a required attribute, unchecked here; null omits it.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    // A boxed Boolean so an absent attribute (null) can be told apart from an explicit false. The
    // schema default is true.
    @XmlAttribute(name = "startup")
    protected Boolean startup;

    /**
     * Gets the value of the destination property.
     * 
     * @return
     *     possible object is
     *     {@link Destination }
     *     
     */
    public Destination getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     * 
     * @param value
     *     allowed object is
     *     {@link Destination }
     *     
     */
    public void setDestination(Destination value) {
        this.destination = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the startup property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isStartup() {
        // An absent attribute reads as true, matching the schema default. So setStartup(null) also
        // reads back as true, yet no startup attribute is written.
        if (startup == null) {
            return true;
        } else {
            return startup;
        }
    }

    /**
     * Sets the value of the startup property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setStartup(Boolean value) {
        this.startup = value;
    }

}
