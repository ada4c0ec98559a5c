package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyChangeListener;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.util.Collection;
import java.util.stream.Collectors;

import javafx.scene.control.TreeItem;

/**
 * Different tree items can be pre-selected for user. Logic for these selections can be found in this class.
 * This class should always be run on the fx thread.
 */
class TreeDefaultSelectionProvider implements DataCopyChangeListener {

    private final DataCopyTree dataCopyTree;
    private final UserInformation userInfo;
    /**
     * Written by change-listener calls and read when selecting; volatile makes the latest value
     * visible across threads.
     */
    private volatile DataContentProvider.Source currentSource;
    private volatile Drive currentDrive;

    /**
     * Constructor
     *
     * @param dataCopyTree DataCopyTree to make selection in.
     * @param userInfo     user information object to obtain local call sign from
     */
    TreeDefaultSelectionProvider(DataCopyTree dataCopyTree, UserInformation userInfo) {
        this.dataCopyTree = dataCopyTree;
        this.userInfo = userInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void copyModeChanged(DataCopyMode newMode) {
        currentSource = newMode.getSource();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dataStorageChanged(Drive dataStorage) {
        currentDrive = dataStorage;
    }

    /**
     * Selects default tree items. If the call sign of the currently displayed storage equals the local call sign,
     * all leaf items whose default source equals the current source are selected in dataCopyTree.
     */
    void selectDefaultTreeItems() {
        if (isCallSignSameAsOnCurrentDrive()) {
            // Each select adds to the existing selection in multiple mode; nothing is deselected
            // here.
            getDefaultItemsForSelection().stream()
                    .forEach(item -> dataCopyTree.getSelectionModel().select(item));
        }
    }

    /**
     * @return true if call sign on currently displayed drive equals local call sign.
     */
    private boolean isCallSignSameAsOnCurrentDrive() {
        // dataStorageChanged must have been called first, because currentDrive is dereferenced
        // here. A drive without a call sign never gets a default selection.
        return currentDrive.getCallSign() != null &&
                currentDrive.getCallSign().equals(userInfo.getCallSign().getCallSignString());
    }

    /**
     * @return collection of items that should be pre-selected for user. This includes any items with
     * default source equal currentSource.
     */
    private Collection<TreeItem<DataCopyTreeItem<?>>> getDefaultItemsForSelection() {
        // Provider rows are excluded by the filter even if they are returned as leaves.
        return dataCopyTree.getLeafItems()
                .stream()
                .filter(this::itemHasSameSourceAsCurrent)
                .collect(Collectors.toList());
    }

    /**
     * @param item item to evaluate
     * @return true if provided item has default source equal source of currently displayed storage. false otherwise.
     */
    private boolean itemHasSameSourceAsCurrent(TreeItem<DataCopyTreeItem<?>> item) {
        // Make sure to exclude items with null difference (those contain provider name only). Hence, only need to
        // check items where getContentDifference is not null.
        return item.getValue() != null && item.getValue().getContentDifference() != null
                && item.getValue().getContentDifference().getDefaultSource() == currentSource;
    }
}
