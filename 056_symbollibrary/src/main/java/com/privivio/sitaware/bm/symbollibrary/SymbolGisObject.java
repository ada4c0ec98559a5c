package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeGeosymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic ShapeGeosymbol implementation for the symbols used in the application.
 */
public class SymbolGisObject implements ShapeGeosymbol, SymbolHolder {

    /**
     * Equality and the hash code use only this id. Points, properties and the symbol play no part.
     */
    private final Object id;
    private final Symbol symbol;
    private String[] labelFeatures;
    private SymbolModelObjectType symbolType;
    private GisSymbolCode symbolCode;
    private boolean locallyEdited;
    private boolean isGeosymbol;
    private boolean isCancelled;
    /**
     * Each setSymbolProperty call stores into this map and then reapplies the whole map to the
     * symbol.
     */
    private Map<SymbolProperty, Object> symbolProperties = new HashMap<>();
    private List<GisPoint> points;

    /**
     * Creates new generic coordinate object.
     * Points can be later updated by invoking {@link #setPoints(List)} method.
     *
     * @param id        Unique identifier of the shape symbol
     * @param points    List of geographic coordinates of the shape symbol
     * @param symbolCode
     * @param symbol The domain object symbol.
     */
    public SymbolGisObject(Object id, List<GisPoint> points, GisSymbolCode symbolCode, Symbol symbol) {
        this.points = points;
        this.id = id;
        this.symbolCode = symbolCode;
        this.symbol = symbol;
        // The default label is "BasicShape " followed by the id; for example, id 7 gives
        // "BasicShape 7".
        labelFeatures = new String[]{"BasicShape " + id};
        // This already goes through setSymbolProperty, so special properties are applied to the
        // symbol during construction.
        setSymbolProperty(SymbolProperty.PREVIEW, false);
    }

    /**
     * Constructor.
     *
     * @param id          Unique identifier of the shape symbol
     * @param points      List of geographic coordinates of the shape symbol
     * @param symbolCode
     * @param symbol The domain object symbol.
     * @param isGeosymbol True if the symbol is a geo-symbol, false otherwise.
     */
    public SymbolGisObject(Object id, List<GisPoint> points, GisSymbolCode symbolCode, Symbol symbol, boolean isGeosymbol) {
        this(id, points, symbolCode, symbol);
        this.isGeosymbol = isGeosymbol;
    }

    /**
     * Constructor.
     *
     * @param id          Unique identifier of the shape symbol
     * @param points      List of geographic coordinates of the shape symbol
     * @param symbolCode
     * @param symbol The domain object symbol.
     * @param isGeosymbol True if the symbol is a geo-symbol, false otherwise.
     * @param isCancelled True if the symbol is cancelled, false otherwise.
     */
    public SymbolGisObject(Object id, List<GisPoint> points, GisSymbolCode symbolCode, Symbol symbol, boolean isGeosymbol, boolean isCancelled) {
        this(id, points, symbolCode, symbol, isGeosymbol);
        this.isCancelled = isCancelled;
        // Only this constructor sets the default colour to black and the fill opacity to 0.1; the
        // other constructors leave both unset.
        setSymbolProperty(SymbolProperty.COLOR, Color.BLACK);
        setSymbolProperty(SymbolProperty.FILL_OPACITY, 0.1f);
    }

    /**
     * Constructor without a symbol code.
     * @param id
     * @param points
     * @param symbol
     */
    public SymbolGisObject(Object id, List<GisPoint> points, Symbol symbol) {
        // The GIS symbol code is left null; getSymbolCode returns null for objects built this way.
        this(id, points, null, symbol);
    }

    /**
     * Checks if the symbol has been locally edited
     *
     * @return true if the symbol has been edited, false otherwise
     */
    public boolean isLocallyEdited() {
        return locallyEdited;
    }

    /**
     * Returns true if symbolisGeoSymbol.
     *
     * @return hint if symbol is a Geosymbol
     */
    public boolean isGeosymbol() {
        return isGeosymbol;
    }

    /**
     * Returns true if symbolIsCancelled.
     *
     * @return hint if symbol is Cancelled
     */
    public boolean isCancelled() {
        return isCancelled;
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
    public void setType(SymbolModelObjectType symbolType) {
        this.symbolType = symbolType;
    }

    public List<GisPoint> getPoints() {
        return points;
    }

    /**
     * Sets the points for the symbol.
     *
     * @param gisPoints the points to set.
     */
    public void setPoints(List<GisPoint> gisPoints) {
        this.points = gisPoints;
        // This rebuilds the symbol's location and extension point at once from the current
        // property map. The symbol and its symbol code must therefore be non-null.
        updatePointsOnSymbol();
    }

    @Override
    public GisPoint getPosition() {
        // This fails when the point list is empty or null; the first point is taken as the
        // position.
        return getPoints().get(0);
    }

    @Override
    public GisSymbolCode getSymbolCode() {
        return symbolCode;
    }

    public String[] getLabelFeatures() {
        return labelFeatures;
    }

    @Override
    public void setSymbolProperty(SymbolProperty property, Object object) {
        // The value is stored before it is applied, so setSpecialProperties below sees the new
        // value together with all earlier ones.
        symbolProperties.put(property, object);

        // Set name property
        if (property == SymbolProperty.NAME) {
            // NAME must be a String or null; any other type fails on the cast.
            symbol.setName(object != null ? (String) object : null);
        }

        // Set comment property
        if (property == SymbolProperty.COMMENT) {
            // The Report is created on first use, so a symbol without one can still take a
            // comment.
            if (symbol.getReport() == null) {
                symbol.setReport(new Report());
            }
            symbol.getReport().setComment(object != null ? (String) object : null);
        }

        // Set all other properties
        SymbolFactory.setSpecialProperties(symbol, symbolProperties);
    }

    /**
     * Gets the stored value of a symbol property.
     *
     * @param property the property to get the value for.
     * @return the stored value, or null if none is set.
     */
    @Override
    public Object getSymbolProperty(SymbolProperty property) {
        return symbolProperties.get(property);
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SymbolGisObject that = (SymbolGisObject) o;

        // Two objects with the same id are equal even if their points or symbols differ. Two
        // objects with a null id are also equal.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SymbolGisObject{" +
                "id=" + id +
                ", labelFeatures=" + (labelFeatures == null ? null : Arrays.asList(labelFeatures)) +
                ", symbolType=" + symbolType +
                ", symbolCode=" + symbolCode +
                ", symbolProperties=" + symbolProperties +
                ", points=" + points +
                '}';
    }

    public void setLabelFeatures(String[] labelFeatures) {
        this.labelFeatures = labelFeatures;
    }

    @Override
    public Symbol getSymbol() {
        return symbol;
    }

    /**
     * Updates the points / location data stored in the Symbol object.
     */
    private void updatePointsOnSymbol() {
        // The full property map is passed so the extension point is updated along with the
        // location.
        SymbolFactory.updateSymbol(getSymbol(), getPoints(), symbolProperties);
    }
}
