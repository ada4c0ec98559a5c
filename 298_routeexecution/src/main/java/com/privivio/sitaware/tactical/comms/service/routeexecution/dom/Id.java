package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Id complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Id">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FirstLong" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="SecondLong" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Id", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
        propOrder = {
            "firstLong",
            "secondLong"
        })
public class Id {

    // Primitive longs, so both elements are always written and a missing element reads back as 0;
    // there is no null state.
    @XmlElement(name = "FirstLong", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected long firstLong;
    // This class defines no equals or hashCode. Two Id objects with the same pair of values are
    // therefore not equal, and are distinct as map keys.
    @XmlElement(name = "SecondLong", namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition")
    protected long secondLong;

    /**
     * Gets the value of the firstLong property.
     * 
     */
    public long getFirstLong() {
        return firstLong;
    }

    /**
     * Sets the value of the firstLong property.
     * 
     */
    public void setFirstLong(long value) {
        this.firstLong = value;
    }

    /**
     * Gets the value of the secondLong property.
     * 
     */
    public long getSecondLong() {
        return secondLong;
    }

    /**
     * Sets the value of the secondLong property.
     * 
     */
    public void setSecondLong(long value) {
        this.secondLong = value;
    }

}
