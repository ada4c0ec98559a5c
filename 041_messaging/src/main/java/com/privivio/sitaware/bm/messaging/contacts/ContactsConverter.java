/*
 * Converts between provider addresses and the view items shown in the address book. Groups become
 * group items carrying their members as contact items plus icon and graphic, each address becomes
 * one contact item, and selected items map back to provider addresses.
 */
package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Convert between contactItems and contacts with view data like icon
 * to ProviderAddress used in provider plugins...
 * 
 *
 */
public class ContactsConverter {

	public static List<ContactItem> toGroupItems(List<Group<ProviderAddress>> groups) {
		List<ContactItem> groupItems = new ArrayList<>();
		for (Group<? extends ProviderAddress> group : groups) {
			GroupItem groupItem = new GroupItem(group);
			// Members are converted too, so each group item holds its own contact items rather
			// than the raw addresses.
			groupItem.setContacts(toContactItems(group.getContactList()));
			groupItem.setIcon(group.getIcon());
			groupItem.setGraphic(group.getGraphic());
			groupItems.add(groupItem);
		}
		return groupItems;
	}

	public static List<ContactItem> toContactItems(List<? extends ProviderAddress> providerAddresses) {
		List<ContactItem> contactItems = new ArrayList<>();
		for (ProviderAddress providerAddress : providerAddresses) {
			contactItems.add(new ContactItem(providerAddress));
		}
		return contactItems;
	}

    public static List<ProviderAddress> toProviderAddress(List<ContactItem> selectedContactsAndGroupsExpanded) {
        // Items without a provider address fall back to a new ChatProviderAddress built from the
        // item's name; list order is preserved.
        return selectedContactsAndGroupsExpanded.stream().map(a -> a.getProviderAddress() != null ? a.getProviderAddress() : new ChatProviderAddress(a.getName())).collect(Collectors.toList());
    }
}
