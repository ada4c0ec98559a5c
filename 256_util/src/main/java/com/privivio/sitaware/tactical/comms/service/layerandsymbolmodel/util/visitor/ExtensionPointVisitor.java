package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;

/**
 * Interface <tt>ExtensionPointVisitor</tt> defines methods used to visit the
 * symbol extension points.
 */
public interface ExtensionPointVisitor {

    /**
     * Visit the given <code>extensionPoint</code>.
     *
     * @param extensionPoint  the <tt>SymbolExtensionPoint</tt> to be visited.
     */
    void visitExtensionPoint(SymbolExtensionPoint extensionPoint);

    /**
     * Visit the given <code>extensionPoint2</code>.
     *
     * @param extensionPoint2  the <tt>SymbolExtensionPoint2</tt> to be visited.
     */
    void visitExtensionPoint2(SymbolExtensionPoint2 extensionPoint2);

    /**
     * Visit the given <code>extensionPoint3</code>.
     *
     * @param extensionPoint3  the <tt>SymbolExtensionPoint3</tt> to be visited.
     */
    void visitExtensionPoint3(SymbolExtensionPoint3 extensionPoint3);

    /**
     * Visit the given <code>extensionPoint4</code>.
     *
     * @param extensionPoint4  the <tt>SymbolExtensionPoint4</tt> to be visited.
     */
    void visitExtensionPoint4(SymbolExtensionPoint4 extensionPoint4);

    /**
     * Visit the given <code>extensionPoint5</code>.
     *
     * @param extensionPoint5  the <tt>SymbolExtensionPoint5</tt> to be visited.
     */
    void visitExtensionPoint5(SymbolExtensionPoint5 extensionPoint5);

    /**
     * Visit the given <code>extensionPoint6</code>.
     *
     * @param extensionPoint6  the <tt>SymbolExtensionPoint6</tt> to be visited.
     */
    void visitExtensionPoint6(SymbolExtensionPoint6 extensionPoint6);
}
