package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.RootNodeWithCustomSymbols;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.SymbolToolboxAction;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolbarConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolboxConfigurator;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.framework.utility.filter.Filter;

import javafx.application.Platform;

/**
 * An action for opening the symbol toolbox which lets the user change the favourite symbols
 */
public class ConfigureFavouritesToolboxAction extends SymbolToolboxAction {
    private final SymbolsSidePanel panel;
    private final GisLongPressEvent longPressEvent;
    private final Runnable refreshAfterCloseAction;
    private final Runnable planSidePanelCloseOnExitAction;

    /**
     * @param context             The context.
     * @param rootNode            The root node containing all symbols to display.
     * @param toolboxConfigurator The toolbox configurator used to configure the toolbox action.
     * @param configurationProvider   The toolbar configuration provider.
     * @param filter              The filter that will be used when symbols are queried.
     * @param planSidePanelCloseOnExitAction       The action which closes plan side panel which defines the dismissal strategy.
     * @param refreshAfterCloseAction       The action which should be performed after the toolbox is closed. If provided, every other replace panel action will be ignored.
     * @param panel               The panel that will be shown again after the toolbox is closed.
     * @param longPressEvent      The event which will be used to get a new create symbols menu after the toolbox is closed.
     */
    ConfigureFavouritesToolboxAction(Context context,
                                     RootNodeWithCustomSymbols rootNode,
                                     ToolboxConfigurator toolboxConfigurator,
                                     ToolbarConfigurationProvider configurationProvider,
                                     Filter<SymbolNode> filter,
                                     Runnable planSidePanelCloseOnExitAction,
                                     Runnable refreshAfterCloseAction,
                                     SymbolsSidePanel panel,
                                     GisLongPressEvent longPressEvent) {
        super(context, rootNode, toolboxConfigurator, configurationProvider, filter);
        this.panel = panel;
        this.longPressEvent = longPressEvent;
        this.refreshAfterCloseAction = refreshAfterCloseAction;
        this.planSidePanelCloseOnExitAction = planSidePanelCloseOnExitAction;
    }

    @Override
    protected void refreshAfterClose() {
        // Only the first non-null option runs, in this order. A supplied refresh action overrides
        // every other way of reopening a panel.
        if (refreshAfterCloseAction != null) {
            refreshAfterCloseAction.run();
        } else if (planSidePanelCloseOnExitAction != null) {
            // Used when the plan side panel decides its own dismissal; the symbols panel is not
            // reopened here.
            planSidePanelCloseOnExitAction.run();
        } else if (longPressEvent == null) {
            // Deferred to the JavaFX application thread, because the panel is rebuilt there after
            // the toolbox has closed.
            Platform.runLater(panel::getReportPanel);
        } else {
            // The stored long press event rebuilds the create symbols menu for the same map
            // position.
            Platform.runLater(() -> panel.getCreateSymbolMenu(longPressEvent));
        }
    }
}
