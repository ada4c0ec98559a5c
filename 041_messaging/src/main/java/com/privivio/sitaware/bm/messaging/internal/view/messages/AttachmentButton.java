package com.privivio.sitaware.bm.messaging.internal.view.messages;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentUtil;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

/**
 * Button to show a downloadable attachment
 */
public class AttachmentButton extends GridPane {

    private final AttachmentItem attachmentItem;

    private final AttachmentController attachmentController;

    private List<ChangeListener> changeListeners;

    private Button downloadButton;
    private Label downloadStatus;
    private Label attachmentName;
    private ProgressBar downloadProgress;
    private Label attachmentIcon;

    /**
     * Constructor
     * @param attachment - attachment object
     * @param attachmentController - attachment controller
     */
    AttachmentButton(AttachmentItem attachment, AttachmentController attachmentController) {

        attachmentItem = attachment;
        this.attachmentController = attachmentController;
        FXUtils.addCSS(AttachmentButton.class.getClassLoader(), this, "AttachmentButton");
        setId("attachmentButton");

        initLayout();
        setupConstraints();

        // Listeners are rebuilt each time the button is attached to a parent
        parentProperty().addListener((observable, oldValue, newValue) ->
        {
            // Listeners from the previous attachment are removed before new ones are made, so
            // re-parenting never stacks listeners on the attachment item. When the button is
            // detached (newValue null), they are only removed.
            AttachmentUtil.removeListeners(changeListeners, attachmentItem);
            if (newValue != null) {
                setupLayout();
            }
        });
    }

    /**
     * Initialize the layout (FXML style, without FXML) to make it easier to access and style individual elements
     */
    private void initLayout() {
        // Create download button
        downloadButton = new Button();
        downloadButton.setId("downloadButton");
        // Grid layout: row 0 has the icon, name and button in columns 0 to 2. Row 1 has the status
        // spanning columns 1 and 2, and row 2 has the progress bar spanning all three columns.
        add(downloadButton, 2, 0);

        // Create download status label
        downloadStatus = new Label();
        downloadStatus.setId("downloadStatus");
        downloadStatus.setMaxWidth(Double.POSITIVE_INFINITY);
        // Spans columns 1 and 2 of row 1, under the name and button.
        add(downloadStatus, 1, 1, 2, 1);

        GridPane.setHgrow(downloadStatus, Priority.ALWAYS);

        // Create attachment name label
        attachmentName = new Label();
        attachmentName.setId("attachmentName");
        attachmentName.setAlignment(Pos.TOP_LEFT);
        attachmentName.setMaxWidth(Double.POSITIVE_INFINITY);
        add(attachmentName, 1, 0);

        GridPane.setHgrow(attachmentName, Priority.ALWAYS);
        // The 16 px top margin pushes the name down within the top-aligned row 0.
        GridPane.setMargin(attachmentName, new Insets(16, 0, 0, 0));

        // Create download progress bar
        downloadProgress = new ProgressBar();
        downloadProgress.setId("downloadProgress");
        downloadProgress.setMaxWidth(Double.POSITIVE_INFINITY);
        // Spans all three columns of row 2 so the bar runs the full width.
        add(downloadProgress, 0, 2, 3, 1);

        GridPane.setFillWidth(downloadProgress, true);
        GridPane.setHgrow(downloadProgress, Priority.ALWAYS);

        // Create attachment icon
        attachmentIcon = new Label();
        attachmentIcon.setId("attachmentIcon");
        add(attachmentIcon, 0, 0);
    }

    /**
     * Run the logic (without FXMLLoader):
     * <ul>
     *     <li>setup download button by using {@link AttachmentUtil#setupDownloadButton} </li>
     *     <li>setup download status by using {@link AttachmentUtil#setupStatusField} </li>
     *     <li>setup download progress by using {@link AttachmentUtil#setupProgressBar} </li>
     * </ul>
     */
    private void setupLayout() {
        // A fresh list replaces the old one, whose listeners the parent listener has already
        // removed.
        changeListeners = new ArrayList<>();

        // Set up download button and get listeners
        changeListeners.add(AttachmentUtil.setupDownloadButton(downloadButton, attachmentController, attachmentItem, null));

        // Set up download status label and get listeners
        changeListeners.addAll(AttachmentUtil.setupStatusField(attachmentItem, downloadStatus, true));

        // Set the attachment name and file size
        attachmentName.setText(attachmentItem.getDisplayName() +
                " \u202A(" + MessagingUtil.getFileSizeString(attachmentItem.getFileSizeInBytes()) + ")\u202C");

        // Set up the download progress bar and get listeners
        changeListeners.add(AttachmentUtil.setupProgressBar(attachmentItem, downloadProgress, downloadStatus));

        // Set up attachment icon
        attachmentIcon.setGraphic(AttachmentUtil.getAttachmentImage(attachmentItem, attachmentController));
    }

    /**
     * Setup up constraints (without FXMLLoader)
     */
    private void setupConstraints() {
        // One ColumnConstraints instance is shared by columns 0 and 1, so changing it changes both
        // columns.
        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setHalignment(HPos.LEFT);
        getColumnConstraints().add(columnConstraints); // Column 0 is left aligned
        getColumnConstraints().add(columnConstraints); // Column 1 is left aligned
        columnConstraints = new ColumnConstraints();
        columnConstraints.setHalignment(HPos.RIGHT);
        getColumnConstraints().add(columnConstraints); // Column 2 is right aligned
        RowConstraints rowConstraints = new RowConstraints();
        rowConstraints.setValignment(VPos.TOP);
        getRowConstraints().add(rowConstraints); // Row 0 is top aligned
        rowConstraints = new RowConstraints();
        rowConstraints.setValignment(VPos.CENTER);
        getRowConstraints().add(rowConstraints); // Row 1 is center aligned
        rowConstraints = new RowConstraints();
        rowConstraints.setValignment(VPos.BOTTOM);
        getRowConstraints().add(rowConstraints); // Row 2 is bottom aligned
    }

    /**
     * Remove listeners.
     */
    public void dispose() {
        // The list is not cleared here. If the button is attached to a parent again, setupLayout
        // builds new listeners.
        AttachmentUtil.removeListeners(changeListeners, attachmentItem);
    }
}
