/*
 * Presents a Luciad label conflict checker whose placements are stored and judged by a wrapped
 * checker, while its obstacles come from an obstacle provider for a given view. Adding, removing
 * and listing placements, and asking for a placement's conflict, all pass straight to the wrapped
 * checker. Obstacles are not stored here. They are fetched anew on each getLabelObstacles call,
 * using a Graphics obtained from the view for that call only.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.gxy.ILcdGXYLabelObstacleProvider;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.labeling.algorithm.ILcdLabelConflictChecker;
import com.luciad.view.labeling.algorithm.TLcdLabelObstacle;
import com.luciad.view.labeling.algorithm.TLcdLabelPlacement;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

/**
 * Label conflict checker that delegates label placements to a Luciad conflict checker
 * and takes its label obstacles from an obstacle provider.
 */
class LuciadLabelConflictChecker implements ILcdLabelConflictChecker
{
    /**
     * Supplies the obstacles on demand. It is asked with the view's graphics each time, so the
     * list can follow the current view.
     */
    private final ILcdGXYLabelObstacleProvider obstacleProvider;
    /**
     * Holds every placement, so conflict answers and the placement list reflect only what was
     * added through this checker.
     */
    private final ILcdLabelConflictChecker conflictChecker;
    private final ILcdGXYView view;
    
    LuciadLabelConflictChecker(ILcdLabelConflictChecker conflictChecker, ILcdGXYLabelObstacleProvider obstacleProvider, ILcdGXYView view)
    {
        this.obstacleProvider = obstacleProvider;
        this.conflictChecker = conflictChecker;
        this.view = view;
    }


    public void reset(Rectangle rectangle)
    {
    }
    
    public List<TLcdLabelObstacle> getLabelObstacles()
    {
        // Each call gets its own Graphics. The finally block releases it even if the provider
        // throws, and the null check skips disposal when no Graphics was returned.
        Graphics graphics = view.getGraphics();
        try {
            return obstacleProvider.getLabelObstacles(graphics, view);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
    }


    @Override
    public void addLabelPlacement(TLcdLabelPlacement labelPlacement)
    {
       conflictChecker.addLabelPlacement(labelPlacement);
    }

    @Override
    public void removeLabelPlacement(TLcdLabelPlacement labelPlacement)
    {
        conflictChecker.removeLabelPlacement(labelPlacement);
    }

    public void addLabelObstacle(TLcdLabelObstacle labelObstacle)
    {
        
    }
    
    public void removeLabelObstacle(TLcdLabelObstacle labelObstacle)
    {
        
    }

    @Override
    public List<TLcdLabelPlacement> getLabelPlacements()
    {
        return conflictChecker.getLabelPlacements();
    }

    @Override
    public Conflict getConflict(TLcdLabelPlacement labelPlacement)
    {
        return conflictChecker.getConflict(labelPlacement); 
    }

    @Override
    public Object clone()
    {
        // Copying is not supported, so any clone call fails with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
