package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReserveIndicator.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ReserveIndicator">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NotKnown"/>
 *     &lt;enumeration value="No"/>
 *     &lt;enumeration value="Yes"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ReserveIndicator", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum ReserveIndicator {

    /**
     * The XML text differs from the constant name; NOT_KNOWN marshals as "NotKnown".
     */
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("No")
    NO("No"),
    @XmlEnumValue("Yes")
    YES("Yes");
    private final String value;

    ReserveIndicator(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Matches exactly and case-sensitively. An unknown string, or null, throws
     * IllegalArgumentException carrying that value.
     */
    public static ReserveIndicator fromValue(String v)
    {
        for (ReserveIndicator c : values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }

        throw new IllegalArgumentException(v);
    }

}
