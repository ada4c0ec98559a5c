/*
 * Adapts an XmlPull serializer to the XmlWriter interface, writing indented XML to a
 * java.io.Writer and turning IOException into XmlException. Most write methods skip a null value
 * entirely and emit neither the element nor the attribute, while the writeRequired variants throw
 * instead. Typed values become text with String.valueOf and are then passed through write(String,
 * String, XmlNamespace). The mapper-based writes let an XmlMapper emit an object's content between
 * a start tag and an end tag written here. Callers pair each startTag with an endTag and finish
 * with endDocument.
 */
package com.privivio.sitaware.framework.utility.xml;

import java.io.IOException;
import java.io.Writer;

import javax.xml.datatype.XMLGregorianCalendar;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XmlPullWriter implements XmlWriter {

    /**
     * XmlPull feature name that makes the serializer indent its output when enabled.
     */
    private static final String FEATURE_INDENT = "http://xmlpull.org/v1/doc/features.html#indent-output";
    /**
     * Not final: each serializer call returns the serializer, and that result is stored back here.
     */
    private XmlSerializer wrappedSerializer;

    private XmlPullWriter(XmlSerializer wrappedSerializer) {
        this.wrappedSerializer = wrappedSerializer;
    }

    public static XmlPullWriter create(Writer writer) throws XmlException {
        // Writes the XML declaration by default; the two-argument form can leave it out.
        return create(writer, true);
    }

    public static XmlPullWriter create(Writer writer, boolean startDocument) throws XmlException {
        try {
            XmlSerializer xmlSerializer = XmlPullParserFactory.newInstance().newSerializer();
            xmlSerializer.setFeature(FEATURE_INDENT, true);
            xmlSerializer.setOutput(writer);
            if (startDocument) {
                // Declares UTF-8 as the encoding and sets standalone to yes in the XML
                // declaration.
                xmlSerializer.startDocument("UTF-8", true);
            }
            return new XmlPullWriter(xmlSerializer);
        } catch (XmlPullParserException e) {
            throw new XmlException("Unable to create XML Writer", e);
        } catch (IOException e) {
            throw new XmlException("Unable to create XML Writer", e);
        }
    }

    @Override
    public void addNamespaces(XmlNamespace... namespaces) throws XmlException {
        // setPrefix binds a prefix for the next start tag and its children, so call this before
        // the startTag of the element that should carry the declarations.
        for (XmlNamespace ns : namespaces) {
            try {
                wrappedSerializer.setPrefix(ns.getPrefix(), ns.getNamespace());
            } catch (IOException e) {
                throw new XmlException("Unable to set namespace prefixes", e);
            }
        }
    }

    @Override
    public void startTag(String tag) throws XmlException {
        // Every overload without a namespace delegates with XmlNamespace.NONE.
        startTag(tag, XmlNamespace.NONE);
    }

    @Override
    public void startTag(String tag, XmlNamespace namespace) throws XmlException {
        try {
            wrappedSerializer = wrappedSerializer.startTag(namespace.getNamespace(), tag);
        } catch (IOException e) {
            throw new XmlException("Unable to start tag", e);
        }
    }

    @Override
    public void endTag(String tag) throws XmlException {
        endTag(tag, XmlNamespace.NONE);
    }

    @Override
    public void endTag(String tag, XmlNamespace namespace) throws XmlException {
        try {
            wrappedSerializer = wrappedSerializer.endTag(namespace.getNamespace(), tag);
        } catch (IOException e) {
            throw new XmlException("Unable to end tag", e);
        }
    }

    @Override
    public void addAttribute(String name, String value) throws XmlException {
        addAttribute(name, value, XmlNamespace.NONE);
    }

    @Override
    public void addAttribute(String name, String value, XmlNamespace namespace) throws XmlException {
        // A null value leaves the attribute out, so no empty attribute is written.
        if (value != null) {
            try {
                wrappedSerializer = wrappedSerializer.attribute(namespace.getNamespace(), name, value);
            } catch (IOException e) {
                throw new XmlException("Unable to set attribute", e);
            }
        }
    }

    @Override
    public void addAttribute(String name, Float value) throws XmlException {
        if (value != null) {
            // The text comes from String.valueOf, so 1.5f is written as "1.5" and 1e10f as
            // "1.0E10".
            addAttribute(name, String.valueOf(value));
        }
    }

    @Override
    public void write(String tag, String value) throws XmlException {
        write(tag, value, XmlNamespace.NONE);
    }

    @Override
    public void writeRequired(String tag, String value) throws XmlException {
        writeRequired(tag, value, XmlNamespace.NONE);
    }

    @Override
    public void writeRequired(String tag, String value, XmlNamespace namespace) throws XmlException {
        if (value == null) {
            throw new XmlException("Tag:" + tag + " is required but was null");
        }
        write(tag, value, namespace);
    }

    @Override
    public void write(String tag, String value, XmlNamespace namespace) throws XmlException {
        try {
            // The element is written only for a non-null value; an empty string still gives an
            // empty element.
            if (value != null) {
                wrappedSerializer = wrappedSerializer.startTag(namespace.getNamespace(), tag);
                wrappedSerializer = wrappedSerializer.text(value);
                wrappedSerializer = wrappedSerializer.endTag(namespace.getNamespace(), tag);
            }
        } catch (IOException e) {
            throw new XmlException("Unable to write text element");
        }
    }

    @Override
    public void write(String tag, XMLGregorianCalendar value) throws XmlException {
        if (value != null) {
            // Writes the calendar's toString text, using the no-namespace overload.
            write(tag, value.toString());
        }
    }

    @Override
    public void writeRequired(String name, XMLGregorianCalendar value) throws XmlException {
        if (value == null) {
            throw new XmlException("Tag: " + name + " is required but was null!");
        } else {
            write(name, value);
        }
    }

    @Override
    public void write(String tag, Double value) throws XmlException {
        if (value != null) {
            // String.valueOf writes Java notation: a double of two becomes "2.0", and 0.0001
            // becomes "1.0E-4".
            write(tag, String.valueOf(value));
        }
    }

    @Override
    public void write(String name, Long value) throws XmlException {
        if (value != null) {
            write(name, String.valueOf(value));
        }
    }

    @Override
    public void write(String name, Integer value) throws XmlException {
        if (value != null) {
            write(name, String.valueOf(value));
        }
    }

    @Override
    public <T> void write(XmlMapper<T> mapper, T object) throws XmlException {
        if (object != null) {
            // The mapper writes only the object's content at the current position; any enclosing
            // element comes from the caller.
            mapper.toXml(this, object);
        }
    }

    @Override
    public <T> void write(String name, XmlMapper<T> mapper, T object) throws XmlException {
        write(name, mapper, object, XmlNamespace.NONE);
    }

    @Override
    public <T> void write(String name, XmlMapper<T> mapper, T object, XmlNamespace namespace) throws XmlException {
        if (object != null) {
            // Wraps the mapper output, so for name "pos" the result is <pos>...</pos>, and a null
            // object writes nothing.
            startTag(name, namespace);
            write(mapper, object);
            endTag(name, namespace);
        }
    }

    @Override
    public <T> void writeRequired(String name, XmlMapper<T> mapper, T object) throws XmlException {
        if (object == null) {
            throw new XmlException("Tag: " + name + " is required but object was null!");
        } else {
            write(name, mapper, object);
        }
    }

    public void endDocument() throws XmlException {
        try {
            // Closes any start tags still open and flushes the output to the Writer.
            wrappedSerializer.endDocument();
        } catch (IOException e) {
            throw new XmlException("Unable to end document", e);
        }
    }
}
