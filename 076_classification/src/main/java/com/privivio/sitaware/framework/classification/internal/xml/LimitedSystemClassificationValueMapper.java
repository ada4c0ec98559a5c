/*
 * Parses one classification value in two phases. First, the element's attributes (two boolean
 * flags, two colour strings and the show-classification string) are copied into a new object. Then
 * the Id, Name and Translation children are read into that same object by an XmlElementReader.
 * Because the attribute-filled instance is the one passed to create, both phases contribute to the
 * value returned. Writing is not supported.
 */
package com.privivio.sitaware.framework.classification.internal.xml;

import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlValueMapper;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class LimitedSystemClassificationValueMapper implements XmlMapper<LimitedSystemClassificationValue> {
    @Override
    public LimitedSystemClassificationValue fromXml(XmlReader reader) throws XmlException {
        // Attributes are read first so that the element reader below fills this instance rather
        // than a fresh one.
        LimitedSystemClassificationValue value = readObjectAttributes(reader);

        XmlElementReader<LimitedSystemClassificationValue> elementReader =
                XmlElementReader.create(reader, value);

        elementReader.onTag("Id", new XmlValueMapper<LimitedSystemClassificationValue>() {
            @Override
            public void fromXml(XmlReader r, LimitedSystemClassificationValue object) throws XmlException {
                // Id is parsed as a long; how non-numeric text is handled is left to readLong.
                object.setId(r.readLong());
            }
        });

        elementReader.onTag("Name", new XmlValueMapper<LimitedSystemClassificationValue>() {
            @Override
            public void fromXml(XmlReader r, LimitedSystemClassificationValue object) throws XmlException {
                object.setName(r.readText());
            }
        });

        elementReader.onTag("Translation", new XmlValueMapper<LimitedSystemClassificationValue>() {
            @Override
            public void fromXml(XmlReader r, LimitedSystemClassificationValue object) throws XmlException {
                // Each Translation child is appended, so one value can carry several localized
                // names.
                object.getTranslation().add(r.read(new LocalizedStringMapper()));
            }
        });

        return elementReader.read();
    }

    private LimitedSystemClassificationValue readObjectAttributes(XmlReader reader) {
        LimitedSystemClassificationValue classificationValue = new LimitedSystemClassificationValue();

        AttributeReader attributeReader = new AttributeReader();
        // Collects the current element's attributes once, so the getters below look each one up by
        // name.
        attributeReader.readAttributes(reader);

        // XML attribute names use hyphens while the setters use camel case. Renaming either side
        // means keeping this name-to-setter pairing in step.
        classificationValue.setSetAsSystemClassification(
                attributeReader.getBoolean("set-as-system-classification"));

        classificationValue.setWhitelist(
                attributeReader.getBoolean("whitelist"));

        classificationValue.setColor(
                attributeReader.getString("color"));

        classificationValue.setBackgroundColor(
                attributeReader.getString("background-color"));

        classificationValue.setShowClassification(
                attributeReader.getString("show-classification"));

        return classificationValue;
    }

    @Override
    public void toXml(XmlWriter writer, LimitedSystemClassificationValue object) throws XmlException {
        throw new IllegalStateException("Not supported");
    }
}
