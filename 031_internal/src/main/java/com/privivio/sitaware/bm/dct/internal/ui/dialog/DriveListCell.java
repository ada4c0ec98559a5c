/*
 * Renders one drive row in the drive selection list. The constructor stores the drive and a cell
 * config, then loads the FXML layout, which injects the four labels. initialize fills the labels,
 * using empty strings for a missing name, call sign or size. It then registers each label with the
 * config, which is shared by every cell from the same factory, so column widths and call-sign
 * visibility match across rows.
 */
package com.privivio.sitaware.bm.dct.internal.ui.dialog;

import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.SizeUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Container for nodes in drive item cell.
 */
class DriveListCell extends HBox {

    private static final ResourceManager RM = new ResourceManager(DriveListCell.class);

    @FXML
    private Label driveLetter;
    @FXML
    private Label driveName;
    @FXML
    private Label driveSpace;
    @FXML
    private Label callSign;

    private final Drive drive;
    private final DriveListCellConfig cellConfig;

    /**
     * Creates a new drive cell to be rendered in the drive selection list.
     * @param drive drive information to render.
     * @param cellConfig configuration of drive cell.
     */
    DriveListCell(Drive drive, DriveListCellConfig cellConfig) {
        // initialize reads drive and cellConfig, so both are assigned before the FXML load.
        this.drive = drive;
        this.cellConfig = cellConfig;
        FXUtils.loadFx(this, "DriveListCell");
    }

    @FXML
    private void initialize() {
        driveLetter.setText(drive.getDriveLetter());
        driveName.setText(getDriveName());
        driveSpace.setText(getDriveSpace());
        callSign.setText(getCallSign());

        // Each label joins the shared width for its id, so its minimum width grows to the widest
        // matching label in any row.
        cellConfig.setupWidthFor(driveLetter);
        cellConfig.setupWidthFor(driveName);
        cellConfig.setupWidthFor(driveSpace);
        cellConfig.setupWidthFor(callSign);
        // The call-sign column stays hidden until at least one row has a call sign; after that it
        // shows in every row.
        cellConfig.setupVisibilityFor(callSign, isCallSignVisible());
    }

    private String getDriveName() {
        String driveName = drive.getDriveName();
        return driveName != null ? driveName : "";
    }

    private String getDriveSpace() {
        // A total space of zero or less yields an empty string, and free space is then not
        // formatted either.
        return drive.getTotalSpace() > 0 ? getFormattedDriveSpaceString() : "";
    }

    private String getFormattedDriveSpaceString() {
        String totalSpace = SizeUtil.getFileSizeString(drive.getTotalSpace());
        String freeSpace = SizeUtil.getFileSizeString(drive.getFreeSpace());

        // The message takes the total size first and the free size second.
        return RM.format("DCT.SelectDataStorage.Cell.DriveSpace", totalSpace, freeSpace);
    }

    private String getCallSign() {
        String callSign = drive.getCallSign();
        return callSign != null ? callSign : "";
    }

    private boolean isCallSignVisible() {
        // This checks for null, not for emptiness, so an empty call sign still counts as visible.
        return drive.getCallSign() != null;
    }
}
