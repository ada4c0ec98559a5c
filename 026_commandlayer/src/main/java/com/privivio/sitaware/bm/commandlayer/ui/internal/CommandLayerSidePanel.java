/*
 * Builds the command layer's side panel: the constructor gives the action-bar base its localized
 * header and a one-sixth width, then defers filling the panel to the JavaFX application thread.
 * There, three content categories from the command layer manager are collected in a fixed order
 * (sketching, options, send) and installed as the panel's contents.
 */
package com.privivio.sitaware.bm.commandlayer.ui.internal;

import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerManagerImpl;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

/**
 * Side panel for command layer. 
 * 
 */
public class CommandLayerSidePanel extends SidePanelActionBar {
    
    /**
     * Looks up localized strings, such as the panel header, through a resource manager bound to
     * this class.
     */
    private final static ResourceManager RM = new ResourceManager(CommandLayerSidePanel.class);

    /**
     * Constructor for command layer side panel.
     * 
     * @param service the sidepanel service
     * @param clManager the reference to command layer manager
     */
    public CommandLayerSidePanel(SidePanel service, CommandLayerManagerImpl clManager) {

        super(service, RM.getString("CommandLayerPanel.Header"), null, SidePanelWidth.SIXTH);
        // Queued rather than run inline, so the contents are set only after the constructor has
        // returned; until then the panel has no contents.
        Platform.runLater(() -> {
            List<SidePanelContentCategory> catList = new ArrayList<>();

            // The sketching category receives this panel itself; since this runs in the queued
            // task, the panel is fully constructed by the time it is handed over.
            catList.add(clManager.getCommandLayerSketchingCategory(this));
            catList.add(clManager.getCommandLayerOptionsCategory());
            catList.add(clManager.getCommandLayerSendCategory());

            // The categories are passed in the order they were added to the list.
            this.setContents(SidePanelContent.createCategoriesContent(catList, true));
        });
    }
}
