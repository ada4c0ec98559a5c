/*
 * Holds an editable freehand drawing as a list of strokes, each a list of GIS points, together
 * with the domain Symbol that represents it. Every change to the strokes through appendPoint,
 * startSegment or removeLastSegment is pushed straight to the Symbol by
 * SymbolFactory.updateFreehand. Every property write is stored in a local map and mirrored onto
 * the Symbol, so the two stay in step without a separate sync call. The Symbol is fixed at
 * construction, while the strokes list is the caller's own list and is changed in place.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.FreehandModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a freehand shape in the GIS.
 */
public class FreehandGisObject implements FreehandModelObject, SymbolHolder {

    private final Object id;
    private final String[] labelFeatures;
    private SymbolModelObjectType symbolType;
    /**
     * Local store of every property set on the shape; the whole map is passed to
     * SymbolFactory.setSpecialProperties after each write.
     */
    private Map<SymbolProperty, Object> map = new HashMap<>();
    /**
     * Outer list holds the strokes in drawing order and each inner list holds the points of one
     * stroke; appendPoint extends the last stroke. Strokes are added and removed in place, so the
     * list must be mutable.
     */
    private List<List<GisPoint>> strokes;
    private GisSymbolCode symbolCode;
    private final Symbol symbol;
    private boolean locallyEdited;

    /**
     * @param id unique id of the SymbolModelObject
     * @param points list of points that is set to this item
     * @param symbolCode symbol code
     * @param symbol the symbol backing this shape
     */
    public FreehandGisObject(Object id, List<List<GisPoint>> points, GisSymbolCode symbolCode, Symbol symbol) {
        // The given list is kept rather than copied, so stroke edits made here are visible to the
        // caller and the reverse.
        strokes = points;
        this.id = id;
        this.symbolCode = symbolCode;
        this.symbol = symbol;
        // A single fixed label built from the id, e.g. id 42 gives "FreehandShape 42".
        this.labelFeatures = new String[]{"FreehandShape " + id};
        // Runs after symbol is assigned because setSymbolProperty writes through to it; marks the
        // new shape as not a preview.
        setSymbolProperty(SymbolProperty.PREVIEW, false);
    }

    @Override
    public void setType(SymbolModelObjectType symbolType) {
        this.symbolType = symbolType;
    }

    /**
     *
     * @return true if the shape is in edit mode.
     */
    public boolean isLocallyEdited() {
        return locallyEdited;
    }

    @Override
    public void setLocallyEdited(boolean locallyEdited) {
        this.locallyEdited = locallyEdited;
    }

    @Override
    public SymbolModelObjectType getType() {
        return symbolType;
    }

    @Override
    public Object getSymbolProperty(SymbolProperty property) {
        return map.get(property);
    }

    @Override
    public GisPoint getPosition() {
        // The position is the first point of the first stroke, so this throws
        // IndexOutOfBoundsException when there are no strokes or the first stroke is empty.
        return getPoints().get(0).get(0);
    }

    public String[] getLabelFeatures() {
        return labelFeatures;
    }

    @Override
    public GisSymbolCode getSymbolCode() {
        return symbolCode;
    }

    @Override
    public Object getId() {
        return id;
    }

    public List<List<GisPoint>> getPoints() {
        return strokes;
    }


    public void appendPoint(GisPoint gisPoint) {
        // With no strokes yet the point opens the first stroke; otherwise it extends the last one,
        // e.g. [[a,b]] plus c gives [[a,b,c]]. In the empty case the Symbol is updated twice, once
        // inside startSegment and once below.
        if (strokes.size() == 0) {
            startSegment(gisPoint);
        } else {
            strokes.get(strokes.size() - 1).add(gisPoint);
        }
        updatePointsOnSymbol();
    }

    public void startSegment(GisPoint gisPoint) {
        // Begins a new stroke holding just this point, e.g. [[a,b,c]] plus d gives [[a,b,c],[d]],
        // and later appendPoint calls extend it.
        List<GisPoint> newStroke = new ArrayList<>();
        newStroke.add(gisPoint);
        strokes.add(newStroke);
        updatePointsOnSymbol();
    }

    /**
     * Removes the most recent added line segment from the shape.
     */
    public void removeLastSegment() {
        // Throws IndexOutOfBoundsException when there are no strokes.
        strokes.remove(strokes.size() - 1);
        updatePointsOnSymbol();
    }

    @Override
    public void setSymbolProperty(SymbolProperty property, Object obj) {
        map.put(property, obj);
        // NAME and COMMENT values are cast to String, so any other type raises ClassCastException;
        // a null value clears the Symbol field.
        if(property == SymbolProperty.NAME) {
            symbol.setName(obj != null ? (String)obj : null);
        }
        if(property == SymbolProperty.COMMENT) {
            // The Report is created on the first comment write and reused afterwards.
            if(symbol.getReport() == null) {
                symbol.setReport(new Report());
            }
            symbol.getReport().setComment(obj != null ? (String)obj : null);
        }

        // Runs for every property, after the map is updated, with the full map rather than only
        // the changed entry.
        SymbolFactory.setSpecialProperties(symbol, map);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FreehandGisObject that = (FreehandGisObject) o;

        // All fields are compared, including the mutable strokes, property map and edit flag, so
        // two shapes stop being equal once either is edited.
        if (locallyEdited != that.locallyEdited) {
            return false;
        }
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (!Arrays.equals(labelFeatures, that.labelFeatures)) {
            return false;
        }
        if (symbolType != that.symbolType) {
            return false;
        }
        if (map != null ? !map.equals(that.map) : that.map != null) {
            return false;
        }
        if (strokes != null ? !strokes.equals(that.strokes) : that.strokes != null) {
            return false;
        }
        if (symbolCode != null ? !symbolCode.equals(that.symbolCode) : that.symbolCode != null) {
            return false;
        }
        return symbol != null ? symbol.equals(that.symbol) : that.symbol == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike; the value changes after any
        // stroke, property or edit-flag change.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(labelFeatures);
        result = 31 * result + (symbolType != null ? symbolType.hashCode() : 0);
        result = 31 * result + (map != null ? map.hashCode() : 0);
        result = 31 * result + (strokes != null ? strokes.hashCode() : 0);
        result = 31 * result + (symbolCode != null ? symbolCode.hashCode() : 0);
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        result = 31 * result + (locallyEdited ? 1 : 0);
        return result;
    }

    @Override
    public Symbol getSymbol() {
        return symbol;
    }

    /**
     * Updates the points on the freehand symbol.
     */
    private void updatePointsOnSymbol() {
        // Rebuilds the Symbol's freehand geometry from the complete stroke list on each call.
        SymbolFactory.updateFreehand(getSymbol(), getPoints());
    }
}
