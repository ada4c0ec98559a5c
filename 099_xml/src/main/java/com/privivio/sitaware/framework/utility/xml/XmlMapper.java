/*
 * Converts values of one type to and from XML.
 */
package com.privivio.sitaware.framework.utility.xml;

public interface XmlMapper<T> {

    T fromXml(XmlReader xmlReader) throws XmlException;

    void toXml(XmlWriter xmlWriter, T value) throws XmlException;

}
