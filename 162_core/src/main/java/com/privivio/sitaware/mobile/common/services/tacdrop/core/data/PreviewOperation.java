package com.privivio.sitaware.mobile.common.services.tacdrop.core.data;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.GroupData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.TacDropDataException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationErrorCode;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates a list of {@link GroupData} instances of {@link PreviewDataItem} preview item instances using the
 * following algorithm.
 * <br/><br/>
 * The goal of this operation is to create a list of grouped preview items using the plugins registered with this
 * {@link PreviewOperation}.<br/>
 * To do this all registered {@link MissionData} items are iterated.
 *
 * <ol>
 *     <li>The plugin capable of handling the {@link MissionData} is found by iterating the plugins and running
 *     {@link TacDropPlugin#canHandleData(MissionData)} for each item.</li>
 *     <li>The plugin provides the category of the plugin using
 *     {@link com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.PluginInfo} which is used to resolve
 *     the group for any data item that the plugin needs to display</li>
 *     <li>Preview data is created using {@link TacDropPlugin#previewData(MissionData, File)}</li>
 * </ol>
 *
 * The finished and grouped preview items are then converted to an array as the return type of the operation.
 */
public class PreviewOperation implements Operation<MissionData[], GroupData<PreviewDataItem>[]> {

    private static final Logger logger = LoggerFactory.getLogger(PreviewOperation.class);

    /**
     * Group id for items whose preview failed. A plugin whose category is also "ERROR" would share
     * this group.
     */
    private static final String ERROR = "ERROR";

    /**
     * All TacDropPlugin instances that can preview data
     */
    private final Collection<TacDropPlugin> plugins;

    /**
     * DriveIOHandler used to resolve drive specific operation
     */
    private final DriveIOHandler driveIOHandler;

    /**
     * Constructs a new instance using the given {@link PluginRegistry} when grouping items
     * @param pluginRegistry plugin registry
     */
    public PreviewOperation(PluginRegistry pluginRegistry, DriveIOHandler driveIOHandler) {
        // The plugin collection is read from the registry once, here, and reused by every apply
        // call.
        this.plugins = pluginRegistry.getPlugins();
        this.driveIOHandler = driveIOHandler;
    }

    /**
     * Iterates the given array of {@link MissionData} items.
     * <br/>
     * The group id for each registered mission data item is the category defined at
     * {@link com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.PluginInfo}
     * from the plugin that can handle the mission data item
     * <br/>
     * If an error occurs when processing the mission data item an entry with group id = ERROR
     * will be added to the collection to indicate that the preview failed for this mission data.

     * @param input array of MissionData[] to process
     * @return GroupData array of preview items
     */
    @Override
    public GroupData<PreviewDataItem>[] apply(MissionData[] input) {
        // Get plugin grouped data
        Map<String, Collection<PreviewDataItem>> dataItemMap = readDataItemMap(input);

        // Create group data
        Collection<GroupData<PreviewDataItem>> groupDataItems = new ArrayList<>(dataItemMap.size());
        // The groups come from a HashMap, so their order in the result is unspecified. Within a
        // group, items keep input order.
        for(Map.Entry<String, Collection<PreviewDataItem>> entry : dataItemMap.entrySet()) {
            String group = entry.getKey();
            PreviewDataItem[] dataItems = entry.getValue().toArray(new PreviewDataItem[0]);
            GroupData<PreviewDataItem> groupData = new GroupData<>(group, dataItems);
            groupDataItems.add(groupData);
        }

        return toArray(groupDataItems);
    }

    /**
     * Returns a TacDropPlugin capable of producing data from the given mission data item
     * @param missionData mission data
     * @return TacDropPlugin instance or null if no plugin can handle the data
     */
    private TacDropPlugin findPlugin(MissionData missionData) {
        // The first plugin that accepts the data wins, so the order of the plugin collection
        // decides when several can handle it.
        for(TacDropPlugin plugin : plugins) {
            if (plugin.canHandleData(missionData)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Resolves the {@link TacDropPlugin} capable of handling the given {@link MissionData} item
     * and asks the plugin to provide {@link PreviewDataItem} data that is added to the given collection
     * of PreviewDataItem instances.
     * The method passes the {@link MissionData} to the {@link TacDropPlugin#previewData(MissionData, File)}
     * method using the prepared source of the mission data item, or its original location when none was prepared
     * @param missionData mission data to handle
     * @param dataItemMap collection to populate
     * @throws OperationException thrown when any error occurs
     */
    private void processPreviewDataItem(MissionData missionData, Map<String, Collection<PreviewDataItem>> dataItemMap)
            throws OperationException {
        File srcFile = new File(missionData.getLocation());

        // Check for file existence
        if(!driveIOHandler.fileOrDirectoryExists(srcFile)) {
            // Existence is checked before the plugin lookup, so a missing source is reported even
            // when no plugin would match.
            throw new OperationException(String.format("Mission data item source not found: %s", srcFile),
                    OperationErrorCode.PREVIEW_ITEM);
        }

        // Find mission data plugin
        TacDropPlugin plugin = findPlugin(missionData);

        // Check if plugin was found
        if(plugin == null) {
            throw new OperationException(String.format("Unable to read mission data item: %s, no provider for tacdrop found!", missionData),
                    OperationErrorCode.PREVIEW_ITEM);
        }

        // Resolve the right group for the item
        String group = plugin.getPluginInfo().getCategory();

        // Generate preview data
        PreviewDataItem previewDataItem;
        try {
            // Prepare the source file used to create preview data
            File cachedSource = driveIOHandler.preparePreviewData(missionData, srcFile);
            if(cachedSource == null) {
                previewDataItem = plugin.previewData(missionData, srcFile);
            } else {
                previewDataItem = plugin.previewData(missionData, cachedSource);
            }
        } catch (TacDropDataException | IOException e) {
            // Unlike the two checks above, this failure carries no PREVIEW_ITEM code. It is still
            // turned into an ERROR entry by readDataItemMap.
            throw new OperationException(String.format("Unable to preview data: %s", missionData), e);
        }

        // Add the data entry when present
        if(previewDataItem != null) {
            // Add to collection
            Collection<PreviewDataItem> dataItems = dataItemMap.computeIfAbsent(group, k -> new ArrayList<>());
            // Groups are created only when an item is added, so no empty group appears. A null
            // preview drops the item without an ERROR entry.
            dataItems.add(previewDataItem);
        }
    }

    /**
     * Processes all the given {@link MissionData} instances and returns a map of preview items by group
     */
    private Map<String, Collection<PreviewDataItem>> readDataItemMap(MissionData[] missionDataItems) {
        Map<String, Collection<PreviewDataItem>> dataItemMap = new HashMap<>();
        // A null input array throws NullPointerException. An empty array gives an empty result.
        for(MissionData missionData : missionDataItems) {
            try {
                // A checked failure affects only this item, and the rest are still processed.
                // Runtime exceptions are not caught and stop the whole operation.
                processPreviewDataItem(missionData, dataItemMap);
            } catch(OperationException e) {
                logger.error(String.format("Unable to process mission data item: %s",missionData), e);
                Collection<PreviewDataItem> dataItems = dataItemMap.computeIfAbsent(ERROR, k -> new ArrayList<>());
                // The ERROR entry carries the mission data's name, size, mime type and location so
                // the caller can see which item failed.
                dataItems.add(new PreviewDataItem(null, ERROR, missionData.getName(),
                        missionData.getSize(), missionData.getMimeType(),
                        missionData.getLocation(), false));
            }
        }

        return dataItemMap;
    }

    /**
     * Converts a collection of {@link GroupData<PreviewDataItem>} instances to an array of type GroupData<PreviewDataItem>
     * @param items items to convert
     * @return GroupData array
     */
    private GroupData<PreviewDataItem>[] toArray(Collection<GroupData<PreviewDataItem>> items) {
        // A raw array is used because generic arrays cannot be created. The conversion is
        // unchecked.
        return items.toArray(new GroupData[0]);
    }
}
