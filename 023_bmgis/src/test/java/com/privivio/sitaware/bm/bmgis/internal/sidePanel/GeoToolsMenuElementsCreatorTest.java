/*
 * Builds the geo tools' side panel elements with observer and target heights of 2.0 and 1.5, opens
 * the content of the first and third element one after the other, and checks for each whether the
 * two height labels are shown. All JavaFX work runs through onFx, and each content's label is
 * polled for rather than read at once.
 */
package com.privivio.sitaware.bm.bmgis.internal.sidePanel;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.List;
import java.util.Map;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;

import org.junit.jupiter.api.Test;

/**
 * The geo tools' side panel shows the observer and target heights for the area of sight, and not for the distance
 * measure, whose panel has no such settings.
 */
class GeoToolsMenuElementsCreatorTest {

    @Test
    void observerAndTargetHeightsShowForTheAreaOfSightOnly() throws Exception {
        TestDisplay.start();
        GeoToolsMenuElementsCreator creator = new GeoToolsMenuElementsCreator(
                answering(SidePanel.class, Map.of("getSidePanelVisibleProperty", new SimpleObjectProperty<>())),
                answering(OnScreenKeyboardController.class, Map.of("getVisibilityProperty", new SimpleBooleanProperty())),
                answering(GisComponent.class, Map.of("getViewControl", answering(GisViewControl.class,
                        Map.of("getTerrainAnalysisObserverHeight", 2.0, "getTerrainAnalysisTargetHeight", 1.5)))), new ApplicationSettingsComponentImpl());
        List<?> elements = onFx(creator::createGeoToolsMenuElements);
        StringBuilder shown = new StringBuilder();
        Node previous = null;
        // Element 0 must show both heights and element 2 neither, as the expected string below
        // sets out; the other elements of the list aren't looked at.
        for (int element : new int[] {0, 2}) {
            // the side panel is shared: each tool's content replaces the previous tool's
            SidePanelActionBar panel = onFx(() -> ((SidePanelMenuElement) elements.get(element)).getContentSupplier().get());
            // Waits up to 100 × 50 ms for a target height label other than the one found for the
            // previous element: the first round waits for any label, the second for the new tool's
            // content to replace the old. If none comes, targetHeight stays null or the old label,
            // and the check below throws or fails.
            Node heights = previous;
            for (int i = 0; i < 100 && heights == previous; i++) {
                Thread.sleep(50);
                heights = onFx(() -> panel.getPane() == null ? null : panel.getPane().lookup("#lbTargetHeight"));
            }
            Node targetHeight = heights;
            previous = heights;
            shown.append(onFx(() -> {
                StringBuilder visible = new StringBuilder();
                for (String id : new String[] {"#lbObserverHeight", "#lbTargetHeight"}) {
                    boolean isShown = true;
                    // A label counts as shown only if it and every parent up to the root are
                    // visible; it is looked up from the scene, or from the target label's parent
                    // while the pane isn't in a scene yet.
                    for (Node node = targetHeight.getScene() == null ? targetHeight.getParent().lookup(id) : targetHeight.getScene().lookup(id);
                            node != null; node = node.getParent()) {
                        isShown &= node.isVisible();
                    }
                    visible.append(isShown).append(' ');
                }
                return visible.toString();
            }));
        }
        // Each label adds its flag and a space: first the two labels of element 0, then those of
        // element 2.
        assertEquals("true true false false ", shown.toString());
    }
}
