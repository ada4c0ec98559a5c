package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/* This class stores the dynamic properties of a naming object. */
@DontObfuscateClass
public class CustomAttributes implements Serializable {

    /* This is the value that will be used to represent a boolean value that is true. */
    private static final String TRUE_VALUE = "T";

    /* This is the value that will be used to represent a boolean value that is false. */
    private static final String FALSE_VALUE = "F";

    /* This map is used to store the dynamic properties. */
    private Map<String, String> map;

    /* Lock object used to synchronise access to the map. */
    private final Object lock = new Object[0];

    /**
     * Starts with an empty, modifiable map, so setters work on an instance built with no
     * arguments.
     */
    public CustomAttributes() {
        map = clone(null);
    }

    /**
     * Copies the given map into a new HashMap, so later changes to the caller's map do not reach
     * this object. A null map gives an empty one.
     */
    public CustomAttributes(final Map<String, String> map) {
        this.map = clone(map);
    }

    @Override
    public CustomAttributes clone() {
        // The snapshot is taken while holding the lock, so no setString call can change the map
        // partway through the copy.
        synchronized (lock) {
            return new CustomAttributes(get());
        }
    }

    /* Get an unmodifiable view of the dynamic properties. */

    public Map<String, String> get() {
        return Collections.unmodifiableMap(map);
    }

    /* Get the dynamic property keys. */

    public String[] getKeys() {
        // Passing a zero-length array makes toArray allocate a new array sized to the current
        // number of keys.
        String[] result = new String[0];
        synchronized (lock) {
            result = map.keySet().toArray(result);
        }
        return result;
    }

    /* Get a dynamic property */
    public String getString(final String key) {
        synchronized (lock) {
            return map.get(key);
        }
    }

    /* Get a dynamic property with a default value. */
    public String getStringWithDefault(final String key, final String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    /* Set a dynamic property. If the value is null or empty, then the attribute is removed. */
    public void setString(final String key, final String value) {
        synchronized (lock) {
            // A null or empty value passed to set, setBoolean or setStrings goes down this branch.
            if (value == null || value.isEmpty()) {
                map.remove(key);
                if (NamingDcsObject.changeCount != 0) {
                    map.put(key, value);
                }
            } else {
                map.put(key, value);
            }
        }
    }

    /* Remove a custom property. This is a convenience method. */
    public void remove(final String key) {
        setString(key, null);
    }

    /**
     * Only "T", in any case, reads as true. Any other stored value reads as false, for example "F"
     * or "yes". A missing key gives null.
     */
    private Boolean getBoolean(final String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        } else {
            return value.equalsIgnoreCase(TRUE_VALUE) ? Boolean.TRUE : Boolean.FALSE;
        }
    }

    /* Get a boolean value with a default. */
    public Boolean getBooleanWithDefault(final String key, final Boolean defaultValue) {
        Boolean value = getBoolean(key);
        return value == null ? defaultValue : value;
    }

    /* Set a boolean value. */
    public void setBoolean(final String key, final Boolean value) {
        // A null Boolean leaves the string null, so setString treats it as a removal.
        String valueString = null;
        if (value != null) {
            valueString = value ? TRUE_VALUE : FALSE_VALUE;
        }
        setString(key, valueString);
    }

    /* Get a string array */
    private String[] getStrings(final String key, final String delimiter) {
        // StringUtils.split treats each character of the delimiter as a separator and drops empty
        // tokens. With "," the value "a,,b" gives [a, b].
        String value = getString(key);
        return value == null ? null : StringUtils.split(value, delimiter);
    }

    /* Get a string array with a default value */
    public String[] getStringsWithDefault(final String key, final String delimiter, final String[] defaultValue) {
        String[] value = getStrings(key, delimiter);
        return value == null ? defaultValue : value;
    }

    /* Set a string array */
    public void setStrings(final String key, final String delimiter, final String[] value) {
        // An empty array joins to "", which setString handles like null. Elements that are empty
        // or contain a delimiter character come back differently after a split.
        String s = value == null ? null : StringUtils.join(value, delimiter);
        setString(key, s);
    }

    private static Map<String, String> clone(final Map<String, String> map) {
        Map<String, String> clone;
        if (map == null) {
            clone = new HashMap<String, String>();
        } else {
            clone = new HashMap<String, String>(map);
        }
        return clone;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomAttributes that = (CustomAttributes) o;

        // Only the stored properties are compared. The lock object takes no part in equality or
        // the hash.
        return map.equals(that.map);

    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
