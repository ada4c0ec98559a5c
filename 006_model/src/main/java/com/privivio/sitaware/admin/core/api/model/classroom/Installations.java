package com.privivio.sitaware.admin.core.api.model.classroom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Installation" type="{http://schemas.privivio.com/2015/products/classroom-definition-v1}Installation" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "installation"
})
@XmlRootElement(name = "Installations")
public class Installations implements Serializable {

    // Shares 442L with the other classes; changing it breaks deserialization of stored objects.
    private final static long serialVersionUID = 442L;

    // Each entry becomes its own Installation element directly under the Installations root. Zero
    // entries are allowed, giving an empty root element.
    @XmlElement(name = "Installation")
    protected List<Installation> installation;

    /**
     * Gets the value of the installation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the installation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstallation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Installation }
     * 
     * 
     */
    public List<Installation> getInstallation() {
        // The list is created lazily so callers never get null. Edits to the returned list are
        // what gets marshalled.
        if (installation == null) {
            installation = new ArrayList<Installation>();
        }
        return this.installation;
    }

}
