package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;

/**
 * class <tt>EmptyExtensionPointVisitor</tt> provides empty implementations of the
 * <tt>ExtensionPointVisitor</tt> interface methods. Extend this instead of implementing
 * ExtensionPoint Visitor and overwrite only the methods you want to implement.
 */
public abstract class EmptyExtensionPointVisitor implements ExtensionPointVisitor{

    /**
     * Every method here is a no-op, so a subclass overrides only the extension point visits it
     * needs. Any extension point it does not override is silently ignored rather than reported.
     */
    @Override
    public void visitExtensionPoint(SymbolExtensionPoint extensionPoint) {
        // Empty body to be overwritten when needed
    }

    @Override
    public void visitExtensionPoint2(SymbolExtensionPoint2 extensionPoint) {
        // Empty body to be overwritten when needed
    }

    @Override
    public void visitExtensionPoint3(SymbolExtensionPoint3 extensionPoint) {
        // Empty body to be overwritten when needed
    }

    @Override
    public void visitExtensionPoint4(SymbolExtensionPoint4 extensionPoint) {
        // Empty body to be overwritten when needed
    }

    @Override
    public void visitExtensionPoint5(SymbolExtensionPoint5 extensionPoint) {
        // Empty body to be overwritten when needed
    }

    /**
     * Any method added to ExtensionPointVisitor needs an empty body here too, or every subclass
     * that relies on these defaults must implement it.
     */
    @Override
    public void visitExtensionPoint6(SymbolExtensionPoint6 extensionPoint) {
        // Empty body to be overwritten when needed
    }
}
