package com.privivio.sitaware.mobile.common.services.tacdrop.core.data;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ExportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.TacDropDataException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import java.util.Collection;

/**
 * Exports data items by providing the data items plugin to
 * export the data item using its {@link TacDropPlugin#exportData(DataItem)} method.
 */
public class ExportOperation implements Operation<DataItem, Collection<ExportResult>> {

    /**
     * Plugin registry for resolving plugins
     */
    private final PluginRegistry pluginRegistry;

    /**
     * Creates a new ExportOperation instance using the given {@link PluginRegistry}
     * @param pluginRegistry plugin registry used for resolving tacdrop plugin instances.
     */
    public ExportOperation(PluginRegistry pluginRegistry) {
        this.pluginRegistry = pluginRegistry;
    }

    @Override
    public Collection<ExportResult> apply(DataItem input) throws OperationException {

        // Only TacDropDataException is wrapped. Other exceptions from the lookup or the plugin
        // pass through unchanged.
        try {
            // Fetch the plugin capable of exporting this data
            TacDropPlugin plugin = pluginRegistry.getPlugin(input.getPluginId());

            // Delegate to plugin
            return plugin.exportData(input);
        } catch (TacDropDataException e) {
            // No error code is set here, unlike ImportOperation. The message uses the item's
            // toString so the failing item can be identified.
            throw new OperationException(String.format("Unable to export: %s", input), e);
        }
    }
}
