package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyChangeListener;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview.TreeTableFitContentCell;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Date;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.scene.control.TreeTableColumn;

/**
 * Factory class used to create formatted columns to display content name and last modified timestamp.
 */
class DataCopyTreeColumnFactory implements DataCopyChangeListener {

    private static final StringResourceManager RM = new ResourceManager(DataCopyTreeColumnFactory.class);
    private static final String TIMESTAMP_NA = RM.getString("DCT.Tree.Timestamp.Column.NA");
    private static final String TIMESTAMP_DELETED = RM.getString("DCT.Tree.Timestamp.Column.Deleted");

    /**
     * Current source used to determine which timestamp should be displayed in timestamp column.
     */
    private volatile DataContentProvider.Source currentSource;

    /**
     * Creates column used to display name of content in the tree.
     *
     * @return name column with properly configured value and cell factories.
     */
    TreeTableColumn<DataCopyTreeItem<?>, DataCopyTreeItem<?>> createNameColumn() {

        var nameColumn = new TreeTableColumn<DataCopyTreeItem<?>, DataCopyTreeItem<?>>();
        // The cell value is the DataCopyTreeItem itself, so the name cell can tell a provider row
        // from a difference row.
        nameColumn.setCellValueFactory(param -> new ReadOnlyObjectWrapper<>(param.getValue().getValue()));
        // The source is passed as a supplier so each cell reads the value current at render time,
        // not the value at column creation.
        nameColumn.setCellFactory(column -> new DataCopyTreeNameCell(() -> currentSource));

        return nameColumn;
    }

    /**
     * Creates column used to display last modified (or deleted) information.
     *
     * @return timestamp column with properly configured value and cell factories.
     */
    TreeTableColumn<DataCopyTreeItem<?>, String> createTimestampColumn() {

        var timestampColumn = new TreeTableColumn<DataCopyTreeItem<?>, String>();
        timestampColumn.setCellValueFactory(param ->
                new ReadOnlyStringWrapper(getTimestampString(param.getValue().getValue())));
        timestampColumn.setCellFactory(column -> new TreeTableFitContentCell("timestamp-cell"));

        return timestampColumn;
    }

    /**
     * Obtains string to display in timestamp column for provided item.
     *
     * @param treeItem tree item to obtain value from.
     * @return resulting string to display: empty if the item has no content difference (provider item), the time
     * since last modification if a timestamp exists for the current source, "Deleted" if the data content has been
     * deleted and "N/A" otherwise.
     */
    private String getTimestampString(DataCopyTreeItem<?> treeItem) {
        // Provider rows have no difference and show an empty timestamp.
        if (treeItem.getContentDifference() == null) {
            return "";
        }
        var timestamp = getTimestampValue(treeItem.getContentDifference());
        // A timestamp for the current source takes precedence over the deleted flag.
        if (timestamp != null) {
            return RM.format("DCT.Tree.Timestamp.Column.LasModified", getTimeSince(timestamp));
        }
        if (treeItem.getContentDifference().hasBeenDeleted()) {
            return TIMESTAMP_DELETED;
        }

        return TIMESTAMP_NA;
    }

    /**
     * @param contentDifference ContentDifference to retrieve timestamp from
     * @return timestamp from provided ContentDifference depending on currentSource.
     */
    private Date getTimestampValue(ContentDifference contentDifference) {

        // copyModeChanged must have been called before any timestamp cell renders, because
        // switching on a null enum throws NullPointerException.
        switch (currentSource) {
            case LOCAL:
                return contentDifference.getLocalTimestamp();
            case REMOTE:
                return contentDifference.getRemoteTimestamp();
            default:
                throw new IllegalArgumentException("Unknown Source: " + currentSource);
        }
    }

    private String getTimeSince(Date timestamp) {
        // This is the elapsed milliseconds since the timestamp. For example, a change 90 seconds
        // ago passes 90000, and a timestamp in the future gives a negative value.
        return DateUtil.getAgingInfo(new Date().getTime() - timestamp.getTime());
    }

    @Override
    public void copyModeChanged(DataCopyMode newMode) {
        currentSource = newMode.getSource();
    }

    /**
     * A storage change does not affect which timestamp is shown.
     */
    @Override
    public void dataStorageChanged(Drive dataStorage) {
        // NOP
    }
}
