/*
 * Holds the four strings that identify a symbol: its name, code, sub-code and image name. It has a
 * no-arg constructor, so an instance can be created empty and filled through its setters. A
 * four-argument constructor fills all of them at once. The public constants give each field's name
 * as a string for code that refers to fields by name.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public class SymbolCodeProperties {

    /**
     * Each constant equals the name of the matching field, so for example SYMBOL_CODE is
     * "symbolCode", and a rename of a field must be made here too.
     */
    public static final String SYMBOL_NAME = "symbolName";
    public static final String SYMBOL_CODE = "symbolCode";
    public static final String SUB_SYMBOL_CODE = "subSymbolCode";
    public static final String IMAGE_NAME = "imageName";


    private String symbolName;
    private String symbolCode;
    private String subSymbolCode;
    private String imageName;

    /**
     * Leaves all four fields null.
     */
    public SymbolCodeProperties() {
        // Empty constructor
    }

    public SymbolCodeProperties(String symbolName, String symbolCode, String subSymbolCode, String imageName) {
        this.symbolName = symbolName;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.imageName = imageName;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
