/*
 * Shows an attachment as a row of three fixed-width labels: name, last-modified date and size. The
 * labels are built once in the constructor and refilled on each updateItem. The date is formatted
 * for the time zone type that the application settings component reports at the moment the cell
 * updates.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.SizeUtil;

import java.util.Date;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

public class AvailableAttachmentCell extends ListCell<AttachmentModalItem> {
    private static final String LIST_ITEM_STYLE_NAME = "simpleListItem";
    private static final String LIST_ITEM_LABEL_STYLE_NAME = LIST_ITEM_STYLE_NAME + "-Label";
    private Label name;
    private Label size;
    private Label lastModified;
    private ApplicationSettingsComponent applicationSettingsComponent;

    /**
     * Creates no labels and stores no settings component; the labels exist only when the other
     * constructor is used.
     */
    public AvailableAttachmentCell() {
    }

    public AvailableAttachmentCell(ApplicationSettingsComponent applicationSettingsComponent) {
        this.applicationSettingsComponent = applicationSettingsComponent;
        FXUtils.addStyles(this, LIST_ITEM_STYLE_NAME);
        HBox hBox = new HBox();
        hBox.setAlignment(Pos.CENTER_LEFT);

        name = new Label();
        FXUtils.addStyles(name, LIST_ITEM_LABEL_STYLE_NAME);
        // Minimum, maximum and preferred widths are all equal, so this column keeps one width in
        // every row whatever its text.
        name.setMaxWidth(250);
        name.setMinWidth(250);
        name.setPrefWidth(250);

        size = new Label();
        FXUtils.addStyles(size, LIST_ITEM_LABEL_STYLE_NAME);
        size.setMaxWidth(150);
        size.setMinWidth(150);
        size.setPrefWidth(150);

        lastModified = new Label();
        FXUtils.addStyles(lastModified, LIST_ITEM_LABEL_STYLE_NAME);
        lastModified.setMaxWidth(150);
        lastModified.setMinWidth(150);
        lastModified.setPrefWidth(150);

        // Columns appear in this order, so the date sits before the size. Their widths add up to
        // 250 + 150 + 150 = 550, which is above the box's 500 minimum.
        hBox.getChildren().addAll(new Node[]{name, lastModified, size});
        hBox.setMinWidth(500);
        this.setGraphic(hBox);
    }

    @Override
    protected void updateItem(AttachmentModalItem item, boolean empty) {
        super.updateItem(item, empty);

        if (item != null) {
            AddAttachmentItem attachmentItem = item.getAddAttachmentItem();
            name.setText(attachmentItem.getDisplayName());
            // The raw byte count is turned into display text by SizeUtil; this cell does no unit
            // handling of its own.
            size.setText(SizeUtil.getFileSizeString(attachmentItem.getFileSizeInBytes()));
            Date lastUsedDate = attachmentItem.getFileDate();
            // The setting is read on every update, so a change of time zone type shows the next
            // time the cell refreshes.
            switch (applicationSettingsComponent.getTimeZoneType()) {
                case LOCAL:
                    lastModified.setText(DateUtil.showDateInLocal(lastUsedDate));
                    break;
                case UTC_ZERO:
                    lastModified.setText(DateUtil.showDateInUTCZero(lastUsedDate));
                    break;
                // any other time zone type is shown in Zulu time
                default:
                    lastModified.setText(DateUtil.showDateInZulu(lastUsedDate));
                    break;
            }
        } else {
            // Clears all three texts so that a reused cell that becomes empty does not keep
            // showing the previous attachment.
            name.setText(null);
            size.setText(null);
            lastModified.setText(null);
        }
    }
}
