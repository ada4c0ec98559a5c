/*
 * Adapts an XmlPull parser to the XmlReader interface, turning its integer event codes into
 * XmlType values and its checked exceptions into XmlException. create builds a namespace-aware
 * parser and moves it past the document start, so callers begin on the first element. Every typed
 * read method goes through readText, which consumes an element's text and leaves the parser on the
 * following tag. Text that does not parse as the requested type fails with the usual unchecked
 * number exception.
 */
package com.privivio.sitaware.framework.utility.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlPullReader implements XmlReader {

    private final XmlPullParser wrappedParser;
    /**
     * May be null; readCalendar then obtains a new factory on each call.
     */
    private final DatatypeFactory datatypeFactory;

    private XmlPullReader(XmlPullParser wrappedParser, DatatypeFactory datatypeFactory) {
        this.wrappedParser = wrappedParser;
        this.datatypeFactory = datatypeFactory;
    }

    public static XmlReader create(InputStream input) throws XmlException {
        return create(input, null);
    }

    public static XmlReader create(InputStream input, DatatypeFactory datatypeFactory) throws XmlException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser pullParser = factory.newPullParser();

            // A null encoding leaves encoding detection to the parser.
            pullParser.setInput(input, null);
            // Moves off the document start. An empty input gives END_DOCUMENT at once, and this is
            // reported as an unchecked IllegalArgumentException rather than an XmlException.
            int startTag = pullParser.next();
            if (startTag == XmlPullParser.END_DOCUMENT) {
                throw new IllegalArgumentException(
                        "Invalid input for XmlReader tag. Got end document tag. Is the file empty?");
            }
            return new XmlPullReader(pullParser, datatypeFactory);
        } catch (XmlPullParserException e) {
            throw new XmlException("Unable to craete XmlReader", e);
        } catch (IOException e) {
            throw new XmlException("Unable to craete XmlReader", e);
        }
    }

    @Override
    public String getName() {
        return wrappedParser.getName();
    }

    @Override
    public XmlType getEventType() throws XmlException {
        try {
            return XmlType.fromValue(wrappedParser.getEventType());
        } catch (XmlPullParserException e) {
            throw new XmlException("Unable to get event type", e);
        }
    }

    @Override
    public XmlType next() throws XmlException {
        try {
            return XmlType.fromValue(wrappedParser.next());
        } catch (XmlPullParserException e) {
            throw new XmlException("Unable to get next element", e);
        } catch (IOException e) {
            throw new XmlException("Unable to get next element", e);
        }
    }

    @Override
    public Double readDouble() throws XmlException {
        // Expects the reader on the element's start tag. An element with no text yields an empty
        // string, which does not parse as a number.
        return Double.valueOf(readText());
    }

    @Override
    public Long readLong() throws XmlException {
        return Long.valueOf(readText());
    }

    @Override
    public Boolean readBoolean() throws XmlException {
        // Boolean.valueOf gives true only for "true" in any letter case, so empty or other text
        // gives false.
        return Boolean.valueOf(readText());
    }

    @Override
    public Integer readInteger() throws XmlException {
        return Integer.valueOf(readText());
    }

    @Override
    public String readText() throws XmlException {
        try {
            // Called with the parser on an element's start tag. If the next event is text, that
            // text is returned and nextTag moves on to the following tag, normally the end tag.
            // For an empty element such as <x/>, the parser is already on the end tag and "" is
            // returned.
            String result = "";
            if (wrappedParser.next() == XmlPullParser.TEXT) {
                result = wrappedParser.getText();
                wrappedParser.nextTag();
            }
            return result;
        } catch (XmlPullParserException e) {
            throw new XmlException("Unable to read text", e);
        } catch (IOException e) {
            throw new XmlException("Unable to read text", e);
        }
    }

    @Override
    public XMLGregorianCalendar readCalendar() throws XmlException {
        try {
            String calendarString = readText();
            if (datatypeFactory != null) {
                return datatypeFactory.newXMLGregorianCalendar(calendarString);
            } else {
                return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendarString);
            }
        } catch (DatatypeConfigurationException e) {
            throw new XmlException("Unable to read calendar", e);
        }
    }

    @Override
    public int getAttributeCount() {
        return wrappedParser.getAttributeCount();
    }

    @Override
    public String getAttributeName(int index) {
        // The parser is namespace-aware, so this is the local name without any prefix.
        return wrappedParser.getAttributeName(index);
    }

    @Override
    public String getAttributeValue(int index) {
        return wrappedParser.getAttributeValue(index);
    }

    @Override
    public <S> S read(XmlMapper<S> mapper) throws XmlException {
        // Passes this reader to the mapper, which consumes input from the current position.
        return mapper.fromXml(this);
    }
}
