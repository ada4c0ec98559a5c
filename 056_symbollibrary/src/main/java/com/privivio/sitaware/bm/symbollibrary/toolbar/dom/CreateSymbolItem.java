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
 *       &lt;attribute name="symbolCode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="subtypeSymbolCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="symbolNameKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="finishButton" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="undoLastButton" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="autohidable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="showMenuMarker" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CreateSymbolItem")
public class CreateSymbolItem {

    /**
     * index stays 0 when the attribute is missing, because it is a primitive. Field access means
     * JAXB bypasses these accessors entirely.
     */
    @XmlAttribute(name = "index", required = true)
    protected int index;
    /**
     * The adapter collapses whitespace on read, so " createSymbol " becomes "createSymbol". As an
     * XML ID, it must not repeat any other id in the document.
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
     * symbolCode is marked required, but without schema validation a missing attribute simply
     * leaves the field null. Callers of getSymbolCode must allow for that.
     */
    @XmlAttribute(name = "symbolCode", required = true)
    protected String symbolCode;
    /**
     * This attribute is optional and remains null when absent. It is not filled in from
     * symbolCode.
     */
    @XmlAttribute(name = "subtypeSymbolCode")
    protected String subtypeSymbolCode;
    /**
     * This attribute is optional and remains null when absent. Nothing here falls back to
     * messageKey.
     */
    @XmlAttribute(name = "symbolNameKey")
    protected String symbolNameKey;
    /**
     * The four flags below use Boolean wrappers, so an absent attribute (null) stays distinct from
     * false and is omitted on output.
     */
    @XmlAttribute(name = "finishButton")
    protected Boolean finishButton;
    @XmlAttribute(name = "undoLastButton")
    protected Boolean undoLastButton;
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
     * Gets the value of the symbolCode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Sets the value of the symbolCode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSymbolCode(String value) {
        this.symbolCode = value;
    }

    /**
     * Gets the value of the subtypeSymbolCode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    /**
     * Sets the value of the subtypeSymbolCode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSubtypeSymbolCode(String value) {
        this.subtypeSymbolCode = value;
    }

    /**
     * Gets the value of the symbolNameKey property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSymbolNameKey() {
        return symbolNameKey;
    }

    /**
     * Sets the value of the symbolNameKey property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSymbolNameKey(String value) {
        this.symbolNameKey = value;
    }

    /**
     * Gets the value of the finishButton property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isFinishButton() {
        // Returns false when the attribute is absent. Only an explicit true enables it.
        if (finishButton == null) {
            return false;
        } else {
            return finishButton;
        }
    }

    /**
     * Sets the value of the finishButton property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setFinishButton(Boolean value) {
        this.finishButton = value;
    }

    /**
     * Gets the value of the undoLastButton property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isUndoLastButton() {
        // Returns false when the attribute is absent, the same rule as isFinishButton.
        if (undoLastButton == null) {
            return false;
        } else {
            return undoLastButton;
        }
    }

    /**
     * Sets the value of the undoLastButton property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setUndoLastButton(Boolean value) {
        this.undoLastButton = value;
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
        // null is read as false. Setting null removes the attribute instead of writing false.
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
     * Gets the value of the showMenuMarker property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isShowMenuMarker() {
        // null is read as false, matching the other flags in this type.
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
