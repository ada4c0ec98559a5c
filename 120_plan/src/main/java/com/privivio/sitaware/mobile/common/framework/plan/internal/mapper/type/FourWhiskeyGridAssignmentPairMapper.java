/*
 * Reads a unit name and assignment pair from the UnitName and Assignment text elements into a
 * fresh FourWhiskeyGridAssignmentPair. FourWhiskeyGridMapper uses it for each UnitAssignmentsList
 * element. The mapping runs one way only: toXml leaves the writer untouched and just logs a
 * warning.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FourWhiskeyGridAssignmentPair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps four whiskey grid assignment pairs
 */
public class FourWhiskeyGridAssignmentPairMapper implements XmlMapper<FourWhiskeyGridAssignmentPair> {
    /**
     * Shared by all instances and used only by toXml.
     */
    private static final Logger logger = LoggerFactory.getLogger(FourWhiskeyGridAssignmentPairMapper.class);

    @Override
    public FourWhiskeyGridAssignmentPair fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<FourWhiskeyGridAssignmentPair> elementReader =
                XmlElementReader.create(reader, new FourWhiskeyGridAssignmentPair());

        // Both fields are kept as raw text with no conversion.
        elementReader.onTag("UnitName", (r, p) -> p.setUnitName(r.readText()));
        elementReader.onTag("Assignment", (r, p) -> p.setAssignment(r.readText()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, FourWhiskeyGridAssignmentPair object) throws XmlException {
        // No element is written and no exception is thrown, so a caller carries on normally after
        // this call.
        logger.warn("Four Whiskey Grid Assignment Pair is not supported. Ignoring.");
    }

}
