/*
 * Writing side of the XML layer: output of elements and attributes with optional namespaces, typed
 * writes that skip null, required writes that fail on null, and mapper-driven nesting of whole
 * objects.
 */
package com.privivio.sitaware.framework.utility.xml;

import javax.xml.datatype.XMLGregorianCalendar;

public interface XmlWriter {
    /**
     * Prefixes take effect from the next start tag, so call this before that tag.
     */
    void addNamespaces(XmlNamespace... namespaces) throws XmlException;

    void startTag(String tag) throws XmlException;

    void startTag(String tag, XmlNamespace namespace) throws XmlException;

    void endTag(String tag) throws XmlException;

    void endTag(String tag, XmlNamespace namespace) throws XmlException;

    void addAttribute(String name, String value) throws XmlException;

    void addAttribute(String name, String value, XmlNamespace namespace) throws XmlException;

    void addAttribute(String name, Float value) throws XmlException;

    /**
     * Writes a whole text element (start tag, text and end tag) in one call; in XmlPullWriter
     * nothing is written for null.
     */
    void write(String tag, String value) throws XmlException;

    /**
     * Fails with XmlException when the value is null instead of skipping it.
     */
    void writeRequired(String tag, String value) throws XmlException;

    void write(String tag, String value, XmlNamespace namespace) throws XmlException;

    void writeRequired(String tag, String value, XmlNamespace namespace) throws XmlException;

    void write(String tag, XMLGregorianCalendar value) throws XmlException;

    void writeRequired(String name, XMLGregorianCalendar value) throws XmlException;

    void write(String tag, Double value) throws XmlException;

    void write(String name, Long value) throws XmlException;

    void write(String name, Integer value) throws XmlException;

    <T> void write(XmlMapper<T> mapper, T object) throws XmlException;

    <T> void write(String name, XmlMapper<T> mapper, T object) throws XmlException;

    <T> void write(String name, XmlMapper<T> mapper, T object, XmlNamespace namespace) throws XmlException;

    <T> void writeRequired(String name, XmlMapper<T> mapper, T object) throws XmlException;
}
