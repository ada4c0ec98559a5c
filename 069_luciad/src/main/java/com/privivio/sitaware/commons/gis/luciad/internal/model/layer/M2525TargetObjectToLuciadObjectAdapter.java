/*
 * Shows a wrapped point-symbol adapter as a fixed target point symbol at the wrapped object's
 * position, while forwarding every model, editing, support, style and area-of-interest call to
 * that adapter. All changing state lives in the wrapped adapter. Only this object's own symbol
 * code and its single point are set once, at construction.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.List;

/**
 * A simple adapter for the M2525 "target" symbol. It delegates to another adapter and is rendered with a fixed
 * MIL2525 point symbol code whose affiliation character is taken from the wrapped object's symbol code.
 */
public class M2525TargetObjectToLuciadObjectAdapter extends TLcdEditableMS2525bObject implements ILcdMS2525bStyled, SymbolObjectToLuciadObjectAdapter,
        AOIObject {

    /**
     * The delegate for every interface method. This class keeps no other state of its own.
     */
    private M2525ObjectToLuciadObjectAdapter wrappedAdapter;

    public M2525TargetObjectToLuciadObjectAdapter(M2525ObjectToLuciadObjectAdapter wrappedAdapter) {
        // Copies the character at index 1 of the wrapped code into index 1 of the template, so the
        // wrapped code must have at least two characters. For example, a wrapped code starting
        // "SH" gives "GHF*PTS---*B**X". The point is made from the wrapped position's longitude
        // and latitude at height 0.
        super(new StringBuilder("GFF*PTS---*B**X").replace(1, 2, wrappedAdapter.getGisObject().getSymbolCode().getSymbolCode().substring(1, 2)).toString(),
                new ILcdPoint[]{new TLcdLonLatHeightPoint(wrappedAdapter.getGisObject().getPosition().longitude, wrappedAdapter.getGisObject().getPosition().latitude, 0)});

        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public ILcdMS2525bStyle getMS2525bStyle() {
        // Returns the wrapped adapter's style, so both objects share one style.
        return wrappedAdapter.getMS2525bStyle();
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject shapeModelObject) {
        // Only the wrapped adapter is updated. This object's symbol code and point keep their
        // construction values.
        wrappedAdapter.setUpdatedGisObject(shapeModelObject);
    }

    @Override
    public ShapeModelObject getGisObject() {
        return wrappedAdapter.getGisObject();
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        return wrappedAdapter.getTranslationPoints();
    }

    @Override
    public void objectModifiedByEditor() {
        // The edit is reported through the wrapped adapter, which updates its own model object.
        wrappedAdapter.objectModifiedByEditor();
    }

    @Override
    public boolean isSymbolSupported() {
        return wrappedAdapter.isSymbolSupported();
    }

    @Override
    public void setSymbolSupported(boolean isSymbolSupported) {
        wrappedAdapter.setSymbolSupported(isSymbolSupported);
    }

    @Override
    public GisPoint getAOIPosition() {
        // The area-of-interest getters and setters below all read and write the wrapped adapter's
        // state.
        return wrappedAdapter.getAOIPosition();
    }

    @Override
    public long getAOITimestamp() {
        return wrappedAdapter.getAOITimestamp();
    }

    @Override
    public long getAoiHostilityTimestamp() {
        return wrappedAdapter.getAoiHostilityTimestamp();
    }

    @Override
    public void setAOITimestamp(long timestamp) {
        wrappedAdapter.setAOITimestamp(timestamp);
    }

    @Override
    public void setAOIHostilityTimestamp(long timestamp) {
        wrappedAdapter.setAOIHostilityTimestamp(timestamp);
    }

    @Override
    public boolean isInsideAOI() {
        return wrappedAdapter.isInsideAOI();
    }

    @Override
    public boolean isInsideHostilityAOI() {
        return wrappedAdapter.isInsideHostilityAOI();
    }

    @Override
    public void setInsideAOI(boolean insideAOI) {
        wrappedAdapter.setInsideAOI(insideAOI);
    }

    @Override
    public void setInsideHostilityAoI(boolean insideHostilityAoI) {
        wrappedAdapter.setInsideHostilityAoI(insideHostilityAoI);
    }

    @Override
    public Hostility getHostility() {
        return wrappedAdapter.getHostility();
    }
}
