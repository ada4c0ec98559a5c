/*
 * Builds a range fan's details panel in edit mode, shows it and hides it again through the side
 * panel's visibility property, then checks that every model change listener put on the symbol
 * layer's model has been taken off. The layer model is a proxy that keeps a set of the listeners
 * added and removed. The set's contents after closing are therefore the listeners still attached.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.AddRangeElementFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.SimpleObjectProperty;

import org.junit.jupiter.api.Test;

/**
 * A range fan's details panel leaves nothing following the symbol layer once it is closed.
 */
class DetailsSidePanelTest {

    @Test
    void aClosedRangeFanPanelNoLongerFollowsTheLayer() throws Exception {
        TestDisplay.start();
        Set<Object> layerListeners = new HashSet<>();
        // Only addModelChangeListener and removeModelChangeListener change the set, and every call
        // returns null. Because it is a set, a listener added twice counts once, so a single
        // removal clears it.
        GisLayerModel<?> layerModel = (GisLayerModel<?>) Proxy.newProxyInstance(GisLayerModel.class.getClassLoader(),
                new Class<?>[] {GisLayerModel.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addModelChangeListener")) {
                        layerListeners.add(args[0]);
                    } else if (method.getName().equals("removeModelChangeListener")) {
                        layerListeners.remove(args[0]);
                    }
                    return null;
                });
        // The context reports that symbol editing has started, and its getSymbolLayer leads to the
        // recording layer model above.
        Context context = answering(Context.class, Map.of("isSymbolEditingStarted", true,
                "getSymbolLayer", answering(SymbolLayer.class, Map.of("getGisLayerModel", layerModel))));
        @SuppressWarnings("deprecation")
        Symbol symbol = new Symbol(null, null, new Point(), null, null, new Report(), new SymbolCode("GFFPAXC---****X", null, null),
                null, null, null, null, null, (ExtensionPoint) null, null);
        // The GIS object and the symbol carry the same code at a single point.
        SymbolGisObject rangeFan = new SymbolGisObject("1", List.of(new GisPoint(55.7, 12.5)), new GisSymbolCode("GFFPAXC---****X", null), symbol);
        SimpleObjectProperty<SidePanel.SidePanelVisibleProperty> shown = new SimpleObjectProperty<>();

        // The only menu element is the add-range element built for this fan from the same context,
        // so any listener it adds reaches the recording model.
        DetailsSidePanel panel = onFx(() -> new DetailsSidePanel(new SymbolDetailsSidePanelContext(answering(SymbolSearch.class,
                Map.of("search", answering(SymbolNode.class, Map.of("getName", "Range fan circular")))),
                answering(SidePanel.class, Map.of("getSidePanelVisibleProperty", shown)), null, "Range fan", null, rangeFan, context, null,
                Set.of(), null, () -> List.of(AddRangeElementFactory.createMenuElement(rangeFan, context).get()), null, null, null,
                SymbolMode.EDIT, true, new ApplicationSettingsComponentImpl(), answering(CustomSymbology.class,
                        Map.of("isSymbolSupported", true, "getSymbolImageIcon", new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB))),
                null, null, false)));
        // Setting the property to visible and then to hidden for this panel replays an open and a
        // close. Both changes run in one onFx block.
        onFx(() -> {
            shown.set(new SidePanel.SidePanelVisibleProperty(panel, true));
            shown.set(new SidePanel.SidePanelVisibleProperty(panel, false));
            return null;
        });

        // An empty set means each listener added while the panel was open was removed on close;
        // any leftover listener would show up here.
        assertEquals(Set.of(), layerListeners);
    }
}
