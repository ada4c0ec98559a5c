package com.privivio.sitaware.admin.core.api.model.hotbutton;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse für MessagePriorityType.
 * 
 * <p>
 * Das folgende Schemafragment spezifiziert, welcher Content in dieser Klasse erwartet wird.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="MessagePriorityType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Routine"/&gt;
 *     &lt;enumeration value="Priority"/&gt;
 *     &lt;enumeration value="Immediate"/&gt;
 *     &lt;enumeration value="Flash"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "MessagePriorityType")
@XmlEnum
public enum MessagePriorityType {

    /**
     * The XML text is mixed case and differs from the constant names. XmlEnumValue maps it, so
     * value() returns this text, not name().
     */
    @XmlEnumValue("Routine")
    ROUTINE("Routine"),
    @XmlEnumValue("Priority")
    PRIORITY("Priority"),
    @XmlEnumValue("Immediate")
    IMMEDIATE("Immediate"),
    @XmlEnumValue("Flash")
    FLASH("Flash");
    private final String value;

    MessagePriorityType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. "routine" or null does not match and ends in
     * IllegalArgumentException.
     */
    public static MessagePriorityType fromValue(String v) {
        for (MessagePriorityType c: MessagePriorityType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
