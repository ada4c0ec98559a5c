/*
 * Chooses a painter for each model object. Terrain analysis ellipse adapters get a new
 * HighestPointPainter built with the shared application settings, and every other object is passed
 * to TerrainAnalysisPainterFactory. A new painter is made on each request, so no painter is shared
 * between objects.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisEllipseToLuciadObjectAdapter;

/**
 * <p>This class creates custom painters for terrain analysis objects.</p>
 *
 */
public class HighestPointsPainterProvider implements ILcdGXYPainterProvider{
    /**
     * Handed to every HighestPointPainter this provider creates; a clone shares the same instance
     * because super.clone copies the reference.
     */
    final ApplicationSettingsComponent appSettings;

    public HighestPointsPainterProvider(ApplicationSettingsComponent appSettings) {
        this.appSettings = appSettings;
    }
    
    @Override
    public ILcdGXYPainter getGXYPainter(Object o) {
        if (o instanceof TerrainAnalysisEllipseToLuciadObjectAdapter){
            TerrainAnalysisEllipseToLuciadObjectAdapter objectAdapter = 
                            (TerrainAnalysisEllipseToLuciadObjectAdapter) o;
            return new HighestPointPainter(appSettings, objectAdapter);
        }else{
            // Any object that is not an ellipse adapter, null included, goes to the factory
            // unchanged.
            return TerrainAnalysisPainterFactory.getPainter(o);
        }
    }
    
    @Override
    public HighestPointsPainterProvider clone() {
        try {
            return (HighestPointsPainterProvider) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("Cloning is not supported", e);
        }
    }
}
