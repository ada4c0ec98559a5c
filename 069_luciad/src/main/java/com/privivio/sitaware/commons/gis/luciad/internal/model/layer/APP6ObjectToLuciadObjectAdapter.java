/*
 * Wraps a gis SymbolModelObject as an editable Luciad APP-6C point symbol. Construction and
 * setUpdatedGisObject both take the symbol code and position from the gis object, refresh the
 * style, copy the NAME property into the UniqueDesignation modifier and then apply joker/faker
 * handling, which may rewrite the code. Edits made in Luciad flow back through
 * objectModifiedByEditor to the gis object and the layer model. The same instance also carries the
 * AOI flags and timestamps, and equality rests on the gis object's id.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.symbology.app6a.model.ELcdAPP6Standard;
import com.luciad.symbology.app6a.model.TLcdEditableAPP6AObject;
import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyle;
import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyled;
import com.luciad.symbology.app6a.view.gxy.TLcdDefaultAPP6AStyle;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.layer.symbol.JokerFakerType;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.GisColorProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.APP6ObjectAdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.APP6SymbolCode;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisStyleUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.Collections;
import java.util.List;

/**
 * Adapter class between the gis {@link SymbolModelObject} and the Luciad TLcdEditableAPP6AObject.
 */
public class APP6ObjectToLuciadObjectAdapter extends TLcdEditableAPP6AObject
        implements SymbolObjectToLuciadObjectAdapter, ILcdAPP6AStyled, AOIObject {
    /**
     * One style per instance, mutated in place by updateStyle and the joker/faker handling;
     * getAPP6AStyle hands out this same object.
     */
    private ILcdAPP6AStyle style = TLcdDefaultAPP6AStyle.getNewInstance();

    /**
     * Not final because setUpdatedGisObject swaps it for the updated object while keeping this
     * Luciad object.
     */
    private SymbolModelObject gisObject;
    private final SymbolLayerModel layerModel;
    private boolean supported = true;
    /**
     * Volatile so AOI state written on one thread is seen by readers on another without locking;
     * the four values are still updated one by one, not as a unit.
     */
    private volatile long aoiTime;
    private volatile long aoiHostilityTime;
    private volatile boolean insideAoi;
    private volatile boolean insideHostilityAoi;

    /**
     * Constructs Luciad object and handles updating after creating from GIS point.
     *
     * @param gisObject gis symbol object
     * @param layerModel the parent layer model
     */
    public APP6ObjectToLuciadObjectAdapter(SymbolModelObject gisObject, SymbolLayerModel layerModel) {
        // The super call must come first, so the APP-6C code is computed from the constructor
        // argument before the gisObject field is set.
        super(APP6ObjectAdapterUtil.getAPP6CSymbolCode(gisObject), ELcdAPP6Standard.APP_6C);

        // Places point 0 of the symbol; the Luciad call takes longitude before latitude.
        move2DPoint(0, gisObject.getPosition().longitude, gisObject.getPosition().latitude);

        this.gisObject = gisObject;
        this.layerModel = layerModel;
        init();
    }

    private void init() {
        // The joker/faker step runs last so its hostile affiliation colour is applied after
        // updateStyle has set up the style.
        updateStyle();
        setSymbolPropertiesOnGisObject();
        handleJokerAndFakerAsMS2525C();
    }

    private void handleJokerAndFakerAsMS2525C() {
        // The identity is read before setFriendly rewrites the code, so getJokerFakerType below
        // still sees the exercise identity rather than the friendly one.
        APP6SymbolCode.StdIdentity stdIdentity = APP6SymbolCode.StdIdentity.fromCode(getAPP6ACode());
        if (APP6ObjectAdapterUtil.isJokerOrFaker(stdIdentity)
                && APP6ObjectAdapterUtil.shouldVisualizeJokerAndFaker(getAPP6ACode())) {
            // A matching symbol is thus drawn with a friendly code but a hostile affiliation
            // colour, and the JOKER_FAKER property records which of the two it was.
            setAPP6ACode(APP6SymbolCode.setFriendly(getAPP6ACode()));
            GisStyleUtil.setAffiliationColor(style, GisStyleUtil.COLOR_AFFILIATION_HOSTILE, 3);
            gisObject.setSymbolProperty(SymbolProperty.JOKER_FAKER, getJokerFakerType(stdIdentity));
        }
    }

    private JokerFakerType getJokerFakerType(APP6SymbolCode.StdIdentity stdIdentity) {
        // EXERCISE_SUSPECT maps to JOKER and EXERCISE_HOSTILE to FAKER; any other identity throws.
        switch (stdIdentity) {
            case EXERCISE_SUSPECT:
                return JokerFakerType.JOKER;
            case EXERCISE_HOSTILE:
                return JokerFakerType.FAKER;
            default:
                throw new IllegalArgumentException("The supplied standard identity " +
                        "must be either Exercise Suspect or Exercise Hostile. It was " + stdIdentity);
        }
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
        // The focus point is converted to a lon/lat point so its values can be copied; GisPoint
        // takes latitude first, the reverse of move2DPoint.
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());
        gisObject.setPoints(Collections.singletonList(new
                GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon())));
        layerModel.updateObjects(Collections.singletonList(gisObject));
    }

    @Override
    public boolean isSymbolSupported() {
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        supported = symbolSupported;
    }

    /**
     * This method is used to update an existing point object with values from another one,
     * without recreating a new one.
     *
     * @param gisObject The new object to set onto this one
     */
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) {
        // The cast throws ClassCastException for anything but a SymbolModelObject; the field is
        // replaced first because updateStyle and setSymbolPropertiesOnGisObject read it.
        this.gisObject = (SymbolModelObject) gisObject;

        updateStyle();

        move2D(gisObject.getPosition().longitude, gisObject.getPosition().latitude);

        setSymbolPropertiesOnGisObject();

        String app6cSymbolCode = APP6ObjectAdapterUtil.convertToAPP6CSymbolCode(
                gisObject.getSymbolCode().getSymbolCode(),
                gisObject.getSymbolCode().getSubtypeSymbolCode());

        // Setting the fresh code discards any earlier friendly rewrite, so the joker/faker step
        // below must run again on every update.
        setAPP6ACode(app6cSymbolCode);

        handleJokerAndFakerAsMS2525C();
    }

    public int getFeatureCount() {
        return gisObject.getLabelFeatures().length;
    }

    public Object getFeature(int index) throws IndexOutOfBoundsException {
        return gisObject.getLabelFeatures()[index];
    }

    public void setFeature(int index, Object feature) throws IllegalArgumentException {
        // Always throws, matching canSetFeature returning false for every index.
        throw new UnsupportedOperationException("It is not possible to set the features on Symbol Point objects");
    }

    public boolean canSetFeature(int index) {
        return false;
    }

    public ILcdAPP6AStyle getAPP6AStyle() {
        return style;
    }

    /**
     * Sets the symbol size on the style.
     *
     * @param symbolSize the symbol size
     */
    public void setSymbolSize(int symbolSize) {
        style.setSizeSymbol(symbolSize);
    }

    /**
     * Gets the current symbol size.
     *
     * @return the symbol size
     */
    public int getSymbolsize() {
        return style.getSizeSymbol();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        APP6ObjectToLuciadObjectAdapter that = (APP6ObjectToLuciadObjectAdapter) o;
        // Equality depends only on the gis object's id, so two adapters around different versions
        // of the same object compare equal.
        return gisObject.getId().equals(that.gisObject.getId());

    }

    @Override
    public int hashCode() {
        // Returns 0 when there is no gis object or id, keeping equal ids on equal hash codes.
        return gisObject != null && gisObject.getId() != null ? gisObject.getId().hashCode() : 0;
    }

    private void setSymbolPropertiesOnGisObject() {
        // A missing name gives null, which fails the instanceof test, so no UniqueDesignation is
        // set.
        String name = (String) gisObject.getSymbolProperty(SymbolProperty.NAME);
        if (name instanceof String) {
            putTextModifier("UniqueDesignation", name);
        }
    }

    private void updateStyle() {
        GisStyleUtil.updateStyle(style, gisObject);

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
    public void setInsideHostilityAoI(boolean insideAOI) {
        this.insideHostilityAoi = insideAOI;
    }

    @Override
    public Hostility getHostility() {
        // Uses the character at index 1 of the current code; after the joker/faker rewrite that
        // comes from the friendly code, and a code shorter than two characters throws
        // StringIndexOutOfBoundsException.
        return Hostility.getHostilityFromChar(String.valueOf(getAPP6ACode().charAt(1)));
    }
}
