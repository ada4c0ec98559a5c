/*
 * Reports which levels of a chained extension point are present. The helper resolves the whole
 * chain once, at construction, and each check tests one level for null. A null root makes every
 * check false, and a missing level makes every deeper check false too, because the helper stops
 * walking there.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;

/**
 * Checker for SymbolExtensionPoint contents.
 */
public class SymbolExtensionPointChecker {
    
    private final SymbolExtensionPointHelper helper;

    public SymbolExtensionPointChecker(SymbolExtensionPoint extensionPoint) {
        helper = new SymbolExtensionPointHelper(extensionPoint);
    }
    
    public boolean hasExtensionPoint() {
        return helper.getExtensionPoint() != null;
    }

    public boolean hasExtensionPoint2() {
        return helper.getExtensionPoint2() != null;
    }

    public boolean hasExtensionPoint3() {
        return helper.getExtensionPoint3() != null;
    }

    public boolean hasExtensionPoint4() {
        return helper.getExtensionPoint4() != null;
    }

    public boolean hasExtensionPoint5() {
        return helper.getExtensionPoint5() != null;
    }

    public boolean hasExtensionPoint6() {
        return helper.getExtensionPoint6() != null;
    }

}
