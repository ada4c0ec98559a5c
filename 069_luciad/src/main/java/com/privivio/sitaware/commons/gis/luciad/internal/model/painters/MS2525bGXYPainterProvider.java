package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.painter.TLcdMS2525bGXYPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MS2525bGXYPainter provider. Provides painters for the different MS2525b symbols.
 */
public class MS2525bGXYPainterProvider extends TLcdMS2525bGXYPainterProvider implements ILcdMS2525bStyled   {
    
    private static final Logger logger = LoggerFactory.getLogger(MS2525bGXYPainterProvider.class);  
    
    /**
     * Shared by every instance: a code is warmed up once per process, not once per provider.
     */
    private static final Set<String> hasBeenInitialized = new HashSet<>();
    
    private final ELcdMS2525Standard symbolStandard;
    /**
     * Keeps one editable object per symbol code for reuse. The keys are weak, so an entry can be
     * dropped and rebuilt once nothing else holds the code string.
     */
    private final WeakHashMap<String, TLcdEditableMS2525bObject> symbolCodeToEditableMS2525bObject = new WeakHashMap<>();
    
    /**
     * Constructor without an explicit symbol standard.
     */
    public MS2525bGXYPainterProvider() {
        this(null);
    }

    /**
     * Constructor for the MS2525bGXYPainterProvider Luciad class.
     * @param aStandard the symbol standard to be used when painting the symbols, may be null.
     */
    public MS2525bGXYPainterProvider(ELcdMS2525Standard aStandard) {
        symbolStandard = aStandard;
        MS2525CachingIconProvider iconProvider = new MS2525CachingIconProvider();
        // The icon provider's default style is taken once, at construction.
        iconProvider.setDefaultStyle(getDefaultStyle());
        setIconProvider(iconProvider);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ILcdGXYPainter getGXYPainter(Object o) {
        String symbolCode = AdapterUtil.getSymbolCode(o);
        // Combined contaminated or warning area codes are painted with a converted code. The
        // converted code is also what gets cached and warmed up.
        if (symbolCode != null  && GisSymbolsUtil.isCombinedContaminatedAreaSymbol(symbolCode)) {
            symbolCode = getWeaponsFreeZoneSymbol(symbolCode);
        }
        
        try {
            return initialiseAndGetPainter(symbolCode);
        } catch (Throwable e) {
            // On a throw, the code is warmed up again and the painter is retried once. A second
            // throw reaches the caller.
            hasBeenInitialized.remove(symbolCode);
            return initialiseAndGetPainter(symbolCode);
        }
    }
    
    /**
     * Convert Combined CBRN Contaminated Area or Combined Warning Area to Weapons Free Zone
     * @param symbolCode  the symbol code to be converted.
     * @return Weapons free zone symbol code.
     */
    private String getWeaponsFreeZoneSymbol(String symbolCode) {
        // Copies positions 1, 3 and 10–13 of the input and fixes the rest, giving 4 + 6 + 4 + 1 =
        // 15 characters. The input needs at least 14 characters, or charAt throws.
        StringBuilder sb = new StringBuilder(16);
        sb.append('G').append(symbolCode.charAt(1)).append('G').append(symbolCode.charAt(3)).append("AAW---");
        for (int i = 10; i <= 13; i++) {
            sb.append(symbolCode.charAt(i));
        }
        sb.append('X');
        return sb.toString();
    }
    
    /**
     * Returns null, after logging, on any exception from warm-up or painter lookup.
     */
    private ILcdGXYPainter initialiseAndGetPainter(String symbolCode) {
        try {
                initializeClassLoaders(symbolCode);
                TLcdEditableMS2525bObject editableMS2525bObject = symbolCodeToEditableMS2525bObject.computeIfAbsent(
                        symbolCode,
                        c -> symbolStandard != null
                                ? new TLcdEditableMS2525bObject(c, symbolStandard)
                                : new TLcdEditableMS2525bObject(c));
                return super.getGXYPainter(editableMS2525bObject);

        } catch (Exception e) {
            logger.error("Cannot show M2525 symbol with symbol code '" + symbolCode + "'. " + e.getMessage());
            logger.debug("Cannot show M2525 symbol with symbol code '" + symbolCode + "'.", e);
        }
        return null;
    }
    
    private void initializeClassLoaders(String symbolCode) {
        if (!hasBeenInitialized.contains(symbolCode)) {
            try {
                // triggering loading of symbols before adding to view
                super.getGXYPainter(symbolStandard != null
                            ? new TLcdEditableMS2525bObject(symbolCode, symbolStandard)
                            : new TLcdEditableMS2525bObject(symbolCode));
            } catch (Exception e) {
                // The code is still marked as initialized, so a failed warm-up is not repeated on
                // later calls.
                logger.error("Failed to initialize symbol code. This may cause the symbol to not be shown: " + symbolCode, e);
                // exceptions are ignored when trying to load symbol in advance.
            }
            hasBeenInitialized.add(symbolCode);
        }
    }

    /**
     * Get style, which defines the apperance of the MS2525b symbols.
     */
    @Override
    public ILcdMS2525bStyle getMS2525bStyle() {
        // Returns a new style instance on every call.
        return TLcdDefaultMS2525bStyle.getNewInstance();
    }
}
