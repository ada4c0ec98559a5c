package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.SymbolFxIconProvider;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.Optional;

import javafx.scene.image.Image;

/**
 * Provider that is responsible for fetching icons for symbols specified by symbol code.
 */
public class SymbolIconProvider {

    private final CustomSymbology customSymbology;

    public SymbolIconProvider(final CustomSymbology customSymbology) {
        this.customSymbology = customSymbology;
    }

    /**
     * Retrieves the icon for a symbol represented by symbol code and returns it, or an empty Optional if
     * the symbol icon was not found.
     *
     * @param symbolCode the symbol code
     * @param subType    the symbol sub type code.
     * @return the icon for the symbol or an empty Optional if it was not found
     */
    public Optional<Image> getSymbolIcon(String symbolCode, String subType) {
        // The order of the checks sets priority: a code supported by the custom symbology always
        // takes its icon, even if it is also CIMIC or indirect fire.
        if (customSymbology.isSymbolSupported(symbolCode, subType)) {
            // Optional.of is used, so a null image from any source throws instead of giving an
            // empty result.
            return Optional.of(FXUtils.toFxImage(customSymbology.getSymbolImageIcon(symbolCode, subType)));
        } else if (SymbolDetailsHelper.isCIMIC(symbolCode)) {
            return Optional.of(SymbolDetailsHelper.getImageForCimicSymbol(symbolCode));
        } else if (SymbolDetailsHelper.isIndirectFire(symbolCode)) {
            return Optional.of(SymbolDetailsHelper.getImageForIndirectFireSymbol(symbolCode));
        } else if(SymbolFxIconProvider.instance().hasIcon(symbolCode, subType)) {
        	return Optional.of(SymbolFxIconProvider.instance().getSymbolFxIcon(symbolCode, subType));
        }
        // The result is empty only when no source recognises the code.
        // SymbolObjectRepresentationProvider then falls back to a glyph icon.
        return Optional.empty();
    }
}
