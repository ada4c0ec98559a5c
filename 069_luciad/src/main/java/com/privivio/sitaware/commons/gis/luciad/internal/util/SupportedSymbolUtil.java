package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.symbology.CustomUnitSymbology;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for checking if symbol is supported by the GIS.
 */
public class SupportedSymbolUtil {

    private static final Logger logger = LoggerFactory.getLogger(SupportedSymbolUtil.class);

    private static SupportedSymbolUtil instance;

    private static final String SUPPORTED_SYMBOL_FOLDER = "SupportedSymbols";

    private static final String SUPPORTED_SYMBOL_FILE_NAME = "SupportedSymbolCodesList.txt";

    private Set<String> supportedSymbols = new HashSet<>();

    private Set<String> unsupportedMS2525cCodes = new HashSet<>();

    private Set<String> supportedNotNormalizedSymbols = new HashSet<>();

    private SupportedSymbolUtil() {

    }

    /** @return the SupportedSymbolUtil singleton instance */
    public static SupportedSymbolUtil getInstance() {
        if (instance == null) {
            instance = new SupportedSymbolUtil();
        }
        return instance;
    }

    /**
     * Checks if the Symbol code for a symbol is supported.
     *
     * @param modelObject Object containing the symbol code
     * @param storage Persistence Storage needed to load the whitelist if not yet done
     * @param customSymbology custom symbology that may support the symbol, or {@code null}
     * @return True if the symbol is supported.
     */
    public boolean isSymbolSupported(ShapeModelObject modelObject, PersistenceStorage storage, CustomUnitSymbology customSymbology) {
        // The range fan check overrides all three acceptance routes, so a single-point range fan
        // is rejected even when it is whitelisted.
        return (isSymbolSupportedByCustomSymbology(modelObject, customSymbology)
        || isInSupportedListAndSupportedByGis(modelObject, storage)
        || isSupportedByGisAndFlOnly(modelObject))
            && !isSinglePointRangeFan(modelObject);
    }

    /**
     * Symbols with code 'G*FPATR---****X' are not included in the supported symbol list, but are accepted
     * when they are recognized as fire support symbols.
     */
    private boolean isSupportedByGisAndFlOnly(ShapeModelObject modelObject) {
        // Compares the raw code exactly, not the normalized form used by the whitelist.
        if("G*FPATR---****X".equals(modelObject.getSymbolCode().getSymbolCode())
                && GisSymbolsUtil.isFireSupportSymbol(modelObject.getSymbolCode().toString())) {
            return true;
        }
        return false;
    }

    private boolean isSymbolSupportedByCustomSymbology(ShapeModelObject modelObject, CustomUnitSymbology customSymbology) {
        String symbolCode = modelObject.getSymbolCode().getSymbolCode();
        String subtypeSymbolCode = modelObject.getSymbolCode().getSubtypeSymbolCode();
        // A null custom symbology means this route never accepts the symbol.
        return customSymbology != null && customSymbology.isSymbolSupported(symbolCode , subtypeSymbolCode);
    }

    private boolean isInSupportedListAndSupportedByGis(ShapeModelObject modelObject, PersistenceStorage storage) {
        // The whitelist is loaded on first use. If the file cannot be read or yields no valid
        // codes, the set stays empty and the load is retried on every call.
        if (supportedSymbols.isEmpty()) {
            loadSupportedSymbolsList(storage);
        }

        String orgSymbolCode = modelObject.getSymbolCode().getSymbolCode();

        // Caches raw codes already known to normalize to a whitelisted code supported by the GIS,
        // which skips normalization on repeat lookups. Only positive results are cached.
        if (supportedNotNormalizedSymbols.contains(orgSymbolCode)) {
            return true;
        }

        String normalizedSymbolCode = GisSymbolsUtil.normalizeSymbolCode(orgSymbolCode);
        if (supportedSymbols.contains(normalizedSymbolCode) && isSymbolSupportedByGis(normalizedSymbolCode)) {
            supportedNotNormalizedSymbols.add(orgSymbolCode);
            return true;
        }

        return false;
    }

    private void loadSupportedSymbolsList(PersistenceStorage storage) {
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;

        try {
            inputStream = storage.createInputStream(DataType.HOME_ETC, SUPPORTED_SYMBOL_FOLDER, SUPPORTED_SYMBOL_FILE_NAME);
            bufferedInputStream = new BufferedInputStream(inputStream);
            streamReader = new InputStreamReader(bufferedInputStream);
            bufferedReader = new BufferedReader(streamReader);

            String line = bufferedReader.readLine();
            while (line != null) {
                // Blank lines are skipped. A line that fails normalization is logged and dropped,
                // so one bad entry does not stop the rest of the file from loading.
                if (!line.trim().isEmpty()) {
                    String symbolCode = null;
                    try {
                        symbolCode = GisSymbolsUtil.normalizeSymbolCode(line);
                    } catch (IllegalArgumentException ex) {
                        logger.warn("Error while normalizing symbol code", ex);
                    }
                    if(symbolCode != null) {
                        supportedSymbols.add(symbolCode);
                    }
                }
                line = bufferedReader.readLine();
            }
        } catch (IOException e) {
            // A read error keeps whatever codes were added before it.
            logger.error("Could not read file " + SUPPORTED_SYMBOL_FILE_NAME + " in " + SUPPORTED_SYMBOL_FOLDER, e);
        } finally {
            // The streams are closed from the outermost wrapper inward.
            StreamUtilities.closeReader(bufferedReader);
            StreamUtilities.closeReader(streamReader);
            StreamUtilities.closeStream(bufferedInputStream);
            StreamUtilities.closeStream(inputStream);
        }
    }

    /**
     * Checks if a MS2525c code is supported by the GIS component. 
     *
     * @param symbolCode the normalized MS2525c symbol code
     * @return {@code true} if the symbol code is supported
     */
    private boolean isSymbolSupportedByGis(String symbolCode) {
        // Already found to be unsupported
        if (unsupportedMS2525cCodes.contains(symbolCode)) {
            return false;
        }

        // Only negative results are cached, so supported codes are checked again on every call.
        return doVerifySymbolSupportByGis(symbolCode);
    }

    /**
     * Determines if a MS2525c point is one of the range fan symbols. Such
     * point symbols shall be ignored and not passed to the GIS.
     *
     * @param modelObject object to verify
     * @return {@code true} if the object is a MS2525c range fan
     */
    private static boolean isSinglePointRangeFan(ShapeModelObject modelObject) {
        // Uses the full code string, while the whitelist checks use getSymbolCode().
        String symbolCode = modelObject.getSymbolCode().toString();
        return SymbolModelObjectType.POINT.equals(modelObject.getType()) &&
                (GisSymbolsUtil.isRangeFanCircular(symbolCode) || GisSymbolsUtil.isRangeFanSector(symbolCode));
    }

    /**
     * Perform support verification.
     *
     * @param symbolCode the symbol code
     * @return {@code true} if the symbol code is supported
     */
    private boolean doVerifySymbolSupportByGis(String symbolCode) {
        // By default, assume that a symbol can be displayed
        boolean result = true;

        // Generic shapes are always supported
        if (GisSymbolsUtil.isGenericShape(symbolCode)) {
            // Generic shapes skip the Luciad check and are never added to the unsupported cache.
            return result;
        }

        // Check that all symbol code characters are supported by Luciad
        result = GisSymbolsUtil.isSymbolCodeSupportedByLuciad(symbolCode);

        if (!result) {
            unsupportedMS2525cCodes.add(symbolCode);
        }

        return result;
    }
}
