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
 * JAXB binds the fields directly. The defaults in the is-methods differ per attribute here:
 * autohidable defaults to true and showMenuMarker to false.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "StylingSymbolItem")
public class StylingSymbolItem {

    /**
     * If the attribute is missing, index stays 0 on read, the same as index="0".
     */
    @XmlAttribute(name = "index", required = true)
    protected int index;
    /**
     * Whitespace is collapsed on read (" a  b " becomes "a b"). The value must be unique among all
     * XML IDs in the document.
     */
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    /**
     * styleType is declared required. styleValue below is optional and is null when its attribute
     * is absent, so callers reading it must handle null.
     */
    @XmlAttribute(name = "styleType", required = true)
    protected String styleType;
    @XmlAttribute(name = "styleValue")
    protected String styleValue;
    @XmlAttribute(name = "messageKey", required = true)
    protected String messageKey;
    @XmlAttribute(name = "imageFileName")
    protected String imageFileName;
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
     * Gets the value of the styleType property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getStyleType() {
        return styleType;
    }

    /**
     * Sets the value of the styleType property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setStyleType(String value) {
        this.styleType = value;
    }

    /**
     * Gets the value of the styleValue property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getStyleValue() {
        return styleValue;
    }

    /**
     * Sets the value of the styleValue property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setStyleValue(String value) {
        this.styleValue = value;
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
     * Gets the value of the autohidable property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isAutohidable() {
        // Unlike most leaf items, a missing autohidable reads as true here, matching MenuItem.
        // Only an explicit false disables it.
        if (autohidable == null) {
            return true;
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
        // showMenuMarker keeps the usual leaf default: absent or null reads as false. Setting null
        // removes the attribute from written XML.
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
