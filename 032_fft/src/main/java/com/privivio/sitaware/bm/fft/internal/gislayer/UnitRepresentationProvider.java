/*
 * Supplies the name and icon shown for a unit object on the map, and reports every unit object as
 * editable. Icons come from a SymbolIconProvider built once from the given custom symbology.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolIconProvider;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;

import javafx.scene.Node;
import javafx.scene.image.ImageView;

public class UnitRepresentationProvider implements ObjectRepresentationProvider<UnitGisObject> {

    private final SymbolIconProvider iconProvider;

    public UnitRepresentationProvider(CustomSymbology customSymbology) {
        this.iconProvider = new SymbolIconProvider(customSymbology);
    }

    @Override
    public String getName(UnitGisObject modelObject) {
        final Unit unit = modelObject.getObject();
        // A unit object with no unit yields a null name.
        return unit != null ? unit.getDisplayName() : null;
    }

    @Override
    public Node getIcon(UnitGisObject modelObject) {
        String symbolCode = modelObject.getSymbolCode().getSymbolCode();
        String subtypeSymbolCode = modelObject.getSymbolCode().getSubtypeSymbolCode();

        // The symbol and subtype codes give an optional image, which is wrapped in an ImageView,
        // or null when no image exists.
        return iconProvider.getSymbolIcon(symbolCode, subtypeSymbolCode).map(ImageView::new).orElse(null);
    }

    @Override
    public boolean isReadOnly(UnitGisObject modelObject) {
        return false;
    }
}
