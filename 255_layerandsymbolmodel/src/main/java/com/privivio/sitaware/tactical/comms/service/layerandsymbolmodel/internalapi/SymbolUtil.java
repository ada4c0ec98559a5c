/*
 * Reads and writes a value kept at the bottom of an eight-level chain of nested extension wrappers
 * attached to a Symbol. The reader descends the chain and returns null as soon as any level is
 * missing. The writer descends the same chain, creates and attaches each missing wrapper, and then
 * stores the value in the eighth level. Both methods use the same depth, so a value written by one
 * is found by the other.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.internalapi;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint7;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint8;

/**
 * Has only static helpers and no fields, so no state is kept between calls.
 */
public class SymbolUtil {

    /**
     * Unpack extension point of a symbol.
     *
     * @param symbolExtensionPoint symbolExtensionPoint
     * @return ExtensionPoint
     */
    public static ExtensionPoint unpackSymbolExtensionPoint(SymbolExtensionPoint symbolExtensionPoint) {
        // A null argument returns null and does not throw, the same as a chain that is only partly
        // built.
        if (symbolExtensionPoint == null) {
            return null;
        }
        // Each check below goes one level further, from the second wrapper to the eighth. Every
        // intermediate level is tested before the next getExtension call, because that call would
        // throw a NullPointerException on a missing level.
        if (symbolExtensionPoint.getExtension() == null) {
            return null;
        }
        if (symbolExtensionPoint.getExtension().getExtension() == null) {
            return null;
        }
        if (symbolExtensionPoint.getExtension().getExtension().getExtension() == null) {
            return null;
        }
        if (symbolExtensionPoint.getExtension().getExtension().getExtension().getExtension() == null) {
            return null;
        }
        if (symbolExtensionPoint.getExtension().getExtension().getExtension().getExtension().getExtension() == null) {
            return null;
        }
        if (symbolExtensionPoint.getExtension().getExtension().getExtension().getExtension()
                .getExtension().getExtension() == null) {
            return null;
        }
        if (symbolExtensionPoint.getExtension().getExtension().getExtension().getExtension()
                .getExtension().getExtension().getExtension() == null) {
            return null;
        }
        // All eight levels exist here, and the result is whatever the eighth level holds, which
        // may itself be null.
        return symbolExtensionPoint.getExtension().getExtension().getExtension().getExtension().getExtension()
                .getExtension().getExtension().getExtension();
    }

    /**
     * Set symbol extension for symbol.
     *
     * @param symbol symbol
     * @param extension extension
     */
    public static void setSymbolExtension(Symbol symbol, ExtensionPoint extension) {
        // The symbol must not be null; unlike the reader, this method has no guard for it.
        SymbolExtensionPoint symbolExtensionPoint = symbol.getSymbolExtensionPoint();
        // A missing level is created and attached before the code descends into it, and a level
        // that already exists is reused rather than replaced.
        if (symbolExtensionPoint == null) {
            symbolExtensionPoint = new SymbolExtensionPoint();
            symbol.setSymbolExtensionPoint(symbolExtensionPoint);
        }

        // The same get-or-create step repeats for levels two through eight, so after the last step
        // the whole chain exists.
        SymbolExtensionPoint2 symbolExtensionPoint2 = symbolExtensionPoint.getExtension();
        if (symbolExtensionPoint2 == null) {
            symbolExtensionPoint2 = new SymbolExtensionPoint2();
            symbolExtensionPoint.setExtension(symbolExtensionPoint2);
        }
        SymbolExtensionPoint3 symbolExtensionPoint3 = symbolExtensionPoint2.getExtension();
        if (symbolExtensionPoint3 == null) {
            symbolExtensionPoint3 = new SymbolExtensionPoint3();
            symbolExtensionPoint2.setExtension(symbolExtensionPoint3);
        }
        SymbolExtensionPoint4 symbolExtensionPoint4 = symbolExtensionPoint3.getExtension();
        if (symbolExtensionPoint4 == null) {
            symbolExtensionPoint4 = new SymbolExtensionPoint4();
            symbolExtensionPoint3.setExtension(symbolExtensionPoint4);
        }
        SymbolExtensionPoint5 symbolExtensionPoint5 = symbolExtensionPoint4.getExtension();
        if (symbolExtensionPoint5 == null) {
            symbolExtensionPoint5 = new SymbolExtensionPoint5();
            symbolExtensionPoint4.setExtension(symbolExtensionPoint5);
        }
        SymbolExtensionPoint6 symbolExtensionPoint6 = symbolExtensionPoint5.getExtension();
        if (symbolExtensionPoint6 == null) {
            symbolExtensionPoint6 = new SymbolExtensionPoint6();
            symbolExtensionPoint5.setExtension(symbolExtensionPoint6);
        }
        SymbolExtensionPoint7 symbolExtensionPoint7 = symbolExtensionPoint6.getExtension();
        if (symbolExtensionPoint7 == null) {
            symbolExtensionPoint7 = new SymbolExtensionPoint7();
            symbolExtensionPoint6.setExtension(symbolExtensionPoint7);
        }
        SymbolExtensionPoint8 symbolExtensionPoint8 = symbolExtensionPoint7.getExtension();
        if (symbolExtensionPoint8 == null) {
            symbolExtensionPoint8 = new SymbolExtensionPoint8();
            symbolExtensionPoint7.setExtension(symbolExtensionPoint8);
        }
        // The value is stored at the eighth level, the same depth the reader returns from.
        symbolExtensionPoint8.setExtension(extension);

        // Walks the chain again from the symbol; every level was created above, so no step along
        // this path is null.
        symbol.getSymbolExtensionPoint().getExtension().getExtension().getExtension().getExtension()
                .getExtension().getExtension().getExtension().setExtension(extension);

    }
}
