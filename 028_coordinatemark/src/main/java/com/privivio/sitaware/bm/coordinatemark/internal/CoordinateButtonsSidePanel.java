/*
 * Side panel action bar whose contents arrive later: the constructor passes null contents to
 * SidePanelActionBar and queues a task on the JavaFX thread that asks the supplier for categories
 * and sets them as category content.
 */
package com.privivio.sitaware.bm.coordinatemark.internal;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;

import java.util.List;
import java.util.function.Supplier;

import javafx.application.Platform;

/**
 * Side panel showing the buttons of a Coordinate Mark, in the categories supplied on the FX thread.
 */
public class CoordinateButtonsSidePanel extends SidePanelActionBar {

    public CoordinateButtonsSidePanel(SidePanel service, String headerText, Supplier<List<SidePanelContentCategory>> categories) {
        super(service, headerText, null);
        // The supplier is called on the FX thread after the constructor returns, never during
        // construction; until the task runs the panel has no contents.
        Platform.runLater(() -> setContents(SidePanelContent.createCategoriesContent(categories.get())));
    }
}
