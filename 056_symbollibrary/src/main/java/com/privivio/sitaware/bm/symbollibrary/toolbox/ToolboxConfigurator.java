package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;

import java.util.Set;

/**
 * Implemented once per supported menu mode; ToolboxConfiguratorFactory picks the implementation.
 */
public interface ToolboxConfigurator {

    /**
     * Configures the toolbox with the given symbol nodes.
     *
     * @param toolbarConfigurationProvider the provider of the toolbar configuration
     * @param toolboxSymbolNodes the symbol nodes of the toolbox
     */
    void configureToolbox(ToolbarConfigurationProvider toolbarConfigurationProvider, Set<SymbolNode> toolboxSymbolNodes);
}
