package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExtendedDownloadInformation complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtendedDownloadInformation", namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2", propOrder = {"extendedStatus",
        "extension"})
public class ExtendedDownloadInformation implements Serializable
{
    // Every class in this package uses 200L. Changing it makes instances serialized earlier
    // unreadable.
    private static final long serialVersionUID = 200L;
    // With no @XmlElement, the element name defaults to the field name. There is no setter, so
    // callers fill this list through getExtendedStatus().
    protected List<LocalizedString> extendedStatus;
    @XmlElement(name = "Extension")
    protected ExtensionPointDownloadInformation extension;

    /**
     * Gets the value of the extendedStatus property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the extendedStatus property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getExtendedStatus().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link LocalizedString }
     * 
     * 
     */
    public List<LocalizedString> getExtendedStatus()
    {
        // The list is created on first access, so the getter never returns null. An absent element
        // and an empty list both read as an empty list.
        if (extendedStatus == null) {
            extendedStatus = new ArrayList<LocalizedString>();
        }
        return this.extendedStatus;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link ExtensionPointDownloadInformation }
     * 
     */
    public ExtensionPointDownloadInformation getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is {@link ExtensionPointDownloadInformation }
     * 
     */
    public void setExtension(ExtensionPointDownloadInformation value)
    {
        this.extension = value;
    }

}
