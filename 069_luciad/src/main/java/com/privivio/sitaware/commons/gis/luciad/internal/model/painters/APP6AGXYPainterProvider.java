package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.app6a.model.ELcdAPP6Standard;
import com.luciad.symbology.app6a.model.TLcdEditableAPP6AObject;
import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyle;
import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyled;
import com.luciad.symbology.app6a.view.gxy.TLcdDefaultAPP6AStyle;
import com.luciad.symbology.app6a.view.gxy.painter.TLcdAPP6AGXYPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * See {@link TLcdAPP6AGXYPainterProvider}
 * If it fails, it will reattempt.
 */
public class APP6AGXYPainterProvider extends TLcdAPP6AGXYPainterProvider implements ILcdAPP6AStyled {

    private static final Logger logger = LoggerFactory.getLogger(APP6AGXYPainterProvider.class);
    /**
     * Static and shared by all instances, unlike the per-instance object cache below.
     */
    private static final Set<String> hasBeenInitialized = new HashSet<>();
    // Caches the symbol objects per symbol code, so they are not created again for every request
    private WeakHashMap<String, TLcdEditableAPP6AObject> symbolCodeToEditableAAP6AObject = new WeakHashMap<>();
    /**
     * See {@link TLcdAPP6AGXYPainterProvider}
     * If it fails, it will reattempt.
     *
     * @param model Model of this object.
     */
    @Override
    public ILcdGXYPainter getGXYPainter(Object model) {
        String symbolCode = AdapterUtil.getSymbolCode(model);
        try {
            // Catches Errors escaping initialiseAndGetPainter. The code is unmarked so the warm-up
            // runs again on the single retry. A throw during the retry reaches the caller.
            return initialiseAndGetPainter(symbolCode);
        } catch (Throwable error) {
            hasBeenInitialized.remove(symbolCode);
            // If it fails deeper in luciad stack, it should have thrown IllegalArgumentException from initialiseAndGetPainter
            // If it did not that symbol code broke it, should work to disregard it
            return initialiseAndGetPainter(symbolCode);
        }
    }

    /**
     * Create ILcdGXYPainter for {@link TLcdEditableAPP6AObject} with the provided symbolCode
     *
     * @param symbolCode Symbol code used to create symbol
     * @return ILcdGXYPainter for the generated TLcdEditableAPP6AObject, or null if it could not be created
     */
    private ILcdGXYPainter initialiseAndGetPainter(String symbolCode) {
        try {
            initializeClassLoaders(symbolCode);
            // The painter is built for the cached object keyed by symbol code, not for the model
            // passed in. Models with equal codes therefore share one symbol object. Weak keys let
            // an entry disappear once nothing else holds the code string, after which it is
            // rebuilt.
            TLcdEditableAPP6AObject editableAAP6AObject =
                    symbolCodeToEditableAAP6AObject.computeIfAbsent(symbolCode, c ->
                            new TLcdEditableAPP6AObject(c, ELcdAPP6Standard.APP_6C));
            // Any Exception gives null. Errors pass on to getGXYPainter.
            return super.getGXYPainter(editableAAP6AObject);
        } catch (Exception e) {
            logger.error("Cannot show AAP6 symbol with symbol code '" + symbolCode + "'. " + e.getMessage());
            logger.debug("Cannot show AAP6 symbol with symbol code '" + symbolCode + "'.", e);
            return null;
        }
    }

    /**
     * Initialize symbol code once before its painter is created.
     * @param symbolCode Symbol code used when creating symbol and initializing class loaders.
     */
    private void initializeClassLoaders(String symbolCode) {
        // A failed warm-up is logged and the code is still marked. It is not warmed up again
        // unless getGXYPainter's retry unmarks it.
        if (!hasBeenInitialized.contains(symbolCode)) {
            try {
                super.getGXYPainter(new TLcdEditableAPP6AObject(symbolCode, ELcdAPP6Standard.APP_6C));
            } catch (Exception e) {
                logger.error("Failed to initialize symbol code. This may cause the symbol to not be shown: " + symbolCode, e);
            }
            hasBeenInitialized.add(symbolCode);
        }
    }
    /*
     * Returns a new default APP6A style.
     **/
    @Override
    public ILcdAPP6AStyle getAPP6AStyle() {
        // Each call hands out a fresh style, so callers never share or change one style object.
        return TLcdDefaultAPP6AStyle.getNewInstance();
    }
}
