package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.symbol.IconProvider;
import com.privivio.sitaware.commons.uilibrary.settings.FriendlyForcesColor;

/**
 * Icon provider factory. The factory returns a repository appropriate for
 * the forces color selected.
 */
public class IconProviderFactory {

    /**
     * Creates an icon provider appropriate for the friendly forces color selected.
     */
    public static IconProvider create(FriendlyForcesColor friendlyForcesColor) {
        // friendlyForcesColor must not be null. RED gets the red-as-friendly provider, and every
        // other color gets the default provider.
        if (friendlyForcesColor.equals(FriendlyForcesColor.RED)) {
            return new RedAsFriendlySymbolPointerIconProvider();
        }

        return new SymbolPointerIconProvider();
    }
}
