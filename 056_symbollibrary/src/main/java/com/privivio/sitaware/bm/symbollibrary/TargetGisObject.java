/*
 * Makes a map symbol that reads FacTarget data. INNER_RADIUS and OUTER_RADIUS come from the
 * target's associated weapon type, and EXT1 is always null. Any other property, or any symbol that
 * is not a FacTarget, is answered by SymbolGisObject.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacTarget;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.List;

public class TargetGisObject extends SymbolGisObject {
    public TargetGisObject(Object symbolId, List<GisPoint> locations, GisSymbolCode symbolCode, Symbol symbolDto) {
        super(symbolId, locations, symbolCode, symbolDto);
    }

    @Override
    public Object getSymbolProperty(SymbolProperty property) {
        Symbol symbol = getSymbol();
        if(symbol instanceof FacTarget) {
            FacTarget target = (FacTarget) symbol;
            switch(property) {

                case INNER_RADIUS:
                    // The inner radius comes from getPi1Promille and the outer radius from
                    // getPi10Percent. Without a weapon type, 0D is returned.
                    return target.getAssociatedWeaponType() != null ? target.getAssociatedWeaponType().getPi1Promille() : 0D;
                case OUTER_RADIUS:
                    return target.getAssociatedWeaponType() != null ? target.getAssociatedWeaponType().getPi10Percent() : 0D;
                // Returns null here even if the superclass would give EXT1 a value.
                case EXT1:
                    return null;
            }
        }
        // Return the rest from the superclass when no special cases are defined
        return super.getSymbolProperty(property);
    }
}
