package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The field entered in an Information Symbol to describe the credibility assigned by the assessor to an information symbol.
 *
 */
@XmlType(name = "InformationCredibility", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum InformationCredibility {

    /**
     * Null
     * 
     */
    @XmlEnumValue("Null")
    NULL("Null"),
    
    /**
     * The information has been independently verified as totally correct.
     * 
     */
    @XmlEnumValue("Confirmed")
    CONFIRMED("Confirmed"),

    /**
     * The information has been independently verified as almost certainly correct.
     * 
     */
    @XmlEnumValue("Probable")
    PROBABLE("Probable"),

    /**
     * The information has been independently verified as quite possibly correct.
     * 
     */
    @XmlEnumValue("Possible")
    POSSIBLE("Possible"),

    /**
     * The information has been independently verified as doubtful.
     * 
     */
    @XmlEnumValue("Doubtful")
    DOUBTFUL("Doubtful"),

    /**
     * The information has been independently verified as improbable.
     * 
     */
    @XmlEnumValue("Improbable")
    IMPROBABLE("Improbable"),

    /**
     * The validity of the information has not been independently verified.
     * 
     */
    @XmlEnumValue("TruthCannotBeJudged")
    TRUTH_CANNOT_BE_JUDGED("TruthCannotBeJudged");
    private final String value;

    InformationCredibility(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive on the token, so "confirmed" does not match. Any
     * unknown string, including null, ends in an IllegalArgumentException whose message is the
     * input.
     */
    public static InformationCredibility fromValue(String v) {
        // Scans the seven constants in declaration order. The tokens are distinct, so at most one
        // can match.
        for (InformationCredibility c : InformationCredibility.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
