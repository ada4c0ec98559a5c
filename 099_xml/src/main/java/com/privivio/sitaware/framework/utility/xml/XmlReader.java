/*
 * Pull-style reading of XML: callers step through events with next and getEventType. The read
 * methods consume an element's text, starting from its start tag, and convert it.
 */
package com.privivio.sitaware.framework.utility.xml;

import javax.xml.datatype.XMLGregorianCalendar;

public interface XmlReader {

    String getName();

    XmlType getEventType() throws XmlException;

    XmlType next() throws XmlException;

    Double readDouble() throws XmlException;

    Long readLong() throws XmlException;

    Boolean readBoolean() throws XmlException;

    Integer readInteger() throws XmlException;

    String readText() throws XmlException;

    XMLGregorianCalendar readCalendar() throws XmlException;

    int getAttributeCount();

    String getAttributeName(int index);

    String getAttributeValue(int index);

    <S> S read(XmlMapper<S> mapper) throws XmlException;
}
