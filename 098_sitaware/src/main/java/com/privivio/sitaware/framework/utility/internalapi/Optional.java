package com.privivio.sitaware.framework.utility.internalapi;

import java.io.Serializable;

/**
 * Holds a value that a newer version of a message may carry and an older one may lack. The holder itself tells
 * that the field was present; the value may still be null.
 */
public class Optional implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object object;

    public Optional() {
    }

    public Optional(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * @return whether the holder has a value other than null
     */
    public boolean isHasValue() {
        return object != null;
    }
}
