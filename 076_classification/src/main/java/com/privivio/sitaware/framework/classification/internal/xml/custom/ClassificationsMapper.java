/*
 * Reads the custom classification model from the custom subpackage, a separate model from the
 * parent package's Classifications despite the shared class name. It takes a version attribute
 * plus Prefixes and Postfixes children, whose text entries are collected by PrefixesMapper and
 * PostfixesMapper. The object is created and versioned before being handed to the element reader,
 * and the tag handlers then fill its prefix and postfix parts. Writing is not supported.
 */
package com.privivio.sitaware.framework.classification.internal.xml.custom;

import com.privivio.sitaware.framework.classification.model.custom.Classifications;
import com.privivio.sitaware.framework.classification.model.custom.Postfixes;
import com.privivio.sitaware.framework.classification.model.custom.Prefixes;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlUtils;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class ClassificationsMapper implements XmlMapper<Classifications> {
    @Override
    public Classifications fromXml(XmlReader reader) throws XmlException {

        Classifications classifications = new Classifications();

        // Set version
        classifications.setVersion(XmlUtils.getFirstAttributeValue(reader, "version"));

        XmlElementReader<Classifications> elementReader = XmlElementReader.create(reader, classifications);

        elementReader.onTag("Prefixes", new XmlValueMapper<Classifications>() {
            @Override
            public void fromXml(XmlReader r, Classifications object) throws XmlException {
                // Prefixes and Postfixes are each parsed as a whole by their own mapper. A
                // repeated wrapper element calls the setter again.
                object.setPrefixes(r.read(new PrefixesMapper()));
            }
        });

        elementReader.onTag("Postfixes", new XmlValueMapper<Classifications>() {
            @Override
            public void fromXml(XmlReader r, Classifications object) throws XmlException {
                object.setPostfixes(r.read(new PostfixesMapper()));
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Classifications object) throws XmlException {
        throw new IllegalStateException("Not supported");
    }
}
