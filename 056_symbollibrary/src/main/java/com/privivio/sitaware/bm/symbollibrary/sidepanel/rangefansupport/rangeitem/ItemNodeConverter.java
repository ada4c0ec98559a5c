package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.list.SimpleVBoxList;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.utils.AltitudeTypeUtils;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;

import javafx.scene.Node;

/**
 * Implementation of the {@link SimpleVBoxList.NodeConverter} so we can simply create and maintain a clear UI list
 */
public class ItemNodeConverter implements SimpleVBoxList.NodeConverter<ItemModel> {

    private final ApplicationSettingsComponent appSettings;
    private final boolean hasAngles;

    public ItemNodeConverter(ApplicationSettingsComponent appSettings, boolean hasAngles) {
        this.appSettings = appSettings;
        this.hasAngles = hasAngles;
    }

    /**
     * @return Empty element to be used as a place holder when there are no available items to be displayed
     */
    @Override
    public Node creteEmptyNode() {
        // Placeholder model with id 0, all values 0.0 and no listener. SimpleVBoxList updates
        // every node right after creating the missing ones, and refresh then swaps in the real
        // model.
        ItemModel dummyModel = new ItemModel(0, 0.0, AltitudeTypeUtils.DEFAULT_ALTITUDE_TYPE, 0.0, 0.0, 0.0, null);
        return new RangeFanSupportItem(dummyModel, appSettings, hasAngles);
    }

    @Override
    public void updateNode(Node node, ItemModel itemModel) {
        // Nodes of any other type are left unchanged.
        if (node instanceof RangeFanSupportItem) {
            ((RangeFanSupportItem)node).refresh(itemModel);
        }
    }
}
