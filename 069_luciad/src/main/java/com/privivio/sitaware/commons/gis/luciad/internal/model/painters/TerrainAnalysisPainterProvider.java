/*
 * Supplies a fresh terrain analysis painter for each object by calling the factory, so factory
 * exceptions for null or unsupported objects reach the caller.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;

public class TerrainAnalysisPainterProvider implements ILcdGXYPainterProvider {
    @Override
    public ILcdGXYPainter getGXYPainter(Object object) {
        return TerrainAnalysisPainterFactory.getPainter(object);
    }

    @Override
    public TerrainAnalysisPainterProvider clone() {
        try {
            // A CloneNotSupportedException is rethrown as an unchecked exception.
            return (TerrainAnalysisPainterProvider)super.clone();
        }catch(CloneNotSupportedException e){
            throw new RuntimeException("Cloning is not supported", e);
        }
    }
}
