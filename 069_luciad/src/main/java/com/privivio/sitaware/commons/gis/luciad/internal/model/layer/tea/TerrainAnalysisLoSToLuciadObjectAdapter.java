/*
 * Presents a line-of-sight domain object as a Luciad lon/lat polyline. The polyline points are
 * built once at construction as new Luciad points, so later changes to the domain object's points
 * do not appear in the polyline. The adapter also carries a visibility descriptor list supplied
 * separately by the caller, which need not be the list the domain object holds.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.LineOfSightPointVisibilityDescriptor;

import java.util.ArrayList;
import java.util.List;

public class TerrainAnalysisLoSToLuciadObjectAdapter extends TLcdLonLatPolyline implements TerrainAnalysisObjectToLuciadObjectAdapter {

    private final TerrainAnalysisLoSGisModelObject gisObject;
    private final List<LineOfSightPointVisibilityDescriptor> visibilityDescriptors;

    public TerrainAnalysisLoSToLuciadObjectAdapter(TerrainAnalysisLoSGisModelObject gisObject, List<LineOfSightPointVisibilityDescriptor> visibilityDescriptors) {
        super(getPoints(gisObject));
        this.gisObject = gisObject;
        this.visibilityDescriptors = visibilityDescriptors;
    }

    @Override
    public TerrainAnalysisLoSGisModelObject getGisObject() {
        return gisObject;
    }

    public List<LineOfSightPointVisibilityDescriptor> getVisibilityDescriptors() {
        return visibilityDescriptors;
    }


    /**
     * Reorders each GisPoint's latitude and longitude into Luciad's longitude-first constructor.
     * For example, latitude 50 and longitude 4 become TLcdLonLatPoint(4, 50).
     */
    public static ILcd2DEditablePointList getPoints(TerrainAnalysisGisModelObject object) {
        List<GisPoint> gisPoints = object.getPoints();

        ArrayList<TLcdLonLatPoint> lonlatPoints = new ArrayList<>();
        for (GisPoint gPoint : gisPoints) {
            lonlatPoints.add(new TLcdLonLatPoint(gPoint.longitude, gPoint.latitude));
        }
        return new TLcd2DEditablePointList(lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]), false);
    }

}
