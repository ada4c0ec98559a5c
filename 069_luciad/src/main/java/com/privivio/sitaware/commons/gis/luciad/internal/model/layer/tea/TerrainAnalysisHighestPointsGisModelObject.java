package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Gis model object representing the highest points from an individual TEA.
 */
public class TerrainAnalysisHighestPointsGisModelObject extends TerrainAnalysisGisModelObject {

    private final TLcdLonLatHeightPoint[] points;
    private final TLcdLonLatArcBand[] arcs;
    
    /**
     * Creates a new instance with the specified identifier, points, and arcs.
     * 
     * @param id
     * @param type
     * @param points points with maximal altitude over the to longitude/latitude distributed arc segments
     * @param arcs arc segments with the same center offsets as the points
     */
    public TerrainAnalysisHighestPointsGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, 
                                                      TLcdLonLatHeightPoint[] points, TLcdLonLatArcBand[] arcs) {
        // The domain points hold only latitude and longitude, one per height point and in the same
        // order. Heights are kept only in the points array, which must not be null.
        super(id,type, Arrays.stream(points)
                             .map(point -> new GisPoint(point.getLat(), point.getLon()))
                             .collect(Collectors.toList()));
        // The arrays are stored as passed, not copied, and the getters return these same arrays.
        this.points = points;
        this.arcs = arcs;
    }
    
    public TerrainAnalysisHighestPointsGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, 
                                                      TLcdLonLatHeightPoint[] points, TLcdLonLatArcBand[] arcs,
            String planName, String layerName) {
        // Same conversion as the other constructor, with plan and layer names added.
        super(id,type, Arrays.stream(points)
                             .map(point -> new GisPoint(point.getLat(), point.getLon()))
                             .collect(Collectors.toList()), planName, layerName);
        this.points = points;
        this.arcs = arcs;
    }
    
    public TLcdLonLatHeightPoint[] getLonLatHeightPoints() {
        return points;
    }

    public TLcdLonLatArcBand[] getArcs() {
        return arcs;
    }
}
