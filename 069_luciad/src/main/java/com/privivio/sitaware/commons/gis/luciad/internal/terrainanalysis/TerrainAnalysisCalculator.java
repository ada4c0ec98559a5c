package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.List;

/**
 * A common interface for all calculator that provides calculation services for
 * analysing Area and Line of Sight and calculating Highest Point from a given
 * position.
 */
public interface TerrainAnalysisCalculator {

    /**
     * Calculate Area of Sight (AOS), Line of Sight (LOS) or Highest Point (HP).
     * <p>
     * The results will be added to the model of the calculator's layer.
     * </p>
     */
    public void calculate(GisPoint centrePoint, GisPoint perimeterPoint);

    /**
     * Calculate AOS/LOS/HP
     * <p>
     * Observer height and target height will not change from previous value.
     * </p>
     *
     * @param pointsList containing the center and perimeter point of the area or line
     */
    public List<GeotoolsAdaptor> calculate(List<GisPoint> pointsList);
    
    /**
     * Calculate AOS/LOS/HP
     * 
     * @param pointsList containing the center and perimeter point of the area or line
     * @param observerHeight height of the observer
     * @param targetHeight height of the target
     */
    public List<GeotoolsAdaptor> calculate(List<GisPoint> pointsList, double observerHeight, double targetHeight);
    
    /**
     * Calculate AOS/LOS/HP
     *
     * @param pointsList containing the center and perimeter point of the area or line
     * @param observerHeight height of the observer
     * @param targetHeight height of the target
     * @param planName name of the plan the result belongs to
     * @param layerName name of the layer the result belongs to
     */
    public List<GeotoolsAdaptor> calculate(List<GisPoint> pointsList, double observerHeight, double targetHeight, String planName, String layerName);

}
