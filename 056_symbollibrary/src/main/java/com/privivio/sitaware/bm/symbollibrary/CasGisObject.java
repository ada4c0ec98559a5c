/*
 * Maps the four extension properties of a Cas symbol onto its initial point, ingress point, target
 * and egress point. Every other property is left to SymbolGisObject. EXT1 and EXT3 accept another
 * SymbolGisObject and store that object's underlying symbol, cast to FacInitialPoint or FacTarget.
 * EXT2 and EXT4 accept a GisPoint and store a new Point built from its latitude and longitude.
 * Getters return the stored domain objects, not the GIS objects originally passed in.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Cas;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacInitialPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacTarget;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.List;

public class CasGisObject extends SymbolGisObject {
    public CasGisObject(Object objectId, List<GisPoint> points, GisSymbolCode symbolCode, Symbol symbol) {
        super(objectId, points, symbolCode, symbol);
    }

    @Override
    public void setSymbolProperty(SymbolProperty property, Object value) {
        // Casting through Object compiles whatever the declared type; a wrapped symbol that is not
        // a Cas fails here with ClassCastException.
        Cas symbol = (Cas) (Object) getSymbol();

        switch (property) {
            case EXT1:
                // A null value clears the initial point, because the helper returns null. A
                // non-null value that is not a SymbolGisObject throws ClassCastException.
                symbol.setInitialPoint((FacInitialPoint) (Object) getSymbol((SymbolGisObject) value));
                break;
            case EXT2:
                // Any value that is not a GisPoint, null included, clears the ingress point,
                // because getPoint returns null.
                symbol.setIngressPoint(getPoint(value));
                break;
            case EXT3:
                symbol.setTarget((FacTarget) (Object) getSymbol((SymbolGisObject) value));
                break;
            case EXT4:
                symbol.setEgressPoint(getPoint(value));
                break;
            default:
                super.setSymbolProperty(property,value);
                break;

        }
    }

    private Symbol getSymbol(SymbolGisObject value) {
        return value!=null ? value.getSymbol():null;
    }

    /**
     * EXT2 and EXT4 return a Point, not the GisPoint that was set, so a set-then-get round trip
     * changes the type.
     */
    @Override
    public Object getSymbolProperty(SymbolProperty property) {
        Cas symbol = (Cas) (Object) getSymbol();

        switch (property) {
            case EXT1:
                return symbol.getInitialPoint();
            case EXT2:
                return symbol.getIngressPoint();
            case EXT3:
                return symbol.getTarget();
            case EXT4:
                return symbol.getEgressPoint();
            default:
                return super.getSymbolProperty(property);
        }
    }

    private Point getPoint(Object obj) {
        if (obj instanceof GisPoint) {
            GisPoint gisPoint = (GisPoint) obj;
            // Only latitude and longitude are copied; the first three constructor arguments are
            // passed as null.
            return new Point(null,null,null,gisPoint.latitude, gisPoint.longitude);
        }
        return null;
    }
}
