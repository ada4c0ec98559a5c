/*
 * Writes a small plan document with XmlPullWriter and reads it back through XmlPullReader and
 * XmlElementReader. The document has a default namespace, a prefixed one, an attribute, and text
 * and integer children. The element reader fills a map only from children that have a handler.
 * Finally, writeRequired must refuse a null value with an XmlException.
 */
package com.privivio.sitaware.framework.utility.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class XmlPullRoundTripTest {

    @Test
    void writesUnprefixedTagsInTheDefaultNamespaceAndReadsThemBack() throws Exception {
        StringWriter out = new StringWriter();
        XmlPullWriter writer = XmlPullWriter.create(out);
        writer.addNamespaces(new XmlNamespace("", "urn:plan"), new XmlNamespace("ext", "urn:ext"));
        writer.startTag("plan");
        writer.addAttribute("version", "2");
        writer.write("name", "Alpha");
        writer.write("note", "x", new XmlNamespace("ext", "urn:ext"));
        writer.write("count", 3);
        writer.endTag("plan");
        writer.endDocument();

        XmlReader reader = XmlPullReader.create(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)));
        // The attribute is read straight after create, so the test expects the reader to be placed
        // on the root tag already.
        assertEquals("2", XmlUtils.getFirstAttributeValue(reader, "version"));
        XmlElementReader<Map<String, Object>> plan = XmlElementReader.create(reader, new HashMap<>());
        plan.onTag("name", (r, map) -> map.put("name", r.readText()));
        plan.onTag("count", (r, map) -> map.put("count", r.readInteger()));
        Map<String, Object> read = plan.read();
        // Map.of equality needs exactly these two entries, so the unhandled ext:note child adds
        // nothing, and count comes back as Integer 3.
        assertEquals(Map.of("name", "Alpha", "count", 3), read);

        assertThrows(XmlException.class, () -> XmlPullWriter.create(new StringWriter()).writeRequired("name", (String) null));
    }
}
