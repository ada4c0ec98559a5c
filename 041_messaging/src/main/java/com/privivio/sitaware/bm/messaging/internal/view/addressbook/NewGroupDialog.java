/*
 * Creates a new address-book group in two steps. First the name is checked for validity and for
 * clashes with existing contacts or groups in the given providers. Then this dialog closes and an
 * address-book modal opens for picking members. Both the contact lists offered there are narrowed
 * to addresses whose provider supports groups. The provider is chosen by the address's runtime
 * type. On confirm, the expanded selection is stored under the name through the address-book
 * provider. contactFilter and providers are used for every lookup and are also passed on to the
 * panel and the modal.
 */
package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.contacts.ContactsConverter;
import com.privivio.sitaware.bm.messaging.contacts.ContactsModel;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.CallSignContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.CallSignProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.VehicleContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.VehicleProviderAddress;
import com.privivio.sitaware.bm.messaging.util.AddressBookUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Dialog for adding new groups to the address book.
 *
 */
public class NewGroupDialog extends NewDialogBase {
    private final ContactsModel contactsModel;
    /**
     * Passed to every contacts query and to the selection modal.
     */
    private List<Filter<ProviderAddress>> contactFilter;
    /**
     * Limits which providers are checked for name clashes and queried for contacts and groups.
     */
    private List<Class<? extends ContactsProvider>> providers;

    /**
     * Create a instance of NewGroupDialog
     *
     * @param contactsModel The backend 
     * @param contactFilter List of filters applied for contacts. 
     * @param providers List of class or sub-class of ContactsProvider that's used to apply filters for contacts 
     */
    NewGroupDialog(ContactsModel contactsModel, List<Filter<ProviderAddress>> contactFilter, List<Class<? extends ContactsProvider>> providers) {
        super(R.R.getString("addGroup"), contactsModel);
        this.contactsModel = contactsModel;
        this.contactFilter = contactFilter;
        this.providers = providers;
    }

    @Override
    public void okAction() {
        ModalDialogFrame modalDialogFrame = getModalDialogFrame();

        // On a failed validation nothing happens and the dialog stays open, because the frame does
        // not hide on confirm by itself.
        if (AddressBookUtils.validateText(nameText)) {
            // If the name is already taken, the dialog stays open with no further action, so the
            // user can change the name.
            if(contactsModel.contactOrGroupExistInProvider(nameText.getValue(), providers)) {
                return;
            }
            // The name dialog closes before the member picker opens; the name is still read later
            // from nameText in the confirm callback.
            modalDialogFrame.hide();
            showSelectContacts();
        }
    }

    private void showSelectContacts() {
        //Add using separate addressBook panel and modal
        List<ProviderAddress> contacts = filterContacts(contactsModel.getContacts(contactFilter, providers));

        // User-defined contacts are filtered the same way, but the groups added below are not
        // filtered.
        List<ProviderAddress> userDefinedContacts = filterContacts(contactsModel.getUserDefinedContacts(providers, contactFilter));
        // The list starts with the groups, and the user-defined contacts are then added after
        // them.
        List<ContactItem> userDefinedContactsAndGroups = ContactsConverter.toGroupItems(contactsModel.getGroups(providers));
        userDefinedContactsAndGroups.addAll(ContactsConverter.toContactItems(userDefinedContacts));

        AddressBookPanel addressBookGroupPanel = new AddressBookPanel(ContactsConverter.toContactItems(contacts),
                userDefinedContactsAndGroups, false, true, R.R.getString("groupContacts"), contactsModel, null, providers);

        AddressBookModal addressBookGroupModal = new AddressBookModal(R.R.getString("addressBookSelectContacts"), null, addressBookGroupPanel,
            contactsModel, contactFilter, providers, true, 500, 650, false);

        // The panel's initial selection is read from the modal that was just built and then passes
        // through provider addresses before going back to contact items.
        addressBookGroupPanel.setSelectedContacts(ContactsConverter
                . toContactItems(getSelectedContactsAndGroupsExpanded(addressBookGroupModal)), true, false);
        // Runs when the modal is confirmed; nested groups in the selection come back already
        // expanded into contacts.
        addressBookGroupModal.showDialog(event -> {
            List<ContactItem> groupContacts = addressBookGroupPanel.getSelectedContactsAndGroupsExpanded();

            // With an empty selection no group is saved and the modal stays open.
            if (groupContacts.size() > 0) {
                GroupItem groupItem = new GroupItem(nameText.getValue());
                groupItem.setContacts(groupContacts);
                
                // The address-book provider stores group members as ChatProviderAddress, so each
                // converted member address is cast to that type.
                getAddressBookProvider().createOrModifyGroup(groupItem.getName(),
                        ContactsConverter.toProviderAddress(groupItem.getContacts()).stream()
                                .map(addressBookProviderAddress ->(ChatProviderAddress) addressBookProviderAddress)
                                .collect(Collectors.toList()));
                addressBookGroupModal.hide();
            }
        });
    }

    /**
     * Get selected contact and groups from add group modal
     * @param addressBookModal the modal containing addressBookPanel with selected groups and contacts
     * @return list of selected contacts from addressBook modal
     */
    public List<ProviderAddress> getSelectedContactsAndGroupsExpanded(AddressBookModal addressBookModal) {
        List<ProviderAddress> selected = new ArrayList<>();

        // Without a modal the result is an empty list.
        if (addressBookModal != null) {
            selected.addAll(ContactsConverter.toProviderAddress(addressBookModal.getSelectedContactsAndGroupsExpanded()));
        }

        return selected;
    }

    private List<ProviderAddress> filterContacts(List<ProviderAddress> contacts) {
        return contacts.stream().filter(this::isAddressCanBeIncludedInGroup).collect(Collectors.toList());
    }

    private boolean isAddressCanBeIncludedInGroup(ProviderAddress address) {
        ContactsProvider<? extends ProviderAddress> provider = getProviderForAddress(address);
        
        // An address is kept only if a provider is mapped for its type and that provider supports
        // groups.
        return provider != null && provider.isGroupSupported();
    }

    private ContactsProvider<? extends ProviderAddress> getProviderForAddress(ProviderAddress address) {
        // The type checks run in order and the first match wins; for example, a
        // VehicleProviderAddress maps to VehicleContactsProvider.
        if (address instanceof VehicleProviderAddress) {
            return contactsModel.getProvider(VehicleContactsProvider.class);
        } else if (address instanceof CallSignProviderAddress) {
            return contactsModel.getProvider(CallSignContactsProvider.class);
        } else if (address instanceof ChatRoomProviderAddress) {
            return contactsModel.getProvider(ChatRoomContactsProvider.class);
        } else if (address instanceof ChatProviderAddress) {
            return contactsModel.getProvider(AddressBookContactsProvider.class);
        }
        
        // Unknown address types get no provider, so filterContacts drops them.
        return null;
    }
}
