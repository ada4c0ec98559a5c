/*
 * Builds one row of the subordinates list from a SubordinateListItem. The constructor stores the
 * item and then loads the FXML layout, whose initialize callback fills the icon, name and staff
 * labels from that item. Items that return null staff hide the staff label. A non-null staff
 * collection is shown as a comma-separated callsign string, or as the empty-text resource when the
 * collection holds no callsigns.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

/**
 * List Cell for the subordinates list.
 */
class SubordinateListCell extends HBox {

    private static final ResourceManager RM = new ResourceManager(SubordinateListCell.class);

    private static final String STAFF_SEPARATOR = ", ";

    private static final double MAX_ICON_HEIGHT = 32.0;

    @FXML
    private ImageView icon;
    @FXML
    private Label name;
    @FXML
    private Label staff;

    private final SubordinateListItem subordinateListItem;

    /**
     * Create the cell.
     *
     * @param subordinateListItem the list item to create a cell for
     */
    SubordinateListCell(SubordinateListItem subordinateListItem) {
        // Assigned before the FXML is loaded, since initialize reads this item.
        this.subordinateListItem = subordinateListItem;
        FXUtils.loadFx(this, "SubordinateListCell");
    }

    @FXML
    private void initialize() {
        icon.setImage(subordinateListItem.getIcon());
        name.setText(subordinateListItem.getName());

        // The displayed height follows the image height but is capped at 32; for example, a
        // 48-pixel image is shown 32 high and a 24-pixel one stays 24.
        icon.fitHeightProperty().bind(Bindings.min(subordinateListItem.getIcon().heightProperty(), MAX_ICON_HEIGHT));

        setupStaff();
    }

    private void setupStaff() {
        // Callsign items return null here, so their rows get no staff line.
        if (subordinateListItem.getStaff() != null) {
            staff.setText(RM.format("Organisation.Subordinates.List.Cell.Staff", createStaffString()));
        } else { // don't reserve space if no staff is to be displayed
            staff.setManaged(false);
        }
    }

    private String createStaffString() {
        StringBuilder staffString = new StringBuilder();
        subordinateListItem.getStaff().stream()
                .map(CallsignReference::getCallsign)
                .forEach(callsign -> staffString.append(callsign).append(STAFF_SEPARATOR));

        // Drops the trailing separator: staff A and B build "A, B, ", and deleting from the last
        // ", " leaves "A, B".
        if (staffString.lastIndexOf(STAFF_SEPARATOR) >= 0) {
            staffString.delete(staffString.lastIndexOf(STAFF_SEPARATOR), staffString.length());
        }
        // An empty staff collection leaves the builder empty, so the empty-text resource is shown
        // instead.
        return staffString.toString().isEmpty()
                ? RM.getString("Organisation.Subordinates.List.Cell.Staff.Empty.Text")
                : staffString.toString();
    }
}
