package com.privivio.sitaware.bm.organisation.internal.units;

import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import javafx.scene.image.Image;

/**
 * UnitIconProvider is responsible for providing an icon to a unit according to its symbol code.
 */
public class UnitIconProvider {
    private static UnitIconProvider instance;
    private SymbolIconProvider iconProvider;

    /**
     * Returns the singleton instance of this class.
     *
     * @return the singleton instance
     */
    public static UnitIconProvider instance() {
        // Created on first call.
        if (instance == null) {
            instance = new UnitIconProvider();
        }
        return instance;
    }

    public void setSymbolIconProvider(SymbolIconProvider iconProvider) {
        this.iconProvider = iconProvider;
    }

    /**
     * Returns an icon for given symbol code.
     *
     * @param symbolCode symbol code of the unit for which an icon is wanted
     * @return icon for given symbol code
     */
    Image getUnitIcon(String symbolCode) {
        // setSymbolIconProvider must be called before any icon is requested.
        ArgumentValidation.assertNotNull("SymbolIconProvider", iconProvider);
        return iconProvider.getSymbolFxIcon(symbolCode);
    }


}
