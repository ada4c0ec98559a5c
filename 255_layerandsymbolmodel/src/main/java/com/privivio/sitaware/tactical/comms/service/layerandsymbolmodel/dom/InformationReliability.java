package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The field entered in an Information Symbol to describe the reliability assigned by the assessor
        to an information symbol.
 *
 */
@XmlType(name = "InformationReliability", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum InformationReliability {


    /**
     * Null
     * 
     */
    @XmlEnumValue("Null")
    NULL("Null"),

    /**
     *  No doubt of reliability. The source has been proved to be 100 percent reliable in all respects in the past.
     * 
     */
    @XmlEnumValue("CompletelyReliable")
    COMPLETELY_RELIABLE("CompletelyReliable"),

    /**
     * Generally but not wholly dependable.
     * 
     */
    @XmlEnumValue("UsuallyReliable")
    USUALLY_RELIABLE("UsuallyReliable"),

    /**
     *  Normal Reliance can be placed on. Sometimes information is right. Sometimes wrong. Mistakes in the past.
     * 
     */
    @XmlEnumValue("FairlyReliable")
    FAIRLY_RELIABLE("FairlyReliable"),

    /**
     * Normally not dependable. Sources shown to be more reliable after verification.
     * 
     */
    @XmlEnumValue("NotUsuallyReliable")
    NOT_USUALLY_RELIABLE("NotUsuallyReliable"),

    /**
     * Unreliable. Source has shown himself to be untrustworthy.
     * 
     */
    @XmlEnumValue("Unreliable")
    UNRELIABLE("Unreliable"),

    /**
     * The authenticity, trustworthiness and competence of the source cannot be judged.
     * 
     */
    @XmlEnumValue("ReliabilityCannotBeJudged")
    RELIABILITY_CANNOT_BE_JUDGED("ReliabilityCannotBeJudged");
    private final String value;

    InformationReliability(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the token exactly, with case counted. An unknown string throws an
     * IllegalArgumentException carrying the input. A null input throws too, because equals(null)
     * is false for every constant.
     */
    public static InformationReliability fromValue(String v) {
        // Seven constants with distinct tokens, so the loop returns on the first hit or falls
        // through to the throw.
        for (InformationReliability c : InformationReliability.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
