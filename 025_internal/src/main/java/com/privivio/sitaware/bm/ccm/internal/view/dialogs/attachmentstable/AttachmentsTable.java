/*
 * Sets up a table for attachment rows with six read-only columns: from, to, DTG, size, progress
 * and action. It installs a custom skin and a resize policy, and sets its width from the screen
 * size. The resize policy looks up each column's width share through the Column id given to it
 * here. The progress and action cells pass their widgets to the dialog controller. That controller
 * must therefore be set through setDialogController before any rows are shown, because those cells
 * dereference it whenever their row has an item.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs.attachmentstable;

import com.privivio.sitaware.bm.ccm.internal.view.dialogs.AttachmentsDownloadListDialog;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.SizeUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Skin;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;

/**
 * Subclass of the table view to allow specifying its size and own implementation of table skin, that has its own virtual flow.
 */
public class AttachmentsTable extends TableView<AttachmentTableItem> {

    private static final ResourceManager RM = new ResourceManager(new Class[]{AttachmentsTable.class});
    /**
     * Stays null until setDialogController is called. The progress and action cell factories call
     * it without a null check.
     */
    private AttachmentsDownloadListDialog dialogController;

    /**
     * Constructs a new instance of AttachmentsTable
     */
    public AttachmentsTable() {
        setColumnResizePolicy(new AttachmentsTableColumnResizePolicy());
        getStylesheets().add(FXUtils.getCssResource(this, "DownloadAttachmentsTable"));
        // With both models removed, the table keeps no row selection or focus.
        setSelectionModel(null);
        setFocusModel(null);
        setSize();

        // The columns are added on a later FX pulse, so the table has none right after
        // construction. The raw List cast lets the raw TableColumn array be passed to setAll. The
        // column order here matches the declaration order of the Column enum.
        Platform.runLater(() -> getColumns().setAll((List) Arrays.asList(new TableColumn[]{
                createFromColumn(),
                createToColumn(),
                createDtgColumn(),
                createSizeColumn(),
                createProgressColumn(),
                createActionColumn()})));
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        // Supplies AttachmentsTableSkin, which adds its own virtual flow and header handling.
        return new AttachmentsTableSkin<>(this);
    }

    public void setDialogController(AttachmentsDownloadListDialog dialogController) {
        this.dialogController = dialogController;
    }

    private void setSize() {
        // On a 1920-pixel-wide screen the table may be between 1536 and 1728 pixels wide.
        setMinWidth(DisplayUtils.getScreenWidthPixels() * 0.8);
        setMaxWidth(DisplayUtils.getScreenWidthPixels() * 0.9);
    }

    /**
     * Creates the column showing the sender.
     */
    private TableColumn<AttachmentTableItem, String> createFromColumn() {
        TableColumn<AttachmentTableItem, String> column =
                new TableColumn(RM.getString("CCM.Attachment.Dialog.Header.From"));
        // Returns the item's own property, so a later call to setFrom updates the cell without a
        // table refresh.
        column.setCellValueFactory(cellData -> cellData.getValue().fromProperty());
        column.setId(Column.FROM.getId());
        column.setEditable(false);

        return column;
    }

    /**
     * Creates the column showing the recipient.
     */
    private TableColumn<AttachmentTableItem, String> createToColumn() {
        TableColumn<AttachmentTableItem, String> column =
                new TableColumn(RM.getString("CCM.Attachment.Dialog.Header.To"));
        column.setCellValueFactory(cellData -> cellData.getValue().toProperty());
        column.setId(Column.TO.getId());
        column.setEditable(false);

        return column;
    }


    /**
     * Creates the column showing the date-time group.
     */
    private TableColumn<AttachmentTableItem, Date> createDtgColumn() {
        TableColumn<AttachmentTableItem, Date> column =
                new TableColumn(RM.getString("CCM.Attachment.Dialog.Header.Dtg"));
        column.setCellValueFactory(cellData -> cellData.getValue().dtgProperty());
        column.setEditable(false);
        column.setCellFactory(tableColumn -> new TableCell<AttachmentTableItem, Date>() {
            @Override
            protected void updateItem(Date item, boolean empty) {
                super.updateItem(item, empty);
                // Cells are reused across rows, so an empty or null-date cell must clear its text,
                // or it would keep the previous row's value.
                if (!empty && item != null) {
                    setText(DateUtil.showDateInshortDTG(item));
                } else {
                    setText(null);
                }
            }
        });
        column.setId(Column.DTG.getId());

        return column;
    }

