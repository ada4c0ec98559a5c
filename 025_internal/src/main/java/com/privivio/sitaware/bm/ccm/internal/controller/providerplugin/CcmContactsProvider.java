/*
 * Exposes the current CCM recipients to the messaging UI as a flat contact list, wrapping each
 * recipient from the model updater in a CcmProviderAddress. Groups and address creation or
 * deletion are reported as unsupported, and the matching group and address methods do nothing.
 * Only one recipient can be selected at a time, while starting new private messages is allowed.
 */
package com.privivio.sitaware.bm.ccm.internal.controller.providerplugin;

import com.privivio.sitaware.bm.ccm.internal.controller.ModelUpdater;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.contacts.Group;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Contacts plugin for the UI. Provides group and address information for available contacts.
 */
public class CcmContactsProvider implements ContactsProvider<CcmProviderAddress> {
    private ModelUpdater modelUpdater;

    public CcmContactsProvider(ModelUpdater modelUpdater) {
        this.modelUpdater = modelUpdater;
    }

    @Override
    public List<CcmProviderAddress> getAddresses() {
        // Builds a new list on each call, so it reflects the recipients at call time only and
        // later model changes are not seen by earlier callers.
        return modelUpdater.getCurrentRecipients().stream().map(CcmProviderAddress::new).collect(Collectors.toList());
    }

    @Override
    public List<Group<CcmProviderAddress>> getGroups() {
        return Collections.emptyList();
    }

    @Override
    public boolean isGroupSupported() {
        return false;
    }

    @Override
    public boolean isAddressCreateDeleteSupported() {
        return false;
    }

    /**
     * No-op, consistent with isGroupSupported returning false.
     */
    @Override
    public void createOrModifyGroup(String name, List<CcmProviderAddress> contacts) {

    }

    @Override
    public void deleteGroups(List<String> name) {

    }

    /**
     * No-op, consistent with isAddressCreateDeleteSupported returning false.
     */
    @Override
    public void createAddress(String name) {

    }

    @Override
    public void deleteAddresses(List<CcmProviderAddress> addresses) {

    }

    @Override
    public boolean allowMultiRecipientSelect() {
        return false;
    }

    @Override
    public boolean allowNewPrivateMessage() {
        return true;
    }
}
