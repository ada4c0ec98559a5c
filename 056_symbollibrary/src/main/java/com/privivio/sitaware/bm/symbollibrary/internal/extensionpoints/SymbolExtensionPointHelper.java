/*
 * Resolves a root extension point into its six levels once, at construction, by following
 * getExtension from each level to the next. Walking stops at the first null, so every deeper level
 * is also null, and a null root gives six nulls. The getters return these cached references, so
 * links changed on the chain after construction are not reflected.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;

/**
 * Helper class for SymbolExtensionPoint class family.
 */
class SymbolExtensionPointHelper {

    private final SymbolExtensionPoint extensionPoint;
    private final SymbolExtensionPoint2 extensionPoint2;
    private final SymbolExtensionPoint3 extensionPoint3;
    private final SymbolExtensionPoint4 extensionPoint4;
    private final SymbolExtensionPoint5 extensionPoint5;
    private final SymbolExtensionPoint6 extensionPoint6;

    /**
     * Each line reads the field assigned on the line before, so this order must be kept.
     */
    SymbolExtensionPointHelper(SymbolExtensionPoint extensionPoint) {
        this.extensionPoint = extensionPoint;
        // For example, a root whose level three has no extension yields levels one to three set
        // and levels four to six null.
        extensionPoint2 = (extensionPoint != null) ? extensionPoint.getExtension() : null;
        extensionPoint3 = (extensionPoint2 != null) ? extensionPoint2.getExtension() : null;
        extensionPoint4 = (extensionPoint3 != null) ? extensionPoint3.getExtension() : null;
        extensionPoint5 = (extensionPoint4 != null) ? extensionPoint4.getExtension() : null;
        extensionPoint6 = (extensionPoint5 != null) ? extensionPoint5.getExtension() : null;
    }
    
    SymbolExtensionPoint getExtensionPoint() {
        return extensionPoint;
    }

    SymbolExtensionPoint2 getExtensionPoint2() {
        return extensionPoint2;
    }

    SymbolExtensionPoint3 getExtensionPoint3() {
        return extensionPoint3;
    }

    SymbolExtensionPoint4 getExtensionPoint4() {
        return extensionPoint4;
    }

    SymbolExtensionPoint5 getExtensionPoint5() {
        return extensionPoint5;
    }

    SymbolExtensionPoint6 getExtensionPoint6() {
        return extensionPoint6;
    }

}
