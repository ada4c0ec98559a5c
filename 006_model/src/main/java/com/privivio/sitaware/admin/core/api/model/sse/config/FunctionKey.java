/*
 * Plain holder of a key string and its modifier. The class has only the implicit no-argument
 * constructor, so both fields stay null until their setters are called.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * A global shortcut: a key and its {@link FunctionKeyModifier}.
 */
public class FunctionKey {

    private String key;

    private FunctionKeyModifier modifier;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public FunctionKeyModifier getModifier() {
        return modifier;
    }

    public void setModifier(FunctionKeyModifier modifier) {
        this.modifier = modifier;
    }
}
