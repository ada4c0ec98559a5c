package com.privivio.sitaware.mobile.common.services.chat.service.internal.validator;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AddressStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;

import javax.inject.Inject;

/**
 * Checks whether an {@link AddressEntity}s in the data store is valid for a certain actions.
 */
public class AddressValidator {
    private final AddressStore addressStore;

    @Inject
    public AddressValidator(AddressStore addressStore) {
        this.addressStore = addressStore;
    }

    /**
     * Checks whether an {@link AddressEntity} is deletable.
     * @param addressId the {@link AddressEntity#id}
     * @return true if the address is defined as deletable in the store.
     * @code false if the address does not exist in the store, or if the address is not deletable.
     */
    public boolean canDeleteAddress(long addressId) {
        // An unknown id gives false instead of an exception, so callers cannot tell a missing
        // address from one that cannot be deleted.
        AddressEntity address = addressStore.get(addressId);
        if(address == null) {
            return false;
        }

        return address.isDeletable();
    }
}
