package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;

import java.util.Collection;

import javafx.scene.image.Image;

/**
 * List item for the list of subordinates.
 */
abstract class SubordinateListItem {

    private final String name;
    private final Image icon;

    /**
     * Creates a new instance of the item.
     *
     * @param name the name that the item should get a cell item for
     * @param icon the icon used for the item
     */
    SubordinateListItem(String name, Image icon) {
        this.name = name;
        this.icon = icon;
    }

    String getName() {
        return name;
    }

    Image getIcon() {
        return icon;
    }

    /**
     * Null means the item cannot have staff, and the cell then hides the staff label. An empty
     * collection shows the empty-staff text instead.
     */
    abstract Collection<CallsignReference> getStaff();
}
