package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CustomAttributeEntry complex type: one custom attribute as a key and a value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomAttributeEntry", propOrder = {
    "key",
    "value"
})
public class CustomAttributeEntry
    implements Serializable
{

    private final static long serialVersionUID = 442L;
    @XmlElement(name = "Key", required = true)
    protected String key;
    @XmlElement(name = "Value", required = true)
    protected String value;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
