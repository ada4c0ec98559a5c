package com.privivio.sitaware.admin.core.api.model.hotbutton;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse für MessageRecipient complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageRecipient", propOrder = {
    "classification"
})
public class MessageRecipient
    extends Recipient
    implements Serializable
{

    private static final long serialVersionUID = 442L;
    // This field has no annotation, so field access maps it to an element named classification,
    // placed after the content inherited from Recipient. As an Integer, a missing element stays
    // null instead of 0.
    protected Integer classification;

    /**
     * Ruft den Wert der classification-Eigenschaft ab.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getClassification() {
        return classification;
    }

    /**
     * Legt den Wert der classification-Eigenschaft fest.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setClassification(Integer value) {
        this.classification = value;
    }

}
