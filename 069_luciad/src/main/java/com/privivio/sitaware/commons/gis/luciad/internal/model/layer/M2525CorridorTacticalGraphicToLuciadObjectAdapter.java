/*
 * Refreshes a corridor graphic from an updated model object by rebuilding its Luciad point list
 * from the model's points. The list is installed once before the style and symbol code are applied
 * and is rebuilt afterwards from the model. The symbol properties are then copied back onto the
 * model object.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.List;

/**
 * Creates a corridor with a specified width
 */
public class M2525CorridorTacticalGraphicToLuciadObjectAdapter extends M2525RectangleLikeCorridorToLuciadObjectAdapter {

    public M2525CorridorTacticalGraphicToLuciadObjectAdapter(ShapeModelObject object, SymbolLayerModel layerModel, GisViewControl gisViewControl, ApplicationSettingsComponent applicationSettings) {
        super(object, layerModel, gisViewControl, applicationSettings);
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        // The cast requires a SymbolModelObject; any other ShapeModelObject fails here with a
        // ClassCastException.
        setGisObject((SymbolModelObject) gisObject);

        RestrictedLengthPointList pointList;

        // Installed before updateStyle and setMS2525Code run, so the adapter already holds the new
        // geometry during those calls.
        pointList = new RestrictedLengthPointList(getLcdPointsFromGis());
        super.set2DEditablePointList(pointList);

        // Only plan symbols get their style refreshed.
        if (GisSymbolsUtil.isPlanSymbol(gisObject)) {
            updateStyle();
        }

        setMS2525Code(gisObject.getSymbolCode().getSymbolCode());

        // Read again from the model after the symbol code is set, replacing the list installed
        // above.
        pointList = new RestrictedLengthPointList(getLcdPointsFromGis());
        super.set2DEditablePointList(pointList);

        setSymbolPropertiesOnGisObject();
    }

    /**
     * Passes the full size of the model's point list as the count to convert.
     */
    private TLcdLonLatPoint[] getLcdPointsFromGis() {
        List<GisPoint> gisPoints = getGisObject().getPoints();
        return AdapterUtil.convertPoints(getGisObject(), gisPoints.size());
    }
}
