/*
 * Serves the call signs stored in the messaging settings as addresses for a contact list. The
 * setting is read once in the constructor, and each call sign is wrapped as a
 * SettingsProviderAddress. The list is never reloaded afterwards. Groups and creating or deleting
 * addresses are reported as unsupported, and their methods throw.
 */
package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.CreateDeleteAddressesNotSupportedException;
import com.privivio.sitaware.bm.messaging.GroupsNotSupportedException;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.contacts.Group;
import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contact provider of the call signs read from the messaging settings.
 */
public class SettingsContactsProvider implements ContactsProvider<SettingsProviderAddress> {

    /**
     * Filled only in the constructor; later changes to the setting are not reflected.
     */
    private final ArrayList<SettingsProviderAddress> addresses;

    public SettingsContactsProvider(ConfigurationService configurationService) {
        addresses = new ArrayList<>();
        
        // Load call sign list
        CallSign[] contacts = configurationService.readSetting(MessagingSettings.CALLSIGN_ARR);

        // A missing setting leaves the list empty instead of failing.
        if (contacts != null) {
            for (CallSign callsign : contacts) {
                addresses.add(new SettingsProviderAddress(callsign.getCallSignString()));
            }
        }
    }

    @Override
    public List<SettingsProviderAddress> getAddresses() {
        // The internal list itself is returned, not a copy, so any change a caller makes alters
        // this provider's addresses.
        return addresses;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Group<SettingsProviderAddress>> getGroups(){
        // Callers are expected to check isGroupSupported, which returns false, before calling any
        // group method.
        throw new GroupsNotSupportedException();
    }

    @Override
    public boolean isGroupSupported() {
        return false;
    }

    @Override
    public boolean isAddressCreateDeleteSupported() {
        return false;
    }

    @Override
    public void createOrModifyGroup(String name, List<SettingsProviderAddress> contacts) {
        throw new GroupsNotSupportedException();
    }

    @Override
    public void deleteGroups(List<String> name) {
        throw new GroupsNotSupportedException();
    }

    @Override
    public void createAddress(String name){
         // Matches isAddressCreateDeleteSupported returning false; the address list comes only
         // from the settings.
         throw new CreateDeleteAddressesNotSupportedException();
    }

    @Override
    public void deleteAddresses(List<SettingsProviderAddress> name){
         throw new CreateDeleteAddressesNotSupportedException();
    }

    @Override
    public boolean allowMultiRecipientSelect() {
        return true;
    }

    @Override
    public boolean allowNewPrivateMessage() {
        // Always allowed, unlike groups and address editing.
        return true;
    }
}
