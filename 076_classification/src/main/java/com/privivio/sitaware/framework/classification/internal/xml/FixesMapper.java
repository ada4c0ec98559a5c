/*
 * Parses a prefix or postfix definition: a Name text child and any number of Translation children.
 * Each Translation is read by LocalizedStringMapper and appended to the translation list. A fresh
 * Fixes is created per call and the mapper has no fields, so nothing carries over between
 * elements.
 */
package com.privivio.sitaware.framework.classification.internal.xml;

import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class FixesMapper implements XmlMapper<Fixes> {
    @Override
    public Fixes fromXml(XmlReader reader) throws XmlException {

        XmlElementReader<Fixes> elementReader = XmlElementReader.create(reader, new Fixes());
        elementReader.onTag("Name", new XmlValueMapper<Fixes>() {
            @Override
            public void fromXml(XmlReader r, Fixes object) throws XmlException {
                // Name is read as plain text. A repeated Name calls setName again with the later
                // text.
                object.setName(r.readText());
            }
        });

        elementReader.onTag("Translation", new XmlValueMapper<Fixes>() {
            @Override
            public void fromXml(XmlReader r, Fixes object) throws XmlException {
                object.getTranslation().add(r.read(new LocalizedStringMapper()));
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Fixes object) throws XmlException {
        // The mapper is read-only: toXml always throws IllegalStateException.
        throw new IllegalStateException("Not supported");
    }
}
