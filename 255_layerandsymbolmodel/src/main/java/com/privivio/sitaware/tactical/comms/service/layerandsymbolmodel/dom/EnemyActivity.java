package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EnemyActivity.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="EnemyActivity">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NotKnown"/>
 *     &lt;enumeration value="Cold"/>
 *     &lt;enumeration value="Hot"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "EnemyActivity", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum EnemyActivity {

    /**
     * Each constant stores its schema literal, which differs from the Java name (NOT_KNOWN versus
     * NotKnown), so XML text goes through value and fromValue, not name and valueOf.
     */
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("Cold")
    COLD("Cold"),
    @XmlEnumValue("Hot")
    HOT("Hot");
    private final String value;

    EnemyActivity(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the schema literal exactly and case-sensitively; any other text, including null,
     * throws IllegalArgumentException.
     */
    public static EnemyActivity fromValue(String v) {
        for (EnemyActivity c: EnemyActivity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
