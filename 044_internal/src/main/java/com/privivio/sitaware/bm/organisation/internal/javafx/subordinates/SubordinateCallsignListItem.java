package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;

import javafx.scene.image.Image;

/**
 * List item for a callsign representing something that "can't have subordinates" itself (a CallsignReference instance).
 */
class SubordinateCallsignListItem extends SubordinateListItem {

    private static final ResourceManager RM = new ResourceManager(SubordinateCallsignListItem.class);

    private static final Image CALLSIGN_ICON = RM.getFXImage("ic_callsign");

    /**
     * Creates a new instance of the list item.
     *
     * @param callsign the callsign reference that the item should be made for
     */
    SubordinateCallsignListItem(CallsignReference callsign) {
        super(callsign.getCallsign(), CALLSIGN_ICON);
    }

    /**
     * Returns null rather than an empty collection. SubordinateListCell hides the staff label for
     * null, but shows the empty-staff text for an empty collection.
     */
    @Override
    Collection<CallsignReference> getStaff() {
        return null;
    }
}
