package com.privivio.sitaware.framework.classification.model.custom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Prefixes"/>
 *         &lt;element ref="{}Postfixes"/>
 *       &lt;/sequence>
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Classifications", propOrder = {
        "prefixes",
        "postfixes"
})
public class Classifications {

    // The fields are bound directly because access is FIELD, so the getters and setters are not
    // used when marshalling. required = true shapes the schema but does not by itself stop a
    // document without Prefixes or Postfixes from unmarshalling, so either field may still be
    // null.
    @XmlElement(name = "Prefixes", required = true)
    protected Prefixes prefixes;
    @XmlElement(name = "Postfixes", required = true)
    protected Postfixes postfixes;
    // Version is an XML attribute, not an element, so it is left out of propOrder. It is null when
    // the attribute is absent.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the prefixes property.
     *
     * @return possible object is
     * {@link Prefixes }
     */
    public Prefixes getPrefixes() {
        return prefixes;
    }

    /**
     * Sets the value of the prefixes property.
     *
     * @param value allowed object is
     *              {@link Prefixes }
     */
    public void setPrefixes(Prefixes value) {
        this.prefixes = value;
    }

    /**
     * Gets the value of the postfixes property.
     *
     * @return possible object is
     * {@link Postfixes }
     */
    public Postfixes getPostfixes() {
        return postfixes;
    }

    /**
     * Sets the value of the postfixes property.
     *
     * @param value allowed object is
     *              {@link Postfixes }
     */
    public void setPostfixes(Postfixes value) {
        this.postfixes = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
