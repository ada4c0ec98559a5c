package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.map.LayerType;

/**
 * Factory that creates layer specific ILcdGXYPainter for Luciad views.
 * 
 */
public interface PainterFactory {
    
    /**
     * Create painter for model objects in LuciadLayerFactory component
     *
     * @param layerType type defining what the painter will be used for
     * @return ILcdGXYPainter
     */
    ILcdGXYPainter createPainter(LayerType layerType);

    /**
     * Create label painter for model objects in LuciadLayerFactory component
     *
     * @param layerType type defining what the label painter will be used for
     * @return ILcdGXYLabelPainter
     */
    ILcdGXYLabelPainter createLabelPainter(LayerType layerType);
    
}
