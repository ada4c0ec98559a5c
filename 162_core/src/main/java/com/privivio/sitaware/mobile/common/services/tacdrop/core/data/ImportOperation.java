/*
 * Looks up the plugin registered under the preview item's plugin id and has it import the item
 * from a file at the item's location. A plugin data failure is rethrown as an operation exception
 * tagged as an import error.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.core.data;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ImportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.TacDropDataException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationErrorCode;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import java.io.File;

/**
 * Imports data from the input {@link PreviewDataItem} using the {@link TacDropPlugin#importData(PreviewDataItem, File)}
 * method of the plugin represented by the {@link PreviewDataItem#getPluginId()}
 */
public class ImportOperation implements Operation<PreviewDataItem, ImportResult> {
    /**
     * Queried on each apply call to map the item's plugin id to the plugin that imports it.
     */
    private final PluginRegistry pluginRegistry;

    public ImportOperation(PluginRegistry pluginRegistry) {
        this.pluginRegistry = pluginRegistry;
    }

    @Override
    public ImportResult apply(final PreviewDataItem input) throws OperationException {
        // The lookup sits outside the try block, so only a TacDropDataException from importData is
        // wrapped below.
        final TacDropPlugin plugin = pluginRegistry.getPlugin(input.getPluginId());
        File source = new File(input.getLocation());
        try {
            return plugin.importData(input, source);
        } catch (TacDropDataException e) {
            // The message embeds the item's toString, and the original exception is kept as the
            // cause.
            throw new OperationException(String.format("Unable to import: %s", input), OperationErrorCode.IMPORT, e);
        }
    }
}
