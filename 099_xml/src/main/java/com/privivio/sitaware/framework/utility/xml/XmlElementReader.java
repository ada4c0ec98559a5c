/*
 * Walks the children of one element and hands each child start tag to the mapper registered for
 * its name; all mappers fill the same target object. Children with no mapper are skipped whole.
 * Create it while the reader sits on the parent's start tag, register mappers with onTag, then
 * call read, which returns on the parent's end tag. Each mapper must leave the reader on its own
 * child's end tag so the loop can resume from there.
 */
package com.privivio.sitaware.framework.utility.xml;

import java.util.HashMap;
import java.util.Map;

public final class XmlElementReader<T> {

    private final XmlReader reader;
    private final Map<String, XmlValueMapper<T>> tagMappers;
    private final T object;

    private XmlElementReader(XmlReader reader, T object) {
        this.reader = reader;
        this.tagMappers = new HashMap<>();
        this.object = object;
    }

    public static <T> XmlElementReader<T> create(XmlReader reader, T object) {
        return new XmlElementReader<>(reader, object);
    }

    public void onTag(String name, XmlValueMapper<T> tagReader) {
        tagMappers.put(name, tagReader);
    }

    public T read() throws XmlException {
        final String startTagName = reader.getName();
        // isEndTag advances the reader before testing, so the parent's own start tag is never
        // dispatched.
        while (!isEndTag(reader, startTagName)) {
            if (reader.getEventType() == XmlType.START_TAG) {
                String tagName = reader.getName();
                XmlValueMapper<T> tagReader = tagMappers.get(tagName);
                if (tagReader != null) {
                    tagReader.fromXml(reader, object);
                } else {
                    skipElement();
                }
            }
        }
        return object;
    }

    private static boolean isEndTag(XmlReader reader, String startTagName) throws XmlException {
        return reader.next() == XmlType.END_TAG && reader.getName().equals(startTagName);
    }

    private void skipElement() throws XmlException {
        XmlType eventType = reader.getEventType();
        if (eventType != XmlType.START_TAG) {
            throw new IllegalStateException("Expected Start Tag but got: " + eventType);
        }
        // Counts open elements until they balance: for <a><b/></a> the count goes 1, 2, 1, 0, and
        // it stops with the reader on </a>.
        int startTagCount = 1;
        while (startTagCount != 0) {
            XmlType next = reader.next();
            if (next == XmlType.END_TAG) {
                startTagCount--;
            } else if (next == XmlType.START_TAG) {
                startTagCount++;
            }
        }
    }
}
