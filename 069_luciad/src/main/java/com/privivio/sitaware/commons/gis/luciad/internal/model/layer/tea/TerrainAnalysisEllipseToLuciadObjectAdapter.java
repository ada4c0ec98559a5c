/*
 * Wraps a terrain analysis domain object in a Luciad lon/lat ellipse, so the ellipse can sit in a
 * Luciad model and lead back to its domain object through getGisObject.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;

public class TerrainAnalysisEllipseToLuciadObjectAdapter extends TLcdLonLatEllipse implements TerrainAnalysisObjectToLuciadObjectAdapter {

    private TerrainAnalysisGisModelObject gisObject;

    public TerrainAnalysisEllipseToLuciadObjectAdapter(TerrainAnalysisGisModelObject gisObject, ILcdPoint center, double a, double b, double rotAngle, ILcdEllipsoid ellipsoid) {
        super(center, a, b, rotAngle, ellipsoid);

        this.gisObject = gisObject;
    }

    /**
     * Circle form: the radius is used for both axes, and a new default TLcdEllipsoid is built for
     * each instance.
     */
    public TerrainAnalysisEllipseToLuciadObjectAdapter(TerrainAnalysisGisModelObject gisObject, ILcdPoint center, double radius, double rotAngle) {
        this(gisObject, center,radius,radius, rotAngle,  new TLcdEllipsoid());
    }

    @Override
    public TerrainAnalysisGisModelObject getGisObject() {
        return gisObject;
    }
}
