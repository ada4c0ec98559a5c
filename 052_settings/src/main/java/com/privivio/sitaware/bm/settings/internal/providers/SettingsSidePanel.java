/*
 * Builds a third-width side panel action bar whose contents come from a supplier on a later
 * FX-thread pass rather than in the constructor. The supplied pane is held to the dynamic side
 * panel width, set right-to-left when the display is RTL, then installed as the panel contents.
 */
package com.privivio.sitaware.bm.settings.internal.providers;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.geometry.NodeOrientation;
import javafx.scene.layout.Pane;

class SettingsSidePanel extends SidePanelActionBar {
    SettingsSidePanel(SidePanel service, OnScreenKeyboardController osk, 
            String headerText, Supplier<Pane> contentsSupplier) {
        super(service, null, SidePanelWidth.THIRD, false, headerText, osk);
        // Because of this deferral, the supplier and any provider field it assigns run only after
        // the constructor returns.
        Platform.runLater(() -> initContents(contentsSupplier));
    }
    
    private void initContents(Supplier<Pane> contentsSupplier) {
        Pane content = contentsSupplier.get();
        // Preferred and maximum width are the same value, so the content cannot grow past the
        // panel width.
        content.setPrefWidth(DisplayUtils.getDynamicSidePanelWidthInPx());
        content.setMaxWidth(DisplayUtils.getDynamicSidePanelWidthInPx());
        setupRTL(content);
        setContents(content);
    }

    private void setupRTL(Pane content) {
        // In left-to-right mode the content keeps its default orientation.
        if (DisplayUtils.isRTL()) {
            content.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }
}
