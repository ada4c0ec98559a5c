package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyChangeListener;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.Difference;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview.TreeTableView;

import java.util.Collections;
import java.util.List;

import javafx.scene.control.SelectionMode;

/**
 * Tree to display Data Content found for copying (either to or from local storage).
 *
 */
public class DataCopyTree extends TreeTableView<DataCopyTreeItem<?>> {

    private final DataCopyTreeItemsConverter itemsConverter = new DataCopyTreeItemsConverter();
    private final DataCopyTreeColumnFactory columnFactory = new DataCopyTreeColumnFactory();

    /**
     * Constructor
     */
    public DataCopyTree() {
        // Columns are added in display order: the name column first, then the timestamp column.
        getColumns().add(columnFactory.createNameColumn());
        getColumns().add(columnFactory.createTimestampColumn());
        // Multiple selection lets several leaf items be chosen at once, and the default selection
        // relies on it.
        getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    }

    /**
     * @return currently selected items from the tree.
     */
    public List<Difference<?>> getSelectedItems() {
        // Provider rows in the selection are dropped, so only leaf differences come back, grouped
        // into one Difference per provider.
        return itemsConverter.treeItemsToDifferences(getSelection());
    }

    /**
     * Sets found differences in displayed tree.
     *
     * @param foundDifferences Differences to display
     */
    void setItems(List<Difference<?>> foundDifferences) {
        // The old selection is cleared before the items are replaced, so nothing selected carries
        // over to the new items.
        setSelection(Collections.emptyList());
        setTopLevelItems(itemsConverter.differencesToTreeItems(foundDifferences));
    }

    /**
     * @param model       DataCopyModel to use for default selection.
     * @param userInfo       user information object to obtain local call sign from
     * @return DriveScanningProgressIndicator to listen to progress of drive scanning.
     */
    public ProgressListener<List<Difference<?>>> createDriveScanningProgressIndicator(DataCopyModel model,
                                                                                      UserInformation userInfo) {

        var selectionProvider = new TreeDefaultSelectionProvider(this, userInfo);
        // The provider is given the model's current mode and storage before it is registered.
        // Registering alone would leave currentDrive null until the next change, and
        // selectDefaultTreeItems dereferences it.
        selectionProvider.copyModeChanged(model.getCurrentMode());
        selectionProvider.dataStorageChanged(model.getDataStorage());

        model.addChangeListener(selectionProvider);

        return new DriveScanningProgressIndicator(this, selectionProvider);
    }

    /**
     * @return the DataCopyChangeListener used to format name and timestamp columns
     */
    public DataCopyChangeListener getColumnFactory() {
        return columnFactory;
    }
}
