package com.privivio.sitaware.framework.utility.xml;

/**
 * Helpers for reading XML through an XmlReader.
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    /**
     * @return the value of the first attribute of the current tag with the given name, or null if it has none
     */
    public static String getFirstAttributeValue(XmlReader reader, String name) {
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            if (name.equals(reader.getAttributeName(i))) {
                return reader.getAttributeValue(i);
            }
        }
        return null;
    }
}
