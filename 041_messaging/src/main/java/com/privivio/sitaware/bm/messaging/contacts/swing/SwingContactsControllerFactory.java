package com.privivio.sitaware.bm.messaging.contacts.swing;

import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.contacts.SelectionValidator;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.List;

/**
 * Factory for creation of {@link SwingContactsController}.
 */
@Deprecated
public interface SwingContactsControllerFactory<T> {

    /**
     * Returns a configured controller for the Contacts menu.
     *
     * @param providerClasses classes of providers to be used for contacts management.
     * @param selectionValidator selection validator that will be used to validate selected contacts.
     * @param filters filters for contacts that add additional restrictions on top of ones from validator.
     * @return configured controller for the Contacts menu.
     */
    SwingContactsController createContactsController(List<Class<? extends ContactsProvider>> providerClasses, SelectionValidator selectionValidator,
            List<Filter<ProviderAddress>> filters);
}
