package com.privivio.sitaware.commons.gis.luciad.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.ExtendedMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A symbol layer made by the map's layer control listens to its model, for its objects and for decluttering; once
 * the layer is removed, none of these listeners stays on the model.
 */
class GisLayerControlImplTest {

    @Test
    void aRemovedSymbolLayerLeavesNoListenerOnItsModel() throws Exception {
        TestDisplay.start();
        GisConfiguration.setLicense(standIn(License.class, null));
        GisLuciad gis = new GisLuciad(new ExtendedMapJPanel(), standIn(PersistenceStorage.class, null),
                standIn(ApplicationSettingsComponent.class, null), true);
        SwingUtilities.invokeAndWait(gis::initialize);
        Set<Object> listeners = new HashSet<>();
        SymbolLayerModelImpl model = new SymbolLayerModelImpl() {
            @Override
            public void addModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {
                listeners.add(listener);
            }

            @Override
            public void removeModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {
                listeners.remove(listener);
            }
        };

        SwingUtilities.invokeAndWait(() -> {
            GisLayerControl control = gis.getLayerControl();
            control.removeLayer(control.createSymbolLayer("Plan", model, 1));
        });
        assertEquals(Set.of(), listeners);
    }
}
