/*
 * Extends the symbol extension point with a fourth extension slot, which the constructors and
 * accessors fill and read. The descriptor in this package maps that slot as relation 4, named
 * extensionPoint4.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.internalmodel;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IEDAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;

public class InternalSymbolExtensionPoint extends SymbolExtensionPoint {
    private static final long serialVersionUID = 100L;

    /**
     * This stays null after the no-argument and copy constructors; in this class only the
     * four-argument constructor or the setter sets it.
     */
    protected SymbolExtensionPoint4 extensionPoint4;

    public InternalSymbolExtensionPoint() {
        super();
    }

    public InternalSymbolExtensionPoint(IEDAttributes iedAttributes,
                                        byte[] extraData,
                                        SymbolExtensionPoint2 extension,
                                        SymbolExtensionPoint4 extensionPoint4) {
        super(iedAttributes, extraData, extension);
        this.extensionPoint4 = extensionPoint4;
    }

    /**
     * Copies the three base values from an existing point, but extensionPoint4 is not copied and
     * stays null.
     */
    public InternalSymbolExtensionPoint(SymbolExtensionPoint symbolExtensionPoint) {
        super(symbolExtensionPoint.getIEDAttributes(), symbolExtensionPoint.getExtraData(), symbolExtensionPoint.getExtension());
    }

    public SymbolExtensionPoint4 getExtensionPoint4() {
        return extensionPoint4;
    }

    public void setExtensionPoint4(SymbolExtensionPoint4 extensionPoint4) {
        this.extensionPoint4 = extensionPoint4;
    }
}
