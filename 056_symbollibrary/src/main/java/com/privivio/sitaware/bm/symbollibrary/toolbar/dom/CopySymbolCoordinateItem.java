package com.privivio.sitaware.bm.symbollibrary.toolbar.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="index" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="messageKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="imageFileName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="autohidable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CopySymbolCoordinateItem")
public class CopySymbolCoordinateItem {

    /**
     * Because index is a primitive int, an absent index attribute leaves it at 0. Since field
     * access is used, the getters below play no part in marshalling.
     */
    @XmlAttribute(name = "index", required = true)
    protected int index;
    /**
     * Leading and trailing whitespace is removed on read, so " copyCoord " is stored as
     * "copyCoord". The ID must be unique across all element types in one document.
     */
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "messageKey", required = true)
    protected String messageKey;
    @XmlAttribute(name = "imageFileName")
    protected String imageFileName;
    /**
     * This type has only one optional flag. null marks the attribute as absent and keeps it out of
     * the output.
     */
    @XmlAttribute(name = "autohidable")
    protected Boolean autohidable;

    /**
     * Gets the value of the index property.
     *
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     *
     */
    public void setIndex(int value) {
        this.index = value;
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
     * Gets the value of the messageKey property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMessageKey() {
        return messageKey;
    }

    /**
     * Sets the value of the messageKey property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMessageKey(String value) {
        this.messageKey = value;
    }

    /**
     * Gets the value of the imageFileName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * Sets the value of the imageFileName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setImageFileName(String value) {
        this.imageFileName = value;
    }

    /**
     * Gets the value of the autohidable property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isAutohidable() {
        // Returns false when the attribute is absent. Setting null restores that absent state
        // rather than writing false.
        if (autohidable == null) {
            return false;
        } else {
            return autohidable;
        }
    }

    /**
     * Sets the value of the autohidable property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setAutohidable(Boolean value) {
        this.autohidable = value;
    }

}
