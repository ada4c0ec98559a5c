/*
 * Converts a SuccessionSecurityClassificationExtension to and from XML using five child elements.
 * Their names are held in the public constants below, so reading and writing share one spelling.
 * fromXml registers one handler per tag: the classification text becomes a SecurityClassification
 * through fromValue, the prefix and postfix stay as text, and both date-times are parsed as
 * calendars. toXml writes in a fixed order: review date-time, succession date-time,
 * classification, prefix, postfix. All of them go in the PlanNamespace.PLAN_EXT namespace. The two
 * date-times are left out when null, while the other three tags are always written.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.PlanNamespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SuccessionSecurityClassificationExtension;

/**
 * Mapper between a SuccessionSecurityClassificationExtension and an XML
 * representation.
 */
public class SuccessionSecurityClassificationExtensionMapper implements XmlMapper<SuccessionSecurityClassificationExtension> {

    /**
     * Tag name for the SuccessionSecurityClassificationExtension Succession Security Classification
     */
    public static final String SUCCESSION_SECURITY_CLASSIFICATION_TAG = "SuccessionSecurityClassification";

    /**
     * Tag name for the SuccessionSecurityClassificationExtension Succession Classification Prefix
     */
    public static final String SUCCESSION_CLASSIFICATION_PREFIX_TAG = "SuccessionClassificationPrefix";

    /**
     * Tag name for the SuccessionSecurityClassificationExtension Succession Classification Postfix
     */
    public static final String SUCCESSION_CLASSIFICATION_POSTFIX_TAG = "SuccessionClassificationPostfix";

    /**
     * Tag name for the SuccessionSecurityClassificationExtension Succession DateTime
     */
    public static final String SUCCESSION_DATE_TIME_TAG = "SuccessionDateTime";

    /**
     * Tag name for the SuccessionSecurityClassificationExtension Review DateTime
     */
    public static final String REVIEW_DATE_TIME_TAG = "ReviewDateTime";

    @Override
    public SuccessionSecurityClassificationExtension fromXml(XmlReader reader) throws XmlException {
        final XmlElementReader<SuccessionSecurityClassificationExtension> objectReader = XmlElementReader.create(reader, new SuccessionSecurityClassificationExtension());

        // The text goes through SecurityClassification.fromValue, the counterpart of the value()
        // call that toXml uses to write this element.
        objectReader.onTag(SUCCESSION_SECURITY_CLASSIFICATION_TAG, (r, object) -> object.setSuccessionSecurityClassification(SecurityClassification.fromValue(r.readText())));
        objectReader.onTag(SUCCESSION_CLASSIFICATION_PREFIX_TAG, (r, object) -> object.setSuccessionClassificationPrefix(r.readText()));
        objectReader.onTag(SUCCESSION_CLASSIFICATION_POSTFIX_TAG, (r, object) -> object.setSuccessionClassificationPostfix(r.readText()));
        // Both date-times are read with readCalendar, matching the toXMLFormat text that toXml
        // writes for them.
        objectReader.onTag(SUCCESSION_DATE_TIME_TAG, (r, object) -> object.setSuccessionDateTime(r.readCalendar()));
        objectReader.onTag(REVIEW_DATE_TIME_TAG, (r, object) -> object.setReviewDateTime(r.readCalendar()));

        return objectReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, SuccessionSecurityClassificationExtension object) throws XmlException {
        // The review date-time is left out entirely when null, so a later read finds no
        // ReviewDateTime tag and that handler never runs.
        if (object.getReviewDateTime() != null) {
            writer.write(REVIEW_DATE_TIME_TAG, object.getReviewDateTime().toXMLFormat(), PlanNamespace.PLAN_EXT);
        }
        // The succession date-time is written only when it is set, independently of the succession
        // classification.
        if (object.getSuccessionDateTime() != null) {
            writer.write(SUCCESSION_DATE_TIME_TAG, object.getSuccessionDateTime().toXMLFormat(), PlanNamespace.PLAN_EXT);
        }
        // A missing classification is not left out; it is written as the value of
        // SecurityClassification.NULL, so the tag is always present. For example, an object with
        // only a prefix set still produces a SuccessionSecurityClassification element carrying
        // that NULL value.
        if (object.getSuccessionSecurityClassification() != null) {
            writer.write(SUCCESSION_SECURITY_CLASSIFICATION_TAG, object.getSuccessionSecurityClassification().value(), PlanNamespace.PLAN_EXT);
        } else {
            writer.write(SUCCESSION_SECURITY_CLASSIFICATION_TAG, SecurityClassification.NULL.value(), PlanNamespace.PLAN_EXT);
        }
        // The prefix and postfix fall back to an empty string when null, which keeps both tags in
        // every output.
        if (object.getSuccessionClassificationPrefix() != null) {
            writer.write(SUCCESSION_CLASSIFICATION_PREFIX_TAG, object.getSuccessionClassificationPrefix(), PlanNamespace.PLAN_EXT);
        } else {
            writer.write(SUCCESSION_CLASSIFICATION_PREFIX_TAG, "", PlanNamespace.PLAN_EXT);
        }
        if (object.getSuccessionClassificationPostfix() != null) {
            writer.write(SUCCESSION_CLASSIFICATION_POSTFIX_TAG, object.getSuccessionClassificationPostfix(), PlanNamespace.PLAN_EXT);
        } else {
            writer.write(SUCCESSION_CLASSIFICATION_POSTFIX_TAG, "", PlanNamespace.PLAN_EXT);
        }
    }
}
