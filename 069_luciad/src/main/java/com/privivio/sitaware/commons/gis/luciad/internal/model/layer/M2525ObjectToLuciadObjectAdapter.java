/*
 * Wraps a point symbol model object as an editable MIL-STD-2525 Luciad object, so the map can draw
 * and edit it while changes flow back to the symbol model. Construction picks the 2525b or 2525c
 * standard from the symbol code, places the single point at the object's position, then runs init
 * to style it and copy name and minefield text modifiers. Map edits return through
 * objectModifiedByEditor, which writes the focus point into the GIS object and pushes it to the
 * layer model. Model updates arrive through setUpdatedGisObject, which reapplies code, style,
 * position and modifiers. Area-of-interest state lives in volatile fields, and equality rests on
 * the GIS object's id.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.GisColorProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisStyleUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class is used to keep track of which symbol belongs to the specific Luciad shape. This makes it possible to
 * interact with this model element through the symbol model object it was built from.
 * Only used for point symbols.
 */
public class M2525ObjectToLuciadObjectAdapter extends TLcdEditableMS2525bObject implements
        SymbolObjectToLuciadObjectAdapter, ILcdMS2525bStyled, AOIObject {

    /**
     * Replaced on every setUpdatedGisObject; label features, position, id and symbol properties
     * are all read from whichever object is current.
     */
    private SymbolModelObject gisObject;
    private final SymbolLayerModel layerModel;
    /**
     * One style instance per adapter, changed in place by updateStyle and setSymbolSize rather
     * than replaced.
     */
    private ILcdMS2525bStyle style = TLcdDefaultMS2525bStyle.getNewInstance();
    /**
     * Starts true and changes only through setSymbolSupported.
     */
    private boolean supported = true;

    /**
     * The area-of-interest fields are volatile so a write on one thread is seen by reads on
     * another without locking; each field is set on its own, so a timestamp and its matching flag
     * are not updated together as one step.
     */
    private volatile long aoiTime;
    private volatile long aoiHostilityTime;
    private volatile boolean insideAoi;
    private volatile boolean insideHostilityAoi;

    /**
     * @param gisObject The GIS model object to build upon.
     * @param layerModel The layer in which the model element associated with this object is.
     *
     * @see TLcdEditableMS2525bObject#TLcdEditableMS2525bObject(String, ELcdMS2525Standard)
     */
    public M2525ObjectToLuciadObjectAdapter(SymbolModelObject gisObject, SymbolLayerModel layerModel) {
        // Codes that GisSymbolsUtil marks as 2525b-only use MIL_STD_2525b and all others use
        // 2525c; point 0 is then moved with longitude first, then latitude.
        super(gisObject.getSymbolCode().getSymbolCode(), GisSymbolsUtil.isMS2525bOnly(gisObject.getSymbolCode().getSymbolCode()) ? ELcdMS2525Standard.MIL_STD_2525b : ELcdMS2525Standard.MIL_STD_2525c);
        move2DPoint(0, gisObject.getPosition().longitude, gisObject.getPosition().latitude);
        this.gisObject = gisObject;
        this.layerModel = layerModel;
        // init has to run after both fields are assigned, because updateStyle and
        // setSymbolPropertiesOnGisObject read gisObject.
        init();
    }

    /**
     * @param symbolCode the MS2525 symbol code.
     * @param gisObject The GIS model object to build upon.
     * @param layerModel The layer in which the model element associated with this object is.
     * @see TLcdEditableMS2525bObject#TLcdEditableMS2525bObject(String, ELcdMS2525Standard)
     */
    public M2525ObjectToLuciadObjectAdapter(String symbolCode, SymbolModelObject gisObject, SymbolLayerModel layerModel) {
        // The passed code can differ from the GIS object's own code: updateStyle styles by this
        // code through getMS2525Code, while the minefield check in setSymbolPropertiesOnGisObject
        // reads the GIS object's code.
        super(symbolCode, GisSymbolsUtil.isMS2525bOnly(symbolCode) ? ELcdMS2525Standard.MIL_STD_2525b : ELcdMS2525Standard.MIL_STD_2525c);
        move2DPoint(0,  gisObject.getPosition().longitude, gisObject.getPosition().latitude);
        this.gisObject = gisObject;
        this.layerModel = layerModel;
        init();
    }

    private void init() {
        updateStyle();
        setSymbolPropertiesOnGisObject();
    }

    @Override
    public ShapeModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        return Collections.singletonList(gisObject.getPosition());
    }

    @Override
    public void objectModifiedByEditor() {
        // Takes the focus point as lon/lat and builds a GisPoint with latitude first, replacing
        // all of the object's points with that one, then hands a one-element list to the layer
        // model.
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());
        gisObject.setPoints(Collections.singletonList(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon())));
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
    }

    @Override
    public boolean isSymbolSupported() {
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        this.supported = symbolSupported;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) {
        // The cast throws ClassCastException for any shape that is not a SymbolModelObject; the
        // code is set before updateStyle because updateStyle reads it back through getMS2525Code.
        this.gisObject = (SymbolModelObject) gisObject;
        setMS2525Code(gisObject.getSymbolCode().getSymbolCode());

        updateStyle();

        // move2D shifts the whole object so that it sits at the new position.
        move2D(gisObject.getPosition().longitude, gisObject.getPosition().latitude);
        setSymbolPropertiesOnGisObject();
    }

    /**
     * Features are the GIS object's label features, exposed read-only; getFeature throws for an
     * index outside that array.
     */
    public int getFeatureCount() {
        return gisObject.getLabelFeatures().length;
    }

    public Object getFeature(int index) throws IndexOutOfBoundsException {
        return gisObject.getLabelFeatures()[index];
    }

    public void setFeature(int index, Object value) throws IllegalArgumentException {
        // Always throws UnsupportedOperationException, which matches canSetFeature returning false
        // for every index.
        throw new UnsupportedOperationException("It is not possible to set the features on Symbol Point objects");
    }

    public boolean canSetFeature(int index) {
        return false;
    }

    @Override
    public ILcdMS2525bStyle getMS2525bStyle() {
        return style;
    }

    public void setSymbolSize(int symbolSize) {
        style.setSizeSymbol(symbolSize);
    }

    public int getSymbolsize(){
        return style.getSizeSymbol();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only objects of exactly this class can be equal, and only when their GIS objects have
        // equal ids; a subclass instance never equals one of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        M2525ObjectToLuciadObjectAdapter that = (M2525ObjectToLuciadObjectAdapter) o;

        return gisObject.getId().equals(that.gisObject.getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 when the GIS object or its id is null, and the id's hash otherwise, so objects
        // that are equal by id hash alike.
        return gisObject != null && gisObject.getId() != null ? gisObject.getId().hashCode() : 0;
    }

    private void setSymbolPropertiesOnGisObject() {
        String symbolCode = gisObject.getSymbolCode().getSymbolCode();

        Object name = gisObject.getSymbolProperty(SymbolProperty.NAME);
        // The name becomes the UniqueDesignation modifier only when it is a String; any other
        // value leaves the existing modifier as it was.
        if (name instanceof String) {
            putTextModifier("UniqueDesignation", (String)name);
        }

        // Only minefield codes with non-null content get a TypeLabel, using the content translated
        // by AdapterUtil.
        if (GisSymbolsUtil.isMineField(symbolCode)) {
            Object mineFieldContent = gisObject.getSymbolProperty(SymbolProperty.MINE_FIELD_CONTENT);
            if (mineFieldContent != null) {
                putTextModifier("TypeLabel", AdapterUtil.getTranslatedMineFieldContent(mineFieldContent.toString()));
            }
        }
    }

    private void updateStyle() {
        // Restyles the shared style instance in place from the GIS object and the current code;
        // plan symbols are registered with GisColorProvider on every call.
        GisStyleUtil.updateStyle(style, gisObject, getMS2525Code());
        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            GisColorProvider.addPlanSymbol(this);
        }
    }

    @Override
    public GisPoint getAOIPosition() {
        return getGisObject().getPosition();
    }

    @Override
    public long getAOITimestamp() {
        return aoiTime;
    }

    @Override
    public long getAoiHostilityTimestamp() {
        return aoiHostilityTime;
    }

    @Override
    public void setAOITimestamp(long timestamp) {
        aoiTime = timestamp;
    }

    @Override
    public void setAOIHostilityTimestamp(long timestamp) {
        aoiHostilityTime = timestamp;
    }

    @Override
    public boolean isInsideAOI() {
        return insideAoi;
    }

    @Override
    public boolean isInsideHostilityAOI() {
        return insideHostilityAoi;
    }

    @Override
    public void setInsideAOI(boolean insideAOI) {
        this.insideAoi = insideAOI;
    }

    @Override
    public void setInsideHostilityAoI(boolean insideHostilityAoI) {
        this.insideHostilityAoi = insideHostilityAoI;
    }

    @Override
    public Hostility getHostility() {
        // Affiliation is read from the code's second character, so a code starting "SH" passes
        // "H"; a code shorter than two characters throws StringIndexOutOfBoundsException.
        return Hostility.getHostilityFromChar(String.valueOf(getMS2525Code().charAt(1)));
    }
}
