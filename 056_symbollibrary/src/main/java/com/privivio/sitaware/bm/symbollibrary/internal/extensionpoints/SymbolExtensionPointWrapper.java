/*
 * Lets a visitor walk the extension point chain and calls the visit method for each level that is
 * present. The helper resolves the chain once, at construction. Levels are visited from six down
 * to one, so the range fan level is handled before any of its parents, and absent levels are
 * skipped.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.ExtensionPointVisitor;

/**
 * Class so SymbolExtensionPoint can accept ExtensionPointVisitor.
 */
public class SymbolExtensionPointWrapper {

    private final SymbolExtensionPointHelper helper;

    public SymbolExtensionPointWrapper(SymbolExtensionPoint extensionPoint) {
        helper = new SymbolExtensionPointHelper(extensionPoint);
    }
    
    public void accept(ExtensionPointVisitor visitor) {
        
        // With a null root or a chain shorter than six levels, level six is skipped and only the
        // present levels are visited.
        if (helper.getExtensionPoint6() != null) {
            visitor.visitExtensionPoint6(helper.getExtensionPoint6());
        }
        if (helper.getExtensionPoint5() != null) {
            visitor.visitExtensionPoint5(helper.getExtensionPoint5());
        }
        if (helper.getExtensionPoint4() != null) {
            visitor.visitExtensionPoint4(helper.getExtensionPoint4());
        }
        if (helper.getExtensionPoint3() != null) {
            visitor.visitExtensionPoint3(helper.getExtensionPoint3());
        }
        if (helper.getExtensionPoint2() != null) {
            visitor.visitExtensionPoint2(helper.getExtensionPoint2());
        }
        if (helper.getExtensionPoint() != null) {
            visitor.visitExtensionPoint(helper.getExtensionPoint());
        }
    }

}
