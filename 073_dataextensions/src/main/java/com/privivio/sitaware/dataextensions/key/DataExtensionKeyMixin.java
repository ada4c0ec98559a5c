package com.privivio.sitaware.dataextensions.key;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * This is a mixin class for Jackson JSON mapper to allow the signature to be ignored.
 */
public abstract class DataExtensionKeyMixin {

    /**
     * Ignore this property when serializing to JSON.
     * 
     * @return the key signature
     */
    @JsonIgnore
    public abstract String getSignature();

    /**
     * Also ignored at field level, so the signature is dropped whether Jackson finds it through
     * the getter or the field.
     */
    @JsonIgnore
    private String signature;
}
