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
 * JAXB uses field access and bypasses the accessors, so the defaults in the is-methods below
 * affect only Java callers, not written XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ImportSymbolItem")
public class ImportSymbolItem {

    /**
     * If the attribute is absent on read, index stays 0, which cannot be told apart from
     * index="0".
     */
    @XmlAttribute(name = "index", required = true)
    protected int index;
    /**
     * The value is whitespace-collapsed on read (" a  b " becomes "a b"). It is typed as an XML
     * ID, so it must be unique within the document.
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
     * This attribute is declared required. subtypeSymbolCode below is optional, so its getter
     * returns null when the attribute is absent.
     */
    @XmlAttribute(name = "symbolCode", required = true)
    protected String symbolCode;
    @XmlAttribute(name = "subtypeSymbolCode")
    protected String subtypeSymbolCode;
    @XmlAttribute(name = "autohidable")
    protected Boolean autohidable;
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
     * @return possible object is
     * {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the messageKey property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMessageKey() {
        return messageKey;
    }

    /**
     * Sets the value of the messageKey property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMessageKey(String value) {
        this.messageKey = value;
    }

    /**
     * Gets the value of the imageFileName property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * Sets the value of the imageFileName property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setImageFileName(String value) {
        this.imageFileName = value;
    }

    /**
     * Gets the value of the symbolCode property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Sets the value of the symbolCode property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSymbolCode(String value) {
        this.symbolCode = value;
    }

    /**
     * Gets the value of the subtypeSymbolCode property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    /**
     * Sets the value of the subtypeSymbolCode property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSubtypeSymbolCode(String value) {
        this.subtypeSymbolCode = value;
    }

    /**
     * Gets the value of the autohidable property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isAutohidable() {
        // Null means the attribute was absent or cleared, and it reads as false. MenuItem and
        // StylingSymbolItem treat the same null as true, so do not copy defaults between these
        // classes.
        if (autohidable == null) {
            return false;
        } else {
            return autohidable;
        }
    }

    /**
     * Sets the value of the autohidable property.
     *
     * @param value allowed object is
     * {@link Boolean }
     *
     */
    public void setAutohidable(Boolean value) {
        this.autohidable = value;
    }

    /**
     * Gets the value of the showMenuMarker property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isShowMenuMarker() {
        // This follows the same null-as-false rule. Setting null removes the attribute from
        // written XML.
        if (showMenuMarker == null) {
            return false;
        } else {
            return showMenuMarker;
        }
    }

    /**
     * Sets the value of the showMenuMarker property.
     *
     * @param value allowed object is
     * {@link Boolean }
     *
     */
    public void setShowMenuMarker(Boolean value) {
        this.showMenuMarker = value;
    }

}
