package com.privivio.sitaware.bm.dct.internal.ui.dialog;

import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

/**
 * Custom drive list item model.
 */
class DriveListItem extends ModalListItem {

    /**
     * Drive shown in the cell and handed to the model when this item is selected.
     */
    private final Drive drive;

    /**
     * Creates a new drive list item
     *
     * @param drive drive to represent in ui
     */
    DriveListItem(Drive drive) {
        this.drive = drive;
    }

    Drive getDrive() {
        return drive;
    }
}
