package com.privivio.sitaware.bm.symbollibrary;

/**
 * A property of a map object together with the value it is to be set to.
 *
 * @param <P> the type of the property
 */
public class PropertyValue<P> {

    private final P property;
    private final Object value;

    public PropertyValue(P property, Object value) {
        this.property = property;
        this.value = value;
    }

    public P getProperty() {
        return property;
    }

    public Object getValue() {
        return value;
    }
}
