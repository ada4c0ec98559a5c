/*
 * Lists the qualifiers the plan schema allows for an end time. Each constant keeps the exact
 * string used in XML, and fromValue maps such a string back to its constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * http://schemas.privivio.com/2011/products/plan-definition-v2:EndQualifier
 * 
 * 
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="EndQualifier">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AsSoonAsPossibleAfter"/>
 *     &lt;enumeration value="NoLaterThan"/>
 *     &lt;enumeration value="After"/>
 *     &lt;enumeration value="AsSoonAsPossibleNotLaterThan"/>
 *     &lt;enumeration value="AsSoonAsPossible"/>
 *     &lt;enumeration value="Indefinite"/>
 *     &lt;enumeration value="NotBefore"/>
 *     &lt;enumeration value="At"/>
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="UntilFurtherNotice"/>
 *     &lt;enumeration value="Before"/>
 *     &lt;enumeration value="ToBeDetermined"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "EndQualifier", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum EndQualifier {

    @XmlEnumValue("AsSoonAsPossibleAfter")
    AS_SOON_AS_POSSIBLE_AFTER("AsSoonAsPossibleAfter"),
    @XmlEnumValue("NoLaterThan")
    NO_LATER_THAN("NoLaterThan"),
    @XmlEnumValue("After")
    AFTER("After"),
    @XmlEnumValue("AsSoonAsPossibleNotLaterThan")
    AS_SOON_AS_POSSIBLE_NOT_LATER_THAN("AsSoonAsPossibleNotLaterThan"),
    @XmlEnumValue("AsSoonAsPossible")
    AS_SOON_AS_POSSIBLE("AsSoonAsPossible"),
    @XmlEnumValue("Indefinite")
    INDEFINITE("Indefinite"),
    @XmlEnumValue("NotBefore")
    NOT_BEFORE("NotBefore"),
    @XmlEnumValue("At")
    AT("At"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("UntilFurtherNotice")
    UNTIL_FURTHER_NOTICE("UntilFurtherNotice"),
    @XmlEnumValue("Before")
    BEFORE("Before"),
    @XmlEnumValue("ToBeDetermined")
    TO_BE_DETERMINED("ToBeDetermined");
    /**
     * The XML spelling of the constant, for example "NoLaterThan" for NO_LATER_THAN; value returns
     * it unchanged.
     */
    private final String value;

    EndQualifier(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Checks each constant in declaration order against the argument with a case-sensitive equals.
     * For example, "UntilFurtherNotice" gives UNTIL_FURTHER_NOTICE, while "untilFurtherNotice"
     * matches nothing.
     */
    public static EndQualifier fromValue(String v) {
        for (EndQualifier c: EndQualifier.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown for any unmatched string, including null, which no stored value equals; the
        // message is the rejected input.
        throw new IllegalArgumentException(v);
    }

}
