/*
 * Picks the painter for each MS2525 object: battle position codes go to one shared
 * BattlePositionPainter, target codes get a TargetPainter wrapped around the default painter, and
 * every other object gets the default painter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

/**
 * This provider is responsible for finding the correct GXYPainter for the battle position
 */
public class BattlePositionPainterProvider extends MS2525bGXYPainterProvider {
    /**
     * A single instance serves all battle positions, so each lookup rebinds it to the current
     * object before returning it.
     */
    private BattlePositionPainter painter = new BattlePositionPainter();

    public BattlePositionPainterProvider() {
    }

    public BattlePositionPainterProvider(ELcdMS2525Standard aStandard) {
        super(aStandard);
    }
    
    // To find the correct GXYPainter
    @Override
    public ILcdGXYPainter getGXYPainter(Object aObject) {
	if(aObject instanceof ILcdMS2525bCoded) {
	    String code = ((ILcdMS2525bCoded) aObject).getMS2525Code();
	    // Takes code characters 4 to 7, so any coded object whose code is shorter than eight
	    // characters throws here.
	    String batleCode = code.substring(4, 8);
	    if("DAB\0".equals(batleCode) || "DABP".equals(batleCode))
	    {
		painter.setObject(aObject);
		return painter;	
	    } else if(GisSymbolsUtil.isTarget(code)) {
	        // A new wrapper is made on each call around whatever painter the superclass chooses.
	        return new TargetPainter(super.getGXYPainter(aObject));
	    }
	}
	
	return super.getGXYPainter(aObject);
    }

    
}
