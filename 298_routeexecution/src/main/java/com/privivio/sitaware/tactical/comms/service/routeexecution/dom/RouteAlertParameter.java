package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Parameter values used by the alert display.
 *
 *
 * <p>
 * Java class for RouteAlertParameter complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RouteAlertParameter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Key" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RouteAlertParameter", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "key",
            "value"
        })
public class RouteAlertParameter {

    // Both are marked required, but a null is simply omitted on output. Values are plain text, so
    // any number must be formatted by the sender and parsed by the reader.
    @XmlElement(name = "Key", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true)
    protected String key;
    @XmlElement(name = "Value", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true)
    protected String value;

    /**
     * Gets the value of the key property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setKey(String value) {
        // The parameter named value shadows the field, which is why the field is reached through
        // this.
        this.key = value;
    }

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

}
