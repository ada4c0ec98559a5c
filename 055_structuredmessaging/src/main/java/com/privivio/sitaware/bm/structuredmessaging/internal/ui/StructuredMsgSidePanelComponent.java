package com.privivio.sitaware.bm.structuredmessaging.internal.ui;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.layout.Pane;

/**
 * Side panel showing the structured message editor. With a save action the panel has a toolbar whose confirm
 * button saves and leaves the panel, and whose cancel button only leaves it.
 */
public class StructuredMsgSidePanelComponent extends SidePanelActionBar {

    public StructuredMsgSidePanelComponent(SidePanel sidePanel, Supplier<Pane> contents, String headerText,
                                           OnScreenKeyboardController osk, SidePanelActionBar previous, Runnable saveAction) {
        super(sidePanel, previous, SidePanelWidth.FULL, false, headerText, osk);
        Platform.runLater(() -> {
            setContents(contents.get());
            if (saveAction != null) {
                setToolBarConfirmAction(event -> {
                    saveAction.run();
                    leave();
                });
                setToolBarCancelAction(event -> leave());
                getToolBar().setVisible(true);
            }
        });
    }

    private void leave() {
        if (getPrevious() != null) {
            navigateBack();
        } else {
            destroy();
        }
    }
}
