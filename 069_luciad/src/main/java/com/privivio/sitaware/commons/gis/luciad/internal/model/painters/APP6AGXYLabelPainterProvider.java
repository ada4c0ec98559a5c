package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.app6a.model.ELcdAPP6Standard;
import com.luciad.symbology.app6a.model.TLcdEditableAPP6AObject;
import com.luciad.symbology.app6a.view.gxy.painter.TLcdAPP6AGXYLabelPainterProvider;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * If it fails, it will reattempt.
 */
public class APP6AGXYLabelPainterProvider extends TLcdAPP6AGXYLabelPainterProvider {
    private static final Logger logger = LoggerFactory.getLogger(APP6AGXYLabelPainterProvider.class);
    /**
     * Static, so the record of warmed-up symbol codes is shared by every instance.
     */
    private static final Set<String> hasBeenInitialized = new HashSet<>();

    /**
     * If it fails, it will reattempt.
     *
     * @param model Model of this object.
     */
    @Override
    public ILcdGXYLabelPainter getGXYLabelPainter(Object model) {
        String symbolCode = AdapterUtil.getSymbolCode(model);
        try {
            // Exceptions other than IllegalArgumentException land here. The code is unmarked so
            // the retry repeats the warm-up. A second failure of that kind propagates to the
            // caller.
            return initialiseAndGetPainter(model, symbolCode);
        } catch (Throwable error) {
            hasBeenInitialized.remove(symbolCode);
            // If it fails deeper in luciad stack, it should have thrown IllegalArgumentException from initialiseAndGetPainter
            // If it did not that symbol code broke it, should work to disregard it
            return initialiseAndGetPainter(model, symbolCode);
        }
    }

    /**
     * Returns null when LuciadLightspeed rejects the model with IllegalArgumentException.
     */
    private ILcdGXYLabelPainter initialiseAndGetPainter(Object model, String symbolCode) {
        try {
            initializeClassLoaders(symbolCode);
            // The painter is requested for the real model. The warm-up only uses the symbol code.
            return super.getGXYLabelPainter(model);
        } catch (IllegalArgumentException e) {
            logger.error("Cannot show label for APP6 symbol with symbol code '" + symbolCode + "'. " + e.getMessage());
            logger.debug("Cannot show label for APP6 symbol with symbol code '" + symbolCode + "'.", e);
            return null;
        }
    }

    private void initializeClassLoaders(String symbolCode) {
        // On the first request for a code, a throwaway APP-6C object is passed through the
        // provider once. The code is marked only after that call returns, so a throw leaves it
        // unmarked.
        if (!hasBeenInitialized.contains(symbolCode)) {
            super.getGXYLabelPainter(getSymbolObject(symbolCode));
            hasBeenInitialized.add(symbolCode);
        }
    }

    private TLcdEditableAPP6AObject getSymbolObject(String symbolCode) {
        // Always uses the APP-6C standard, whatever standard the model was built with.
        return new TLcdEditableAPP6AObject(symbolCode, ELcdAPP6Standard.APP_6C);
    }
}
