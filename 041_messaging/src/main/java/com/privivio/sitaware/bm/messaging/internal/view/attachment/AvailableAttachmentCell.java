/*
 * Renders each attachment row in the add-attachment modal as three fixed-width labels laid out
 * left to right: name, last modified date and size. The one-argument constructor builds the labels
 * once, and updateItem refills them each time the cell is reused, formatting the file date in the
 * time zone chosen in the application settings.
 */
package com.privivio.sitaware.bm.messaging.internal.view.attachment;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.util.Date;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

/**
 * A class for custom rendering of a modal dialog list item on the add attachment screen
 */
public class AvailableAttachmentCell extends ListCell<AttachmentModalItem> {

    private Label name;
    private Label size;
    private Label lastModified;
    /**
     * This is read on every update to pick the date format, so the cell has to be built with the
     * settings component before it shows an item.
     */
    private ApplicationSettingsComponent applicationSettingsComponent;

    /**Default constructor */
    public AvailableAttachmentCell() {
    }

    /**
     * Instantiates a new available attachment cell.
     *
     * @param applicationSettingsComponent the application settings component
     */
    public AvailableAttachmentCell(ApplicationSettingsComponent applicationSettingsComponent) {
        this.applicationSettingsComponent = applicationSettingsComponent;

        FXUtils.addStyles(this, "simpleListItem");

        HBox hBox = new HBox();
        hBox.setAlignment(Pos.CENTER_LEFT);

        name = new javafx.scene.control.Label();
        FXUtils.addStyles(name, "simpleListItem-Label");
        // Min, max and preferred width share one value, so the column stays exactly 250 pixels
        // wide whatever the text length; the date and size columns below are pinned to 150 the
        // same way.
        name.setMaxWidth(250);
        name.setMinWidth(250);
        name.setPrefWidth(250);
        size = new javafx.scene.control.Label();
        FXUtils.addStyles(size, "simpleListItem-Label");
        size.setMaxWidth(150);
        size.setMinWidth(150);
        size.setPrefWidth(150);
        lastModified = new javafx.scene.control.Label();
        FXUtils.addStyles(lastModified, "simpleListItem-Label");
        lastModified.setMaxWidth(150);
        lastModified.setMinWidth(150);
        lastModified.setPrefWidth(150);

        // Child order sets the column order: name, date, then size.
        hBox.getChildren().addAll(name, lastModified, size);

        hBox.setMinWidth(500);

        setGraphic(hBox);
    }

    @Override
    protected void updateItem(AttachmentModalItem item, boolean empty) {
        super.updateItem(item, empty);

        // Cells are reused, so an empty row has to clear the labels, or it would keep showing the
        // attachment it displayed before.
        if (item != null) {
            AttachmentItem attachmentItem = item.getAttachmentItem();
            name.setText(attachmentItem.getDisplayName());
            size.setText(MessagingUtil.getFileSizeString(attachmentItem.getFileSizeInBytes()));

            Date lastUsedDate = attachmentItem.getFileDate();
            // Any setting other than LOCAL or UTC_ZERO takes the default branch and shows Zulu
            // time.
            switch (applicationSettingsComponent.getTimeZoneType()) {
                default:
                    lastModified.setText(DateUtil.showDateInZulu(lastUsedDate));
                    break;
                case LOCAL:
                    lastModified.setText(DateUtil.showDateInLocal(lastUsedDate));
                    break;
                case UTC_ZERO:
                    lastModified.setText(DateUtil.showDateInUTCZero(lastUsedDate));

            }
        } else {
            name.setText(null);
            size.setText(null);
            lastModified.setText(null);
        }
    }
}
