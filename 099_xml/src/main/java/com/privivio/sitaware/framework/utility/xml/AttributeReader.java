/*
 * Copies the current element's attributes into a name-to-value map, then converts values on
 * request, and every getter returns null when the key was never read. Repeated readAttributes
 * calls add to the same map, and a later value replaces an earlier one with the same name.
 */
package com.privivio.sitaware.framework.utility.xml;

import java.util.HashMap;
import java.util.Map;

public class AttributeReader {

    private final Map<String, String> attributes;

    public AttributeReader() {
        attributes = new HashMap<>();
    }

    public void readAttributes(XmlReader reader) {
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String name = reader.getAttributeName(i);
            String value = reader.getAttributeValue(i);
            if (name != null) {
                attributes.put(name, value);
            }
        }
    }

    public String getString(String key) {
        return attributes.get(key);
    }

    public Integer getInteger(String key) {
        // Integer.decode also accepts hex and octal forms: "0x1F" gives 31 and "010" gives 8.
        return attributes.containsKey(key) ? Integer.decode(attributes.get(key)) : null;
    }

    public Float getFloat(String key) {
        return attributes.containsKey(key) ? Float.parseFloat(attributes.get(key)) : null;
    }

    public Double getDouble(String key) {
        return attributes.containsKey(key) ? Double.parseDouble(attributes.get(key)) : null;
    }

    public Boolean getBoolean(String key) {
        return attributes.containsKey(key) ? Boolean.parseBoolean(attributes.get(key)) : null;
    }
}
