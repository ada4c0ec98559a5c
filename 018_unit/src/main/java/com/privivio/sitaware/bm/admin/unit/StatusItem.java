package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StatusItem complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusItem", namespace = "http://schemas.privivio.com/2011/products/status-definition", propOrder = {
    "index",
    "label",
    "valueType"
})
public class StatusItem implements Serializable {

    // Changing this value makes instances serialized under the old value fail to deserialize.
    private static final long serialVersionUID = 442L;

    // The schema type is unsignedByte (0 to 255), which does not fit Java's signed byte, so a
    // short holds it. The setter does not check the range.
    @XmlElement(name = "Index")
    @XmlSchemaType(name = "unsignedByte")
    protected short index;
    // Null until first read; getLabel creates it on demand.
    @XmlElement(name = "Label", required = true)
    protected List<LocalizedString> label;
    // unsignedInt reaches 4294967295, beyond int, so a long holds it.
    @XmlElement(name = "ValueType")
    @XmlSchemaType(name = "unsignedInt")
    protected long valueType;

    /**
     * Gets the value of the index property.
     *
     */
    public short getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     *
     */
    public void setIndex(short value) {
        this.index = value;
    }

    /**
     * Gets the value of the label property.
     *
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the label
     * property.</p>
     *
     * <p> For example, to add a new item, do as follows:</p>
     *
     * <pre>
     *    getLabel().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link LocalizedString }</p>
     *
     *
     */
    public List<LocalizedString> getLabel() {
        // Lazy creation means callers never get null. An empty list writes no Label elements even
        // though the element is required.
        if (label == null) {
            label = new ArrayList<LocalizedString>();
        }
        return this.label;
    }

    /**
     * Gets the value of the valueType property.
     *
     */
    public long getValueType() {
        return valueType;
    }

    /**
     * Sets the value of the valueType property.
     *
     */
    public void setValueType(long value) {
        this.valueType = value;
    }
}
