package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;
import javafx.scene.layout.Pane;

/**
 * Side panel used when creating a new symbol.
 */
public class SymbolCreationSidePanel extends SidePanelActionBar implements PlanSidePanelNotClosable {
    /**
     * Supplies the default header and the default label text.
     */
    private static ResourceManager RM = new ResourceManager(SymbolCreationSidePanel.class);
    private final Runnable cancelAction;
    private final Runnable destroyAction;


    /**
     * @param service                       reference to the main side panel service
     * @param header                        the text that will be shown in the side panel header, or null for the default
     * @param previous                      the previous side panel in case this is used as a subview
     * @param osk                           the onscreen keyboard controller for this side panel
     * @param symbolCreationSidePanelContent the content to show inside the side panel. This is the custom panel with data
     *                                      for a new symbol
     * @param cancelAction                  function to run when the user navigates back
     * @param destroyAction                 function to run when the side panel is destroyed
     */
    public SymbolCreationSidePanel(SidePanel service, String header, SidePanelActionBar previous,
                                   OnScreenKeyboardController osk, Pane symbolCreationSidePanelContent, Runnable cancelAction, Runnable destroyAction) {

        // A null header falls back to the resource string.
        super(service, previous, SidePanelWidth.SIXTH, false,
                header != null ? header : RM.getString("SymbolCreationSidePanel.Header"), osk);
        this.cancelAction = cancelAction;
        this.destroyAction = destroyAction;
        // Contents are set on a later FX pulse. A null content pane is replaced by the default
        // SymbolCreationSidePanelContent.
        Platform.runLater(() -> initContents(symbolCreationSidePanelContent));
    }

    /**
     * Define the content of the side panel
     *
     * @param symbolCreationSidePanelContent optional content to use in side panel (will be placed in side panel). If not defined, default content will be used
     */
    private void initContents(Pane symbolCreationSidePanelContent) {
        // Add the provided custom content to the side panel
        setContents(symbolCreationSidePanelContent != null ? symbolCreationSidePanelContent : new SymbolCreationSidePanelContent(RM.getString("SymbolCreationSidePanel.Text")));
    }

    /**
     * Unlike DetailsSketchObjectSidePanel, this navigates back first and runs the cancel callback
     * afterwards.
     */
    @Override
    protected void navigateBack() {
        super.navigateBack();
        cancelAction.run();
    }

    @Override
    public void destroy() {
        // The destroy callback runs before the superclass teardown.
        destroyAction.run();
        super.destroy();
    }
}
