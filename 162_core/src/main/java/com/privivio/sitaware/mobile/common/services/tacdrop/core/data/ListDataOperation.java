package com.privivio.sitaware.mobile.common.services.tacdrop.core.data;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.GroupData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.plugin.TacDropPlugin;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ListDataOperation is a simple {@link Operation} that accepts a collection of plugins and converts them to an array
 * of {@link GroupData}s using their category as the group id and their collection of data provided using
 * {@link TacDropPlugin#getAvailableData()}
 */
public class ListDataOperation implements Operation<Collection<TacDropPlugin>, GroupData<DataItem>[]> {

    /**
     * Applies the conversion and returns the desired result.
     * @param plugins the input object to apply operation on
     * @return resulting data or null
     */
    @Override
    public GroupData<DataItem>[] apply(Collection<TacDropPlugin> plugins) {
        // Each plugin gives one group. Plugins sharing a category are not merged, so the same
        // group id can appear twice. Group order follows the iteration order of plugins.
        Collection<GroupData<DataItem>> groupDataItems = new ArrayList<>(plugins.size());
        for(TacDropPlugin plugin : plugins) {
            String category = plugin.getPluginInfo().getCategory();
            // The zero-length array only supplies the element type. toArray allocates one of the
            // right size.
            DataItem[] dataItems = plugin.getAvailableData().toArray(new DataItem[0]);
            groupDataItems.add(new GroupData<>(category, dataItems));
        }

        return toArray(groupDataItems);
    }

    /**
     * Converts a collection of {@link GroupData} instances to a typed array instance
     * @param items items to convert
     * @return array of GroupData
     */
    private GroupData<DataItem>[] toArray(Collection<GroupData<DataItem>> items) {
        // A raw GroupData array is needed because Java cannot create arrays of a generic type. An
        // empty collection gives an empty array.
        return items.toArray(new GroupData[0]);
    }
}
