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
 *       &lt;attribute name="isRestorable" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="showMenuMarker" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EditSymbolItem")
public class EditSymbolItem {

    /**
     * index stays 0 when the attribute is missing, because it is a primitive. Field access means
     * the defaults applied by the getters below are never marshalled.
     */
    @XmlAttribute(name = "index", required = true)
    protected int index;
    /**
     * Whitespace is collapsed on read, so " editSymbol " is stored as "editSymbol". The value must
     * be unique across all IDs in the document.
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
    @XmlAttribute(name = "autohidable")
    protected Boolean autohidable;
    /**
     * isRestorable is the only flag in these types whose default is true. A null field still
     * writes no attribute, so the default lives only in the getter.
     */
    @XmlAttribute(name = "isRestorable")
    protected Boolean isRestorable;
    @XmlAttribute(name = "showMenuMarker")
    protected Boolean showMenuMarker;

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
        // Returns false when the attribute is absent, unlike isIsRestorable.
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

    /**
     * Gets the value of the isRestorable property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isIsRestorable() {
        // An absent attribute reads as true, matching the schema default. Only an explicit false
        // turns it off, and setIsRestorable(null) brings back true without writing the attribute.
        if (isRestorable == null) {
            return true;
        } else {
            return isRestorable;
        }
    }

    /**
     * Sets the value of the isRestorable property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setIsRestorable(Boolean value) {
        this.isRestorable = value;
    }

    /**
     * Gets the value of the showMenuMarker property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isShowMenuMarker() {
        // Returns false when the attribute is absent. Setting null omits the attribute on output.
        if (showMenuMarker == null) {
            return false;
        } else {
            return showMenuMarker;
        }
    }

    /**
     * Sets the value of the showMenuMarker property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setShowMenuMarker(Boolean value) {
        this.showMenuMarker = value;
    }

}
