/*
 * Parses a localized text entry made of a Value child and a Locale child, both read as plain text
 * into a new LocalizedString. It is the shared leaf mapper that FixesMapper and
 * LimitedSystemClassificationValueMapper call for each Translation element. Only reading is
 * implemented.
 */
package com.privivio.sitaware.framework.classification.internal.xml;

import com.privivio.sitaware.framework.classification.model.LocalizedString;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class LocalizedStringMapper implements XmlMapper<LocalizedString> {
    @Override
    public LocalizedString fromXml(XmlReader reader) throws XmlException {


        XmlElementReader<LocalizedString> elementReader = XmlElementReader.create(reader, new LocalizedString());
        // Each child is matched by its tag name. A child that never appears leaves the
        // corresponding field as the new LocalizedString was constructed.
        elementReader.onTag("Value", new XmlValueMapper<LocalizedString>() {
            @Override
            public void fromXml(XmlReader r, LocalizedString object) throws XmlException {
                object.setValue(r.readText());
            }
        });

        elementReader.onTag("Locale", new XmlValueMapper<LocalizedString>() {
            @Override
            public void fromXml(XmlReader r, LocalizedString object) throws XmlException {
                object.setLocale(r.readText());
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, LocalizedString object) throws XmlException {
        throw new IllegalStateException("Not supported");
    }
}
