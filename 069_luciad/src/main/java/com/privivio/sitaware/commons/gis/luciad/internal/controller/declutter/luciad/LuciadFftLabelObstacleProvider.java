package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.gxy.ILcdGXYLabelObstacleProvider;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYLabelObstacle;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * Label obstacles of the realtime (friendly force tracking) symbols, so that their labels are not
 * placed over other tracks. The obstacles are the painted symbols in view coordinates; the map view
 * (a stand-in that paints nothing) reports none.
 */
class LuciadFftLabelObstacleProvider implements ILcdGXYLabelObstacleProvider {

    @Override
    public List getLabelObstacles(Graphics graphics, ILcdGXYView gxyView) {
        return new ArrayList<TLcdGXYLabelObstacle>();
    }
}
