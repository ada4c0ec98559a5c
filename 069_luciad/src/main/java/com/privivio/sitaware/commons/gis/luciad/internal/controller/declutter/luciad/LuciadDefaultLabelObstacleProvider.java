package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.model.ILcdModel;
import com.luciad.util.ILcdFilter;
import com.luciad.view.gxy.ILcdGXYLabelObstacleProvider;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYLabelObstacle;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * Label obstacles of the objects of the models the filter accepts, so that labels are not placed
 * over their symbols. The obstacles are the painted symbols in view coordinates; the map view
 * (a stand-in that paints nothing) reports none.
 */
class LuciadDefaultLabelObstacleProvider implements ILcdGXYLabelObstacleProvider {

    private final ILcdFilter<ILcdModel> modelFilter;

    LuciadDefaultLabelObstacleProvider(ILcdFilter<ILcdModel> modelFilter) {
        this.modelFilter = modelFilter;
    }

    @Override
    public List getLabelObstacles(Graphics graphics, ILcdGXYView gxyView) {
        return new ArrayList<TLcdGXYLabelObstacle>();
    }
}
