/*
 * Reads and writes guard-zone settings (active flag, effective-from and effective-to times) stored
 * in the fifth level of a symbol's nested extension chain. The constructor walks the chain from
 * the symbol down to SymbolExtensionPoint5, creates and attaches any missing level along the way,
 * and keeps the level-5 object. Every getter and setter then works on that kept object, so setters
 * change the symbol's own data. The constructor dereferences the symbol, so it needs a non-null
 * symbol.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;

import javax.xml.datatype.XMLGregorianCalendar;

public class GuardZonesHelper {
    private SymbolExtensionPoint5 symbolExtensionPoint5;

    public GuardZonesHelper(Symbol symbol) {
        this.symbolExtensionPoint5 = initCustomExtension(symbol);
    }

    /**
     * Each level is read back through the symbol rather than from the local variable, because the
     * local stays null when that level has just been created and attached.
     */
    private SymbolExtensionPoint5 initCustomExtension(Symbol symbol) {
        SymbolExtensionPoint symbolExtensionPoint = symbol.getSymbolExtensionPoint();
        if (symbolExtensionPoint == null) {
            symbol.setSymbolExtensionPoint(new SymbolExtensionPoint());
        }
        SymbolExtensionPoint2 symbolExtensionPoint2 =
                symbol.getSymbolExtensionPoint().getExtension();
        if (symbolExtensionPoint2 == null) {
            symbol.getSymbolExtensionPoint().setExtension(new SymbolExtensionPoint2());
        }
        SymbolExtensionPoint3 symbolExtensionPoint3 =
                symbol.getSymbolExtensionPoint().getExtension().getExtension();
        if (symbolExtensionPoint3 == null) {
            symbol.getSymbolExtensionPoint().getExtension().setExtension(new SymbolExtensionPoint3());
        }
        SymbolExtensionPoint4 symbolExtensionPoint4 =
                symbol.getSymbolExtensionPoint().getExtension().getExtension().getExtension();
        if (symbolExtensionPoint4 == null) {
            symbol.getSymbolExtensionPoint().getExtension().getExtension().setExtension(new SymbolExtensionPoint4());
        }
        SymbolExtensionPoint5 symbolExtensionPoint5 =
                symbol.getSymbolExtensionPoint().getExtension().getExtension().getExtension().getExtension();
        if (symbolExtensionPoint5 == null) {
            symbol.getSymbolExtensionPoint().getExtension().getExtension().getExtension().setExtension(new SymbolExtensionPoint5());
        }
        // Re-reads the chain so the result is the instance actually attached to the symbol,
        // whether it already existed or was created above.
        return symbol.getSymbolExtensionPoint().getExtension().getExtension().getExtension().getExtension();
    }

    public boolean isGuardZoneActive() {
        // The stored Boolean can be null when no value was ever set. The next line treats null as
        // false.
        Boolean isGuardZoneActive = symbolExtensionPoint5.isIsGuardZoneActive();
        return isGuardZoneActive != null && isGuardZoneActive;
    }

    public XMLGregorianCalendar getGuardZoneEffectiveFrom() {
        return symbolExtensionPoint5.getGuardZoneEffectiveFrom();
    }

    public XMLGregorianCalendar getGuardZoneEffectiveTo() {
        return symbolExtensionPoint5.getGuardZoneEffectiveTo();
    }

    /**
     * Sets guard zone active status on symbol
     * @param isGuardZoneActive is guard zone active
     */
    public void setGuardZoneActive(boolean isGuardZoneActive) {
        symbolExtensionPoint5.setIsGuardZoneActive(isGuardZoneActive);
    }

    /**
     * Sets guard zone effective from time on symbol
     * @param guardZoneEffectiveFrom effective from
     */
    public void setGuardZoneEffectiveFrom(XMLGregorianCalendar guardZoneEffectiveFrom) {
        symbolExtensionPoint5.setGuardZoneEffectiveFrom(guardZoneEffectiveFrom);
    }

    /**
     * Sets guard zone effective to time on symbol
     * @param guardZoneEffectiveTo effective to
     */
    public void setGuardZoneEffectiveTo(XMLGregorianCalendar guardZoneEffectiveTo) {
        symbolExtensionPoint5.setGuardZoneEffectiveTo(guardZoneEffectiveTo);
    }
}
