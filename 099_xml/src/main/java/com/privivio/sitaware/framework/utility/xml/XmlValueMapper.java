/*
 * Reads one child element's content into an existing target object.
 */
package com.privivio.sitaware.framework.utility.xml;

public interface XmlValueMapper<T> {
    void fromXml(XmlReader reader, T object) throws XmlException;
}
