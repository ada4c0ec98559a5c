/*
 * Multi-selection modal for choosing subordinates as a mixed collection of callsign and unit
 * references. Its content pane keeps contacts as CallsignReference values but units as UnitItem
 * tree entries. So setSelection splits the incoming references by type and resolves units through
 * the units model. getSelection converts the chosen UnitItem values back to UnitReference values
 * and appends them after the contacts. References that are neither callsigns nor units are not
 * passed to the content.
 */
package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.organisation.internal.staff.ContactsModel;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.SelectionDialog;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.scene.control.SelectionMode;

/**
 * Subordinates dialog. Consists of content that allows the user to select other units and callsigns as subordinates
 * while triggering the particular dialogs needed for selecting units and callsigns.
 */
class SubordinatesDialog extends SelectionDialog<OrganizationalReference> {

    private static final ResourceManager RM = new ResourceManager(SubordinatesDialog.class);

    private final UnitsModel unitsModel;

    private final SubordinatesDialogContent dialogContent;

    SubordinatesDialog(ContactsModel contactsModel, UnitsModel unitsModel) {
        super(RM.getString("Organisation.Subordinates.Dialog.Title"), null, SelectionMode.MULTIPLE);
        this.unitsModel = unitsModel;

        dialogContent = new SubordinatesDialogContent(contactsModel, unitsModel);

        setFocusCondition(input -> false);
        setContent(dialogContent);
    }

    /**
     * Replaces both selections in the content. A reference of any other type, or a unit reference
     * the model cannot resolve, is dropped.
     */
    public void setSelection(Collection<OrganizationalReference> selection) {
        dialogContent.setSelectedContacts(extractContacts(selection));
        dialogContent.setSelectedUnits(extractUnits(selection));
    }

    protected Collection<OrganizationalReference> getSelection() {
        // The result lists contacts first, then units, each in the order the content returns them.
        Collection<OrganizationalReference> result = new ArrayList<>(dialogContent.getSelectedContacts());
        result.addAll(convertToUnitReferences(dialogContent.getSelectedUnits()));
        return result;
    }

    private Collection<CallsignReference> extractContacts(Collection<OrganizationalReference> orgReferences) {
        return orgReferences.stream()
                .filter(this::isCallsign)
                .map(this::castToCallsign)
                .collect(Collectors.toList());
    }

    private boolean isCallsign(OrganizationalReference orgReference) {
        return orgReference instanceof CallsignReference;
    }

    private CallsignReference castToCallsign(OrganizationalReference orgReference) {
        return (CallsignReference) orgReference;
    }

    /**
     * Unit references that the model maps to null are filtered out, so unknown units never reach
     * the tree selection.
     */
    private Collection<UnitItem> extractUnits(Collection<OrganizationalReference> orgReferences) {
        return orgReferences.stream()
                .filter(this::isUnit)
                .map(unitsModel::getUnitItemForOrgReference)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private boolean isUnit(OrganizationalReference orgReference) {
        return orgReference instanceof UnitReference;
    }

    /**
     * Reverses the lookup in extractUnits, using the same units model, so the caller receives
     * references rather than tree items.
     */
    private Collection<UnitReference> convertToUnitReferences(Collection<UnitItem> units) {
        return units.stream()
                .map(unitsModel::getUnitReferenceForUnitItem)
                .collect(Collectors.toList());
    }
}
