/*
 * Builds a Classifications object from an XML element by collecting each Classification child into
 * its classification list. Each child is parsed by LimitedSystemClassificationValueMapper. Only
 * reading is implemented, and toXml throws.
 */
package com.privivio.sitaware.framework.classification.internal.xml;

import com.privivio.sitaware.framework.classification.model.Classifications;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class ClassificationsMapper implements XmlMapper<Classifications> {
    @Override
    public Classifications fromXml(XmlReader reader) throws XmlException {

        XmlElementReader<Classifications> elementReader = XmlElementReader.create(reader, new Classifications());
        // Each Classification child appends one parsed value to the list from getClassification().
        // Repeated children therefore add one entry each, and duplicates are not filtered here.
        elementReader.onTag("Classification", new XmlValueMapper<Classifications>() {
            @Override
            public void fromXml(XmlReader r, Classifications object) throws XmlException {
                object.getClassification().add(r.read(new LimitedSystemClassificationValueMapper()));
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Classifications object) throws XmlException {
        // Writing is not supported: any call fails with IllegalStateException instead of producing
        // XML.
        throw new IllegalStateException("Not supported");
    }
}
