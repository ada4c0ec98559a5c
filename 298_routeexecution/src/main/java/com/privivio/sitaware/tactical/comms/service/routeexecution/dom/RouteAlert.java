package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * A route alert definition, used to display route alerts to a user.
 *
 *
 * <p>
 * Java class for RouteAlert complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RouteAlert">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AlertType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Parameters" type="{http://schemas.privivio.com/2011/products/routeexecution-definition}RouteAlertParameter" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RouteAlert", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "alertType",
            "parameters"
        })
public class RouteAlert {

    // Any string is accepted; nothing here checks it against the AlertTypes constants.
    @XmlElement(name = "AlertType", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition", required = true)
    protected String alertType;
    // Stored as an ordered list of key/value pairs, not a map, so duplicate keys are kept and
    // lookups must scan.
    @XmlElement(name = "Parameters", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected List<RouteAlertParameter> parameters;

    /**
     * Gets the value of the alertType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAlertType() {
        return alertType;
    }

    /**
     * Sets the value of the alertType property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAlertType(String value) {
        this.alertType = value;
    }

    /**
     * Gets the value of the parameters property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the parameters property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameters().add(newItem);
     * </pre>
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RouteAlertParameter }
     * </p>
     *
     *
     * @return {@link List } {@link RouteAlertParameter }
     */
    public List<RouteAlertParameter> getParameters() {
        // The list is created on first access so callers never get null. A RouteAlert without
        // Parameters elements unmarshals with this field still null.
        if (parameters == null) {
            parameters = new ArrayList<RouteAlertParameter>();
        }
        return this.parameters;
    }

}
