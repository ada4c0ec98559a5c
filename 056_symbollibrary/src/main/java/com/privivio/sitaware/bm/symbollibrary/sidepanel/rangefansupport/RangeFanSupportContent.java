/*
 * A side panel VBox that lists a range fan's ranges as editable rows. The constructor chooses
 * sector or circular handling from the symbol code, connects row edits to the matching listener
 * through GisObjectExtractor, and fills the list. Outside read-only mode, GisObjectChangesListener
 * calls onObjectChanged, which rebuilds the rows from the object on the JavaFX thread.
 * removeListener stops that listening and sorts the stored ranges.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.gisobject.GisObjectChangesListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.gisobject.GisObjectExtractor;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.list.SimpleVBoxList;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.ItemActionsListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.ItemModel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.ItemNodeConverter;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.RangeFanSupportItem;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.List;

import javafx.application.Platform;
import javafx.scene.layout.VBox;

public class RangeFanSupportContent extends VBox implements GisObjectChangesListener.GisActions {

    private SimpleVBoxList<ItemModel> sidePanelList;
    private GisObjectExtractor gisObjectExtractor;

    private GisObjectChangesListener gisObjectListener;

    public RangeFanSupportContent(Context context, ApplicationSettingsComponent appSettings, ShapeModelObject selectedObject) {

        // This one flag picks both the row layout of the converter and the listener that applies
        // edits.
        boolean isSector = SymbolCodeHelper.isRangeFanSector(selectedObject.getSymbolCode().getSymbolCode());

        ItemNodeConverter adapter = new ItemNodeConverter(appSettings, isSector);

        sidePanelList = new SimpleVBoxList<>(this, adapter);

        ItemActionsListener itemActionsListener = isSector ? new ContentListener(context, selectedObject) : new ContentListenerCircular(context, selectedObject);

        gisObjectExtractor = new GisObjectExtractor(selectedObject, itemActionsListener);

        // In read-only mode gisObjectListener stays null, and the rows are not refreshed after
        // construction.
        if (!context.isReadOnlyMode()) {
            gisObjectListener = new GisObjectChangesListener(context, this);
        }

        List<ItemModel> rangeItems = gisObjectExtractor.getRangeArcInfo();
        sidePanelList.setElements(rangeItems);
        // A lone range cannot be removed, so its remove button starts disabled. With zero items
        // the call is skipped.
        if (rangeItems.size() == 1) {
            disableRemoveButtonForFirstElement(true);
        }

        FXUtils.setupRTL(this);
    }

    public void removeListener() {
        if (gisObjectListener != null) {
            gisObjectListener.stopListening();
        }
        gisObjectExtractor.sortRanges();
    }

    /**
     * Disables each child row separately rather than the box itself.
     */
    public void disable() {
        getChildren().forEach(node -> node.setDisable(true));
    }

    @Override
    public void onObjectChanged() {
        // Extraction runs on the calling thread, and only the list update is posted to the JavaFX
        // thread.
        List<ItemModel> allItemsFromGis = gisObjectExtractor.getRangeArcInfo();
        Platform.runLater(() -> {
            sidePanelList.setElements(allItemsFromGis);
            // With two rows the first row's remove button is enabled again, and with one row it is
            // disabled. The isEmpty check avoids fetching row 0 from an empty list.
            boolean onlyLastElementRemained = allItemsFromGis.size() == 1;
            if (!allItemsFromGis.isEmpty()) {
                disableRemoveButtonForFirstElement(onlyLastElementRemained);
            }
        });
    }

    /**
     * Only row 0 is toggled, because when one item remains it is the only row.
     */
    private void disableRemoveButtonForFirstElement(boolean disable) {
        ((RangeFanSupportItem) sidePanelList.getNode(0)).disableRemoveButton(disable);
    }
}
