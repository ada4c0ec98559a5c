package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.UnitReference;

import java.util.Comparator;

/**
 * Compares two organisational references in context of appearance in the subordinates list. Units always appear before
 * callsigns.
 */
class SubordinatesComparator implements Comparator<OrganizationalReference> {

    @Override
    public int compare(OrganizationalReference firstOrgRef, OrganizationalReference secondOrgRef) {
        if (firstOrgRef instanceof UnitReference && secondOrgRef instanceof CallsignReference) {
            return -1;
        } else if (firstOrgRef instanceof CallsignReference && secondOrgRef instanceof UnitReference) {
            return 1;
        } else {
            // Two units, two callsigns or any other pair compare equal. Their relative order is
            // left to the sorting code.
            return 0;
        }
    }
}