    /**
     * Creates the column showing the file size of the attachment
     */
    private TableColumn<AttachmentTableItem, Long> createSizeColumn() {
        TableColumn<AttachmentTableItem, Long> column = new TableColumn(RM.getString("CCM.Attachment.Dialog.Header.Size"));
        column.setId(Column.SIZE.getId());
        column.setEditable(false);
        // The Long value is the file size in bytes that was copied from the AttachmentItem.
        column.setCellValueFactory(cellData -> cellData.getValue().sizeProperty());
        column.setCellFactory(tableColumn -> new TableCell<AttachmentTableItem, Long>() {
            @Override
            protected void updateItem(final Long item, final boolean empty) {
                super.updateItem(item, empty);

                if (!empty && item != null) {
                    // SizeUtil turns the raw byte count into the text shown in the cell.
                    setText(SizeUtil.getFileSizeString(item));
                } else {
                    setText(null);
                }
            }
        });

        return column;
    }

    /**
     * Creates the column showing the download status or progress bar of the download if in progress.
     */
    private TableColumn<AttachmentTableItem, String> createProgressColumn() {
        TableColumn<AttachmentTableItem, String> column = new TableColumn(RM.getString("CCM.Attachment.Dialog.Header.Progress"));
        column.setId(Column.PROGRESS.getId());
        column.setEditable(false);
        // The cell's value is the extended download status string. A row whose string is null gets
        // no progress bar or label at all.
        column.setCellValueFactory(cellData -> cellData.getValue().extendedDownloadStatusProperty());
        column.setCellFactory(tableColumn -> new TableCell<AttachmentTableItem, String>() {
            @Override
            protected void updateItem(String item, boolean empty) {
                super.updateItem(item, empty);
                // The row check is needed because the whole AttachmentTableItem, not just the
                // status string, is handed to the controller.
                if (item != null && !empty && getTableRow() != null && getTableRow().getItem() != null) {
                    AttachmentTableItem attachmentTableItem = getTableRow().getItem();
                    // A new bar, label and pane are built on every update, so each status change
                    // replaces the graphic rather than reusing it.
                    ProgressBar progressBar = new ProgressBar();
                    progressBar.setMaxWidth(Double.MAX_VALUE);
                    Label downloadStatusLabel = new Label();
                    downloadStatusLabel.setId("downloadStatus");
                    BorderPane borderPane = new BorderPane(downloadStatusLabel);
                    borderPane.setBottom(progressBar);
                    // The controller fills in the bar and label from the row item. The label sits
                    // in the centre of the pane and the bar along its bottom.
                    dialogController.setupProgressBar(attachmentTableItem, progressBar, downloadStatusLabel);
                    setGraphic(borderPane);
                } else {
                    // Clears any graphic left over from a previous row when this cell is reused.
                    setGraphic(null);
                }
            }
        });

        return column;
    }

    /**
     * Creates the column showing the button for download or re-download of the attachment
     */
    private TableColumn<AttachmentTableItem, DownloadStatus> createActionColumn() {
        // This column has no header text; it only holds the per-row button.
        TableColumn<AttachmentTableItem, DownloadStatus> column = new TableColumn<>();
        column.setId(Column.ACTION.getId());
        column.setEditable(false);
        column.setCellValueFactory(cellData -> cellData.getValue().downloadStatusProperty());
        column.setCellFactory(tableColumn -> new TableCell<AttachmentTableItem, DownloadStatus>() {
            @Override
            protected void updateItem(DownloadStatus item, boolean empty) {
                super.updateItem(item, empty);
                // Only the row item is checked, not the status value, so a button appears even
                // when the status is null. Because the value is the download status property, the
                // button is rebuilt each time the status changes.
                if (getTableRow() != null && getTableRow().getItem() != null) {
                    AttachmentTableItem attachmentTableItem = getTableRow().getItem();
                    Button button = new Button();
                    button.setId("downloadButton");

                    // The controller decides the button's label and action from the row item.
                    dialogController.setupDownloadButton(button, attachmentTableItem);

                    setGraphic(button);
                } else {
                    setGraphic(null);
                }
            }
        });
        return column;
    }
}
