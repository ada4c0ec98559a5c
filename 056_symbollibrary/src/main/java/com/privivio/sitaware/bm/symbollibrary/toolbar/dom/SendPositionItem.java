package com.privivio.sitaware.bm.symbollibrary.toolbar.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder lists only element content; attributes are not ordered. The entry must match the field
 * name messageContent exactly, or JAXB context creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "messageContent"
})
@XmlRootElement(name = "SendPositionItem")
public class SendPositionItem {

    // This is a child element, not an attribute, so its text is kept as element content instead of
    // being bound to an attribute.
    @XmlElement(name = "MessageContent", required = true)
    protected String messageContent;
    // An absent index attribute leaves 0, which is indistinguishable from index="0".
    @XmlAttribute(name = "index", required = true)
    protected int index;
    // The value is whitespace-collapsed on read (" a  b " becomes "a b"). As an XML ID it must be
    // unique in the document.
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
     * Gets the value of the messageContent property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMessageContent() {
        return messageContent;
    }

    /**
     * Sets the value of the messageContent property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMessageContent(String value) {
        this.messageContent = value;
    }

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
     * Gets the value of the autohidable property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isAutohidable() {
        // Absent or null reads as false. Null also omits the attribute on write.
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

}
