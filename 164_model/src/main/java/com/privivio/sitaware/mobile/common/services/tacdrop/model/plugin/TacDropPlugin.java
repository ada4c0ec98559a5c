package com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ExportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ImportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.TacDropDataException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;

import java.io.File;
import java.util.Collection;

/**
 * The single entrypoint to all plugins.
 */
public interface TacDropPlugin {

    /**
     * @return information that identifies the plugin
     */
    PluginInfo getPluginInfo();

    /**
     * Get all available data to be exported
     * @return all available data to be exported
     */
    Collection<DataItem> getAvailableData();

    /**
     * Exports a given data item as a Collection of ExportResult objects,
     * each representing a single exported artifact
     * @param item DataItem to be exported
     * @return MimeType and a path to the file(s)
     * @throws TacDropDataException if anything goes wrong
     */
    Collection<ExportResult> exportData(DataItem item) throws TacDropDataException;

    /**
     * Decide if data should be replaced. Implemented in cases where peer overwrites existing data
     * @param exportResult the exported result
     * @param missionData mission data
     * @return true if data should be replaced
     */
    boolean shouldReplace(ExportResult exportResult, MissionData missionData);

    /**
     * Decide if missionData should be imported or not depending on the type of mission data
     * @param missionData mission data
     * @return true if current plugin should handle missionData to previewDataItem
     */
    boolean canHandleData(MissionData missionData);

    /**
     * Generates a PreviewDataItem from MissionData.
     * @param missionData the missionData to generate a previewDataItem from
     * @param untouchedLocationToLookForPreview where the plugin should look for preview files
     * @return the previewDataItem containing some sort of location string that later is used in the importData method
     * @throws TacDropDataException if anything goes wrong
     */
    PreviewDataItem previewData(MissionData missionData, File untouchedLocationToLookForPreview) throws TacDropDataException;

    /**
     * Imports a given item coming from a plugin. The location to the file has been specified in previewData.
     * @param previewDataItem the preview data to import
     * @param importLocation where to import it to
     * @return the result of the import
     * @throws TacDropDataException if anything goes wrong
     */
    ImportResult importData(PreviewDataItem previewDataItem,File importLocation) throws TacDropDataException;
}
