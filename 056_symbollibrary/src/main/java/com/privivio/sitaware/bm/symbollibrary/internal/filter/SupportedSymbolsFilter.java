/*
 * Accepts only symbol nodes whose code appears in a supported-symbols list read once from the home
 * configuration area. The constructor runs initialize, which first loads a list of codes forbidden
 * for creation and then reads the supported list, keeping a code only if its location type is
 * drawable and it is not forbidden. accept then does a set lookup on the node's normalized code,
 * so later edits to either file take effect only in a new filter.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.filter;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupportedSymbolsFilter implements Filter<SymbolNode> {
    private static final Logger logger = LoggerFactory.getLogger(SupportedSymbolsFilter.class);
    private PersistenceStorage persistenceStorage;
    private static final String SUPPORTED_SYMBOLS_FILENAME = "SupportedSymbolCodesList.txt";
    private static final String SUPPORTED_SYMBOLS_DIR = "SupportedSymbols";
    
    private static final String TOOLBOX_CONFIGURATION_DIR = "SymbolsToolbox";
    private static final String FORBIDDEN_FOR_CREATION_FILENAME = "UnsupportedForCreation.txt";

    /**
     * Filled only in initialize; if the supported-symbols file cannot be read it stays empty and
     * accept rejects every node.
     */
    private Set<String> supportedSymbols = new HashSet<>();

    public SupportedSymbolsFilter(PersistenceStorage persistenceStorage) {
        this.persistenceStorage = persistenceStorage;
        initialize();
    }

    /**
     * The forbidden set must be complete before the supported file is read, because each supported
     * line is checked against it as it is read.
     */
    void initialize() {
        Scanner scanner = null;
        InputStream fis = null;

        SupportedLocationTypeChecker locationType = new SupportedLocationTypeChecker();

        // read 'forbidden for creation' file
        Set<String> unsupportedForCreation = new HashSet<>();
        // A missing or unreadable forbidden file is treated as an empty list, so nothing is
        // excluded by it.
        try {
            fis = persistenceStorage.createInputStream(DataType.HOME_ETC,
                    TOOLBOX_CONFIGURATION_DIR,
                    FORBIDDEN_FOR_CREATION_FILENAME);
            scanner = new Scanner(fis);
            while (scanner.hasNextLine()) {
                unsupportedForCreation.add(scanner.nextLine());
            }
        } catch (IOException ignore) {
            // file is missing - ignore case
        } finally {
            // The scanner is closed as well as the stream so the next block can reuse both
            // variables.
            if (scanner != null){
                scanner.close();
            }
            StreamUtilities.closeStream(fis);
        }

        // read 'supported symbols' file
        try {
            fis = persistenceStorage.createInputStream(DataType.HOME_ETC,
                    SUPPORTED_SYMBOLS_DIR,
                    SUPPORTED_SYMBOLS_FILENAME);
            scanner = new Scanner(fis);
            while (scanner.hasNextLine()) {
                String symbolCode = scanner.nextLine();
                // Lines are compared as read, without normalization, so a forbidden entry only
                // removes a supported entry spelled identically.
                if (locationType.isSupported(symbolCode) &&
                        !unsupportedForCreation.contains(symbolCode)) {
                    supportedSymbols.add(symbolCode);
                }
            }
        } catch (IOException e) {
            // Unlike the forbidden file, failure here is logged, because it leaves the filter
            // rejecting everything.
            logger.warn("Could not read supported symbols file " + SUPPORTED_SYMBOLS_DIR + "/" + SUPPORTED_SYMBOLS_FILENAME, e);
        } finally {
            if (scanner != null){
                scanner.close();
            }
            StreamUtilities.closeStream(fis);
        }
    }

    @Override
    public boolean accept(SymbolNode symbolNode) {
        // The node code is normalized before lookup, so file entries must already be in normalized
        // form to match.
        return supportedSymbols.contains(SymbolCodeHelper.normalize(symbolNode.getCode()));
    }

    /**
     * Decides from the shared symbol code cache whether a code's location type is one of the
     * geometries that may be listed as supported.
     */
    private final class SupportedLocationTypeChecker {
        private SymbolCodeCache symbolCodeCache;

        public SupportedLocationTypeChecker() {
            symbolCodeCache = SymbolCodeCache.instance();
        }

        public boolean isSupported(String symbolCode) {
            LocationTypeEnum locationType = symbolCodeCache.getLocationType(symbolCode);
            // Codes unknown to the cache have no location type and are rejected.
            if (locationType == null) {
                return false;
            }
            switch (locationType) {
                case CIRCLE:
                case RECTANGLE:
                case LINE:
                case TWO_POINT_LINE:
                case ARROW:
                case TWO_POINT_ARROW:
                case AREA:
                case POINT:
                case CORRIDOR:
                case TWO_POINT_CORRIDOR:
                case POLY_POINT:
                    // The eleven listed geometries are accepted; any other location type falls
                    // through to false.
                    return true;
            }
            return false;
        }
    }
}
