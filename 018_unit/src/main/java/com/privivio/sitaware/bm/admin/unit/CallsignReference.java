package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CallsignReference complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CallsignReference">
 *   &lt;complexContent>
 *     &lt;extension base="OrganizationalReference">
 *       &lt;sequence>
 *         &lt;element name="Callsign" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="FftId" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CallsignReference", propOrder = {
    "callsign",
    "fftId"
})
public class CallsignReference
    extends OrganizationalReference
    implements Serializable
{

    // MissionId from OrganizationalReference is marshalled before Callsign and FftId. Renaming a
    // field listed in propOrder without updating it makes JAXBContext creation fail.
    private final static long serialVersionUID = 442L;
    // Both elements are optional, and a null field is left out of the output.
    @XmlElement(name = "Callsign")
    protected String callsign;
    // unsignedInt runs from 0 to 4294967295, which does not fit in int, hence Long. The setter
    // does not check the range, so -1 or 5000000000 is stored as given.
    @XmlElement(name = "FftId")
    @XmlSchemaType(name = "unsignedInt")
    protected Long fftId;

    /**
     * Gets the value of the callsign property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCallsign() {
        return callsign;
    }

    /**
     * Sets the value of the callsign property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCallsign(String value) {
        this.callsign = value;
    }

    /**
     * Gets the value of the fftId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getFftId() {
        return fftId;
    }

    /**
     * Sets the value of the fftId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setFftId(Long value) {
        this.fftId = value;
    }

}
